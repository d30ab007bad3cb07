/*
 * Declares the client telemetry Feature at version 1 and a one-element array holding it.
 */
package app.ipc;

import com.google.android.gms.common.Feature;

public abstract class TelemetryConstants {
   public static final Feature telemetryFeature = new Feature("CLIENT_TELEMETRY", 1L);
   public static final Feature[] features = new Feature[]{telemetryFeature};
}
