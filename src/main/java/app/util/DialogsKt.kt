/*
 * Builds themed dialogs on top of BaseDialog and collects small Android helpers for colors, bytes,
 * numbers, flows and views. Each dialog builder runs the same steps: DialogFactory.createDialog
 * inflates a layout, the window background is made transparent, a rounded ThemeColors background
 * goes on the content view, and the title is set. Each builder then fills its own views and wires
 * OK, NO and neutral buttons, hiding any button whose text is empty. Cancel flags are applied last
 * and the dialog is returned without being shown, so the caller decides when to show it. In the
 * two choice dialogs, a local SelectableItem list is shared by the adapter and the click callback,
 * which keeps at most one entry selected.
 */
@file:JvmName("DialogsKt")
@file:JvmMultifileClass

package app.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EdgeEffect
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import ch_s.ru.ir2mpro.R
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listeners.ChoiceClickListener
import listeners.ItemClickListener
import app.adapter.ListItemAdapter
import app.adapter.SelectableAdapter
import app.adapter.SingleChoiceAdapter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as AnimInterpolator
import app.decoration3.ChoiceDividerDecoration
import app.decoration3.ListDividerDecoration
import app.decoration3.SelectableDividerDecoration
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import app.dialog.contentView
import app.model.ListItem
import app.model.SelectableItem
import com.google.android.material.tooltip.TooltipDrawable as SliderLabel
import app.theme.ThemeColors
import kotlin.reflect.KClass
import com.google.android.material.slider.Slider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import java.io.File
import java.lang.reflect.Field
import java.nio.ByteBuffer
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * Builds a text-input dialog. OK passes the current EditText text to actionOKButton, while NO and
 * neutral take no arguments. A text color of -1 keeps the theme's primary text color for that
 * button.
 */
fun BaseDialog.showInputDialog(uiThemes: ThemeColors, title: String = "",
                    defaultText: String = "",okButton: String, noButton : String = "", neutralButton: String ="",
                    radius: Float = 8f, actionOKButton: (String) -> Unit, actionNOButton: () -> Unit,
                    actionNeutralButton: () -> Unit, cancelable: Boolean = false, canceledOnTouchOutside: Boolean = false,
                    wideLayout: Boolean = false, centered: Boolean = true, fixedHeight: Boolean = false, hideStatusBar: Boolean = false,
                    okTextColor : Int = -1, noTextColor: Int = -1, neutralTextColor: Int = -1, inputType: Int? = null): BaseDialog{
    // The layout must provide label, editText and the three button ids, since every lookup below
    // uses !! and throws if an id is missing.
    val dialog = DialogFactory.createDialog(this, R.layout.dialog_input,wideLayout = wideLayout,
        centered = centered, fixedHeight = fixedHeight, hideStatusBar = hideStatusBar)
    // With the window background transparent, the rounded drawable set on contentView is the only
    // visible shape, so its corners are not covered by a rectangular window.
    dialog.windowView.background= Color.TRANSPARENT.toDrawable()

    val contentView = dialog.contentView()
    val background=uiThemes.getRoundedBackground(
        radius,
        uiThemes.outlineColor
    )
    contentView.background=background
    val labelView: AppCompatTextView =contentView.findViewById(R.id.label)!!
    labelView.text=title
    labelView.setTextColor(uiThemes.textColorPrimary)

    val editView: AppCompatEditText = contentView.findViewById(R.id.editText)!!
    // A null inputType leaves whatever input type the layout declares.
    inputType?.let {
        editView.inputType = it
    }
    editView.setText(defaultText)
    // Places the cursor after the prefilled text; for an empty defaultText the selection is at 0.
    editView.text?.let {
        editView.setSelection(it.length)
    }
    val color2 = uiThemes.strokeColor
    val bgTint = uiThemes.accentColor
    val hiltTint = uiThemes.labelTextSize
    editView.setTextColor(color2)
    editView.highlightColor = hiltTint // Selection highlight color
    editView.backgroundTintList = ColorStateList.valueOf(bgTint) // Outline/Underline color
    val disabledColor = uiThemes.disabledColor
    // The cursor filter uses strokeColor and the handle filter uses disabledColor, both with
    // SRC_ATOP, so the drawable's shape is kept and only its pixels are recolored.
    val colorFilterCursor = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(uiThemes.strokeColor, BlendModeCompat.SRC_ATOP)

    val colorFilterHandle = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(disabledColor, BlendModeCompat.SRC_ATOP)
    // From API 29 on, the cursor and handle drawables are reachable through public getters. Older
    // versions fall through to the reflective branch below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Cursor
        if (editView.textCursorDrawable is InsetDrawable) {
            // Only an InsetDrawable cursor is tinted; a cursor drawable of any other type keeps
            // its default color.
            editView.textCursorDrawable = editView.textCursorDrawable?.apply {
                colorFilter = colorFilterCursor
            }
        }
        // Selection handles
        if (editView.textSelectHandle is BitmapDrawable) {
            editView.setTextSelectHandle(editView.textSelectHandle!!.apply {
                colorFilter = colorFilterHandle
            })
        }
        if (editView.textSelectHandleLeft is BitmapDrawable) {
            editView.setTextSelectHandleLeft(editView.textSelectHandleLeft!!.apply {
                colorFilter = colorFilterHandle
            })
        }
        if (editView.textSelectHandleRight is BitmapDrawable) {
            editView.setTextSelectHandleRight(editView.textSelectHandleRight!!.apply {
                colorFilter = colorFilterHandle
            })
        }
    } else {
        // The private TextView and Editor fields are reached by reflection. Any failure, such as a
        // missing field name on a given platform build, is swallowed, and the EditText keeps its
        // default cursor and handle colors.
        try {
            // Cursor
            val cursorResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            cursorResField.isAccessible = true
            val cursorResId = cursorResField.getInt(editView)
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField.get(editView)
            val cursorDrawableField = editor.javaClass.getDeclaredField("mCursorDrawable")
            cursorDrawableField.isAccessible = true
            // Both slots are filled with the same drawable instance, so the loop sets the SRC_IN
            // primary-text filter on one object twice, and the Editor sees it in both positions.
            val cursorDrawables = arrayOfNulls<Drawable>(2)
            cursorDrawables.fill(editView.context.getDrawableById(cursorResId))
            for (i in 0..1) {
                cursorDrawables[i]?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(uiThemes.textColorPrimary,BlendModeCompat.SRC_IN)
            }
            cursorDrawableField.set(editor, cursorDrawables)
            // Selection + selection center
            val selectHandleResources = arrayOf(
                "mTextSelectHandleLeftRes",
                "mTextSelectHandleRightRes",
                "mTextSelectHandleRes"
            )
            val selectHandleDrawables = arrayOf(
                "mSelectHandleLeft",
                "mSelectHandleRight",
                "mSelectHandleCenter"
            )
            // The two arrays are paired by index: left, right, then center. Each handle resource
            // id read from TextView is loaded, tinted and written into the matching Editor field.
            for (i in 0..2) {
                val resFieldHandle: Field =
                    TextView::class.java.getDeclaredField(selectHandleResources[i])
                resFieldHandle.isAccessible = true
                val resId = resFieldHandle.getInt(editView)
                val drawable = editView.context.getDrawableById(resId)
                // mutate() gives this drawable its own state, so the color filter does not spread
                // to other views that load the same handle resource.
                drawable?.let { drawableV ->drawableV.mutate()
                    drawableV.colorFilter = colorFilterHandle
                    val drawableField: Field =editor.javaClass.getDeclaredField(selectHandleDrawables[i])
                    drawableField.isAccessible = true
                    drawableField.set(editor, drawableV)
                }
            }
        } catch (_: Throwable) {
        }
    }


    //*****OK button
    val okView: AppCompatButton = contentView.findViewById(R.id.ok_Button)!!
    okView.text=okButton
    okView.setTextColor(uiThemes.textColorPrimary)
    // -1 is the "not given" value; any other int, including colors with alpha, replaces the
    // primary text color set just above.
    if(okTextColor!=-1){
        okView.setTextColor(okTextColor)
    }
    okView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    // An empty label hides the button with GONE, so it takes no space in the row. Its click
    // listener is still attached but cannot be reached.
    if(okButton == ""){
        okView.visibility=View.GONE
    }
    // The text is read at click time, not at build time, so later edits by the user are included.
    okView.setOnClickListener {
        actionOKButton(
            editView.text.toString()
        )}

    //*****NO button
    val noView: AppCompatButton = contentView.findViewById(R.id.no_Button)!!
    noView.text=noButton
    noView.setTextColor(uiThemes.textColorPrimary)
    if(noTextColor!=-1){
        noView.setTextColor(noTextColor)
    }
    noView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(noButton == ""){
        noView.visibility=View.GONE
    }
    noView.setOnClickListener {
        actionNOButton()
    }

    //*****Neutral button
    val neuButton: AppCompatButton = contentView.findViewById(R.id.neutral_Button)!!
    neuButton.text=neutralButton
    neuButton.setTextColor(uiThemes.textColorPrimary)
    if(neutralTextColor!=-1){
        neuButton.setTextColor(neutralTextColor)
    }
    neuButton.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(neutralButton == ""){
        neuButton.visibility=View.GONE
    }
    neuButton.setOnClickListener {
        actionNeutralButton()
    }

    // These flags are applied to the returned dialog. Whether the dialog is dismissed after a
    // button click depends on the actions the caller passes in.
    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    return dialog
}

