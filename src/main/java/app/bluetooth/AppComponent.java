package app.bluetooth;

import y3.b_2;

/**
 * Application-level injection component.
 */
public abstract class AppComponent implements AppInjector, u3.a_2.a_3, b_2.b_3, A3.a_2 {


}
