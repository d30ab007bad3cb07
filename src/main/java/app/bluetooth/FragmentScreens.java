package app.bluetooth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import ui.AuxFragment;
import ui.DefaultFragment;
import ui.SecondAuxFragment;
import ui.SecondaryFragment;
import ui.SectionFragment;
import ui.ThirdFragment;

import navigation.Destination;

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
import ch_s.ru.ir2mpro.fragments.RecordSettingsFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsIPPFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsObjectChannelsFragment;
import ch_s.ru.ir2mpro.fragments.RecordSettingsTimeFragment;
import ch_s.ru.ir2mpro.fragments.SearchFragment;
import ch_s.ru.ir2mpro.fragments.SettingsFragment;
import ch_s.ru.ir2mpro.fragments.SplashFragment;
import ch_s.ru.ir2mpro.fragments.UpdateAPKFragment;
import ch_s.ru.ir2mpro.fragments.UpdateFirmwareFragment;

import collections.CollectionsKt;
import app.assertions.Intrinsics;

import java.util.List;

/**
 * Screens for the app's fragments. Every route is built through the default-argument
 * variant of the factory: key and container flag are left at their defaults (mask 3).
 */
public final class FragmentScreens {
    /**
     * Single shared instance; every route method is stateless, so callers may share it across
     * threads and screens.
     */
    public static final FragmentScreens INSTANCE = new FragmentScreens();

    /**
     * Private so the only instance is the one above.
     */
    private FragmentScreens() {
    }

