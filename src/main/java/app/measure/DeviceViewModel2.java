package app.measure;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import T3.m_2;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;

/**
 * Mutable holders stay private, and the getters expose them only as read-only LiveData.
 */
public final class DeviceViewModel2 extends ViewModel {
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
      m_2.g(lang, "lang");
      this.langLiveData.k(lang);
   }

   /**
    * Unlike lang and theme, value skips m_2.g, so null is forwarded as is.
    */
   public final void setInteger(Integer value) {
      this.integerLiveData.k(value);
   }

   public final void setTheme(ThemeColors theme) {
      m_2.g(theme, "theme");
      this.themeLiveData.k(theme);
   }
}
