package app.router

/**
 * The constructor is private, so instances come only from RouterFactory.create; every call
 * delegates to the wrapped router.
 */
class Router private constructor(private val router: CustomRouter) {

    fun getRoute(): Route = router.getRoute()
    fun getRouter():CustomRouter = router

    companion object RouterFactory {
        fun create(): Router {
            return create(
                DefaultRouter()
            )
        }
        fun create(customRouter: CustomRouter) = Router(customRouter)
    }
}
