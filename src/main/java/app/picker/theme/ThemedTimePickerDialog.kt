/*
 * Builds a time picker dialog on the library's TimePickerDialog with the same theme and label
 * setup as the date picker. The theme is kept in a companion field that newInstance writes and
 * that getAccentColor and onStart read, so the last newInstance call decides the colours. onStart
 * runs after the library has built its view and recolours the root, the header and the OK button.
 * It then uses reflection on a private field of the radial picker to recolour the selected circle.
 */
package app.picker.theme

import android.view.View
import android.widget.TextView
import app.resources.ResourceStrings
import app.theme.ThemeColors
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

class ThemedTimePickerDialog : TimePickerDialog() {
  companion object {
    private var themes: ThemeColors? = null

    fun newInstance(
      listener: TimePickerDialog.OnTimeSetListener?,
      hour: Int,
      minute: Int,
      second: Int,
      is24HourMode: Boolean,
      version: Int,
      uiThemes: ThemeColors,
      uiLanguages: ResourceStrings
    ): ThemedTimePickerDialog {
      themes = uiThemes
      return ThemedTimePickerDialog().apply {
        initialize(listener, hour, minute, second, is24HourMode)
        // Any version other than 2 selects VERSION_1.
        setVersion(if (version == 2) TimePickerDialog.Version.VERSION_2 else TimePickerDialog.Version.VERSION_1)
        setAccentColor(uiThemes.getPressedStateColor())
        setOkText(uiLanguages.getOkLabel())
        setOkColor(uiThemes.getHighlightColor())
        setCancelText(uiLanguages.getCancelAction())
        setCancelColor(uiThemes.getHighlightColor())
        setThemeDark(uiThemes.isShadowVisible())
      }
    }
  }

  override fun getAccentColor(): Int {
    val themeColors = themes
    // With no stored theme, the fixed constant -65536 is returned.
    return themeColors?.getBorderPadding() ?: -65536
  }

  override fun onStart() {
    super.onStart()
    // With no stored theme nothing is recoloured, and the library's own colours stay.
    themes?.let { themeColors ->
      getView()?.setBackgroundColor(themeColors.getOutlineColor())
      getView()?.findViewById<View>(R.id.mdtp_time_display_background)?.let { linearLayout ->
        linearLayout.setBackgroundColor(themeColors.getOutlineColor())
        linearLayout.findViewById<View>(R.id.mdtp_am_label)
        linearLayout.findViewById<View>(R.id.mdtp_pm_label)
      }
      getView()?.findViewById<TextView>(R.id.mdtp_ok)?.setTextColor(themeColors.getMutedColor())
      getView()?.findViewById<View>(R.id.mdtp_time_picker_dialog)?.let { view ->
        view.findViewById<View>(R.id.mdtp_time_picker_header)?.setBackgroundColor(themeColors.getOutlineColor())
        // This runs only when both the dialog container and the radial picker are found inside the
        // view.
        view.findViewById<RadialPickerLayout>(R.id.mdtp_time_picker)?.apply {
          setBackgroundColor(themeColors.getOutlineColor())
          // Selector: recolour the private circle view, restoring field accessibility afterwards
          val selectedCircleView = javaClass.getDeclaredField("mCircleView")
          val circleViewAccessible = selectedCircleView.isAccessible
          selectedCircleView.isAccessible = true
          // The circle object is read from the picker, then its own class is searched for
          // mCircleColor. Because setInt writes that field, it must be an Int.
          val selectedCircleViewCircleColor = selectedCircleView.get(this).javaClass.getDeclaredField("mCircleColor")
          val circleColorAccessible = selectedCircleViewCircleColor.isAccessible
          selectedCircleViewCircleColor.isAccessible = true
          selectedCircleViewCircleColor.setInt(selectedCircleView.get(this), themeColors.getPressedStateColor())
          selectedCircleViewCircleColor.isAccessible = circleColorAccessible
          selectedCircleView.isAccessible = circleViewAccessible
          // setInt changes only the stored colour, so invalidate asks the picker to redraw and
          // show the new circle colour.
          invalidate()
        }
      }
    }
  }
}
