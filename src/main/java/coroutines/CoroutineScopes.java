/*
 * Builds a CloseableScope on the main dispatcher's immediate variant plus a new parentless
 * SupervisorJob, so a failing child coroutine does not cancel its siblings, and closing the scope
 * cancels all of them.
 */
package coroutines;

import kotlin.NotImplementedError;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class CoroutineScopes {

    public final static CloseableScope createScope() {
        CoroutineContext context;

        try {
            context = Dispatchers.getMain().getImmediate();

        } catch (NotImplementedError | IllegalStateException e) {
            // No main dispatcher available: fall back to an empty context
            context = EmptyCoroutineContext.INSTANCE;
        }

        return new CloseableScope(context.plus(SupervisorKt.SupervisorJob(null)));
    }
}
