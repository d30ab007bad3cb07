/*
 * Builds Cicerone navigation screens for the app's fragments through one shared instance, with a
 * route method for each fragment. Each public route method null-checks its object arguments and
 * passes FragmentScreen.Companion.invoke a creator. The creator is a private static method, or a
 * lambda that captures the route's arguments and forwards them to one. Creators are not called
 * here; the navigator runs them when it needs the fragment. No fields exist, so routes can be
 * built in any order and any number of times.
 */
package app.bluetooth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import app.handmode.ui.AllMeasuresFragment;
import app.handmode.ui.HMPlaceEditFragment;
import app.handmode.ui.HandModeLicenseFragment;
import app.handmode.ui.HandModePlaceFragment;
import app.handmode.ui.MeasureRunFragment;
import app.handmode.ui.ObjectInputEditFragment;

import com.github.terrakok.cicerone.androidx.FragmentScreen;

import ch_s.ru.ir2mpro.fragments.DeviceBatteryInfoFragment;
import ch_s.ru.ir2mpro.fragments.DeviceChannelSettingsFragment;
import ch_s.ru.ir2mpro.fragments.DeviceDurationButtonRecFragment;
import ch_s.ru.ir2mpro.fragments.DeviceFileFragment;
import ch_s.ru.ir2mpro.fragments.DeviceFragment;
import ch_s.ru.ir2mpro.fragments.DeviceIPPChartFragment;
import ch_s.ru.ir2mpro.fragments.DeviceIPPDotsFragment;
import ch_s.ru.ir2mpro.fragments.DeviceMemoryInfoFragment;
import ch_s.ru.ir2mpro.fragments.HistoryMacrosFragment;
import ch_s.ru.ir2mpro.fragments.HistorySettingsFragment;
import ch_s.ru.ir2mpro.fragments.ManualMeasureFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsIPPFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsObjectChannelsFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsTimeFragment;
import ch_s.ru.ir2mpro.fragments.SearchFragment;
import ch_s.ru.ir2mpro.fragments.SettingsFragment;
import ch_s.ru.ir2mpro.fragments.SplashFragment;
import ch_s.ru.ir2mpro.fragments.UpdateAPKFragment;
import ch_s.ru.ir2mpro.fragments.UpdateFirmwareFragment;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Screens for the app's fragments. Every route is built through the default-argument
 * variant of the factory: no key, and the container is cleared (the defaults).
 */
public final class FragmentScreens {
    /**
     * Sole instance, which callers reach because the constructor is private; with no fields it
     * holds no state, so sharing it across threads or screens carries nothing over between calls.
     */
    public static final FragmentScreens INSTANCE = new FragmentScreens();

    private FragmentScreens() {
    }

