package app.bluetooth;

import P1.p_2;

import java.util.List;

/**
 * Opens the app's screens through the router.
 */
public final class ChannelSettingsPresenter {

    /**
     * The router is the only field, so every method here just forwards to it and keeps no state.
     */
    private final p_2 router;

    public ChannelSettingsPresenter(p_2 router) {
        T3.m_2.g(router, "router");
        this.router = router;
    }

    public final void openLogin() {
        router.g(FragmentScreens.INSTANCE.loginScreen());
    }

    public final void openProfile() {
        router.g(FragmentScreens.INSTANCE.profileScreen());
    }

    public final void openDetail() {
        router.g(FragmentScreens.INSTANCE.detailScreen());
    }

    public final void openList() {
        router.g(FragmentScreens.INSTANCE.listScreen());
    }

    /**
     * This calls router.h rather than router.g, as do openFavorites and openHome; the other open
     * methods use g.
     */
    public final void openSettings() {
        router.h(FragmentScreens.INSTANCE.settingsScreen());
    }

    public final void closeAll() {
        router.g(FragmentScreens.INSTANCE.closeAllScreen());
    }

    /**
     * Bridge for a default argument: obj is ignored, and bit 4 of i resets result to null.
     */
    public static /* synthetic */ void putListDefault(ChannelSettingsPresenter receiver, String key, List value, String result, int i, Object obj) {
        // For example, i=4 passes result as null, while i=0 passes the given result through.
        if ((i & 4) != 0) {
            result = null;
        }
        receiver.putList(key, value, result);
    }

    public final void openCamera() {
        router.g(FragmentScreens.INSTANCE.cameraScreen());
    }

    public final void openFavorites() {
        router.h(FragmentScreens.INSTANCE.favoritesScreen());
    }

    public final void openFloats(float[] value) {
        T3.m_2.g(value, "value");

        router.g(FragmentScreens.INSTANCE.floatsScreen(value));
    }

    public final void openHelp() {
        router.g(FragmentScreens.INSTANCE.helpScreen());
    }

    public final void openHistory() {
        router.g(FragmentScreens.INSTANCE.historyScreen());
    }

    public final void openHome() {
        router.h(FragmentScreens.INSTANCE.homeScreen());
    }

    public final void openMap() {
        router.g(FragmentScreens.INSTANCE.mapScreen());
    }

    public final void openNotifications() {
        router.g(FragmentScreens.INSTANCE.notificationsScreen());
    }

    public final void openSearch() {
        router.g(FragmentScreens.INSTANCE.searchScreen());
    }

    public final void openShare() {
        router.g(FragmentScreens.INSTANCE.shareScreen());
    }

    /**
     * router.e and router.f take no screen, unlike the open methods.
     */
    public final void goBack() {
        router.e();
    }

    public final void popToRoot() {
        router.f();
    }

    /**
     * This navigates to a screen built from the flag and stores nothing.
     */
    public final void setFlag(boolean value) {
        router.g(FragmentScreens.INSTANCE.flagScreen(value));
    }

    public final void openTitled(String title) {
        T3.m_2.g(title, "title");
        router.g(FragmentScreens.INSTANCE.titledScreen(title));
    }

    public final void openTitledAlt(String title) {
        T3.m_2.g(title, "title");
        router.g(FragmentScreens.INSTANCE.titledAltScreen(title));
    }

    public final void openTitledNamed(String title) {
        T3.m_2.g(title, "title");
        router.g(FragmentScreens.INSTANCE.titledNamedScreen(title));
    }

    public final p_2 getRouter() {
        return router;
    }

    /**
     * Like putList and putNumber, this opens a screen built from key and value rather than saving
     * them.
     */
    public final void putFlag(String key, boolean value) {
        T3.m_2.g(key, "key");
        router.g(FragmentScreens.INSTANCE.flagByKeyScreen(key, value));
    }

    /**
     * result may be null; putListDefault passes null when bit 4 of its mask is set.
     */
    public final void putList(String key, List value, String result) {
        T3.m_2.g(key, "key");
        T3.m_2.g(value, "value");
        router.g(FragmentScreens.INSTANCE.listByKeyScreen(key, value, result));
    }

    public final void putNumber(String key, int i, long l) {
        T3.m_2.g(key, "key");
        router.g(FragmentScreens.INSTANCE.numberScreen(key, i, l));
    }

    public final void openByKey(String key) {
        T3.m_2.g(key, "key");
        router.g(FragmentScreens.INSTANCE.byKeyScreen(key));
    }

    public final void openByKeyTag(String key, String tag) {
        T3.m_2.g(key, "key");
        T3.m_2.g(tag, "tag");
        router.g(FragmentScreens.INSTANCE.byKeyTagScreen(key, tag));
    }
}
