/*
 * Stands between a presenter and its ResultView screens, turning each call into a Moxy ViewCommand
 * that is both queued and forwarded. Each method builds the command, passes it to
 * viewCommands.beforeApply, and returns early when no view is attached; otherwise it calls the
 * matching method on each attached view, then afterApply. Skipping afterApply when detached keeps
 * the command queued, and the queue replays it in order when a view attaches. The hideLoading,
 * static content, action menu, clear2, theme and snack bar commands use AddToEndSingleStrategy:
 * only their newest instance is kept, and it replays on every attach. The error, message, toast
 * and permission commands use OneExecutionStateStrategy and are shown once.
 */
package app.recording.view;

import app.model.ItemKind;
import app.model.ScanResult;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DeviceViewState extends MvpViewState implements ResultView {

    /**
     * Goes through SetTempDotsCommand. As an AddToEndSingle command it is applied again on every
     * reattach, so each newly attached view also gets hideLoading.
     */
    @Override
    public void hideLoading() {
        SetTempDotsCommand setTempDotsCommand = new SetTempDotsCommand();
        // Registered before the view check, so the command is stored even with no view attached.
        viewCommands.beforeApply(setTempDotsCommand);

        // Returning here skips afterApply, which is what leaves the command queued for replay.
        if (hasNotView()) {
            return;
        }

        // Each attached view is called directly; the command's apply is not used on this path.
        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.hideLoading();
        }

        viewCommands.afterApply(setTempDotsCommand);
    }

    /**
     * The command keeps the caller's varargs array rather than a copy. Only the newest content
     * stays queued, and it replays on each attach.
     */
    @Override
    public void setStaticContent(String... scr) {
        SetStaticContentCommand setStaticContentCommand = new SetStaticContentCommand(scr);
        viewCommands.beforeApply(setStaticContentCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.setStaticContent(scr);
        }

        viewCommands.afterApply(setStaticContentCommand);
    }

    /**
     * Wrapped in SetChargeAKBResultCommand, whose apply calls showNoDevice. It is one-shot, so a
     * no-device notice raised while detached appears once after attach.
     */
    @Override
    public void showNoDevice(boolean connection, String message) {
        // The command stores exactly the connection flag and message given here.
        SetChargeAKBResultCommand setChargeAKBResultCommand = new SetChargeAKBResultCommand(connection, message);
        viewCommands.beforeApply(setChargeAKBResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showNoDevice(connection, message);
        }

        viewCommands.afterApply(setChargeAKBResultCommand);
    }

    /**
     * Uses SetTempDotsResultCommand. Being one-shot, the error shows once and is not repeated on
     * later reattaches.
     */
    @Override
    public void showSaveError(boolean connection, String message) {
        SetTempDotsResultCommand setTempDotsResultCommand = new SetTempDotsResultCommand(connection, message);
        viewCommands.beforeApply(setTempDotsResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showSaveError(connection,message);
        }

        viewCommands.afterApply(setTempDotsResultCommand);
    }

    /**
     * A check requested while no view is attached waits in the queue and runs once on the next
     * attach.
     */
    @Override
    public void checkBluetoothPermission() {
        CheckPermissionCommand checkPermissionCommand = new CheckPermissionCommand();
        viewCommands.beforeApply(checkPermissionCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.checkBluetoothPermission();
        }

        viewCommands.afterApply(checkPermissionCommand);
    }

    /**
     * Goes through ShowToastLongCommand. Example: showMessage("x") then showMessage("y") while
     * detached queues both, and both reach the view in that order.
     */
    @Override
    public void showMessage(String message) {
        ShowToastLongCommand showToastLongCommand = new ShowToastLongCommand(message);
        viewCommands.beforeApply(showToastLongCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showMessage(message);
        }

        viewCommands.afterApply(showToastLongCommand);
    }

    /**
     * Example: calls with kinds k1 then k2 while detached leave only the k2 command, because
     * AddToEndSingleStrategy drops the earlier command of the same class.
     */
    @Override
    public void showActionMenuResult(boolean connection, ItemKind itemKind) {
        ActionMenuResultCommand actionMenuResultCommand = new ActionMenuResultCommand(connection, itemKind);
        // Stored before the view check, so an action menu result raised while detached reaches the
        // next view.
        viewCommands.beforeApply(actionMenuResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showActionMenuResult(connection, itemKind);
        }

        viewCommands.afterApply(actionMenuResultCommand);
    }

    /**
     * Queued as SetActionDBCommand. Repeated calls collapse to one command, which replays on every
     * attach.
     */
    @Override
    public void clear2() {
        SetActionDBCommand setActionDBCommand = new SetActionDBCommand();
        viewCommands.beforeApply(setActionDBCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.clear2();
        }

        viewCommands.afterApply(setActionDBCommand);
    }

    /**
     * One-shot toast: queued while detached, shown once on attach, then removed by afterApply.
     */
    @Override
    public void showToastShort(String message) {
        ShowToastShortCommand showToastShortCommand = new ShowToastShortCommand(message);
        viewCommands.beforeApply(showToastShortCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showToastShort(message);
        }

        viewCommands.afterApply(showToastShortCommand);
    }

    /**
     * Carried by SetMemoryClearResultCommand. OneExecutionStateStrategy replaces nothing, so a
     * queued connection error and any other queued errors all replay in call order.
     */
    @Override
    public void showConnectionError(boolean connection, String message) {
        SetMemoryClearResultCommand setMemoryClearResultCommand = new SetMemoryClearResultCommand(connection, message);
        viewCommands.beforeApply(setMemoryClearResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showConnectionError(connection,message);
        }

        viewCommands.afterApply(setMemoryClearResultCommand);
    }

    /**
     * Example: refreshTheme, setStaticContent, refreshTheme while detached leaves the queue as
     * static content then theme, because the second refresh removes the first and goes to the end.
     */
    @Override
    public void refreshTheme() {
        ThemeRefreshCommand themeRefreshCommand = new ThemeRefreshCommand();
        viewCommands.beforeApply(themeRefreshCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.refreshTheme();
        }

        viewCommands.afterApply(themeRefreshCommand);

    }

    /**
     * Uses GetButtonRecInfoResultCommand. It is shown once, and if raised while detached it
     * replays once on attach.
     */
    @Override
    public void showTimeoutError(boolean connection, String message) {
        GetButtonRecInfoResultCommand getButtonRecInfoResultCommand = new GetButtonRecInfoResultCommand(connection, message);
        viewCommands.beforeApply(getButtonRecInfoResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showTimeoutError(connection,message);
        }

        viewCommands.afterApply(getButtonRecInfoResultCommand);
    }

    /**
     * Wrapped in SetChannelOptionResultCommand. It is one-shot like the other errors and carries
     * the connection flag and text unchanged.
     */
    @Override
    public void showBluetoothError(boolean connection, String message) {
        SetChannelOptionResultCommand setChannelOptionResultCommand = new SetChannelOptionResultCommand(connection, message);
        viewCommands.beforeApply(setChannelOptionResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showBluetoothError(connection,message);
        }

        viewCommands.afterApply(setChannelOptionResultCommand);
    }

    /**
     * Uses GetTempDotsResultCommand. The view sees it once, whether it was attached at call time
     * or attached later.
     */
    @Override
    public void showPermissionError(boolean connection, String message) {
        GetTempDotsResultCommand getTempDotsResultCommand = new GetTempDotsResultCommand(connection, message);
        viewCommands.beforeApply(getTempDotsResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showPermissionError(connection,message);
        }

        viewCommands.afterApply(getTempDotsResultCommand);
    }

    /**
     * Uses SetButtonRecInfoResultCommand. Removal in afterApply means a sync error does not replay
     * after it has been shown.
     */
    @Override
    public void showSyncError(boolean connection, String message) {
        SetButtonRecInfoResultCommand setButtonRecInfoResultCommand = new SetButtonRecInfoResultCommand(connection, message);
        viewCommands.beforeApply(setButtonRecInfoResultCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showSyncError(connection,message);
        }

        viewCommands.afterApply(setButtonRecInfoResultCommand);
    }

    /**
     * The newest snack bar is kept and shown again each time a view attaches, since
     * AddToEndSingleStrategy does not remove it after applying.
     */
    @Override
    public void showSnackBar(boolean connection, ScanResult message) {
        ShowSnackBarCommand showSnackBarCommand = new ShowSnackBarCommand(
                connection, message);
        viewCommands.beforeApply(showSnackBarCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<ResultView> it = views.iterator();
        while (it.hasNext()) {
            ResultView temp = it.next();
            temp.showSnackBar(connection, message);
        }

        viewCommands.afterApply(showSnackBarCommand);
    }

    /**
     * On replay the queue calls apply, which casts the MvpView to ResultView; a view of another
     * type would fail that cast.
     */
    public class CheckPermissionCommand extends ViewCommand {

        CheckPermissionCommand() {
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }


        /**
         * Makes the same call as apply, on a view already typed as ResultView.
         */
        public void dispatch(ResultView mainView) {
            mainView.checkBluetoothPermission();
        }

        /**
         * Called only when the queue replays this command onto an attaching view; live calls go
         * straight to the view.
         */
        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).checkBluetoothPermission();
        }
    }

    /**
     * Replays clear2. Being AddToEndSingle, it stays queued after applying and runs again on each
     * attach.
     */
    public class SetActionDBCommand extends ViewCommand {

        SetActionDBCommand() {
            super("setActionDB", AddToEndSingleStrategy.class);
        }


        public void dispatch(ResultView mainView) {
            mainView.clear2();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).clear2();
        }
    }

    /**
     * Holds the content array for replay; a newer instance removes this one from the queue.
     */
    public class SetStaticContentCommand extends ViewCommand {
        /**
         * This is the same array the caller passed to setStaticContent, so changing it later
         * changes what replay shows.
         */
        public final String[] contents;

        SetStaticContentCommand(String[] value) {
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.contents = value;
        }


        public void dispatch(ResultView mainView) {
            mainView.setStaticContent(contents);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).setStaticContent(contents);
        }
    }

    /**
     * Holds the short toast text and is dropped from the queue once applied.
     */
    public class ShowToastShortCommand extends ViewCommand {
        public final String text;

        ShowToastShortCommand(String text) {
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showToastShort(text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showToastShort(text);
        }
    }

    /**
     * Keeps the connection flag and ScanResult so the last snack bar can be shown again on a new
     * view.
     */
    public class ShowSnackBarCommand extends ViewCommand {
        /**
         * Both values are passed back unchanged to showSnackBar on replay.
         */
        public final boolean connection;
        public final ScanResult message;

        ShowSnackBarCommand(boolean connection, ScanResult message) {
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.connection = connection;
            this.message = message;
        }

        public void dispatch(ResultView mainView) {
            mainView.showSnackBar(connection, message);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showSnackBar(connection, message);
        }
    }

    /**
     * Its apply calls showMessage with the stored text; it is applied once, then dropped.
     */
    public class ShowToastLongCommand extends ViewCommand {
        public final String text;

        ShowToastLongCommand(String text) {
            super("setShowToastLong", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showMessage(text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showMessage(text);
        }
    }

    /**
     * Stores the connection flag and ItemKind; only the newest of these commands stays queued.
     */
    public class ActionMenuResultCommand extends ViewCommand {
        public final boolean connection;
        /**
         * The strategy matches by command class, not by this value, so a newer command replaces an
         * older one whatever its kind.
         */
        public final ItemKind itemKind;

        ActionMenuResultCommand(boolean connection, ItemKind itemKind) {
            super("actionMenuResult", AddToEndSingleStrategy.class);
            this.connection = connection;
            this.itemKind = itemKind;
        }

        public void dispatch(ResultView mainView) {
            mainView.showActionMenuResult(connection, itemKind);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showActionMenuResult(connection, itemKind);
        }
    }

    /**
     * Its apply calls showNoDevice with the stored flag and text, and it is removed after one
     * application.
     */
    public class SetChargeAKBResultCommand extends ViewCommand {
        /**
         * The flag and text are handed to showNoDevice as received.
         */
        public final boolean connection;
        public final String text;

        SetChargeAKBResultCommand(boolean connection, String text) {
            super("setSendChargeAKBFromUSBResult", OneExecutionStateStrategy.class);
            this.connection = connection;
            this.text = text;
        }

        /**
         * Makes the same showNoDevice call as apply, on an already typed view.
         */
        public void dispatch(ResultView mainView) {
            mainView.showNoDevice(connection, text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showNoDevice(connection, text);
        }
    }

    /**
     * Its apply calls showConnectionError with the stored flag and text. It is removed once
     * applied, so a reattach does not show it again.
     */
    public class SetMemoryClearResultCommand extends ViewCommand {
        public final boolean connection;
        public final String text;

        SetMemoryClearResultCommand(boolean connection, String text) {
            // The tag string goes to ViewCommand; the strategy class, not the tag, decides how the
            // queue handles this command.
            super("setSendMemoryClearResult", OneExecutionStateStrategy.class);
            this.connection = connection;
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showConnectionError(connection, text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showConnectionError(connection, text);
        }
    }

    /**
     * Replays showBluetoothError with the stored values, once.
     */
    public class SetChannelOptionResultCommand extends ViewCommand {
        public final boolean connection;
        public final String text;

        SetChannelOptionResultCommand(boolean connection, String text) {
            super("setSendChannelOptionResult", OneExecutionStateStrategy.class);
            this.connection = connection;
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showBluetoothError(connection, text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showBluetoothError(connection, text);
        }
    }

    /**
     * Replays showSaveError. It is one-shot, so it is removed after it reaches a view.
     */
    public class SetTempDotsResultCommand extends ViewCommand {
        public final boolean connection;
        public final String text;

        SetTempDotsResultCommand(boolean connection, String text) {
            super("setSetTempDotsResult", OneExecutionStateStrategy.class);
            this.connection = connection;
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showSaveError(connection, text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showSaveError(connection, text);
        }
    }

    /**
     * Replays showTimeoutError with the stored flag and text, once.
     */
    public class GetButtonRecInfoResultCommand extends ViewCommand {
        public final boolean connection;
        public final String text;

        GetButtonRecInfoResultCommand(boolean connection, String text) {
            super("setGetButtonRecInfoResult", OneExecutionStateStrategy.class);
            this.connection = connection;
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showTimeoutError(connection, text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showTimeoutError(connection, text);
        }
    }

    /**
     * Replays showPermissionError, once.
     */
    public class GetTempDotsResultCommand extends ViewCommand {
        public final boolean connection;
        public final String text;

        GetTempDotsResultCommand(boolean connection, String text) {
            super("setGetTempDotsResult", OneExecutionStateStrategy.class);
            this.connection = connection;
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showPermissionError(connection, text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showPermissionError(connection, text);
        }
    }

    /**
     * Replays showSyncError, once.
     */
    public class SetButtonRecInfoResultCommand extends ViewCommand {
        public final boolean connection;
        public final String text;

        SetButtonRecInfoResultCommand(boolean connection, String text) {
            super("setSetButtonRecInfoResult", OneExecutionStateStrategy.class);
            this.connection = connection;
            this.text = text;
        }

        public void dispatch(ResultView mainView) {
            mainView.showSyncError(connection, text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).showSyncError(connection, text);
        }
    }

    /**
     * Has no fields. As an AddToEndSingle refresh, at most one is queued, and it replays on every
     * attach.
     */
    public class ThemeRefreshCommand extends ViewCommand {
        ThemeRefreshCommand() {
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void dispatch(ResultView mainView) {
            mainView.refreshTheme();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).refreshTheme();
        }
    }

    /**
     * Replays hideLoading. It has no fields, and at most one is queued at a time.
     */
    public class SetTempDotsCommand extends ViewCommand {
        SetTempDotsCommand() {
            super("setTempDots", AddToEndSingleStrategy.class);
        }

        public void dispatch(ResultView mainView) {
            mainView.hideLoading();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((ResultView) mvpView).hideLoading();
        }
    }
}
