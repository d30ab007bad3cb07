/*
 * Implemented by ActivityComponent; attach receives the MainActivity whose fields get filled.
 */
package app.bluetooth;

import ch_s.ru.ir2mpro.MainActivity;

public interface MainActivityInjector {

    void attach(MainActivity activity);

}
