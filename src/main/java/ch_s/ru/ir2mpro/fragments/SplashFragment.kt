/*
 * Shows a Lottie splash animation and turns status updates from a Moxy presenter into on-screen
 * text, dialogs and system-bar colours. The presenter is built from the three injected fields and
 * reaches the view through the StatusView overrides. Theme and language changes from an
 * activity-scoped view model are passed on to that presenter. The binding exists only between
 * onCreateView and onDestroyView, and the active flag keeps a dismissed error dialog from
 * requesting a retry once the view is gone.
 */
package ch_s.ru.ir2mpro.fragments

import android.animation.Animator
import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bluetooth.BluetoothController
import app.bluetooth.ChannelSettingsPresenter
import app.dialog.DialogCallbacks
import ch_s.ru.ir2mpro.R
import ch_s.ru.ir2mpro.moxy.presenters.SplashFragmentPresenter
import app.ui.binding.LottieOverlayBinding
import app.dialog.BaseDialog
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.launch
import app.dialog.DialogLifecycleHelper
import app.resources.ResourceStrings
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import listeners.BackPressHandler
import com.google.android.gms.common.GoogleApiAvailability
import app.settings.AppSettings
import app.recording.view.ErrorState
import app.recording.view.IdleState
import app.recording.view.IdleStatus
import app.recording.view.StatusView
import app.recording.view.ViewStatus
import app.theme.ThemeColors
import app.util.darkenColor
import app.util.logFragment
import app.util.logObject
import app.util.showCheckboxDialog
import app.measure.DeviceViewModel2

class SplashFragment : SplashFragmentBase(), StatusView , BackPressHandler {


    /**
     * These lateinit fields must be assigned before Moxy calls createPresenter, which reads all
     * three; otherwise an UninitializedPropertyAccessException is thrown.
     */
    lateinit var presenter: ChannelSettingsPresenter
    lateinit var bluetoothIR2M: BluetoothController
    lateinit var sharedPreferencesRepository: AppSettings

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws
     * IllegalStateException outside that window.
     */
    private var binding: LottieOverlayBinding? = null
    private lateinit var onEndAnimation: Animator.AnimatorListener
    /**
     * Keeps the Google API error dialog so onDestroyView can dismiss it.
     */
    private var activeDialog: Dialog? = null
    @InjectPresenter
    lateinit var splashFragmentPresenter: SplashFragmentPresenter
    /**
     * Set to false in onDestroyView before the dialog is dismissed, so the dismiss listener that
     * this triggers does not call onRetry.
     */
    private var active: Boolean = true

