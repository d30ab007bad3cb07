/*
 * Cancellable continuation tied to an optional parent Job. Values and exceptions both complete it
 * through tryComplete from ContinuationBase, and each resume method returns whatever tryComplete
 * reports.
 */
package app.coroutines;

final class ContinuationImpl extends ContinuationBase implements CancellableContinuation {
   public ContinuationImpl(Job job) {
      super(true);
      attachParent(job);
   }

   @Override
   public boolean resumeWithException(Throwable exception) {
      // The exception is wrapped in ExceptionResult so tryComplete gets a single object that
      // stands for failure.
      return tryComplete(new ExceptionResult(exception, false, 2, null));
   }

   @Override
   public boolean resumeWith(Object result) {
      return tryComplete(result);
   }

   @Override
   public Object awaitResult(kotlin.coroutines.Continuation continuation) {
      Object result = awaitCompletion(continuation);
      // The return value of this call is not used, so the value from awaitCompletion is returned
      // unchanged.
      kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
      return result;
   }

   @Override
   public boolean isCancellable() {
      return true;
   }

   @Override
   public Object getState() {
      return completedState();
   }
}