/**
 * Returns the result of InputMethodManager.showSoftInput. It returns false when the view is null
 * or when getting the service or showing the keyboard throws.
 */
fun showSoftKeyboard(view: View?, explicit: Boolean = false): Boolean {
    if (view == null) {
        return false
    }
    return try {
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Without flags the request counts as explicit; otherwise it is marked as implicit
        if (explicit) inputMethodManager.showSoftInput(view, 0)
        else inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    } catch (_: Exception) {
        false
    }
}

/**
 * ByteBuffer writes big-endian by default, so 258 becomes [0, 0, 1, 2]; bytesToInt reverses this.
 */
fun intToBytes(number: Int): ByteArray {
    return ByteBuffer.allocate(4).putInt(number).array()
}

/**
 * Builds a plain list dialog without buttons. A tap forwards the clicked view and its ListItem to
 * actionItem, and leaves dismissing to the caller.
 */
fun BaseDialog.showListDialog(uiThemes: ThemeColors, title: String = "",
                   list: List<String>, radius: Float = 8f, actionItem: (View, ListItem) -> Unit,
                   titleVisible: Boolean = true, cancelable: Boolean = false, canceledOnTouchOutside: Boolean = false,
                   wideLayout: Boolean = false, centered: Boolean = true, fixedHeight: Boolean = false,
                   hideStatusBar: Boolean = false): BaseDialog{
    val dialog = DialogFactory.createDialog(this, R.layout.dialog_list,wideLayout = wideLayout,
        centered = centered, fixedHeight = fixedHeight, hideStatusBar = hideStatusBar)
    dialog.windowView.background= Color.TRANSPARENT.toDrawable()

    val contentView = dialog.contentView()
    val background=uiThemes.getRoundedBackground(
        radius,
        uiThemes.outlineColor
    )
    contentView.background=background
    val labelView: AppCompatTextView =contentView.findViewById(R.id.label)!!
    labelView.text=title
    labelView.setTextColor(uiThemes.textColorPrimary)
    labelView.visibility = if(titleVisible) View.VISIBLE else View.GONE

    val recyclerView: RecyclerView = contentView.findViewById(R.id.RView)!!
    // The factory replaces the overscroll glow of this RecyclerView. Every edge gets a new
    // EdgeEffect colored from uiThemes.
    recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                val edgeEffect = EdgeEffect(view.context)
                edgeEffect.color = uiThemes.getBorderWidthLarge()
                return edgeEffect
            }
        }
    val listener: ItemClickListener = object : ItemClickListener {
        override fun onItemClick(v: View, item: ListItem) {
            actionItem(v,item)
        }
    }
    val listAdapter = ListItemAdapter(list,uiThemes,listener)
    val dividerItemDecoration = ListDividerDecoration(context.applicationContext)
    dividerItemDecoration.divider?.setTint(uiThemes.trackColor)
    // Removes any decorations already on the RecyclerView so that only one divider decoration is
    // applied.
    while (recyclerView.itemDecorationCount > 0) {
        recyclerView.removeItemDecorationAt(0)
    }
    recyclerView.addItemDecoration(dividerItemDecoration)
    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
    // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so it
    // can skip a full relayout on item updates.
    recyclerView.setHasFixedSize(true)
    recyclerView.adapter = listAdapter


    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    return dialog
}

