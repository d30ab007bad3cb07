/*
 * Stateless Descriptor case, shared only through its single INSTANCE.
 */
package app.model;

public final class DescriptorHidden extends Descriptor {
    public static final DescriptorHidden INSTANCE = new DescriptorHidden();

    private DescriptorHidden() {
        super(null);
    }
}