    /**
     * Both bars get errorColor darkened by 0.4f, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added so
     * the window draws these bar colours itself.
     */
    private fun setWindowColors(skin: ThemeColors) {
        requireActivity().window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = skin.errorColor.darkenColor( 0.4f)
            navigationBarColor = skin.errorColor.darkenColor( 0.4f)
        }
    }
    private fun getBinding() = checkNotNull(binding)


    private fun getLanguages() = sharedPreferencesRepository.language
    private fun getSkin() = sharedPreferencesRepository.theme
    /**
     * Forwards the change to the presenter's onSkinChanged without passing the new theme along.
     */
    private fun observeSkin(skin: ThemeColors) {
        logFragment("uiViewModel.getSkin().observe(viewLifecycleOwner")
        splashFragmentPresenter.onSkinChanged()
    }
    private fun observeLanguages(languages: ResourceStrings) {
        logFragment("uiViewModel.getLanguages().observe(viewLifecycleOwner")

        splashFragmentPresenter.onLanguagesChanged()
    }
    /**
     * Consumes every back press, whatever the current state.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
    /**
     * The message arguments are ignored, and the subtitle always gets the same string resource.
     */
    override fun setStaticContent(vararg message: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            logObject("setStaticContent() viewLifecycleOwner.lifecycleScope.launch")
            getBinding().subtitleText.text = getString(R.string.intro_text_static)
        }
    }
    override fun showToastShort(toastShortText: String) {
        Toast.makeText(requireContext(), toastShortText, Toast.LENGTH_SHORT).show()
    }
    /**
     * titleText shows the message for every status type, and the branch taken depends on the
     * runtime class of status.
     */
    override fun setStatus(message: String, status: ViewStatus) {
        viewLifecycleOwner.lifecycleScope.launch {
            logObject("setStatus viewLifecycleOwner.lifecycleScope.launch")
            getBinding().titleText.text = message
            when (status) {
                is IdleState -> {
                    val dialog = BaseDialog(requireContext()).also {
                        DialogLifecycleHelper.attach(it, viewLifecycleOwner)
                    }
                    dialog.showCheckboxDialog(
                                getSkin(),
                                getLanguages().warningTitle,
                                message,
                                getLanguages().okLabel,
                                actionOKButton = { dialog.cancel() },
                                actionNOButton = { },
                                actionNeutralButton = { }
                    )
                    // The retry callback is registered after prepare() and before show(), so it is
                    // in place once the dialog is visible.
                    dialog.apply {
                                prepare()
                                DialogCallbacks.setRetryCallback(this) {
                                    splashFragmentPresenter.onRetry()
                                }
                                show()
            }
                }
                is ErrorState -> {
                    // 9000 is the request code handed to the error dialog
                    activeDialog = GoogleApiAvailability.getInstance().getErrorDialog(
                        requireActivity(),
                        bluetoothIR2M.featureFlags,
                        9000
                    )
                        ?.apply {
                            // The dialog can't be cancelled by back or an outside touch, so
                            // dismissing it is the only way to close it, and that leads to onRetry
                            // while active is true.
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                            setOnDismissListener {
                                if (active) {
                                    splashFragmentPresenter.onRetry()
                                }
                            }
                            show()
                        }
                }
                is IdleStatus -> {
                    // Colours the system bars before the presenter is told the splash is idle.
                    setWindowColors(getSkin())
                    splashFragmentPresenter.onIdle()
                }
            }
        }
    }
    /**
     * Moxy calls this method to build the presenter from the injected fields.
     */
    @ProvidePresenter
    fun createPresenter() =  SplashFragmentPresenter(presenter,sharedPreferencesRepository,bluetoothIR2M)

    override fun setStartAnimation2() {

        // Cancel, end and each repeat all report onAnimationFinished(true), so a looping animation
        // reports once per cycle.
        onEndAnimation = object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                splashFragmentPresenter.onAnimationFinished(true)
            }
            override fun onAnimationEnd(animation: Animator) {
                splashFragmentPresenter.onAnimationFinished(true)
            }

            override fun onAnimationRepeat(animation: Animator) {
                splashFragmentPresenter.onAnimationFinished(true)
            }

            override fun onAnimationStart(animation: Animator) { }
        }
        // The listener is attached before playAnimation() is called so no end or cancel event is missed.
        getBinding().lottieView.setAnimation(R.raw.splash_intro)
        getBinding().lottieView.addAnimatorListener(onEndAnimation)

        logFragment("override fun setStartAnimation2()")
        getBinding().lottieView.playAnimation()
    }

    override fun refreshTheme() {
        getBinding().container.setBackgroundColor(getSkin().contrastColor)
        with(getBinding().titleText) {
            setTextColor(getSkin().activeColor)
            setTextSize(getSkin().largeTextSize)
        }
        with(getBinding().subtitleText) {
            setTextColor(getSkin().strokeColor)
            setTextSize(getSkin().hoverColor)
            // If getFont returns null, Typeface.create falls back to the default family in bold.
            typeface = ResourcesCompat.getFont(requireContext(), R.font.founders_grotesk_medium).let { Typeface.create(it, Typeface.BOLD) }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the root view itself, and
        // active is reset for the new view so the dismiss listener can retry again.
        binding = LottieOverlayBinding.inflate(inflater, container, false)
        active = true

        logFragment("onCreateView")
        return getBinding().root
    }
    /**
     * cancelAnimation must run before binding is cleared, because getBinding throws once binding
     * is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        logFragment("onDestroyView")
        active = false
        activeDialog?.dismiss()
        activeDialog = null
        getBinding().lottieView.cancelAnimation()
        binding = null
    }

    /**
     * ownerProducer scopes the view model to the activity, so it is shared with the activity's
     * other fragments and outlives this fragment's view.
     */
    private val viewModel: DeviceViewModel2 by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner and are removed when the view is destroyed; the
        // casts throw ClassCastException if the LiveData emits another type.
        viewModel.themeLiveData.observe(viewLifecycleOwner) { observeSkin(it as ThemeColors) }
        viewModel.langLiveData.observe(viewLifecycleOwner) { observeLanguages(it as ResourceStrings) }
        logFragment("onViewCreated")
    }

}
