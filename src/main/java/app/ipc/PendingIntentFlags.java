package app.ipc;

import android.os.Build;

public abstract class PendingIntentFlags {
   // mutable pending intent flag on API 31 and later
   public static final int mutableFlag;

   static {
      int flag;
      if (Build.VERSION.SDK_INT >= 31) {
         flag = 33554432;
      } else {
         flag = 0;
      }

      mutableFlag = flag;
   }
}
