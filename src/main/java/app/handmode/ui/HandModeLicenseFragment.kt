/*
 * Shows a licence screen whose title is a key passed in through newInstance, and lets the user
 * pick a licence document or clear the current one. Panel buttons go through updateThrottleTime.
 * The open button starts the system document picker, and onFilePicked turns the result into a Uri
 * list for settingsViewModel.loadLicence. The clear button sends null instead. After
 * onViewCreated, theme and language LiveData re-run applyTheme and updateTitle. A user flow,
 * collected while the view is STARTED, is redrawn into one inflated item_license view inside
 * relativeLayout.
 */
package app.handmode.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.resources.ResourceStrings
import app.theme.ThemeColors
import app.util.logFragment
import app.util.logObject
import app.util.updateThrottleTime
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.databinding.HmLicenseFragmentBinding
import ch_s.ru.ir2mpro.handmode.models.HandModeUser
import kotlinx.coroutines.launch

class HandModeLicenseFragment :
    BaseBindingFragment<HmLicenseFragmentBinding>(HmLicenseFragmentBinding::inflate) {

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is created. Registering later, for example inside a click listener,
     * throws IllegalStateException.
     */
    private val pickLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res: ActivityResult ->
            onFilePicked(res)
        }

    /**
     * Re-read from the arguments on each access. It throws if the fragment has no arguments or no
     * string under EXTRA_RESULT_KEY, so instances must come from newInstance.
     */
    private val resultKey: String
        get() = requireArguments().getString(EXTRA_RESULT_KEY)!!

    private fun launchFilePicker() {
        val intent: Intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            type = "application/*"
        }
        pickLauncher.launch(intent)
    }

    override fun onBackPressed(): Boolean {
        presenter.goBack()
        return true
    }

    override fun initViews() {

    }

    override fun setupListeners() {
        with(binding.includedPanel) {
            // updateThrottleTime's return value is stored back into lastUpdateTime, so the next
            // click on any of these buttons is checked against it.
            image1.setOnClickListener { view ->
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    onBackPressed()
                }

            }

            image2.setOnClickListener { view ->
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    launchFilePicker()
                }

            }

            image4.setOnClickListener { view ->
                lastUpdateTime = updateThrottleTime(lastUpdateTime) {
                    // Passing null, rather than an empty list, is what the clear button sends to
                    // loadLicence.
                    settingsViewModel.loadLicence(null)
                }
            }
        }
    }

    override fun updateTitle() {
        // Runs in the view lifecycle's scope, so the work is dropped if the view is destroyed. It
        // is called again each time the language LiveData emits.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.includedPanel.includedContent.textSecond.text = resultKey
        }

    }

    override fun applyTheme() {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.coordinatorLayout.setBackgroundColor(appSettings.getContrastColor())
            binding.toolbar.setBackgroundColor(appSettings.getErrorColor())
            with(binding.includedPanel) {

                with(includedContent.textFirst) {
                    setTextColor(appSettings.getPressedColor())
                    textSize = appSettings.getSubtitleSize()
                    // The first line is hidden, so only textSecond, which holds the result key, is
                    // visible in the panel.
                    visibility = View.GONE
                }

                with(includedContent.textSecond) {
                    setTextColor(appSettings.getMutedColor())
                    textSize = appSettings.getTitleSize()
                    typeface = Typeface.DEFAULT_BOLD
                }

                binding.includedPanel.image1.setImageResource(R.drawable.ic_arrow_left)
                binding.includedPanel.image2.setImageResource(R.drawable.ic_folder_open)
                binding.includedPanel.image4.setImageResource(R.drawable.ic_close)

            }
            // All four images get the same tint and ripple, including image3, which is hidden just
            // below.
            listOf(
                binding.includedPanel.image1,
                binding.includedPanel.image4,
                binding.includedPanel.image2,
                binding.includedPanel.image3
            ).forEach {
                it.setColorFilter(appSettings.getAccentColorLight())
                it.background = appSettings.getBackgroundRipple(
                    appSettings.getPressedStateColor(),
                    appSettings.getTrailingColor(), 8, true
                )
            }

            // Visibility is set after styling. Only the back, open and clear buttons stay on
            // screen.
            with(binding.includedPanel) {
                image3.visibility = View.GONE
                image4.visibility = View.VISIBLE
                image2.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroyView() {
        // Drops the inflated licence item before the base class tears down the view.
        binding.relativeLayout.removeAllViewsInLayout()
        logFragment("override fun onDestroyView()")
        super.onDestroyView()
    }

    private fun onFilePicked(res: ActivityResult) {
        // A cancelled pick returns a result code other than RESULT_OK, and then loadLicence is not
        // called at all.
        if (res.resultCode == Activity.RESULT_OK) {
            val data: Intent? = res.data
            val list = ArrayList<Uri>()
            // A single pick arrives in data, and a multi-item pick arrives in clipData. Both are
            // gathered into one list, and an empty list still goes to loadLicence.
            data?.data?.let { uri ->
                list.add(uri)
                logFragment("Single= $uri")
            }
            data?.clipData?.let { clip ->
                for (i in 0 until clip.itemCount) {
                    val uri = clip.getItemAt(i).uri
                    list.add(uri)
                    logFragment("Many= $uri")
                }
            }
            // For example, one picked file with no clipData yields a one-element list. toList
            // hands over a read-only copy of the list.
            settingsViewModel.loadLicence(list.toList())
        }
    }

    private fun observeUserFlow() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return, so
            // getUserChannel is collected anew each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    settingsViewModel.getUserChannel()
                        .collect {
                            logObject(it.toString())
                            displayUser(it)
                        }
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The `as` casts throw ClassCastException if the LiveData emits another type. The handlers
        // use the emission only as a trigger to restyle or retitle.
        deviceViewModel.getThemeLiveData().observe(viewLifecycleOwner) { onThemeChanged(it as ThemeColors) }
        deviceViewModel.getLangLiveData().observe(viewLifecycleOwner) { onUserNameChanged(it as ResourceStrings) }
        observeUserFlow()
        logFragment("onViewCreated")
    }

    private fun onThemeChanged(theme: ThemeColors) {
        applyTheme()
    }

    private fun onUserNameChanged(strings: ResourceStrings) {
        updateTitle()
    }

    private fun displayUser(user: HandModeUser?) {
        // A null user is drawn as a default HandModeUser, so the licence view is rebuilt rather
        // than left showing the previous user.
        renderUser(user ?: HandModeUser())
    }

    private fun renderUser(user: HandModeUser) {
        // Order matters: field i is formatted with infoFieldFormats()[i].
        val fields: List<String?> = listOf(
            user.nameOST,
            user.nameRNU,
            user.nameStation,
            user.subdivision,
            user.status,
            user.firstName,
            user.secondName,
            user.lastName,
            user.iDKEY
        )
        val text: StringBuilder = StringBuilder()
        // For an inactive user, text stays empty and the item is still inflated with no text.
        if (user.isActive) {
            // getOrNull skips fields that have no format. With 10 formats, the nine fields use
            // indices 0 to 8 and the last format, index 9, takes the date line. With exactly 9
            // formats, index 8 serves both iDKEY and the date line.
            fields.forEachIndexed { i, s ->
                localizedStrings.infoFieldFormats().getOrNull(i)?.let { format ->
                    text.append(format.format(s)).append('\n')
                }
            }
            val dateEnd = user.formatDateEnd()
            val licence = user.formatLicence(
                localizedStrings.timeUnitWords(),
                localizedStrings.licenseStatusMessages(),
                localizedStrings.countUnitFormat()
            )
            // The last format string takes the end date and the licence text.
            text.append(
                localizedStrings.infoFieldFormats().lastOrNull()?.format(dateEnd, licence),
            ).append('\n')
        }
        binding.relativeLayout.run {
            // Clears the previous render so repeated user emissions don't stack items.
            removeAllViews()
            var lastId: Int? = null
            // This one-element list gives a single pass with i = 0 and lastId null, so the
            // constraint block below is skipped.
            listOf(1)
                .forEachIndexed { i, range ->
                    range.toInt()
                    val set = ConstraintSet()
                    val child = View.inflate(requireContext(), R.layout.item_license, null).apply {
                        id = View.generateViewId()
                        // -1 is MATCH_PARENT for both width and height.
                        layoutParams = ConstraintLayout.LayoutParams(-1, -1)
                    }
                    addView(child, i)
                    lastId?.let {
                        set.clone(binding.relativeLayout)
                        // Connecting side 0 to side 0 links the new child to the previous item's
                        // id. It would only run from a second item on.
                        set.connect(child.id, 0, it, 0)
                        set.applyTo(binding.relativeLayout)
                    }
                    val root = child.findViewById<ConstraintLayout>(R.id.root)
                    val text1 = child.findViewById<AppCompatTextView>(R.id.textFirst)
                    root?.background = appSettings.getBackgroundRipple(
                        appSettings.getPressedStateColor(),
                        appSettings.getTrailingColor(), defaultLimit, true
                    )
                    text1?.apply {
                        setTextColor(appSettings.getStrokeColor())
                        textSize = appSettings.getRadius()
                        // trim removes the trailing newline left by the last append.
                        this.text = StringBuilder(text.toString().trim()).toString()
                    }
                    lastId = child.id
                }
        }
    }

    companion object {

        private const val EXTRA_RESULT_KEY = "extra_result_key_HandModeLicenseFragment"

        /**
         * The only place that sets EXTRA_RESULT_KEY, which resultKey requires.
         */
        fun newInstance(key: String): HandModeLicenseFragment {
            return HandModeLicenseFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_RESULT_KEY, key)
                }
            }
        }
    }
}
