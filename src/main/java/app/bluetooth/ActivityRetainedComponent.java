package app.bluetooth;

import t3.b_2;

/**
 * Activity-retained injection component.
 */
public abstract class ActivityRetainedComponent implements b_2, y3.a_2.a_3, y3.b_2.d_2, A3.a_2 {


}