/**
 * Parses a decimal string in a way that tolerates the locale. When invalidLatinChar is true, any
 * letter makes the result NaN instead of the default. Input that still does not parse returns
 * default.
 */
fun String.parseDoubleOrDefault(invalidLatinChar: Boolean = false, default: Double = 0.0): Double {
    if(invalidLatinChar){
        var invalidChar : Char? = null
        // return@forEach only moves on to the next character, so the loop scans the whole string
        // and invalidChar ends up as the last letter. Any letter at all, including the e in "1e5"
        // or a non-Latin letter, leads to NaN.
        forEach { if(it.isLetter()){invalidChar=it
            return@forEach} }
        if (invalidChar!=null){
            return Double.NaN}
    }
    // Only a comma separator is rewritten. Under a comma locale "1,5" becomes "1.5" and parses as
    // 1.5. Under a dot locale "1,5" stays as it is, fails to parse and returns default.
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    val filteredDot = if(decimalSeparator==',') replace(decimalSeparator, '.')
    else this
    return filteredDot.toDoubleOrNull() ?: default }

/**
 * Builds a single-choice list with three buttons. Rows come from list, followed by foregroundList.
 * selectedPosition marks one entry of list as preselected, and -1 preselects nothing.
 */
fun BaseDialog.showSingleChoiceDialog(uiThemes: ThemeColors, title: String = "",
                           list: List<String>?= null, foregroundList: List<SelectableItem>?= null,
                           selectedPosition: Int = -1, okButton: String="",
                    noButton : String = "", neutralButton: String ="",
                    radius: Float = 8f, actionItem: (View, Int) -> Unit,
                    actionOKButton: () -> Unit, actionNOButton: () -> Unit,
                    actionNeutralButton: () -> Unit, cancelable: Boolean = false,
                    canceledOnTouchOutside: Boolean = false, wideLayout: Boolean = false,
                    centered: Boolean = true, fixedHeight: Boolean = false,
                    hideStatusBar: Boolean = false,
                    okTextColor : Int = -1, noTextColor: Int = -1, neutralTextColor: Int = -1,
                    okEnabled: Boolean = true): BaseDialog{
    val dialog = DialogFactory.createDialog(this, R.layout.dialog_choice,wideLayout = wideLayout,
        centered = centered, fixedHeight = fixedHeight, hideStatusBar = hideStatusBar)

    dialog.windowView.background=Color.TRANSPARENT.toDrawable()


    val contentView = dialog.contentView()
    val background=uiThemes.getRoundedBackground(
        radius,
        uiThemes.outlineColor
    )
    contentView.background=background
    val labelView: AppCompatTextView =contentView.findViewById(R.id.label)!!
    labelView.text=title
    labelView.setTextColor(uiThemes.textColorPrimary)


    val recyclerView: RecyclerView = contentView.findViewById(R.id.RView)!!
    recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
            val edgeEffect = EdgeEffect(view.context)
            edgeEffect.color = uiThemes.getBorderWidthLarge()
            return edgeEffect
        }
    }
    val llManager = LinearLayoutManager(context)


    // Only entries from list get a selected flag, computed from their index. Entries from
    // foregroundList keep the flags they were created with and sit after list, so their positions
    // are offset by list.size.
    val completeList = ArrayList<SelectableItem>()
    list?.forEachIndexed { index, it -> completeList.add(SelectableItem(
        it, index==selectedPosition)) }
    foregroundList?.let { completeList.addAll(it) }

    // On each tap the OK button is enabled first, every selected row is cleared, and the tapped
    // row is selected. After that, actionItem gets the position. Passing Unit as a payload makes
    // the adapter rebind the row partially instead of fully.
    val callback = object : ChoiceClickListener{
        override fun onChoiceClick(v: View, position: Int) {
            contentView.findViewById<AppCompatButton>(R.id.ok_Button)!!.isEnabled = true
            // Every selected row is cleared, not just the first one. This also drops
            // foregroundList items that came in preselected, so after the first tap exactly one
            // row is selected.
            completeList.forEachIndexed { index, it ->
                if(it.selected){
                    completeList[index].selected = false
                    recyclerView.adapter?.notifyItemChanged(index, Unit)
                }
            }
            completeList[position].selected = true
            recyclerView.adapter?.notifyItemChanged(position, Unit)
            actionItem(v,position)
        }
    }

    // The adapter holds the same completeList instance that the callback changes, so the flags set
    // in the callback are what the notifyItemChanged calls redraw.
    val adapter = SingleChoiceAdapter(completeList, uiThemes, callback)

    val simpleItemDecoration = ChoiceDividerDecoration(context.applicationContext)
    simpleItemDecoration.divider?.setTint(Color.TRANSPARENT)
    recyclerView.layoutManager = llManager
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(simpleItemDecoration)
    recyclerView.setHasFixedSize(true)
    // Scrolls so the preselected row is in view when the dialog opens.
    recyclerView.scrollToPosition(selectedPosition)



    //*****OK BUTTON
    val okView: AppCompatButton = contentView.findViewById(R.id.ok_Button)!!
    okView.text=okButton
    okView.setTextColor(uiThemes.textColorPrimary)
    if(okTextColor!=-1){
        okView.setTextColor(okTextColor)
    }
    okView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    // With okEnabled false, OK stays disabled until the first row tap, because the callback then
    // sets isEnabled to true.
    okView.isEnabled = okEnabled
    if(okButton == ""){
        okView.visibility=View.GONE
    }
    okView.setOnClickListener {
        actionOKButton()}

    //*****NO BUTTON
    val noView: AppCompatButton = contentView.findViewById(R.id.no_Button)!!
    noView.text=noButton
    noView.setTextColor(uiThemes.textColorPrimary)
    if(noTextColor!=-1){
        noView.setTextColor(noTextColor)
    }
    noView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(noButton == ""){
        noView.visibility=View.GONE
    }
    noView.setOnClickListener {
        actionNOButton()
    }

    //*****NEUTRAL BUTTON
    val neuButton: AppCompatButton = contentView.findViewById(R.id.neutral_Button)!!
    neuButton.text=neutralButton
    neuButton.setTextColor(uiThemes.textColorPrimary)
    if(neutralTextColor!=-1){
        neuButton.setTextColor(neutralTextColor)
    }
    neuButton.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(neutralButton == ""){
        neuButton.visibility=View.GONE
    }
    neuButton.setOnClickListener {
        actionNeutralButton()
    }

    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    return dialog
}

