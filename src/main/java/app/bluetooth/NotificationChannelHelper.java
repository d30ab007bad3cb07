/*
 * init has an empty body, so calling it has no effect.
 */
package app.bluetooth;

public abstract class NotificationChannelHelper {

    public static void init(){
    }

}