    public final Destination batteryInfoRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::batteryInfoScreen, 3, null);
    }

    /**
     * Each call returns a new fragment, so navigating to this route twice never reuses a fragment
     * object.
     */
    private static final Fragment batteryInfoScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceBatteryInfoFragment();
    }

    public final Destination channelSettingsRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::channelSettingsScreen, 3, null);
    }

    private static final Fragment channelSettingsScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceChannelSettingsFragment();
    }

    public final Destination fileRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::fileScreen, 3, null);
    }

    private static final Fragment fileScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceFileFragment();
    }

    public final Destination ippChartRoute(float[] value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The lambda holds the array itself, not a snapshot, so writes to it after the route is
        // made show up in the chart fragment built from it.
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> ippChartScreen(value, context), 3, null);
    }

    /**
     * Every call of the factory builds a fresh fragment from the same captured array; nothing is
     * cached between builds.
     */
    private static final Fragment ippChartScreen(float[] value, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return DeviceIPPChartFragment.Companion.newInstance(value);
    }

    public final Destination ippDotsRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::ippDotsScreen, 3, null);
    }

    private static final Fragment ippDotsScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceIPPDotsFragment();
    }

    public final Destination memoryInfoRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::memoryInfoScreen, 3, null);
    }

    private static final Fragment memoryInfoScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceMemoryInfoFragment();
    }

    public final Destination deviceRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::deviceScreen, 3, null);
    }

    private static final Fragment deviceScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceFragment();
    }

    public final Destination durationButtonRecRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::durationButtonRecScreen, 3, null);
    }

    private static final Fragment durationButtonRecScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DeviceDurationButtonRecFragment();
    }

    public final Destination defaultRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::defaultScreen, 3, null);
    }

    private static final Fragment defaultScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new DefaultFragment();
    }

    /**
     * The title is bound at route creation; a later change to the caller's variable does not reach
     * the screen.
     */
    public final Destination sectionRoute(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> sectionScreen(title, context), 3, null);
    }

    /**
     * The factory argument is unused here; only the captured title shapes the fragment.
     */
    private static final Fragment sectionScreen(String title, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return SectionFragment.Companion.newInstance(title);
    }

    public final Destination secondaryRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::secondaryScreen, 3, null);
    }

    private static final Fragment secondaryScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SecondaryFragment();
    }

    public final Destination auxRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::auxScreen, 3, null);
    }

    private static final Fragment auxScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new AuxFragment();
    }

    /**
     * A separate route from the first aux route; the two build different fragment types and must
     * not be merged.
     */
    public final Destination auxRoute2() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::auxScreen2, 3, null);
    }

    private static final Fragment auxScreen2(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SecondAuxFragment();
    }

    public final Destination thirdRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::thirdScreen, 3, null);
    }

    private static final Fragment thirdScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new ThirdFragment();
    }

    /**
     * The key is validated here rather than in the screen lambda, so the failure points at the
     * caller that supplied it.
     */
    public final Destination historyMacrosRoute(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> historyMacrosScreen(key, context), 3, null);
    }

    private static final Fragment historyMacrosScreen(String key, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return HistoryMacrosFragment.Companion.newInstance(key);
    }

    /**
     * Both strings are checked before any route is made, so a route never carries a null key or
     * tag.
     */
    public final Destination historySettingsRoute(String key, String tag) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(tag, "tag");
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> historySettingsScreen(key, tag, context), 3, null);
    }

    private static final Fragment historySettingsScreen(String key, String tag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return HistorySettingsFragment.Companion.newInstance(key, tag);
    }

    /**
     * The flag is a primitive and is captured as is; only the key can be null and is rejected
     * before the route exists.
     */
    public final Destination recordSettingsIppRoute(String key, boolean flag) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> recordSettingsIppScreen(key, flag, context), 3, null);
    }

    private static final Fragment recordSettingsIppScreen(String key, boolean flag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RecordSettingsIPPFragment.Companion.newInstance(key, flag);
    }

    /**
     * Only key and value are checked; tag is not, so a null tag is captured and handed on to the
     * fragment unchanged.
     */
    public final Destination recordObjectChannelsRoute(String key, List value, String tag) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // The lambda captures key, value and tag as they are now. The list is held by reference,
        // so changes made to it after this call are visible when the screen is built.
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> recordObjectChannelsScreen(key, value, tag, context), 3, null);
    }

    private static final Fragment recordObjectChannelsScreen(String key, List value, String tag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RecordSettingsObjectChannelsFragment.Companion.newInstance(key, value, tag);
    }

    /**
     * No argument needs a null check, so this is the one parameterised route whose creation cannot
     * fail on input.
     */
    public final Destination recordSettingsRoute(boolean flag) {
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> recordSettingsScreen(flag, context), 3, null);
    }

    private static final Fragment recordSettingsScreen(boolean flag, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return RecordSettingsFragment.Companion.newInstance(flag);
    }

    /**
     * The key is checked here, when the route is made, so a null fails at the call site and not
     * later when navigation builds the screen. Interval and offset are primitives and need no
     * check.
     */
    public final Destination recordSettingsTimeRoute(String key, int interval, long timeOffset) {
        Intrinsics.checkNotNullParameter(key, "key");
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> recordSettingsTimeScreen(key, interval, timeOffset, context), 3, null);
    }

    private static final Fragment recordSettingsTimeScreen(String key, int interval, long timeOffset, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The two numbers travel as one long array in a fixed order: interval first, then the time
        // offset. With interval 5 and offset 1000 the fragment receives [5, 1000]; swapping the
        // order swaps their meaning on the receiving side. The int widens to long without loss, so
        // a negative interval stays negative.
        return RecordSettingsTimeFragment.Companion.newInstance(
                key,
                CollectionsKt.toLongArray(CollectionsKt.listOf(new Long[]{
                        (long) interval,
                        timeOffset
                }))
        );
    }

    public final Destination searchRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::searchScreen, 3, null);
    }

    private static final Fragment searchScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SearchFragment();
    }

    public final Destination settingsRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::settingsScreen, 3, null);
    }

    private static final Fragment settingsScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SettingsFragment();
    }

    public final Destination splashRoute() {
        return Destination.Companion.fragment(Destination.Companion, null, false, FragmentScreens::splashScreen, 3, null);
    }

    private static final Fragment splashScreen(FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return new SplashFragment();
    }

    /**
     * Title is checked when the route is built, which keeps the deferred screen lambda free of
     * argument checks.
     */
    public final Destination updateApkRoute(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> updateApkScreen(title, context), 3, null);
    }

    private static final Fragment updateApkScreen(String title, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return UpdateAPKFragment.Companion.newInstance(title);
    }

    /**
     * Same contract as the APK update route: a non-null title captured now and passed through when
     * the screen is built.
     */
    public final Destination updateFirmwareRoute(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        return Destination.Companion.fragment(Destination.Companion, null, false, (context) -> updateFirmwareScreen(title, context), 3, null);
    }

    private static final Fragment updateFirmwareScreen(String title, FragmentFactory it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return UpdateFirmwareFragment.Companion.newInstance(title);
    }
}