/**
 * Uses the system display density, not that of any particular Context. At density 2.75, 10 dp
 * gives 27.5, which toInt truncates to 27 px.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Drops values that arrive within windowDuration ms of the last value that was emitted; dropped
 * values are not delayed or sent later. The comparison uses the wall clock, so a change to the
 * system time can shift the window.
 */
fun <T> Flow<T>.throttleFlow(windowDuration: Long = 250L): Flow<T> = flow {
    // Starting at 0 makes the first upstream value always pass. With a 250 ms window, values at t,
    // t+100 and t+260 emit t and t+260, because only an emission moves lastEmissionTime forward.
    var lastEmissionTime = 0L
    this@throttleFlow.collect { value ->
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastEmissionTime > windowDuration) {
            lastEmissionTime = currentTime
            emit(value)
        }
    }
}

/**
 * Reads the array as one big-endian int, the reverse of intToBytes. A longer array throws
 * BufferOverflowException on put, and a shorter one throws BufferUnderflowException on read.
 */
fun ByteArray.bytesToInt(): Int {
    val byteBuffer = ByteBuffer.allocate(4)
    byteBuffer.put(this)
    // flip sets the limit to the number of bytes written and moves the position back to 0. Without
    // it the read would start after the data.
    byteBuffer.flip()
    return byteBuffer.int
}


/**
 * Kotlin's toByteArray encodes as UTF-8 by default, matching the decoding in bytesToString, so the
 * two functions round-trip.
 */
fun String.stringToBytes(): ByteArray {
    return toByteArray()
}


fun ByteArray.bytesToString(): String {
    return toString(Charsets.UTF_8)
}

/**
 * Works like showSingleChoiceDialog but uses SelectableAdapter, a different decoration and no
 * foreground list. actionItem gets only the tapped position.
 */
fun BaseDialog.showSelectableListDialog(uiThemes: ThemeColors, title: String = "",
                           list: List<String>?= null,
                           selectedPosition: Int = -1, okButton: String="",
                   noButton : String = "", neutralButton: String ="",
                    radius: Float = 8f, actionItem: (Int) -> Unit,
                    actionOKButton: () -> Unit, actionNOButton: () -> Unit,
                    actionNeutralButton: () -> Unit, cancelable: Boolean = false,
                    canceledOnTouchOutside: Boolean = false, wideLayout: Boolean = false,
                    centered: Boolean = true, fixedHeight: Boolean = false,
                    hideStatusBar: Boolean = false,
                    okTextColor : Int = -1, noTextColor: Int = -1, neutralTextColor: Int = -1,
                    okEnabled: Boolean = true): BaseDialog{
    val dialog = DialogFactory.createDialog(this, R.layout.dialog_selectable_choice,wideLayout = wideLayout,
        centered = centered, fixedHeight = fixedHeight, hideStatusBar = hideStatusBar)

    dialog.windowView.background=Color.TRANSPARENT.toDrawable()


    val contentView = dialog.contentView()
    val background=uiThemes.getRoundedBackground(
        radius,
        uiThemes.outlineColor
    )
    contentView.background=background
    val labelView: AppCompatTextView =contentView.findViewById(R.id.label)!!
    labelView.text=title
    labelView.setTextColor(uiThemes.textColorPrimary)


    val recyclerView: RecyclerView = contentView.findViewById(R.id.RView)!!
    recyclerView.edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
        override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
            val edgeEffect = EdgeEffect(view.context)
            edgeEffect.color = uiThemes.getBorderWidthLarge()
            return edgeEffect
        }
    }
    val llManager = LinearLayoutManager(context)


    // Unlike the single-choice dialog, this one builds its decoration from the dialog context
    // rather than the application context and tints it with trackColor.
    val simpleItemDecoration = SelectableDividerDecoration(context)
    simpleItemDecoration.divider?.setTint(uiThemes.trackColor)

    val completeList = ArrayList<SelectableItem>()
    list?.forEachIndexed { index, it -> completeList.add(SelectableItem(
        it, index==selectedPosition)) }

    // Uses the one-argument onChoiceClick. Each tap enables OK, leaves exactly one row selected,
    // redraws the changed rows with a Unit payload, and then calls actionItem.
    val callback = object : ChoiceClickListener{
        override fun onChoiceClick(position: Int) {
            contentView.findViewById<AppCompatButton>(R.id.ok_Button)!!.isEnabled = true
            completeList.forEachIndexed { index, it ->
                if(it.selected){
                    completeList[index].selected = false
                    recyclerView.adapter?.notifyItemChanged(index, Unit)
                }
            }
            completeList[position].selected = true
            recyclerView.adapter?.notifyItemChanged(position, Unit)
            actionItem(position)
        }
    }

    val adapter = SelectableAdapter(completeList, uiThemes, callback)

    recyclerView.layoutManager = llManager
    recyclerView.adapter = adapter
    recyclerView.addItemDecoration(simpleItemDecoration)
    recyclerView.setHasFixedSize(true)
    recyclerView.scrollToPosition(selectedPosition)



    //*****OK BUTTON
    val okView: AppCompatButton = contentView.findViewById(R.id.ok_Button)!!
    okView.text=okButton
    okView.setTextColor(uiThemes.textColorPrimary)
    if(okTextColor!=-1){
        okView.setTextColor(okTextColor)
    }
    okView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    okView.isEnabled = okEnabled
    if(okButton == ""){
        okView.visibility=View.GONE
    }
    okView.setOnClickListener {
        actionOKButton()}

    //*****NO BUTTON
    val noView: AppCompatButton = contentView.findViewById(R.id.no_Button)!!
    noView.text=noButton
    noView.setTextColor(uiThemes.textColorPrimary)
    if(noTextColor!=-1){
        noView.setTextColor(noTextColor)
    }
    noView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(noButton == ""){
        noView.visibility=View.GONE
    }
    noView.setOnClickListener {
        actionNOButton()
    }

    //*****NEUTRAL BUTTON
    val neuButton: AppCompatButton = contentView.findViewById(R.id.neutral_Button)!!
    neuButton.text=neutralButton
    neuButton.setTextColor(uiThemes.textColorPrimary)
    if(neutralTextColor!=-1){
        neuButton.setTextColor(neutralTextColor)
    }
    neuButton.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(neutralButton == ""){
        neuButton.visibility=View.GONE
    }
    neuButton.setOnClickListener {
        actionNeutralButton()
    }

    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    return dialog
}

