/*
 * A static wrapper around the NotificationChannel constructor, which exists only from API level
 * 26.
 */
package app.bluetooth;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    public static NotificationChannel createChannel(String id, CharSequence name, int importance){
        return new NotificationChannel(id, name, importance);
    }

}
