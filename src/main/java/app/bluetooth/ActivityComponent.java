package app.bluetooth;

import y3.f_2;

/**
 * Activity-level injection component.
 */
public abstract class ActivityComponent implements MainActivityInjector, t3.a_2, x3.a_2.a_3, f_2.a_2, A3.a_2 {


}