/**
 * Builds a dialog with a stepped slider, a value preview and plus/minus buttons. OK passes the
 * slider value to actionOKButton as a Float string, so a value of 5 arrives as "5.0".
 */
fun BaseDialog.showSliderDialog(uiThemes: ThemeColors, title: String = "",
                     defaultText: String = "", progress: Int = 0,
                     valueFrom: Int = 0,valueTo: Int = 1, stepSize: Int = 1,
                     okButton: String, noButton : String = "", neutralButton: String ="",
                     radius: Float = 8f, actionOKButton: (String) -> Unit, actionNOButton:
                     () -> Unit, actionNeutralButton: () -> Unit, cancelable: Boolean = false,
                     canceledOnTouchOutside: Boolean = false, wideLayout: Boolean = false,
                     centered: Boolean = true, fixedHeight: Boolean = false, hideStatusBar: Boolean = false,
                     okTextColor : Int = -1, noTextColor: Int = -1, neutralTextColor: Int = -1): BaseDialog{
    val dialog = DialogFactory.createDialog(this, R.layout.dialog_slider,
        wideLayout = wideLayout, centered = centered, fixedHeight = fixedHeight, hideStatusBar = hideStatusBar)
    dialog.windowView.background= Color.TRANSPARENT.toDrawable()

    val contentView = dialog.contentView()
    val background=uiThemes.getRoundedBackground(
        radius,
        uiThemes.outlineColor
    )
    contentView.background=background
    val labelView: AppCompatTextView =contentView.findViewById(R.id.label)!!
    labelView.text=title
    labelView.setTextColor(uiThemes.textColorPrimary)


    // The preview, slider and plus/minus buttons are optional in the layout. Each is found with a
    // nullable lookup, and the code that uses them is skipped when they are absent.
    val valuePreview : TextView? = contentView.findViewById(R.id.valuePreview)
    if(valuePreview!=null){
        valuePreview.setTextColor(uiThemes.strokeColor)
        valuePreview.textSize = uiThemes.radius
        // The preview is the plain concatenation defaultText + progress. For example, defaultText
        // "Level " and progress 3 show "Level 3".
        valuePreview.text = defaultText+progress
    }

    val slider: Slider? = contentView.findViewById(R.id.mySlider)

    slider?.let {
        slider.trackActiveTintList = uiThemes.checkedTintList
        slider.trackInactiveTintList = uiThemes.defaultTintList
        slider.thumbTintList = uiThemes.checkedTintList
        slider.tickTintList = ColorStateList.valueOf(uiThemes.trailingColor)
        slider.haloTintList = uiThemes.accentTintList
        // Label colors are set through reflection before the range and value are assigned. If the
        // slider has no labels yet at this point, nothing is tinted.
        slider.setSliderLabelColors(uiThemes.dividerColor, uiThemes.strokeColor)
        // Step and range are set before value so the value is checked against the new bounds.
        // progress is expected to lie within valueFrom..valueTo and on a step.
        slider.stepSize = stepSize.toFloat()
        slider.valueFrom = valueFrom.toFloat()
        slider.valueTo = valueTo.toFloat()
        slider.value = progress.toFloat()
        // The preview is refreshed only when a touch starts or stops, not on every value change
        // while dragging.
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                valuePreview?.text =
                    defaultText + slider.value.toInt()
            }
            override fun onStopTrackingTouch(slider: Slider) {
                valuePreview?.text =
                    defaultText + slider.value.toInt()
            }
        })
    }

    // Each tap on plus adds one stepSize through clampStep. A step that would leave the range
    // leaves the value unchanged instead of stopping at the bound: from 9 with step 2 in 0..10,
    // the value stays at 9.
    contentView.findViewById<ImageFilterView>(R.id.plus_Button)?.let {
        it.setColorFilter(uiThemes.insetSize)
        it.background = uiThemes.getBackgroundRipple(uiThemes.pressedStateColor,
            uiThemes.trailingColor,8,true)
        it.setOnClickListener {
            slider?.let { slider->
                val newValue = clampStep(slider.value.toInt(),stepSize,valueFrom,valueTo)
                slider.value = newValue.toFloat()
                valuePreview?.text =
                    defaultText + newValue
            }
        }
    }
    contentView.findViewById<ImageFilterView>(R.id.minus_Button)?.let {
        it.setColorFilter(uiThemes.insetSize)
        it.background = uiThemes.getBackgroundRipple(uiThemes.pressedStateColor,
            uiThemes.trailingColor,8,true)
        it.setOnClickListener {
            slider?.let { slider->
                val newValue = clampStep(slider.value.toInt(),-stepSize,valueFrom,valueTo)
                slider.value = newValue.toFloat()
                valuePreview?.text =
                    defaultText + newValue
            }
        }
    }

    //*****OK BUTTON
    val okView: AppCompatButton = contentView.findViewById(R.id.ok_Button)!!
    okView.text=okButton
    okView.setTextColor(uiThemes.textColorPrimary)
    if(okTextColor!=-1){
        okView.setTextColor(okTextColor)
    }
    okView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(okButton == ""){
        okView.visibility=View.GONE
    }
    okView.setOnClickListener {
        // When the layout has no slider, slider?.value is null and Kotlin's toString gives the
        // string "null".
        actionOKButton(slider?.value.toString())}

    //*****NO BUTTON
    val noView: AppCompatButton = contentView.findViewById(R.id.no_Button)!!
    noView.text=noButton
    noView.setTextColor(uiThemes.textColorPrimary)
    if(noTextColor!=-1){
        noView.setTextColor(noTextColor)
    }
    noView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(noButton == ""){
        noView.visibility=View.GONE
    }
    noView.setOnClickListener {
        actionNOButton()
    }

    //*****NEUTRAL BUTTON
    val neuButton: AppCompatButton = contentView.findViewById(R.id.neutral_Button)!!
    neuButton.text=neutralButton
    neuButton.setTextColor(uiThemes.textColorPrimary)
    if(neutralTextColor!=-1){
        neuButton.setTextColor(neutralTextColor)
    }
    neuButton.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(neutralButton == ""){
        neuButton.visibility=View.GONE
    }
    neuButton.setOnClickListener {
        actionNeutralButton()
    }

    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    return dialog
}


