package app.coroutines;

import java.util.concurrent.CancellationException;

/**
 * Context element identified by the singleton Key.
 */
public interface Job extends J3.i_2.b_2 {
   Key key = Key.INSTANCE;

   boolean isActive();

   boolean isCancelled();

   boolean isCompleted();

   CancellationException getCancellationException();

   boolean start();

   void cancel(CancellationException cause);

   ChildHandle attachChild(ChildJob child);

   Object join(J3.e_2 continuation);

   DisposableHandle invokeOnCompletion(S3.l_2 handler);

   DisposableHandle invokeOnCompletionFull(boolean onCancelling, boolean invokeImmediately, S3.l_2 handler);

   public abstract static class JobDefaults {
      public static Object fold(Job $this, Object initial, S3.p_2 operation) {
         return J3.i_2.b_2.a_2.a($this, initial, operation);
      }

      public static J3.i_2.b_2 get(Job $this, J3.i_2.c_2 key) {
         return J3.i_2.b_2.a_2.b($this, key);
      }

      public static J3.i_2 minusKey(Job $this, J3.i_2.c_2 key) {
         return J3.i_2.b_2.a_2.c($this, key);
      }

      public static J3.i_2 plus(Job $this, J3.i_2 context) {
         return J3.i_2.b_2.a_2.d($this, context);
      }

      /**
       * A non-null marker is rejected. Bit 0 of mask means cause was omitted, so the job is
       * cancelled with a null cause.
       */
      public static void cancel(Job job, CancellationException cause, int mask, Object marker) {
         if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
         } else {
            if ((mask & 1) != 0) {
               cause = null;
            }

            job.cancel(cause);
         }
      }
   }

   public static final class Key implements J3.i_2.c_2 {
      /**
       * There is a single instance, so keys compare by identity.
       */
      static final Key INSTANCE = new Key();

      private Key() {
      }
   }
}
