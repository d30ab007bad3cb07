/*
 * Reports support unconditionally: isSupported returns true on every call.
 */
package app.measure;

public abstract class FeatureFlagsI {
   public static boolean isSupported() {
      return true;
   }
}
