/*
 * Handler that runs on the given looper and also stores the process main looper. That stored
 * looper is taken at construction, whichever looper is passed.
 */
package app.ipc;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {
   private final Looper mainLooper;

   public MainLooperHandler(Looper looper) {
      super(looper);
      this.mainLooper = Looper.getMainLooper();
   }

   public MainLooperHandler(Looper looper, Callback callback) {
      super(looper, callback);
      this.mainLooper = Looper.getMainLooper();
   }
}
