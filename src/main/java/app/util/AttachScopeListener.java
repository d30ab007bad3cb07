package app.util;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Listener that cancels a coroutine scope when the view detaches from its window. */
public final class AttachScopeListener implements View.OnAttachStateChangeListener {

    final CoroutineScope scope;

    /**
     * Creates a new {@link AttachScopeListener} that manages the given coroutine scope.
     *
     * @param scope The coroutine scope to manage
     */
    public AttachScopeListener(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Nothing happens on attach; the scope is only ever cancelled, never restarted.
        Intrinsics.checkNotNullParameter(view, "p0");
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        // Cancels the whole scope, and a cancelled scope stays cancelled. A view that reattaches
        // needs a new scope and listener.
        CoroutineScopeKt.cancel(scope, null);
    }
}
