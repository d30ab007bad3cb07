package app.ipc;

public abstract class TelemetryConstants {
   public static final U1.c_2 telemetryFeature = new U1.c_2("CLIENT_TELEMETRY", 1L);
   /**
    * The array holds the same instance as telemetryFeature.
    */
   public static final U1.c_2[] features = new U1.c_2[]{telemetryFeature};
}
