/*
 * Gives the cancelling state of a file download as one shared instance, built once with a fixed
 * code.
 */
package app.model;

public final class FileStateCanceling extends FileState {
    /**
     * Shared single instance; the download of the file is being cancelled.
     */
    public static final FileStateCanceling INSTANCE = new FileStateCanceling();

    /**
     * Private, so INSTANCE is the only instance this code creates.
     */
    private FileStateCanceling() {
        // Passes state code 5 (the one between downloading and waiting) and null to FileState.
        super(5,null);
    }
}
