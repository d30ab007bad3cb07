package app.resource;

/** Holds a resource identifier. */
public abstract class StyleResIds {
  /**
   * Compile-time constant, inlined by callers; recompile them after any change.
   */
  public static final int STYLE_DEFAULT = 2131165522;
}
