/*
 * Builds a date picker dialog on the library's DatePickerDialog, coloured and labelled from a
 * ThemeColors and ResourceStrings pair. newInstance stores the theme in a companion field shared
 * by every instance, then configures the new dialog. getAccentColor and onStart read that field
 * later, so newInstance must run before the dialog is shown, and the most recent call decides the
 * colours of any instance.
 */
package app.picker.theme

import android.view.View
import android.widget.TextView
import app.resources.ResourceStrings
import app.theme.ThemeColors
import com.wdullaer.materialdatetimepicker.AccessibleTextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

class ThemedDatePickerDialog : DatePickerDialog() {
  companion object {
    private var themes: ThemeColors? = null

    fun newInstance(
      listener: DatePickerDialog.OnDateSetListener?,
      year: Int,
      month: Int,
      day: Int,
      version: Int,
      uiThemes: ThemeColors,
      uiLanguages: ResourceStrings
    ): ThemedDatePickerDialog {
      // Written before the dialog is built so that later reads in getAccentColor and onStart find
      // this theme.
      themes = uiThemes
      val datePickerDialog = ThemedDatePickerDialog()
      datePickerDialog.initialize(listener, year, month, day)
      // Any version other than 2, such as 0, 1 or 3, selects VERSION_1.
      datePickerDialog.setVersion(if (version == 2) DatePickerDialog.Version.VERSION_2 else DatePickerDialog.Version.VERSION_1)
      datePickerDialog.setAccentColor(uiThemes.getPressedStateColor())
      datePickerDialog.setOkText(uiLanguages.getOkLabel())
      datePickerDialog.setOkColor(uiThemes.getHighlightColor())
      datePickerDialog.setCancelText(uiLanguages.getCancelAction())
      datePickerDialog.setCancelColor(uiThemes.getHighlightColor())
      datePickerDialog.setThemeDark(uiThemes.isShadowVisible())
      return datePickerDialog
    }
  }

  override fun getAccentColor(): Int {
    val themeColors = themes
    // With no stored theme, the fixed constant -65536 is returned instead.
    return themeColors?.getBorderPadding() ?: -65536
  }

  override fun onStart() {
    // The library builds the view before this point, so the lookups below can find their ids. Each
    // lookup is null-safe, so a missing view or id skips only that recolour.
    super.onStart()
    val themeColors = themes
    if (themeColors != null) {
      this.getView()?.setBackgroundColor(themeColors.getOutlineColor())
      this.getView()?.findViewById<View>(R.id.mdtp_day_picker_selected_date_layout)?.let { linearLayout ->
        linearLayout.setBackgroundColor(themeColors.getOutlineColor())
        linearLayout.findViewById<AccessibleTextView>(R.id.mdtp_date_picker_year)?.setTextColor(themeColors.getPressedColor())
        linearLayout.findViewById<TextView>(R.id.mdtp_date_picker_day)?.setTextColor(themeColors.getMutedColor())
      }
      this.getView()?.findViewById<TextView>(R.id.mdtp_ok)?.setTextColor(themeColors.getMutedColor())
    }
  }
}
