package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class ReceiverCompat extends B.a_2 {
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
      if (VersionCheck.supportsReceiverFlags()) {
         // flag 2 registers the receiver as exported
         return context.registerReceiver(receiver, filter, VersionCheck.supportsReceiverFlags() ? 2 : 0);
      } else {
         // This overload has no flags parameter.
         return context.registerReceiver(receiver, filter);
      }
   }
}
