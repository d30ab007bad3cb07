/*
 * Job completion node that passes the completion cause, which may be null, to a wrapped Kotlin
 * function each time it is invoked.
 */
package app.coroutines;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.JobNode;

final class ImmediateCompletionHandler extends JobNode {
   private final Function1 handler;

   public ImmediateCompletionHandler(Function1 handler) {
      this.handler = handler;
   }

   @Override
   public boolean getOnCancelling() {
      return false;
   }

   @Override
   public void invoke(Throwable cause) {
      // No guard here, so repeated invocations run the handler repeatedly.
      this.handler.invoke(cause);
   }
}
