/*
 * Defines how an input becomes an Intent to launch and how a result code plus Intent becomes an
 * output. Subclasses may also offer a SynchronousResult; the base version returns null.
 */
package app.activityresult;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract {
   public abstract Intent createIntent(Context context, Object input);

   public abstract Object parseResult(int resultCode, Intent intent);

   /**
    * The base version only checks that context is non-null, then returns null whatever the input
    * is.
    */
   public SynchronousResult getSynchronousResult(Context context, Object input) {
      Intrinsics.checkNotNullParameter(context, "context");
      return null;
   }

   public static final class SynchronousResult {
      private final Object value;

      public SynchronousResult(Object value) {
         this.value = value;
      }

      public final Object getValue() {
         return this.value;
      }
   }
}
