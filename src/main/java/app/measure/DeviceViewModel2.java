/*
 * Holds three observable values: language strings, an integer and theme colors. Each is kept in a
 * private MutableLiveData and exposed as read-only LiveData, so only the setters here can change
 * it.
 */
package app.measure;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;

public final class DeviceViewModel2 extends ViewModel {
   /**
    * Created without a value, so observers receive nothing until the first setInteger call.
    */
   private final MutableLiveData integerLiveData = new MutableLiveData();
   private final MutableLiveData langLiveData = new MutableLiveData();
   private final MutableLiveData themeLiveData = new MutableLiveData();

   public final LiveData getLangLiveData() {
      return this.langLiveData;
   }

   public final LiveData getIntegerLiveData() {
      return this.integerLiveData;
   }

   public final LiveData getThemeLiveData() {
      return this.themeLiveData;
   }

   public final void setLang(ResourceStrings lang) {
      Intrinsics.checkNotNullParameter(lang, "lang");
      // setValue must run on the main thread, and it notifies active observers of the new value.
      this.langLiveData.setValue(lang);
   }

   /**
    * Unlike lang and theme, value skips the null check, so null is forwarded as is.
    */
   public final void setInteger(Integer value) {
      this.integerLiveData.setValue(value);
   }

   public final void setTheme(ThemeColors theme) {
      Intrinsics.checkNotNullParameter(theme, "theme");
      // As with language, a null theme is rejected before the LiveData is touched.
      this.themeLiveData.setValue(theme);
   }
}
