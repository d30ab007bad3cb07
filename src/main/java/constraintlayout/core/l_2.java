/*
 * Measures widgets through a measurer obtained from an f_2 via K1, passing sizes in the reused
 * spec Y0 and copying the results back onto each widget. The children are the first M0 slots of
 * the inherited array L0. Six int settings, N0 to S0, feed two resolved values, T0 and U0, which
 * M1, N1, O1 and u1 keep in step.
 */
package constraintlayout.core;

import java.util.HashSet;

public abstract class l_2 extends j_2 {

  private int N0 = 0;

  private int O0 = 0;

  private int P0 = 0;

  private int Q0 = 0;

  private int R0 = 0;

  private int S0 = 0;

  private int T0 = 0;

  private int U0 = 0;

  private boolean V0 = false;

  private int W0 = 0;

  private int X0 = 0;

  protected x.b_2.a_2 Y0 = new x.b_2.a_2();

  x.b_2.b_3 Z0 = null;

  public int A1() {
    return T0;
  }

  public int B1() {
    return U0;
  }

  public int C1() {
    return N0;
  }

  protected void E1(
      e_2 widget,
      e_2.b_2 widthBehavior,
      int width,
      e_2.b_2 heightBehavior,
      int height) {
    // Z0 is fetched from the parent's K1 only while it is null, then cached for later calls.
    while (Z0 == null && K() != null) {
      Z0 = ((f_2) K()).K1();
    }
    x.b_2.a_2 measure = Y0;
    measure.a = widthBehavior;
    measure.b = heightBehavior;
    measure.c = width;
    measure.d = height;
    Z0.b(widget, measure);
    widget.l1(Y0.e);
    widget.M0(Y0.f);
    widget.L0(Y0.h);
    widget.B0(Y0.g);
  }

  protected boolean F1() {
    x.b_2.b_3 measurer =
        null;
    if (this.a0 != null) {
      measurer =
          ((f_2) this.a0)
              .K1();
    }
    if (measurer == null) {
      return false;
    }
    for (int i = 0; i < M0; i++) {
      e_2 child = L0[i];
      if (child == null) {
        continue;
      }
      if (child instanceof h_2) {
        continue;
      }
      e_2.b_2 widthBehavior = child.u(0);
      e_2.b_2 heightBehavior = child.u(1);
      e_2.b_2 clamp = e_2.b_2.MATCH_CONSTRAINT;
      // Children with both axes MATCH_CONSTRAINT, and with neither w_3 nor x_3 equal to 1, are
      // left unmeasured. A child with only one such axis is measured as WRAP_CONTENT on that axis.
      if (widthBehavior == clamp && (child).w_3 != 1 && heightBehavior == clamp && (child).x_3 != 1) {
        continue;
      }
      boolean horizontalMatchConstraints = widthBehavior == clamp;
      boolean verticalMatchConstraints = heightBehavior == clamp;
      if (horizontalMatchConstraints) widthBehavior = e_2.b_2.WRAP_CONTENT;
      if (verticalMatchConstraints) heightBehavior = e_2.b_2.WRAP_CONTENT;
      x.b_2.a_2 measure = Y0;
      measure.a = widthBehavior;
      measure.b = heightBehavior;
      measure.c = child.W();
      Y0.d = child.x();
      measurer.b(child, Y0);
      child.l1(Y0.e);
      child.M0(Y0.f);
      child.B0(Y0.g);
    }
    return true;
  }

  public abstract void D1(int left, int top, int width, int height);

  public boolean G1() {
    return V0;
  }

  protected void H1(boolean value) {
    V0 = value;
  }

  public void I1(int x, int y) {
    W0 = x;
    X0 = y;
  }

  public int x1() {
    return X0;
  }

  public int y1() {
    return W0;
  }

  /**
   * Sets all six of N0 to S0 but leaves T0 and U0 as they were.
   */
  public void J1(int value) {
    P0 = value;
    N0 = value;
    Q0 = value;
    O0 = value;

    R0 = value;
    S0 = value;
  }

  public void K1(int value) {
    O0 = value;
  }

  public int z1() {
    return O0;
  }

  public void L1(int value) {
    S0 = value;
  }

  public void M1(int value) {
    P0 = value;
    T0 = value;
  }

  public void N1(int value) {
    Q0 = value;
    U0 = value;
  }

  public void O1(int value) {
    R0 = value;
    T0 = R0;
    U0 = R0;
  }

  public void P1(int value) {
    this.N0 = value;
  }

  @Override public void a(f_2 container){
    this.v1();
  }

  /**
   * This runs only when R0 or S0 is positive. T0 and U0 then take R0 and S0 in that order, swapped
   * for right-to-left: R0 4, S0 8 and isRtl give T0 8 and U0 4. Otherwise the values set by M1, N1
   * or O1 stay.
   */
  public void u1(boolean isRtl) {
    if (R0 > 0 || S0 > 0) {
      if (isRtl) {
        T0 = S0;
        U0 = R0;
      } else {
        T0 = R0;
        U0 = S0;
      }
    }
  }

  public void v1(){
    for(int i = 0; i < M0; i++){
      e_2 child = L0[i];
      if(child != null) child.V0(true);
    }
  }

  /**
   * Checks only the first M0 slots; an empty set or an M0 of 0 gives false.
   */
  public boolean w1(HashSet widgets){
    for(int i = 0; i < M0; i++){
      if(widgets.contains(L0[i])) return true;
    }
    return false;
  }

}
