/*
 * Contract for a cancellable unit of work that is also a coroutine context element: state queries,
 * start, cancel, join, child attachment and completion callbacks. JobDefaults gives implementers
 * static helpers. Four of them forward the CoroutineContext.Element operations to the standard
 * library defaults, with the Job passed in as the receiver. A fifth bridges the default argument
 * of cancel. Key.INSTANCE is the single key that every Job is stored under in a context.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

public interface Job extends CoroutineContext.Element {
   /**
    * Interface fields are implicitly static and final, so every Job shares this one key, and
    * looking up Key in a context finds whichever Job is present.
    */
   Key key = Key.INSTANCE;

   boolean isActive();

   boolean isCancelled();

   boolean isCompleted();

   CancellationException getCancellationException();

   boolean start();

   void cancel(CancellationException cause);

   ChildHandle attachChild(ChildJob child);

   Object join(Continuation continuation);

   DisposableHandle invokeOnCompletion(Function1 handler);

   DisposableHandle invokeOnCompletionFull(boolean onCancelling, boolean invokeImmediately, Function1 handler);

   public abstract static class JobDefaults {
      public static Object fold(Job $this, Object initial, Function2 operation) {
         return CoroutineContext.Element.DefaultImpls.fold($this, initial, operation);
      }

      public static CoroutineContext.Element get(Job $this, CoroutineContext.Key key) {
         return CoroutineContext.Element.DefaultImpls.get($this, key);
      }

      public static CoroutineContext minusKey(Job $this, CoroutineContext.Key key) {
         return CoroutineContext.Element.DefaultImpls.minusKey($this, key);
      }

      public static CoroutineContext plus(Job $this, CoroutineContext context) {
         return CoroutineContext.Element.DefaultImpls.plus($this, context);
      }

      /**
       * Default-argument bridge for cancel. A non-null marker signals a super call, which is
       * rejected with UnsupportedOperationException. Otherwise, bit 0 of mask means cause was
       * omitted, so cancel receives null.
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

   public static final class Key implements CoroutineContext.Key {
      static final Key INSTANCE = new Key();

      /**
       * The private constructor makes INSTANCE the only Key, so keys can be compared by identity.
       */
      private Key() {
      }
   }
}
