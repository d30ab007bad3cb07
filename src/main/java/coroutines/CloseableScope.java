/*
 * Wraps a CoroutineContext as a CoroutineScope that can be closed: close cancels the Job in that
 * context with no cause, and has no effect if the context holds no Job.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class CloseableScope implements AutoCloseable, CoroutineScope {

    private final CoroutineContext coroutineContext;

    public CloseableScope(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public void close() {
        JobKt.cancel(getCoroutineContext(), null);
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }
}
