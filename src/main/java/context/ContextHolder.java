/*
 * Holds a Context that may be absent and notifies OnContextAvailableListener instances when one is
 * attached. A listener added while a context is held is called at once and also kept, so each
 * later attachContext calls it again; clearContext drops the context but keeps the listeners.
 */
package context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {

    private volatile Context context;
    /**
     * CopyOnWriteArraySet lets attachContext iterate while listeners are added or removed from
     * other threads, and it stores a listener added twice only once.
     */
    private final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    public final void addListener(OnContextAvailableListener listener) {
        Context context = this.context;
        if (context != null) {
            listener.onContextAvailable(context);
        }

        listeners.add(listener);
    }

    public final void removeListener(OnContextAvailableListener listener) {
        listeners.remove(listener);
    }

    public final void attachContext(Context context) {
        this.context = context;
        for (OnContextAvailableListener listener : listeners) {
            listener.onContextAvailable(context);
        }
    }

    public final void clearContext() {
        context = null;
    }

    public final Context getContext() {
        return context;
    }
}
