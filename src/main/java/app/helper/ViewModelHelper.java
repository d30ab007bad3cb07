/*
 * Checks through the system LocationManager whether the GPS provider is on, using the activity
 * given at construction.
 */
package app.helper;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

/**
 * Activity-scoped helper injected into MainActivity (as gpsUtils) and SearchFragment; answers
 * whether location (GPS) is switched on, which Bluetooth search needs.
 */
public final class ViewModelHelper {
  private final Activity activity;

  public ViewModelHelper(Activity activity) {
    this.activity = activity;
  }

  public boolean isGpsEnabled() {
    LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    // A missing location service counts as off rather than throwing.
    return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
  }
}
