/*
 * Shows a screen of four editable name fields, or two when the result tag is "ipp". Each field has
 * a helper label and a counter of characters left. The three view lists are filled in the same row
 * order, so one index names one row everywhere. Typed text is cleaned of ';' and cut to a
 * per-field maximum measured with the presenter's cp1251 length, then handed to the Moxy presenter
 * as text and remaining count. Theme and language observers call into the presenter, and the
 * refreshTheme and setStaticContent overrides here restyle and refill the views. Back press and
 * the close icon call closeWithResult, while the save icon calls saveAndClose.
 */
package ch_s.ru.ir2mpro.fragments

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.bluetooth.ChannelSettingsPresenter
import app.bluetooth.BluetoothController
import ch_s.ru.ir2mpro.moxy.presenters.RecordSettingsObjectChannelsFragmentPresenter
import app.theme.ThemeColors
import app.ui.binding.FourOptionScreenBinding
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.model.ScanResult
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import listeners.BackPressHandler
import app.settings.AppSettings
import app.resources.ResourceStrings
import app.util.getDrawableById
import app.util.logFragment
import app.util.logObject
import app.util.moveCursorToEnd
import app.util.showKeyboard
import app.util.showToastShort
import app.util.updateThrottleTime
import app.measure.DeviceViewModel2
import app.recording.view.ListenEditTextView

/**
 * The explicit super<ListenEditTextView> calls in checkBluetoothPermission and showSnackBar choose
 * that interface's default implementations.
 */
