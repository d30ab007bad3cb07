/*
 * Holds one compile-time attribute resource id constant, which the compiler inlines wherever it is
 * read.
 */
package app.resourceids;

public abstract class ResourceAttrs {
   public static final int attrId = 2130904037;
}