/**
 * Adds a leading '#' when missing and passes the result to Color.parseColor: "ff0000" and
 * "#ff0000" give the same color. An empty string becomes "#", which parseColor rejects with an
 * IllegalArgumentException.
 */
fun String.parseHexColor(): Int {
    val colorWithHash = if (firstOrNull().toString() != "#") {
        "#$this"
    } else {
        this
    }

    return Color.parseColor(colorWithHash)
}

/**
 * Builds a yes/no message dialog with an optional checkbox. The checkbox shows only when
 * showCheckboxText is not empty, starts in the checked state, and reports each toggle through
 * callback.
 */
fun BaseDialog.showCheckboxDialog(uiThemes: ThemeColors, title: String = "",
                       message: String = "",
                    okButton: String, noButton : String = "", neutralButton: String ="", radius: Float = 8f,
                    actionOKButton: () -> Unit, actionNOButton: () -> Unit,
                    actionNeutralButton: () -> Unit, cancelable: Boolean = false,
                    canceledOnTouchOutside: Boolean = false, wideLayout: Boolean = false,
                    centered: Boolean = true,fixedHeight: Boolean = false, hideStatusBar: Boolean = false,
                    okTextColor : Int = -1, noTextColor: Int = -1, neutralTextColor: Int = -1,
                    showCheckboxText: String = "",
                    callback: ((Boolean) -> Unit)? = null, checked: Boolean = false
) : BaseDialog{
    val dialog = DialogFactory.createDialog(this, R.layout.dialog_yes_no,wideLayout = wideLayout,
        centered = centered, fixedHeight = fixedHeight, hideStatusBar = hideStatusBar)

    dialog.windowView.background= Color.TRANSPARENT.toDrawable()

    val contentView = dialog.contentView()
    val background=uiThemes.getRoundedBackground(
        radius,
        uiThemes.outlineColor
    )
    contentView.background=background
    val labelView: AppCompatTextView =contentView.findViewById(R.id.label)!!
    labelView.text=title
    labelView.setTextColor(uiThemes.textColorPrimary)

    val messageView: AppCompatTextView =contentView.findViewById(R.id.messageText)!!
    messageView.text=message
    messageView.setTextColor(uiThemes.textColorPrimary)

    val checkboxView : AppCompatCheckBox = contentView.findViewById(R.id.check_Box)!!
    checkboxView.setTextColor(uiThemes.strokeColor)
    checkboxView.buttonTintList = ThemeColors.ThemeDefaults.buildBoxTintList(uiThemes)
    checkboxView.setBackgroundColor(Color.TRANSPARENT)
    checkboxView.visibility=if(showCheckboxText.isEmpty()) View.GONE else View.VISIBLE
    checkboxView.text = showCheckboxText
    checkboxView.isChecked = checked
    // The click listener runs after the checkbox has toggled, so isChecked is already the new
    // state.
    checkboxView.setOnClickListener { callback?.invoke(checkboxView.isChecked) }
    //*****OK BUTTON
    val okView: AppCompatButton = contentView.findViewById(R.id.ok_Button)!!
    okView.text=okButton
    okView.setTextColor(uiThemes.textColorPrimary)
    if(okTextColor!=-1){
        okView.setTextColor(okTextColor)
    }
    okView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(okButton == ""){
        okView.visibility=View.GONE
    }
    okView.setOnClickListener {
        actionOKButton()}

    //*****NO BUTTON
    val noView: AppCompatButton = contentView.findViewById(R.id.no_Button)!!
    noView.text=noButton
    noView.setTextColor(uiThemes.textColorPrimary)
    if(noTextColor!=-1){
        noView.setTextColor(noTextColor)
    }
    noView.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(noButton == ""){
        noView.visibility=View.GONE
    }
    noView.setOnClickListener {
        actionNOButton()
    }

    //*****NEUTRAL BUTTON
    val neuButton: AppCompatButton = contentView.findViewById(R.id.neutral_Button)!!
    neuButton.text=neutralButton
    neuButton.setTextColor(uiThemes.textColorPrimary)
    if(neutralTextColor!=-1){
        neuButton.setTextColor(neutralTextColor)
    }
    neuButton.backgroundTintList =
        ThemeColors.ThemeDefaults.buildButtonTintList(uiThemes)
    if(neutralButton == ""){
        neuButton.visibility=View.GONE
    }
    neuButton.setOnClickListener {
        actionNeutralButton()
    }

    dialog.setCancelable(cancelable)
    dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
    return dialog
}

/**
 * Scales a byte count to the largest unit it exceeds, using powers of 1024. 1536 gives "1.5 KB",
 * while exactly 1024 stays at "1024 Bytes" because the loop needs a strict greater-than.
 */
