/*
 * Wraps a Cicerone router so callers get both the router and its navigator holder from one object.
 */
package app.router

import com.github.terrakok.cicerone.BaseRouter as CustomRouter
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder as Route
import com.github.terrakok.cicerone.Router as DefaultRouter

/**
 * With a private constructor, instances come only from the companion's create methods.
 */
class Router private constructor(private val router: CustomRouter) {

    /**
     * Wraps the held router in a Cicerone on each call and returns that Cicerone's navigator
     * holder.
     */
    fun getRoute(): Route = Cicerone.create(router).getNavigatorHolder()
    fun getRouter():CustomRouter = router

    companion object RouterFactory {
        fun create(): Router {
            // With no argument, it falls back to Cicerone's standard Router.
            return create(
                DefaultRouter()
            )
        }
        fun create(customRouter: CustomRouter) = Router(customRouter)
    }
}