    /**
     * No-argument routes pass a method reference, so nothing is captured, and each time the
     * navigator runs the creator it gets a newly constructed fragment.
     */
    public final FragmentScreen batteryInfoRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::batteryInfoScreen);
    }

    /**
     * The FragmentFactory handed in by the navigator is only null-checked and otherwise ignored;
     * the fragment comes from its no-argument constructor, the same pattern every creator without
     * arguments here follows.
     */
    private static final Fragment batteryInfoScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceBatteryInfoFragment();
    }

    public final FragmentScreen channelSettingsRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::channelSettingsScreen);
    }

    private static final Fragment channelSettingsScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceChannelSettingsFragment();
    }

    public final FragmentScreen fileRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::fileScreen);
    }

    private static final Fragment fileScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceFileFragment();
    }

    /**
     * The lambda captures this array reference without copying it, so writes made to the array
     * after the route is built but before its creator runs are what newInstance receives.
     */
    public final FragmentScreen ippChartRoute(float[] value) {
        // A null array is rejected here, when the route is built, not later when the navigator
        // builds the fragment, so a failure shows up at the caller.
        Intrinsics.checkNotNullParameter(value, "value");
        return FragmentScreen.Companion.invoke(null, true, (context) -> ippChartScreen(value, context));
    }

    /**
     * Receives the captured array first and the factory last, matching the lambda in
     * ippChartRoute; the factory is unused beyond its null check.
     */
    private static final Fragment ippChartScreen(float[] value, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // How the readings are stored on the fragment is left to the fragment's companion factory.
        return DeviceIPPChartFragment.Companion.newInstance(value);
    }

    public final FragmentScreen ippDotsRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::ippDotsScreen);
    }

    private static final Fragment ippDotsScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceIPPDotsFragment();
    }

    public final FragmentScreen memoryInfoRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::memoryInfoScreen);
    }

    private static final Fragment memoryInfoScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceMemoryInfoFragment();
    }

    /**
     * Same creator shape as the other argument-free routes; only the constructed fragment type
     * differs.
     */
    public final FragmentScreen deviceRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::deviceScreen);
    }

    private static final Fragment deviceScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceFragment();
    }

    public final FragmentScreen durationButtonRecRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::durationButtonRecScreen);
    }

    private static final Fragment durationButtonRecScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceDurationButtonRecFragment();
    }

    public final FragmentScreen manualMeasureRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::manualMeasureScreen);
    }

    private static final Fragment manualMeasureScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new ManualMeasureFragment();
    }

    /**
     * Creator builds HandModePlaceFragment with its no-argument constructor.
     */
    public final FragmentScreen defaultRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::defaultScreen);
    }

    private static final Fragment defaultScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new HandModePlaceFragment();
    }

    /**
     * The title is checked and captured here, then handed to HandModeLicenseFragment's companion
     * newInstance by sectionScreen.
     */
    public final FragmentScreen sectionRoute(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        return FragmentScreen.Companion.invoke(null, true, (context) -> sectionScreen(title, context));
    }

    private static final Fragment sectionScreen(String title, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return HandModeLicenseFragment.Companion.newInstance(title);
    }

    /**
     * Creator builds AllMeasuresFragment.
     */
    public final FragmentScreen secondaryRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::secondaryScreen);
    }

    private static final Fragment secondaryScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new AllMeasuresFragment();
    }

    /**
     * Creator builds ObjectInputEditFragment; auxRoute2 below is the same shape but builds
     * HMPlaceEditFragment.
     */
    public final FragmentScreen auxRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::auxScreen);
    }

    private static final Fragment auxScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new ObjectInputEditFragment();
    }

    public final FragmentScreen auxRoute2() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::auxScreen2);
    }

    private static final Fragment auxScreen2(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new HMPlaceEditFragment();
    }

    /**
     * Creator builds MeasureRunFragment.
     */
    public final FragmentScreen thirdRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::thirdScreen);
    }

    private static final Fragment thirdScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new MeasureRunFragment();
    }

    /**
     * The key is validated when the route is built and captured for the creator, which passes it
     * to HistoryMacrosFragment's Factory rather than a Companion.
     */
    public final FragmentScreen historyMacrosRoute(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return FragmentScreen.Companion.invoke(null, true, (context) -> historyMacrosScreen(key, context));
    }

    private static final Fragment historyMacrosScreen(String key, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return HistoryMacrosFragment.Factory.newInstance(key);
    }

    /**
     * Both strings are checked before the screen is created, in order key then tag, so a null key
     * is reported even when tag is also null.
     */
    public final FragmentScreen historySettingsRoute(String key, String tag) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(tag, "tag");
        return FragmentScreen.Companion.invoke(null, true, (context) -> historySettingsScreen(key, tag, context));
    }

    private static final Fragment historySettingsScreen(String key, String tag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return HistorySettingsFragment.Companion.newInstance(key, tag);
    }

    /**
     * Only the key needs a null check; the boolean is a primitive and is captured by value, so
     * later changes to the caller's variable cannot reach the fragment.
     */
    public final FragmentScreen recordSettingsIppRoute(String key, boolean flag) {
        Intrinsics.checkNotNullParameter(key, "key");
        return FragmentScreen.Companion.invoke(null, true, (context) -> recordSettingsIppScreen(key, flag, context));
    }

    private static final Fragment recordSettingsIppScreen(String key, boolean flag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RecordSettingsIPPFragment.Companion.newInstance(key, flag);
    }

    /**
     * Only key and value are null-checked; tag is captured as given and can reach newInstance as
     * null. The raw List type means element types are not checked here either.
     */
    public final FragmentScreen recordObjectChannelsRoute(String key, List value, String tag) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return FragmentScreen.Companion.invoke(null, true, (context) -> recordObjectChannelsScreen(key, value, tag, context));
    }

    /**
     * Forwards the three captured arguments in the same order the route received them.
     */
    private static final Fragment recordObjectChannelsScreen(String key, List value, String tag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RecordSettingsObjectChannelsFragment.Companion.newInstance(key, value, tag);
    }

    /**
     * With a single primitive argument there is nothing to null-check; the flag is captured by
     * value for the creator.
     */
    public final FragmentScreen recordSettingsRoute(boolean flag) {
        return FragmentScreen.Companion.invoke(null, true, (context) -> recordSettingsScreen(flag, context));
    }

    private static final Fragment recordSettingsScreen(boolean flag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RecordSettingsFragment.Companion.newInstance(flag);
    }

    /**
     * interval and timeOffset are primitives captured by value; only key can be null and is
     * rejected here.
     */
    public final FragmentScreen recordSettingsTimeRoute(String key, int interval, long timeOffset) {
        Intrinsics.checkNotNullParameter(key, "key");
        return FragmentScreen.Companion.invoke(null, true, (context) -> recordSettingsTimeScreen(key, interval, timeOffset, context));
    }

    private static final Fragment recordSettingsTimeScreen(String key, int interval, long timeOffset, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Packs the two numbers into a two-element long array in the fixed order interval then
        // timeOffset, widening interval from int. For example, interval 30 and timeOffset 5000
        // become the Long list [30, 5000] and then the long array {30, 5000}. The fragment
        // receives the array, not the separate values, so it depends on this order.
        return RecordSettingsTimeFragment.Factory.newInstance(
                key,
                CollectionsKt.toLongArray(CollectionsKt.listOf(new Long[]{
                        (long) interval,
                        timeOffset
                }))
        );
    }

    /**
     * Creator builds SearchFragment with its no-argument constructor.
     */
    public final FragmentScreen searchRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::searchScreen);
    }

    private static final Fragment searchScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SearchFragment();
    }

    /**
     * Creator builds SettingsFragment.
     */
    public final FragmentScreen settingsRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::settingsScreen);
    }

    private static final Fragment settingsScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SettingsFragment();
    }

    /**
     * Creator builds SplashFragment.
     */
    public final FragmentScreen splashRoute() {
        return FragmentScreen.Companion.invoke(null, true, FragmentScreens::splashScreen);
    }

    private static final Fragment splashScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SplashFragment();
    }

    /**
     * The title string is checked here and captured, then passed unchanged to UpdateAPKFragment's
     * newInstance when the screen is created.
     */
    public final FragmentScreen updateApkRoute(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        return FragmentScreen.Companion.invoke(null, true, (context) -> updateApkScreen(title, context));
    }

    private static final Fragment updateApkScreen(String title, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return UpdateAPKFragment.Companion.newInstance(title);
    }

    /**
     * Same shape as updateApkRoute, but the captured title goes to UpdateFirmwareFragment's
     * newInstance.
     */
    public final FragmentScreen updateFirmwareRoute(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        return FragmentScreen.Companion.invoke(null, true, (context) -> updateFirmwareScreen(title, context));
    }

    private static final Fragment updateFirmwareScreen(String title, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return UpdateFirmwareFragment.Companion.newInstance(title);
    }
}