fun formatFileSize(size: Long, russian: Boolean): String {
    val units = arrayOf("Bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB")
    val unitsRussian = arrayOf(
        "Байт", "КБайт", "МБайт", "ГБайт", "ТБайт", "ПБайт", "ЭБайт", "ЗБайт", "ЙБайт"
    )

    var index = 0
    val adjustedSize = size.toDouble()
    // Even Long.MAX_VALUE, about 8 EB, stops at index 6, so the nine-entry unit arrays are never
    // overrun. Zero or negative sizes stay at index 0.
    while (adjustedSize > 1024.0.pow(index + 1)) {
        index++
    }

    val decimalFormat = DecimalFormat("#.##")
    // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 1.50 prints as
    // "1.5". The separator follows the default locale.
    val formattedSize = decimalFormat.format((adjustedSize / 1024.0.pow(index)))
    val unit = if (russian) unitsRussian[index] else units[index]

    return String.format("%s $unit", formattedSize)
}

// Logging output is disabled; the tag and message are ignored
@Suppress("UNUSED_PARAMETER")
private fun log(tag: String, message: String) {
}

/**
 * Compares by absolute difference with a strict less-than. A difference exactly equal to epsilon
 * returns false, and any NaN argument returns false.
 */
fun isApproximatelyEqual(a: Double, b: Double, epsilon: Double = 1.0e-8): Boolean {
    return abs(a - b) < epsilon
}

/**
 * Fades a view in or out and runs callBackResult once the change takes effect: at animation start
 * when showing, and at animation end when hiding. The tag -1282133481 holds the target of the fade
 * in progress and is cleared when that fade ends.
 */
fun View.animateVisibility(
    toVisible: Boolean,
    duration: Long = 500,
    startDelay: Long = 0,
    alphaValue: Float = 1f,
    callBackResult: () -> Unit
) {
    val view = this
    // Nothing to do when the view already has the target visibility, has no legacy Animation and
    // has no pending fade, so the callback runs right away.
    if (toVisible == (view.visibility == View.VISIBLE) &&
        view.animation == null && view.getTag(-1282133481) == null
    ) {
        callBackResult()
        return
    }
    // A repeated request for the same target while its fade is still running only runs the
    // callback and does not start a second animation.
    if (view.getTag(-1282133481) == toVisible) {
        callBackResult()
        return
    }
    view.setTag(-1282133481, toVisible)
    // The requested alpha is stored under a second tag key; nothing in this function reads it
    // back.
    view.setTag(-431929977, alphaValue)
    // A view that is hidden but still has alpha 1 would show at full opacity before fading.
    // Setting alpha to 0 first makes the fade start from transparent.
    if(toVisible && view.alpha==1f) view.alpha = 0f
    view.animate()
        .alpha(
            if (!toVisible) 0f
            else alphaValue
        )
        .withStartAction {
            if (toVisible) {
                view.visibility = View.VISIBLE
                callBackResult()
            }
        }
        .withEndAction {
            view.setTag(-1282133481, null)
            // The end action always clears the pending tag. When hiding, GONE and the callback are
            // applied only if the view is still attached, so for a detached view the callback
            // never runs.
            if(view.isAttachedToWindow && !toVisible) {
                view.visibility = View.GONE
                callBackResult()
            }
        }
        .setInterpolator(AnimInterpolator())
        .setDuration(duration).setStartDelay(startDelay).start()
    }

/**
 * For a KClass or a Class the class's own simple name is returned, not the name of the reflection
 * type. An anonymous KClass yields "" because its simpleName is null.
 */
fun Any.getSimpleClassName(): String {
    return when(this){
        is KClass<*> -> simpleName ?: ""
        is Class<*> -> simpleName
        else -> javaClass.simpleName
    }
}

/**
 * A null or zero id returns null without a resource lookup. This is how the reflective tinting
 * code skips unset resource fields.
 */
fun Context.getDrawableById(id:Int?): Drawable? {
    return if(id!=null && id!=0) AppCompatResources.getDrawable(this, id) else null
}

/**
 * Runs action only when more than 250 ms have passed since lastCall, and always returns the
 * current time. A caller that saves the result on every call restarts the window each time: calls
 * at 1000, 1200 and 1400 ms run the action only at 1000.
 */
fun updateThrottleTime(lastCall: Long, action: () -> Unit): Long {
    val currentTime = SystemClock.elapsedRealtime()
    if(currentTime - lastCall > 250L)
        action()
    return currentTime
}
/**
 * Returns a content Uri for this file through FileProvider with the given authority. It returns
 * null when FileProvider throws, for example when the file lies outside the provider's configured
 * paths.
 */
fun File.getFileUri(context: Context, authority: String = "ch_s.ru.ir2mpro.provider"): Uri? {
    return try{FileProvider.getUriForFile(
        context,
        authority,
        this
    )}catch (_ : Exception){null}
}

/**
 * Multiplies the red, green and blue channels by factor and leaves alpha unchanged. For a color
 * with channels 128, 64 and 32, a factor of 0.5 gives 64, 32 and 16. A factor above 1 brightens,
 * with each channel capped at 255.
 */
fun darkenColor(color: Int, factor : Float) : Int {
    val a = Color.alpha(color)
    val r = (Color.red(color)*factor).roundToInt()
    val g = (Color.green(color)*factor).roundToInt()
    val b = (Color.blue(color)*factor).roundToInt()

    return Color.argb(a,
        r.coerceAtMost(255),
        g.coerceAtMost(255),
        b.coerceAtMost(255)
    )
}

/**
 * All the log helpers pass the receiver's simple class name as the tag to log, which discards it,
 * so every one of these calls has no visible effect.
 */
fun Activity.logActivity(message: String){
    log(javaClass.simpleName, message)
}
fun Fragment.logFragment(message: String){
    log(javaClass.simpleName, message)
}
fun Application.logApplication(message: String){
    log(javaClass.simpleName, message)
}

fun Any.logObject(message: String){
    log(javaClass.simpleName, message)
}

fun Any.logDebug(message: String){
    log(javaClass.simpleName, message)
}

fun Any.logInfo(message: String){
    log(javaClass.simpleName, message)
}

fun Any.logCoroutine(message: String){
    log(javaClass.simpleName, message)
}

inline fun IntArray.ignoreIntArray(){}

// Keeps only the lowest byte of every value
fun IntArray.intArrayToByteArray(): ByteArray {
    // Values outside 0..255 wrap: 256 becomes 0 and 255 becomes the signed byte -1.
    return map { (it and 0xFF).toByte() }.toByteArray()
}