class RecordSettingsObjectChannelsFragment :
    RecordSettingsObjectChannelsFragmentBase(),
    ListenEditTextView,
    BackPressHandler {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null getter below throws if used
     * outside that window.
     */
    private var _binding: FourOptionScreenBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var bluetoothIR2M: BluetoothController

    @Inject
    lateinit var presenter: ChannelSettingsPresenter

    @Inject
    lateinit var sharedPreferencesRepository: AppSettings

    /**
     * Read from settings on every access, so each refreshTheme call uses the theme stored at that
     * moment.
     */
    private val theme: ThemeColors
        get() = sharedPreferencesRepository.theme

    /**
     * Also read on every access, so a language change is seen the next time setStaticContent runs.
     */
    private val strings: ResourceStrings
        get() = sharedPreferencesRepository.language

    @InjectPresenter
    lateinit var recordSettingsObjectChannelsFragmentPresenter: RecordSettingsObjectChannelsFragmentPresenter

    @ProvidePresenter
    fun createPresenter(): RecordSettingsObjectChannelsFragmentPresenter {
        return RecordSettingsObjectChannelsFragmentPresenter(
            resultKey,
            presenter,
            sharedPreferencesRepository,
            bluetoothIR2M
        )
    }

    /**
     * The `!!` makes a missing key argument throw at presenter creation instead of passing null
     * on.
     */
    private val resultKey: String
        get() = requireArguments().getString("extra_result_key_RecordSettingsObjectChannelsFragment")!!

    /**
     * Null when no array was supplied; the value is passed unchanged to initChannelTexts.
     */
    private val channelsList: List<String>?
        get() = requireArguments().getStringArray("extra_result_value_RecordSettingsObjectChannelsFragment")?.asList()

    /**
     * The value "ipp" switches the screen to two fields and to objectHints; any other value, null
     * included, keeps four fields and channelHints.
     */
    private val resultTag: String?
        get() = requireArguments().getString("extra_result_tag_RecordSettingsObjectChannelsFragment")

    // Набор EditText
    private val editTexts = arrayListOf<AppCompatEditText>()
    /**
     * Counter views showing how many characters are left, index-aligned with editTexts;
     * animateValue parses their text as an integer.
     */
    private val channelsLengthTexts = arrayListOf<AppCompatTextView>()
    /**
     * Helper label views, index-aligned with editTexts.
     */
    private val channelsHelperTexts = arrayListOf<AppCompatTextView>()
    /**
     * Throttle timestamp shared by both toolbar icons, passed through updateThrottleTime on every
     * click.
     */
    private var lastClickTime = 0L

    // ViewModel для основной активити
    private val viewModel by activityViewModels<DeviceViewModel2>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FourOptionScreenBinding.inflate(inflater, container, false)
        logFragment("onCreateView")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Row order is optionFour, optionOne, optionTwo, optionThree, so index 0 is optionFour.
        // The last entry, optionThree, gets the Done action.
        editTexts.clear()
        editTexts.add(binding.optionFour.editText)
        editTexts.add(binding.optionOne.editText)
        editTexts.add(binding.optionTwo.editText)
        editTexts.add(binding.optionThree.editText)
        editTexts.lastOrNull()?.imeOptions = EditorInfo.IME_ACTION_DONE

        channelsHelperTexts.clear()
        channelsHelperTexts.add(binding.optionFour.textFirst)
        channelsHelperTexts.add(binding.optionOne.textFirst)
        channelsHelperTexts.add(binding.optionTwo.textFirst)
        channelsHelperTexts.add(binding.optionThree.textFirst)

        channelsLengthTexts.clear()
        channelsLengthTexts.add(binding.optionFour.textSecond)
        channelsLengthTexts.add(binding.optionOne.textSecond)
        channelsLengthTexts.add(binding.optionTwo.textSecond)
        channelsLengthTexts.add(binding.optionThree.textSecond)

        // In "ipp" mode, rows 2 and 3 are hidden and row 1 gets Done, so Next never moves to a
        // hidden field. The lists still hold four entries, so the loops below still fill the
        // hidden rows.
        if (resultTag == "ipp") {
            binding.optionTwo.container.visibility = View.GONE
            binding.optionThree.container.visibility = View.GONE
            editTexts.getOrNull(1)?.imeOptions = EditorInfo.IME_ACTION_DONE
        }

        // LiveData delivers its latest value, if one has been set, when an observer becomes
        // active. So the theme and texts are applied once on start and again on each later change.
        viewModel.themeLiveData.observe(viewLifecycleOwner) {
            recordSettingsObjectChannelsFragmentPresenter.refreshTheme()
        }

        viewModel.langLiveData.observe(viewLifecycleOwner) {
            recordSettingsObjectChannelsFragmentPresenter.setStaticContent()
        }

        logFragment("onViewCreated")
    }

    /**
     * The single counter animation in flight across all rows; animateValue cancels it before
     * starting a new one.
     */
    private var animation: TranslateAnimation? = null

    /**
     * Runs in the view lifecycle scope, so the work is dropped once the view is destroyed. The
     * presenter is given the channel list first, and only then is it asked for texts, limits and
     * the focus index.
     */
    override fun setStaticContent(vararg message: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            logObject("setStaticContent()")

            val channels = channelsList

            binding.subtitleText.text = strings.objectParameters()

            recordSettingsObjectChannelsFragmentPresenter.initChannelTexts(channels)

            // Index of the row that gets focus and the keyboard in the second editTexts loop
            // below.
            val lastChannelNumber = recordSettingsObjectChannelsFragmentPresenter.getFirstChannelNumber()

            // The default text is overwritten at once by the numeric limit. The counter must end
            // up numeric, because animateValue parses it with Integer.parseInt.
            channelsLengthTexts.forEachIndexed { index, textView ->
                textView.text = recordSettingsObjectChannelsFragmentPresenter.getDefaultChannelText(index)

                val count = recordSettingsObjectChannelsFragmentPresenter.getChannelLimit(index)
                textView.text = count.toString()
            }

            channelsHelperTexts.forEachIndexed { index, textView ->
                var list = strings.channelHints().filterIndexed { key, _ -> key !in listOf(1, 5, 6, 7) }
                if (resultTag == "ipp") {
                    list = strings.objectHints().filterIndexed { key, _ -> key !in listOf(1, 3) }
                }

                textView.text = list.getOrElse(index) { "" }
            }

            editTexts.forEachIndexed { index, editText ->
                editText.tag = index

                var list = strings.channelHints().filterIndexed { key, _ -> key in listOf(1, 5, 6, 7) }
                if (resultTag == "ipp") {
                    list = strings.objectHints().filterIndexed { key, _ -> key in listOf(1, 3) }
                }

                editText.hint = list.getOrElse(index) { "" }
                // The text is set before the watcher is attached, so the initial fill does not go
                // through the ';' and length checks.
                editText.setText(recordSettingsObjectChannelsFragmentPresenter.getChannelText(index))
                editText.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // Editable.delete inside afterTextChanged fires this watcher again, so each
                    // deletion is checked anew. Any exception is swallowed, which leaves the text
                    // as it stands.
                    override fun afterTextChanged(s: Editable?) {
                        try {
                            if (s == null) return

                            val text = s.toString()

                            //
                            // Проверка на ввод символа ;
                            //
                            val forbiddenChars = listOf(';')
                            var forbiddenChar: Char? = null
                            // The lambda stores every character it inspects, and iteration stops
                            // at the first match, so forbiddenChar holds the found ';'. Only one
                            // is removed per pass, and the nested call removes the next one.
                            val forbiddenIndex = text.indexOfFirst { ch ->
                                forbiddenChar = ch
                                ch in forbiddenChars
                            }
                            if (forbiddenIndex != -1) {
                                recordSettingsObjectChannelsFragmentPresenter.showMessage(
                                    String.format(strings.forbiddenSymbolMessage(), forbiddenChar!!.toString())
                                )
                                s.delete(forbiddenIndex, forbiddenIndex + 1)
                            }

                            //
                            // Ограничение длины текста
                            //
                            val editTextId = editText.tag as Int
                            // The maximum comes from the presenter's defaultChannels at this row's
                            // index, or 22 when that list has no entry for it.
                            val defaultMax = recordSettingsObjectChannelsFragmentPresenter.defaultChannels.let {
                                it.getOrNull(editTextId) ?: 22
                            }
                            // Example: a maximum of 22 and text of 23 cp1251 units gives remaining
                            // -1 and count 0. The character before the cursor, taken as the one
                            // just typed, is deleted, and the nested call recounts the shorter
                            // text.
                            val remaining = defaultMax - recordSettingsObjectChannelsFragmentPresenter.getCp1251Length(text)
                            val endIndex = editText.selectionStart
                            val startIndex = endIndex - 1
                            val count = if (remaining >= 0) remaining else 0
                            // A count equal to the shown value makes the counter shake instead of
                            // slide, which is the signal when typing at zero.
                            animateValue(editTextId, count)
                            if (remaining < 0) {
                                s.delete(startIndex, endIndex)
                                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

                                vibrate()
                            }

                            // Stored after the deletions, so the presenter gets the trimmed text
                            // and a count clamped to no less than 0.
                            recordSettingsObjectChannelsFragmentPresenter.setChannelText(editTextId, s.toString())
                            recordSettingsObjectChannelsFragmentPresenter.setChannelLimit(editTextId, count)

                        } catch (ignore: Exception) {}
                    }
                })
            }

            // The CHANGING transition animates the parent layout when the field changes size.
            editTexts.forEachIndexed { index, editText ->
                val layoutTransition = LayoutTransition().apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                }
                (editText.parent as ViewGroup).layoutTransition = layoutTransition

                if (lastChannelNumber == index) {
                    // Index 4 is past the four rows. A value of -1 from getChannelLimit(4) falls
                    // back to the text length, that is, the cursor at the end.
                    var limit = recordSettingsObjectChannelsFragmentPresenter.getChannelLimit(4)
                    if (limit == -1) {
                        limit = editText.text.toString().length
                    }

                    editText.setSelection(limit)

                    editText.requestFocus()
                    editText.showKeyboard()
                    editText.moveCursorToEnd()
                }

                // Next moves focus to the following index. Returning false for any other action
                // leaves it, Done included, to the field's default handling.
                editText.setOnEditorActionListener { _, actionId, _ ->
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        val nextEditText = editTexts.getOrNull(index + 1)
                        nextEditText?.requestFocus()
                        nextEditText?.moveCursorToEnd()

                        handled = true
                    }
                    handled
                }
            }

            // Called only after every field has its hint, text and listeners.
            recordSettingsObjectChannelsFragmentPresenter.showChannelDialog()
        }
    }

    /**
     * Анимация счётчика оставшихся символов
     *
     * @param containerId   Индекс поля
     * @param newValue      Новое значение счётчика
     */
    private fun animateValue(containerId: Int, newValue: Int) {
        animation?.cancel()
        animation = null

        // Reads the value now on screen, or 0 when the row has no counter. A non-numeric counter
        // text throws NumberFormatException here.
        var curValue = 0
        val curText = channelsLengthTexts.getOrNull(containerId)?.text?.toString()
        if (curText != null) {
            curValue = Integer.parseInt(curText)
        }
        // An unchanged value shakes the counter 4 px up and down. Each pass takes 50 ms, and
        // REVERSE with repeatCount 2 gives three passes, about 150 ms in all.
        if (newValue == curValue) {
            animation = TranslateAnimation(-0f, 0f, -4f, 4f)
            animation?.duration = 50
            animation?.repeatMode = Animation.REVERSE
            animation?.repeatCount = 2  // всего вместе с первым разом будет три раза

            channelsLengthTexts.getOrNull(containerId)?.text = newValue.toString()
            channelsLengthTexts.getOrNull(containerId)?.startAnimation(animation)
        } else {
            // The slide distance is two thirds of the counter height, for example 30 px gives 20
            // px. The counter slides up from below when the value falls and down when it rises.
            var distance = (channelsLengthTexts.getOrNull(containerId)?.height ?: 0) / 1.5f
            if (newValue < curValue) {
                animation = TranslateAnimation(0f, 0f, distance, 0f)
            }
            if (newValue > curValue) {
                animation = TranslateAnimation(0f, 0f, 0f, distance)
            }

            animation?.duration = 300

            animation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // The new number is shown only when the slide ends, so the next call may read the
                // old value while a slide is still running.
                override fun onAnimationEnd(animation: Animation) {
                    channelsLengthTexts.getOrNull(containerId)?.text = newValue.toString()
                }
                override fun onAnimationRepeat(animation: Animation) {}
            })
            channelsLengthTexts.getOrNull(containerId)?.startAnimation(animation)
        }
    }

    /**
     * Hides the soft keyboard using each field's window token. The loop stops as soon as the input
     * method reports nothing active, and errors for one field are ignored.
     */
    private fun hideKeyboard() {
        for (editText in editTexts) {
            try {
                val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(editText.windowToken, 0)
                }
                else {
                    break
                }
            } catch (ignore: Exception) {}
        }
    }

    /**
     * Vibrates once for 200 ms. API 31 and up goes through VibratorManager's default vibrator;
     * older versions use the Vibrator service directly.
     */
    private fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (requireActivity().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)?.defaultVibrator?.vibrate(
                VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        }
        else {
            @Suppress("DEPRECATION")
            (requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200)
        }
    }

    /**
     * After this line the binding getter throws, and the viewLifecycleOwner coroutines are
     * cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logFragment("onDestroyView")
        _binding = null
    }

    override fun checkBluetoothPermission() {
        super<ListenEditTextView>.checkBluetoothPermission()
    }

    /**
     * Polls about every 2 ms until the view lifecycle scope is cancelled. Each call launches
     * another loop.
     */
    override fun startListenEditText() {
        viewLifecycleOwner.lifecycleScope.launch {
            while (isActive) {
                sendCursorPosition()
                delay(2)
            }
        }
    }

    /**
     * Hides the keyboard so it does not stay open over the next screen.
     */
    override fun onPause() {
        super.onPause()

        hideKeyboard()
    }

    /**
     * For the field whose id matches the activity's focused view, the cursor position is reported
     * to the presenter as the last channel limit.
     */
    private fun sendCursorPosition() {
        editTexts.forEach { editText ->
            if ((requireActivity().currentFocus?.id ?: -1) == editText.id) {
                recordSettingsObjectChannelsFragmentPresenter.setLastChannelLimit(editText.selectionStart)
            }
        }
    }

    override fun showToastShort(msg: String) {
        requireContext().showToastShort(msg)
    }

    /**
     * Returning true marks the back press as consumed; the presenter's closeWithResult decides
     * what follows.
     */
    override fun onBackPressed(): Boolean {
        hideKeyboard()
        recordSettingsObjectChannelsFragmentPresenter.closeWithResult()
        return true
    }

    /**
     * The toolbar takes the theme's error color. Click listeners are set again on every theme
     * change, and each new one replaces the old one.
     */
    override fun refreshTheme() {
        binding.toolbar.setBackgroundColor(theme.getErrorColor())
        binding.coordinatorLayout.setBackgroundColor(theme.getBackgroundColor())

        binding.subtitleText.apply {
            setTextColor(theme.getGrayColor())
            textSize = theme.getTitleSize()
            typeface = Typeface.DEFAULT_BOLD
        }

        binding.titleText.apply {
            setTextColor(theme.getPressedColor())
            textSize = theme.getSubtitleSize().toFloat()
            visibility = View.GONE
        }

        // The first icon closes through closeWithResult, the same as back press. The second icon
        // calls saveAndClose. Both hide the keyboard first and share the throttle.
        binding.imageFirst.apply {
            setColorFilter(theme.getAccentColorLight())
            background = theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true)

            setOnClickListener {
                lastClickTime = updateThrottleTime(lastClickTime) {
                    hideKeyboard()
                    recordSettingsObjectChannelsFragmentPresenter.closeWithResult()
                }
            }
        }

        binding.imageSecond.apply {
            setColorFilter(theme.getAccentColorLight())
            background = theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true)

            setOnClickListener {
                lastClickTime = updateThrottleTime(lastClickTime) {
                    hideKeyboard()
                    recordSettingsObjectChannelsFragmentPresenter.saveAndClose()
                }
            }
        }

        // The tag is set to the row index again; the text watcher reads it to find its limit and
        // counter.
        editTexts.forEachIndexed { index, editText ->
            editText.tag = index

            editText.textSize = theme.getLabelTextSize().toFloat()
            editText.setTextColor(theme.getTextColorPrimary())
            editText.setHintTextColor(theme.getHintColor())
            editText.highlightColor = theme.getHighlightColor()
            editText.backgroundTintList = ColorStateList.valueOf(theme.getStrokeColor())


            // A single muted SRC_ATOP filter is shared by all selection handles of the field.
            val filterMuted = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                theme.getMutedColor(),
                BlendModeCompat.SRC_ATOP
            )

            // API 29 added public getters and setters for cursor and handle drawables. Each is
            // recolored in place and set back, and only when it has the drawable type checked for.
            if (Build.VERSION.SDK_INT >= 29) {
                // API >= 29

                // Change cursor
                if (editText.textCursorDrawable is InsetDrawable) {
                    editText.textCursorDrawable?.apply {
                        colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(theme.getTextColorPrimary(), BlendModeCompat.SRC_ATOP)
                    }?.also {
                        editText.textCursorDrawable = it
                    }
                }


                // Change text handle
                if (editText.textSelectHandle is BitmapDrawable) {
                    editText.textSelectHandle?.apply {
                        colorFilter = filterMuted
                    }?.also {
                        editText.setTextSelectHandle(it)
                    }
                }


                // Change selection handle left
                if (editText.textSelectHandleLeft is BitmapDrawable) {
                    editText.textSelectHandleLeft?.apply {
                        colorFilter = filterMuted
                    }?.also {
                        editText.setTextSelectHandleLeft(it)
                    }
                }


                // Change selection handle right
                if (editText.textSelectHandleRight is BitmapDrawable) {
                    editText.textSelectHandleRight?.apply {
                        colorFilter = filterMuted
                    }?.also {
                        editText.setTextSelectHandleRight(it)
                    }
                }
            }
            else {
                // API < 29

                runCatching {
                    // Cursor drawables
                    val cursorDrawableResField = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                    // Below API 29 the cursor and handles are reached through TextView's private
                    // fields by reflection. Any missing field or failure inside runCatching skips
                    // the rest of the styling for this field without an error.
                    cursorDrawableResField.isAccessible = true
                    val mCursorDrawableRes = cursorDrawableResField.getInt(editText)

                    val editorField = TextView::class.java.getDeclaredField("mEditor")
                    editorField.isAccessible = true
                    val editor = editorField[editText]
                    val class_Editor: Class<*> = editor.javaClass
                    val drawableForCursorField = class_Editor.getDeclaredField("mCursorDrawable")
                    drawableForCursorField.isAccessible = true
                    val drawables = arrayOfNulls<Drawable>(2)
                    val drawable: Drawable? = editText.context.getDrawableById(mCursorDrawableRes)

                    // Both cursor slots hold the same drawable instance, tinted with
                    // theme.isAnimated() in SRC_IN mode, and the array is written into the
                    // editor's mCursorDrawable.
                    drawables.fill(drawable)
                    drawables.forEachIndexed { index, _ ->
                        drawables[index]?.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(theme.isAnimated(), BlendModeCompat.SRC_IN))
                    }

                    drawableForCursorField[editor] = drawables

                    //
                    // Selection handle drawables
                    //
                    val handleDrawableIds = arrayOf("mTextSelectHandleLeftRes", "mTextSelectHandleRightRes", "mTextSelectHandleRes")
                    // Paired by index with handleDrawableIds: the left, right and centre resource
                    // fields on TextView map to the editor's left, right and centre handle fields.
                    val handleDrawableResIds = arrayOf("mSelectHandleLeft", "mSelectHandleRight", "mSelectHandleCenter")

                    for (index in handleDrawableIds.indices) {
                        val handleDrawableId = handleDrawableIds[index]
                        val handleDrawableResId = handleDrawableResIds[index]
                        val handleDrawableResField = TextView::class.java.getDeclaredField(handleDrawableId)
                        handleDrawableResField.isAccessible = true
                        val mTextSelectHandleRes = handleDrawableResField.getInt(editText)

                        val drawableHandle = editText.context.getDrawableById(
                            mTextSelectHandleRes
                        )
                        drawableHandle?.apply {
                            // mutate gives this drawable its own state, so the filter does not
                            // tint other users of the same resource.
                            mutate()
                            setColorFilter(filterMuted)
                            val selectHandleField = editor.javaClass.getDeclaredField(handleDrawableResId)
                            selectHandleField.isAccessible = true
                            selectHandleField[editor] = this
                        }
                    }
                }
            }
        }

        // Counters use the label text size, while helper labels below use the small text size;
        // both use the hint color.
        channelsLengthTexts.forEach { text ->
            text.setTextColor(theme.getHintColor())
            text.textSize = theme.getLabelTextSize().toFloat()
        }

        channelsHelperTexts.forEach { text ->
            text.setTextColor(theme.getHintColor())
            text.textSize = theme.getSmallTextSize().toFloat()
        }
    }

    /**
     * Passes the call to the ListenEditTextView default implementation.
     */
    override fun showSnackBar(lock: Boolean, item: ScanResult) {
        super<ListenEditTextView>.showSnackBar(lock, item)
    }

    /**
     * The bundle keys must match those read by resultKey, channelsList and resultTag. A null
     * resultTag gives the four-field layout.
     */
    companion object {
        fun newInstance(key: String, value: List<String>, resultTag: String?) =
            RecordSettingsObjectChannelsFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_result_key_RecordSettingsObjectChannelsFragment", key)
                    putStringArray("extra_result_value_RecordSettingsObjectChannelsFragment", value.toTypedArray())
                    putString("extra_result_tag_RecordSettingsObjectChannelsFragment", resultTag)
                }
            }
    }
}
