/*
 * Registers a broadcast receiver. On Android 13 (T) and later it passes an explicit flags
 * argument; on earlier releases it uses the two-argument registerReceiver.
 */
package app.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class ReceiverCompat extends ContextCompat {
   public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
      // Inside this branch the inner isAtLeastT check is always true, so the flags value passed is
      // always 2.
      if (PlatformVersion.isAtLeastT()) {
         // flag 2 registers the receiver as exported
         return context.registerReceiver(receiver, filter, PlatformVersion.isAtLeastT() ? 2 : 0);
      } else {
         return context.registerReceiver(receiver, filter);
      }
   }
}
