package app.exception;

/**
 * Exception thrown when a file that was supplied is empty, that is, zero bytes long.
 */
public class EmptyFileException extends IllegalArgumentException {
  /**
   * Constructs a new {@link EmptyFileException} with a default message.
   */
  public EmptyFileException() {
    // The message is fixed; this class offers no way to name the file.
    super("The supplied file was empty (zero bytes long)");
  }
}
