/*
 * Completion node that runs on cancelling and runs its wrapped handler at most once. An atomic
 * flag lets only the first invoke through, even when several threads invoke it at the same time.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobNode;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

final class OnceCompletionHandler extends JobNode {
   /**
    * Updater over the volatile int field named by the string. The name must match the field
    * declaration exactly, or newUpdater throws during class initialization.
    */
   private static final AtomicIntegerFieldUpdater invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceCompletionHandler.class, "_invoked$volatile");
   /**
    * 0 means the handler has not run yet; 1 means it has been claimed. The field is never reset.
    */
   private volatile int _invoked$volatile;
   private final Function1 handler;

   public OnceCompletionHandler(Function1 handler) {
      this.handler = handler;
   }

   private static final AtomicIntegerFieldUpdater invokedUpdater() {
      return invokedUpdater;
   }

   @Override
   public boolean getOnCancelling() {
      return true;
   }

   @Override
   public void invoke(Throwable cause) {
      // only the first call runs the handler
      if (invokedUpdater().compareAndSet(this, 0, 1)) {
         // A later or concurrent invoke finds 1, fails compareAndSet and returns without calling
         // the handler.
         this.handler.invoke(cause);
      }
   }
}
