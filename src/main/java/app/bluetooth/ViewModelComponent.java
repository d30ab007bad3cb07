package app.bluetooth;

import t3.d_2;

import x3.c_2;

/**
 * ViewModel-level injection component.
 */
public abstract class ViewModelComponent implements d_2, c_2.c_3, A3.a_2 {


}
