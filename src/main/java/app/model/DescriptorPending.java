/*
 * Stateless Descriptor case, shared only through its single INSTANCE.
 */
package app.model;

public final class DescriptorPending extends Descriptor {
    public static final DescriptorPending INSTANCE = new DescriptorPending();

    private DescriptorPending() {
        super(null);
    }
}
