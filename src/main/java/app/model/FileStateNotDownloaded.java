/*
 * Stateless FileState singleton that passes 0 as its first constructor argument.
 */
package app.model;

public final class FileStateNotDownloaded extends FileState {
    public static final FileStateNotDownloaded INSTANCE = new FileStateNotDownloaded();

    private FileStateNotDownloaded() {
        super(0,null);
    }
}
