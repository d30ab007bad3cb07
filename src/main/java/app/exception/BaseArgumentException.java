package app.exception;

/**
 * Base exception for invalid arguments.
 *
 * <p>It extends {@link IllegalArgumentException} and provides constructors for subclasses.
 */
public abstract class BaseArgumentException extends IllegalArgumentException {
  /**
   * Constructs a new {@link BaseArgumentException} with the specified detail message.
   *
   * @param message The detail message for the exception
   */
  protected BaseArgumentException(String message) {
    // Protected, and the class is abstract, so only a concrete subclass can be created.
    super(message);
  }

  /**
   * Constructs a new {@link BaseArgumentException} with the specified detail message and cause.
   *
   * @param message The detail message for the exception
   * @param cause The cause of this exception
   */
  protected BaseArgumentException(String message, Throwable cause) {
    // The cause is kept for getCause(); the message is not derived from it.
    super(message, cause);
  }
}