// Adds the step if the result stays inside the range, otherwise keeps the current value
private fun clampStep(currentElement: Int,value: Int, startInclusive: Int, endInclusive: Int): Int {
    // The range is inclusive at both ends, so from 8 with step 2 in 0..10 the result is 10, while
    // from 9 the value stays at 9.
    return (currentElement + value).let { if (it in startInclusive..endInclusive) it else currentElement }
}

/**
 * Each click is sent as Unit while the flow is collected. Collecting replaces the view's click
 * listener, and cancelling clears the listener with setOnClickListener(null).
 */
fun View.clickListenerFlow(): Flow<Unit> = callbackFlow{
    // trySend does not suspend. If the channel buffer is full, the click is dropped instead of
    // blocking the UI thread.
    val clickFlow = { trySend(Unit) }
    setOnClickListener{clickFlow.invoke()}
    awaitClose{setOnClickListener(null)}
}

//If the app is in portrait, returns 1
val Context.isPortrait get() = if(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 1 else 0

fun EditText.moveCursorToEnd() {
    // Puts a collapsed selection at the end of the current text, which is 0 when the text is
    // empty.
    setSelection(text.length)
}

/**
 * Changes the opacity of the whole activity window and turns on dimming behind it. The attributes
 * have to be assigned back to window.attributes for the change to take effect.
 */
fun FragmentActivity.setWindowAlpha(alpha: Float) {
    val attributes = window.attributes
    attributes.alpha = alpha
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window.attributes = attributes
}

/**
 * Applies the same cursor and handle tinting as showInputDialog to any AppCompatEditText. It uses
 * public setters from API 29 and reflection before that, with any reflective failure swallowed.
 */
fun AppCompatEditText.applyEditTextColors(uiThemes: ThemeColors) {
    val editText = this
    val disabledColor = uiThemes.disabledColor
    val colorFilterCursor = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(uiThemes.strokeColor, BlendModeCompat.SRC_ATOP)
    val colorFilterHandle = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(disabledColor, BlendModeCompat.SRC_ATOP)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Cursor
        if (editText.textCursorDrawable is InsetDrawable) {
            editText.textCursorDrawable = editText.textCursorDrawable?.apply {
                colorFilter = colorFilterCursor
            }
        }
        // Selection handles
        if (editText.textSelectHandle is BitmapDrawable) {
            editText.setTextSelectHandle(editText.textSelectHandle!!.apply {
                colorFilter = colorFilterHandle
            })
        }
        if (editText.textSelectHandleLeft is BitmapDrawable) {
            editText.setTextSelectHandleLeft(editText.textSelectHandleLeft!!.apply {
                colorFilter = colorFilterHandle
            })
        }
        if (editText.textSelectHandleRight is BitmapDrawable) {
            editText.setTextSelectHandleRight(editText.textSelectHandleRight!!.apply {
                colorFilter = colorFilterHandle
            })
        }
    } else {
        try {
            // Cursor
            val cursorResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            cursorResField.isAccessible = true
            val cursorResId = cursorResField.getInt(editText)
            val editorField = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor = editorField.get(editText)
            val cursorDrawableField = editor.javaClass.getDeclaredField("mCursorDrawable")
            cursorDrawableField.isAccessible = true
            val cursorDrawables = arrayOfNulls<Drawable>(2)
            cursorDrawables.fill(editText.context.getDrawableById(cursorResId))
            for (i in 0..1) {
                cursorDrawables[i]?.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(uiThemes.textColorPrimary,BlendModeCompat.SRC_IN)
            }
            cursorDrawableField.set(editor, cursorDrawables)
            // Selection + selection center
            val selectHandleResources = arrayOf(
                "mTextSelectHandleLeftRes",
                "mTextSelectHandleRightRes",
                "mTextSelectHandleRes"
            )
            val selectHandleDrawables = arrayOf(
                "mSelectHandleLeft",
                "mSelectHandleRight",
                "mSelectHandleCenter"
            )
            for (i in 0..2) {
                val resFieldHandle: Field =
                    TextView::class.java.getDeclaredField(selectHandleResources[i])
                resFieldHandle.isAccessible = true
                val resId = resFieldHandle.getInt(editText)
                val drawable = editText.context.getDrawableById(resId)
                drawable?.let { drawableV ->drawableV.mutate()
                    drawableV.colorFilter = colorFilterHandle
                    val drawableField: Field =editor.javaClass.getDeclaredField(selectHandleDrawables[i])
                    drawableField.isAccessible = true
                    drawableField.set(editor, drawableV)
                }
            }
        } catch (_: Throwable) {
        }
    }
}

/**
 * Recolors the slider's value labels through reflection. The label background is tinted with
 * cursorColor and each label's TextAppearance text color is set to textColor. Any failure is
 * printed and leaves the labels as they were.
 */
fun Slider.setSliderLabelColors(cursorColor: Int, textColor: Int) {
    try {
        // The labels list is declared on the direct superclass of the receiver's class, so this
        // lookup depends on the receiver being an exact Slider and not a subclass of it.
        val labelsField = javaClass.superclass.getDeclaredField("labels")
        val currentState = labelsField.isAccessible
        labelsField.isAccessible = true
        // A null field value or a value that is not a List throws here, which the catch block
        // below reports.
        val labels = labelsField.get(this) as List<*>
        if(labels.isNotEmpty()){
            labels.forEach {label ->
                (label as? SliderLabel)?.run {
                    setTintList(ColorStateList.valueOf(cursorColor))
                    // The textColor field is written directly on the label's TextAppearance. Its
                    // previous accessibility flag is restored afterward, just as for labelsField.
                    textAppearance?.javaClass?.getDeclaredField("textColor")?.let {style->
                        val fieldState = style.isAccessible
                        style.isAccessible = true
                        style.set(textAppearance,ColorStateList.valueOf(textColor))
                        style.isAccessible = fieldState
                    }
                }
            }
        }
        // Restores the original accessibility flag so that later code sees the field as it was
        // before.
        labelsField.isAccessible = currentState
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
