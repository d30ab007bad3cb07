package app.measure;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import T3.m_2;

public class ApplicationViewModel extends AndroidViewModel {
   public ApplicationViewModel(Application application) {
      super(application);
      m_2.g(application, "application");
   }

   /**
    * Returns the Application given to the constructor.
    */
   protected final Application getApp() {
      return this.getApplication();
   }
}
