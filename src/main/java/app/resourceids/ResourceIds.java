/*
 * Holds one compile-time view id constant, which the compiler inlines wherever it is read.
 */
package app.resourceids;

public abstract class ResourceIds {
   public static final int id = 2131296570;
}
