/*
 * Shows an editable list of input rows built from a flow of ObjectInputEdit items, and writes
 * every edit back to settingsViewModel. onViewCreated wires theme and language observers, starts
 * collecting stateObjectInputEdit while the view is STARTED, and calls reorderSelected after a
 * short delay. Each emission goes through showList into rebuildRows, which clears the layout and
 * inflates one row per item, chained top to bottom. Typing and touching copy the row's item with
 * new value, cursor position and focus flag and hand it to updateItemEdit, so the next rebuild can
 * restore focus and cursor.
 */
package app.handmode.ui

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.archive.ObjectInputEdit
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.databinding.HmObjectinputeditFragmentBinding
import app.util.logFragment
import app.util.logObject
import app.util.showSoftKeyboard
import app.util.applyEditTextColors
import app.util.updateThrottleTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ObjectInputEditFragment : BaseBindingFragment<HmObjectinputeditFragmentBinding>(
    HmObjectinputeditFragmentBinding::inflate
) {
    
    /**
     * A null list is handled like an empty one: no rows are built and image3, whose click saves,
     * is hidden; one or more items make it visible.
     */
    private fun showList(items: List<ObjectInputEdit>?) {
        val safeItems = items ?: emptyList()
        binding.includedPanel.image3.isVisible = safeItems.isNotEmpty()
        rebuildRows(safeItems)
    }
    
    /**
     * Delegates to presenter.goBack and returns true whatever goBack does.
     */
    override fun onBackPressed(): Boolean {
        this.presenter.goBack()
        return true
    }
    
    override fun initViews() {
    }
    
    /**
     * Throws away every existing row and inflates fresh ones, so no listener or state survives a
     * rebuild except what the view model items carry. Each row's position in items is the key that
     * links its views back to the view model.
     */
    private fun rebuildRows(items: List<ObjectInputEdit>) {
        val layout = binding.relativeLayout
        layout.removeAllViews()
        
        var previousId: Int? = null
        for ((index, item) in items.withIndex()) {
            // A fresh ConstraintSet per row; it only matters for rows after the first, where it is
            // cloned from the layout.
            val constraintSet = ConstraintSet()
            val rowView = View.inflate(
                requireContext(),
                R.layout.item_handmode_small,
                null
            )
            rowView.id = View.generateViewId()
            rowView.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            
            // Inserting at index keeps child order equal to item order.
            layout.addView(rowView, index)
            
            // Chain each row below the previous one
            if (previousId != null) {
                // clone runs after addView so the new row is part of the set; 3 and 4 are
                // ConstraintSet.TOP and BOTTOM, tying this row's top to the previous row's bottom.
                // The first row gets no vertical constraint.
                constraintSet.clone(layout)
                constraintSet.connect(
                    rowView.id,
                    3,
                    previousId,
                    4
                )
                constraintSet.applyTo(layout)
            }
            // Find sub views
            val row =
                rowView.findViewById<ConstraintLayout>(R.id.rowLayout)
            val edit =
                rowView.findViewById<AppCompatEditText>(R.id.valueEdit)
            val hintEdit =
                rowView.findViewById<AppCompatTextView>(R.id.valueHint)
            val size =
                rowView.findViewById<AppCompatTextView>(R.id.textSize)
            val guideline =
                rowView.findViewById<Guideline>(R.id.guideline)
            
            // Row views may be missing from the layout, hence the safe calls on each one.
            row?.background = appSettings.getBackgroundRipple(
                appSettings.pressedStateColor,
                appSettings.trailingColor,
                defaultLimit,
                true
            )
            hintEdit?.apply {
                setTextColor(appSettings.warningColor)
                textSize = appSettings.smallTextSize.toFloat()
            }
            size?.apply {
                setTextColor(appSettings.warningColor)
                textSize = appSettings.onColor.toFloat()
            }
            hintEdit?.text = item.valueHint
            // A positive maxLength shows the counter and moves the guideline to 0.9 so the counter
            // has room; e.g. maxLength 0 hides it and sets 1f, giving the edit the full width.
            size?.isVisible = item.maxLength > 0
            size?.text = "${item.maxLength}"
            guideline?.let {
                it.setGuidelinePercent(
                    if (item.maxLength > 0)
                    0.9f else 1f
                )
            }
            
            edit?.apply {
                text?.let {
                    this.setSelection(it.length)
                }
                
                // The index stored here is read back by both listeners below to fetch the matching
                // item from settingsViewModel.
                tag = index
                setTextColor(appSettings.strokeColor)
                setHighlightColor(appSettings.labelTextSize)
                backgroundTintList =
                    ColorStateList.valueOf(appSettings.accentColor)
                
                applyEditTextColors(
                    uiThemes = appSettings
                )
                
                // setText runs before addTextChangedListener is attached, so filling in the stored
                // value does not fire afterTextChanged or push an update.
                setText(item.value)
                
                // Replaces any imeOptions from the layout with the no-extract and no-fullscreen
                // flags plus the Done action.
                if (item.lastElement) {
                    imeOptions =
                        EditorInfo.IME_FLAG_NO_EXTRACT_UI or
                        EditorInfo.IME_FLAG_NO_FULLSCREEN or
                        EditorInfo.IME_ACTION_DONE
                }
                
                // OR-ing GO into the options: for a last element DONE (6) or GO (2) stays 6, so
                // Done remains the action. The key listener accepts only digits and the dot.
                if (item.numberOnly) {
                    imeOptions =
                        imeOptions or EditorInfo.IME_ACTION_GO
                    keyListener =
                        DigitsKeyListener.getInstance(
                            "0123456789."
                        )
                }
                
                // After 300 ms the saved cursor and focus are restored and the keyboard opened;
                // any exception is swallowed, e.g. setSelection throws when cursorPosition is past
                // the end of the text.
                if (item.hasFocus) {
                    postDelayed({
                        try {
                            setSelection(item.cursorPosition)
                            requestFocusFromTouch()
                            showSoftKeyboard(this, true)
                        } catch (_: Exception) {
                        }
                    }, 300L)
                }
                // On finger up the read of selectionStart is posted so it runs after the EditText
                // has handled the touch and moved its cursor; returning false lets the EditText
                // still process the event.
                setOnTouchListener { touchedView, event ->
                    touchedView.performClick()
                    if (event.action == MotionEvent.ACTION_UP) {
                        // Save cursor position after touch event
                        post {
                            settingsViewModel.getItem(this@apply.tag as Int)
                                ?.let { found ->
                                    settingsViewModel.updateItemEdit(
                                        found.copy(
                                            cursorPosition = selectionStart,
                                            hasFocus = true
                                        )
                                    )
                                }
                        }
                    }
                    false
                }
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }
                    
                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                    
                    // Stores the new text ("" for a null Editable) with the current cursor and
                    // focus state, looked up by the row's tag index.
                    override fun afterTextChanged(s: Editable?) {
                        settingsViewModel.getItem(this@apply.tag as Int)
                            ?.let { found ->
                                settingsViewModel.updateItemEdit(
                                    found.copy(
                                        value = s?.toString() ?: "",
                                        cursorPosition = selectionStart,
                                        hasFocus = isFocused
                                    )
                                )
                            }
                    }
                })
            }
            // The next row chains below this one.
            previousId = rowView.id
        }
    }
    
    /**
     * Both clicks go through updateThrottleTime, and the time it returns is kept in lastUpdateTime
     * for the next click.
     */
    override fun setupListeners() {
        binding.includedPanel.also {
            it.image1.setOnClickListener { // Back
                lastUpdateTime = updateThrottleTime(
                    lastUpdateTime
                ) {
                    onBackPressed()
                }
            }
            it.image3.setOnClickListener {
                lastUpdateTime = updateThrottleTime(
                    lastUpdateTime
                ) {
                    // Saves under rootKey; only an empty string in the callback leaves the screen,
                    // any other value keeps the user here.
                    settingsViewModel.save(
                        settingsViewModel.rootKey
                    ) { generic: String ->
                        if (generic.isEmpty()) {
                            onBackPressed()
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Collection starts each time the view reaches STARTED and is cancelled when it drops below;
     * every emitted list rebuilds all rows.
     */
    private fun startStateObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                state = Lifecycle.State.STARTED
            ) {
                launch {
                    settingsViewModel.stateObjectInputEdit().collect { items ->
                        logObject("OIEF handModeViewModel.stateObjectInputEdit")
                        this@ObjectInputEditFragment.showList(items)
                    }
                }
            }
        }
    }
    
    
    /**
     * Runs on each language change so the header picks up settingsViewModel.title.
     */
    override fun updateTitle() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.includedPanel.includedContent.textSecond.text =
                settingsViewModel.title
        }
    }
    
    /**
     * Runs on each theme change: recolors backgrounds, header texts and the four header icons,
     * then hides image2, image3 and image4 so only image1, set to the back arrow, stays visible.
     */
    override fun applyTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.mainBackground.setBackgroundColor(appSettings.contrastColor)
            binding.secondBackground.setBackgroundColor(appSettings.backgroundColor)
            
            binding.includedPanel.includedContent.apply {
                textFirst.apply {
                    setTextColor(appSettings.pressedColor)
                    textSize = appSettings.subtitleSize.toFloat()
                    isVisible = false
                }
                textSecond.apply {
                    setTextColor(appSettings.mutedColor)
                    textSize = appSettings.titleSize
                    typeface = Typeface.DEFAULT_BOLD
                }
                binding.includedPanel.image1.setImageResource(
                    R.drawable.ic_arrow_back_34dp
                )
                listOf(
                    binding.includedPanel.image1,
                    binding.includedPanel.image4,
                    binding.includedPanel.image2,
                    binding.includedPanel.image3
                ).forEach {
                    it.setColorFilter(appSettings.accentColorLight)
                    it.background = appSettings.getBackgroundRipple(
                        appSettings.pressedStateColor,
                        appSettings.trailingColor,
                        8,
                        true
                    )
                }
                binding.includedPanel.image3.isVisible = false
                binding.includedPanel.image4.isVisible = false
                binding.includedPanel.image2.isVisible = false
            }
        }
    }
    
    /**
     * The rows are cleared while binding is still usable, before super.onDestroyView runs.
     */
    override fun onDestroyView() {
        binding.relativeLayout.removeAllViewsInLayout()
        logFragment("override fun onDestroyView()")
        super.onDestroyView()
    }
    
    /**
     * Theme and language observers are tied to viewLifecycleOwner, so they stop with the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        deviceViewModel.getThemeLiveData().observe(viewLifecycleOwner) {
            applyTheme()
        }
        deviceViewModel.getLangLiveData().observe(viewLifecycleOwner) {
            updateTitle()
        }
        startStateObserver()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                state = Lifecycle.State.STARTED
            ) {
                // This block runs on every entry into STARTED; the 10 ms delay comes after the
                // state collector has been launched, then reorderSelected is called once per
                // entry.
                delay(10)
                settingsViewModel.reorderSelected()
            }
        }
        logFragment("onViewCreated")
    }
}
