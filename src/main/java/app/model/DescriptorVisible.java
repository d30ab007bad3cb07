/*
 * Stateless Descriptor case, shared only through its single INSTANCE.
 */
package app.model;

public final class DescriptorVisible extends Descriptor {
    public static final DescriptorVisible INSTANCE = new DescriptorVisible();

    private DescriptorVisible() {
        super(null);
    }
}
