/*
 * Open base for ViewModels that need the Application. It exposes the Application to subclasses
 * through getApp.
 */
package app.measure;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.Intrinsics;

public class ApplicationViewModel extends AndroidViewModel {
   public ApplicationViewModel(Application application) {
      super(application);
      // The null check runs after super, so a null application reaches AndroidViewModel before
      // this check throws.
      Intrinsics.checkNotNullParameter(application, "application");
   }

   protected final Application getApp() {
      return this.getApplication();
   }
}
