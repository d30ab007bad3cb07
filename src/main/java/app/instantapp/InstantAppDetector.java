/*
 * Reports whether the app runs as an instant app, caching the answer in two static fields guarded
 * by the class lock and keyed by application context identity.
 */
package app.instantapp;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public abstract class InstantAppDetector {
   private static Context cachedContext;
   private static Boolean cachedResult;

   // The result is cached for as long as the same application context is passed in.
   public static synchronized boolean isInstantApp2(Context context) {
      Context applicationContext = context.getApplicationContext();
      if (cachedContext != null && cachedResult != null && cachedContext == applicationContext) {
         return cachedResult;
      } else {
         cachedResult = null;
         // On Android O and later the package manager answers; older releases probe for the
         // runtime class instead.
         if (PlatformVersion.isAtLeastO()) {
            cachedResult = applicationContext.getPackageManager().isInstantApp();
         } else {
            try {
               // Loads through the caller's class loader; success means instant,
               // ClassNotFoundException means not.
               context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
               cachedResult = true;
            } catch (ClassNotFoundException e) {
               cachedResult = false;
            }
         }

         cachedContext = applicationContext;
         return cachedResult;
      }
   }
}
