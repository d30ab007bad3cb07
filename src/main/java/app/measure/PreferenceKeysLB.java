/*
 * Holds one non-final static string naming the same class as PreferenceKeysL.
 */
package app.measure;

public abstract class PreferenceKeysLB {
   public static String name = "app.measure.ManualMeasureViewModel";
}
