/*
 * Turns screen requests into Cicerone Router commands. Each method asks FragmentScreens for a
 * screen, passing its arguments through unchanged. It then pushes that screen with navigateTo,
 * replaces the whole stack with newRootScreen, or leaves through exit or finishChain. The router,
 * set once in the constructor, is the only state, so the methods can be called in any order. Each
 * string, list or array parameter is null-checked with Intrinsics before the router is touched, so
 * a null argument throws without any navigation.
 */
package app.bluetooth;

import com.github.terrakok.cicerone.Router;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Opens the app's screens through the router.
 */
public final class ChannelSettingsPresenter {

    private final Router router;

    public ChannelSettingsPresenter(Router router) {
        // Rejecting a null router here lets every method below use the field without its own
        // check.
        Intrinsics.checkNotNullParameter(router, "router");
        this.router = router;
    }

    /**
     * navigateTo pushes the screen on top of the current one, so goBack returns to the screen that
     * was showing before.
     */
    public final void navigateToChannel() {
        router.navigateTo(FragmentScreens.INSTANCE.deviceRoute());
    }

    public final void navigateToDetails() {
        router.navigateTo(FragmentScreens.INSTANCE.batteryInfoRoute());
    }

    public final void navigateToAbout() {
        router.navigateTo(FragmentScreens.INSTANCE.memoryInfoRoute());
    }

    public final void navigateToRecords() {
        router.navigateTo(FragmentScreens.INSTANCE.fileRoute());
    }

    /**
     * This calls newRootScreen rather than navigateTo, as do openFavorites and openHome; the other
     * navigation methods use navigateTo.
     */
    public final void navigateToSettings() {
        router.newRootScreen(FragmentScreens.INSTANCE.settingsRoute());
    }

    public final void closeAll() {
        // Pushes thirdRoute on top of the stack; no screen is removed.
        router.navigateTo(FragmentScreens.INSTANCE.thirdRoute());
    }

    /**
     * Fills in a default for result. When bit 4 of i is set, result becomes null before the call:
     * i = 4 gives null, and i = 0 keeps the caller's value. obj is not read.
     */
    public static /* synthetic */ void putListDefault(ChannelSettingsPresenter receiver, String key, List value, String result, int i, Object obj) {
        if ((i & 4) != 0) {
            result = null;
        }
        receiver.openRecordObjectChannels(key, value, result);
    }

    public final void navigateToChannels() {
        router.navigateTo(FragmentScreens.INSTANCE.channelSettingsRoute());
    }

    /**
     * The first screen: MainActivityPresenter makes the splash the root once, when its view first
     * attaches.
     */
    public final void openSplash() {
        router.newRootScreen(FragmentScreens.INSTANCE.splashRoute());
    }

    /**
     * The previously paired devices: the search screen, whose list starts with them, becomes the root.
     */
    public final void openFavorites() {
        router.newRootScreen(FragmentScreens.INSTANCE.searchRoute());
    }

    public final void sendFloatValues(float[] value) {
        Intrinsics.checkNotNullParameter(value, "value");

        // The array reaches ippChartRoute as given; the check above throws on null before anything
        // is pushed.
        router.navigateTo(FragmentScreens.INSTANCE.ippChartRoute(value));
    }

    public final void navigateToHistory() {
        router.navigateTo(FragmentScreens.INSTANCE.ippDotsRoute());
    }

    public final void openHistory() {
        router.navigateTo(FragmentScreens.INSTANCE.durationButtonRecRoute());
    }

    public final void openManualMeasure() {
        router.navigateTo(FragmentScreens.INSTANCE.manualMeasureRoute());
    }

    public final void openHome() {
        router.newRootScreen(FragmentScreens.INSTANCE.defaultRoute());
    }

    public final void openMap() {
        router.navigateTo(FragmentScreens.INSTANCE.secondaryRoute());
    }

    public final void openNotifications() {
        router.navigateTo(FragmentScreens.INSTANCE.auxRoute());
    }

    /**
     * Pushes the same searchRoute that openFavorites installs as root, so here the previous
     * screens stay beneath it.
     */
    public final void openSearch() {
        router.navigateTo(FragmentScreens.INSTANCE.searchRoute());
    }

    public final void openShare() {
        router.navigateTo(FragmentScreens.INSTANCE.auxRoute2());
    }

    /**
     * exit and finishChain take no screen, unlike the open methods.
     */
    public final void goBack() {
        router.exit();
    }

    public final void popToRoot() {
        // finishChain goes back past every screen of the current chain and then exits it, unlike
        // exit, which drops only the top screen.
        router.finishChain();
    }

    public final void navigateToMode(boolean value) {
        router.navigateTo(FragmentScreens.INSTANCE.recordSettingsRoute(value));
    }

    public final void openTitled(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        router.navigateTo(FragmentScreens.INSTANCE.sectionRoute(title));
    }

    public final void openTitledAlt(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        router.navigateTo(FragmentScreens.INSTANCE.updateApkRoute(title));
    }

    public final void navigateToFirmware(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        router.navigateTo(FragmentScreens.INSTANCE.updateFirmwareRoute(title));
    }

    public final Router getRouter() {
        return router;
    }

    /**
     * Like openRecordObjectChannels and openRecordTime, this opens a screen built from key and value rather than saving
     * them.
     */
    public final void putFlag(String key, boolean value) {
        Intrinsics.checkNotNullParameter(key, "key");
        router.navigateTo(FragmentScreens.INSTANCE.recordSettingsIppRoute(key, value));
    }

    public final void openRecordObjectChannels(String key, List value) {
        // Passes mask 4, so the two-argument form always opens the screen with a null result.
        putListDefault(this, key, value, null, 4, null);
    }

    public final void openRecordObjectChannels(String key, List value, String result) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // result may be null; only key and value are checked.
        router.navigateTo(FragmentScreens.INSTANCE.recordObjectChannelsRoute(key, value, result));
    }

    public final void openRecordTime(String key, int i, long l) {
        Intrinsics.checkNotNullParameter(key, "key");
        // i and l reach recordSettingsTimeRoute unchanged; no range is checked here.
        router.navigateTo(FragmentScreens.INSTANCE.recordSettingsTimeRoute(key, i, l));
    }

    public final void navigateToMacros(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        router.navigateTo(FragmentScreens.INSTANCE.historyMacrosRoute(key));
    }

    /**
     * Both strings are required; either one being null throws before navigation.
     */
    public final void openHistorySettings(String key, String tag) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(tag, "tag");
        router.navigateTo(FragmentScreens.INSTANCE.historySettingsRoute(key, tag));
    }
}
