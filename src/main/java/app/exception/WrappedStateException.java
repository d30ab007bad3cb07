package app.exception;

/**
 * An {@link IllegalStateException} built from a detail message, a cause, or both.
 */
public class WrappedStateException extends IllegalStateException {
  /**
   * Constructs a new {@link WrappedStateException} with the specified detail message.
   *
   * @param message The detail message of the exception
   */
  public WrappedStateException(String message) {
    super(message);
  }

  /**
   * Constructs a new {@link WrappedStateException} with the specified detail message and cause.
   *
   * @param message The detail message of the exception
   * @param cause The cause of this exception
   */
  public WrappedStateException(String message, Throwable cause) {
    // The message is kept as given; the cause's text is not merged into it.
    super(message, cause);
  }

  /**
   * Constructs a new {@link WrappedStateException} with the specified cause.
   *
   * @param cause The cause of this exception
   */
  public WrappedStateException(Throwable cause) {
    // With only a cause, the message becomes the cause's toString(), or null if the cause is null.
    super(cause);
  }
}
