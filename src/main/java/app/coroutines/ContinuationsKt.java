/*
 * Builds continuations and routes a result to the value path or the exception path of a
 * continuation.
 */
package app.coroutines;

public abstract class ContinuationsKt {
   public static final CancellableContinuation createContinuation(Job job) {
      return new ContinuationImpl(job);
   }

   /**
    * Bridge for a default argument: when bit 0 of mask is set, job was omitted and becomes null.
    * marker is not read.
    */
   public static CancellableContinuation createContinuation$default(Job job, int mask, Object marker) {
      if ((mask & 1) != 0) {
         job = null;
      }

      return createContinuation(job);
   }

   public static final boolean resumeWithResult(CancellableContinuation $this$resumeWithResult, Object result) {
      Throwable exception = F3.n_2.f(result);
      // A non-null throwable from the helper goes to resumeWithException; otherwise the raw result
      // goes to resumeWith.
      return exception == null ? $this$resumeWithResult.resumeWith(result) : $this$resumeWithResult.resumeWithException(exception);
   }
}
