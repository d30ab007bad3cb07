package app.coroutines;

/**
 * Runs the handler on every invoke, with no guard against repeats.
 */
final class ImmediateCompletionHandler extends CompletionHandler {
   private final S3.l_2 handler;

   public ImmediateCompletionHandler(S3.l_2 handler) {
      this.handler = handler;
   }

   @Override
   public boolean isOnce() {
      return false;
   }

   @Override
   public void invoke(Throwable cause) {
      this.handler.invoke(cause);
   }
}
