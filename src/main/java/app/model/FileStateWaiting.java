/*
 * Stateless FileState singleton that passes 6 as its first argument.
 */
package app.model;

public final class FileStateWaiting extends FileState {
    public static final FileStateWaiting INSTANCE = new FileStateWaiting();

    private FileStateWaiting() {
        super(6,null);
    }
}
