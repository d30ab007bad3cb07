package context;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextHolder {

    private volatile Context context;
    /**
     * Copy-on-write set: duplicates are ignored, and attachContext iterates over a snapshot, so
     * callbacks may add or remove listeners.
     */
    private final Set<ContextListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * A listener added while a context is held gets that context at once, before it joins the set.
     * It then also hears every later attach.
     */
    public final void addListener(ContextListener listener) {
        Context context = this.context;
        if (context != null) {
            listener.onContextAttached(context);
        }

        listeners.add(listener);
    }

    public final void removeListener(ContextListener listener) {
        listeners.remove(listener);
    }

    public final void attachContext(Context context) {
        this.context = context;
        for (ContextListener listener : listeners) {
            listener.onContextAttached(context);
        }
    }

    /**
     * Listeners are not told when the context is cleared.
     */
    public final void clearContext() {
        context = null;
    }

    public final Context getContext() {
        return context;
    }
}
