package app.resource;

/** Holds a resource identifier. */
public abstract class ItemResIds {
  /**
   * Compile-time constant; callers inline it, so changing it needs them recompiled.
   */
  public static final int ITEM_LAYOUT = 2131034176;
}
