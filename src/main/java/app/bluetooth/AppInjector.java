package app.bluetooth;

import ch_s.ru.ir2mpro.App;

/**
 * Injects the application instance.
 */

public interface AppInjector {

    /**
     * AppComponent implements this; BaseApplication calls it at most once per instance, from
     * injectOnce.
     */
    void attach(App app);

}
