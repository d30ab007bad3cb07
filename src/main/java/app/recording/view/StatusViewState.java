/*
 * Queues and forwards every StatusView call through Moxy, so views attached later still receive
 * the state they missed. Each method creates a command, registers it with
 * viewCommands.beforeApply, and stops if no view is attached; otherwise it calls each attached
 * view and then afterApply. Skipping afterApply while detached is what leaves a command waiting
 * for replay on the next attach. The status, static content, theme and snack bar commands use
 * AddToEndSingleStrategy, so only the newest of each class stays and replays on every attach. The
 * animation, toast and permission commands use OneExecutionStateStrategy and run once.
 */
package app.recording.view;

import java.util.Iterator;

import app.model.ScanResult;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class StatusViewState extends MvpViewState implements StatusView {

    /**
     * Only the newest static content array is kept for replay, and it is the caller's array, not a
     * copy.
     */
    @Override
    public void setStaticContent(String... scr) {
        SetStaticContentCommand setStaticContentCommand = new SetStaticContentCommand(scr);
        viewCommands.beforeApply(setStaticContentCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<StatusView> it = views.iterator();
        while (it.hasNext()) {
            StatusView temp = it.next();
            temp.setStaticContent(scr);
        }

        viewCommands.afterApply(setStaticContentCommand);
    }

    /**
     * Example: setStatus("a", LoadingStatus.INSTANCE) then setStatus("b", IdleStatus.INSTANCE)
     * while detached leaves just the second command, so an attaching view goes straight to "b"
     * with IdleStatus.
     */
    @Override
    public void setStatus(String message, ViewStatus status) {
        SetStatusCommand setStatusCommand = new SetStatusCommand(message, status);
        // Registered before the view check, so the status is stored even with no view attached.
        viewCommands.beforeApply(setStatusCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<StatusView> it = views.iterator();
        while (it.hasNext()) {
            StatusView temp = it.next();
            // Each attached view gets the same message and status objects.
            temp.setStatus(message, status);
        }

        // With AddToEndSingleStrategy this leaves the command queued, so a view attaching later
        // also gets the latest status.
        viewCommands.afterApply(setStatusCommand);
    }

    /**
     * A permission check requested while detached runs once on the next attach and is then
     * removed.
     */
    @Override
    public void checkBluetoothPermission() {
        CheckPermissionCommand checkPermissionCommand = new CheckPermissionCommand();
        viewCommands.beforeApply(checkPermissionCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<StatusView> it = views.iterator();
        while (it.hasNext()) {
            StatusView temp = it.next();
            temp.checkBluetoothPermission();
        }

        viewCommands.afterApply(checkPermissionCommand);
    }

    /**
     * Toasts are one-shot: each call queued while detached is shown once, in call order, after
     * attach.
     */
    @Override
    public void showToastShort(String message) {
        ShowToastShortCommand showToastShortCommand = new ShowToastShortCommand(message);
        viewCommands.beforeApply(showToastShortCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<StatusView> it = views.iterator();
        while (it.hasNext()) {
            StatusView temp = it.next();
            temp.showToastShort(message);
        }

        viewCommands.afterApply(showToastShortCommand);
    }

    /**
     * Repeated theme refreshes collapse to one queued command, moved to the end of the queue,
     * which replays on every attach.
     */
    @Override
    public void refreshTheme() {
        SetThemeRefreshCommand setThemeRefreshCommand = new SetThemeRefreshCommand();
        viewCommands.beforeApply(setThemeRefreshCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<StatusView> it = views.iterator();
        while (it.hasNext()) {
            StatusView temp = it.next();
            temp.refreshTheme();
        }

        viewCommands.afterApply(setThemeRefreshCommand);
    }

    /**
     * Starting the animation is one-shot, so a reattaching view does not restart it unless this is
     * called again.
     */
    @Override
    public void setStartAnimation2() {
        StartAnimationCommand startAnimationCommand = new StartAnimationCommand();
        viewCommands.beforeApply(startAnimationCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<StatusView> it = views.iterator();
        while (it.hasNext()) {
            StatusView temp = it.next();
            temp.setStartAnimation2();
        }

        viewCommands.afterApply(startAnimationCommand);
    }

    /**
     * The newest snack bar is kept and shown again on each attach, since its strategy does not
     * remove it after applying.
     */
    @Override
    public void showSnackBar(boolean connection, ScanResult message) {
        ShowSnackBarCommand showSnackBarCommand = new ShowSnackBarCommand(
                connection, message);
        viewCommands.beforeApply(showSnackBarCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<StatusView> it = views.iterator();
        while (it.hasNext()) {
            StatusView temp = it.next();
            temp.showSnackBar(connection, message);
        }

        viewCommands.afterApply(showSnackBarCommand);
    }

    /**
     * The queue runs apply on replay, casting the MvpView to StatusView.
     */
    public class StartAnimationCommand extends ViewCommand {
        StartAnimationCommand() {
            super("setStartAnimation", OneExecutionStateStrategy.class);
        }

        public void dispatch(StatusView mainView) {
            mainView.setStartAnimation2();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((StatusView) mvpView).setStartAnimation2();
        }
    }

    /**
     * Holds the message and status by reference for replay; a newer SetStatusCommand replaces this
     * one in the queue.
     */
    public class SetStatusCommand extends ViewCommand {
        public final String message;
        public final ViewStatus status;

        SetStatusCommand(String message, ViewStatus status) {
            super("setStatus", AddToEndSingleStrategy.class);
            this.message = message;
            this.status = status;
        }

        /**
         * Makes the same call as apply, on a view already typed as StatusView.
         */
        public void dispatch(StatusView mainView) {
            mainView.setStatus(message, status);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((StatusView) mvpView).setStatus(message, status);
        }
    }

    public class SetStaticContentCommand extends ViewCommand {
        public final String[] contents;

        SetStaticContentCommand(String[] value) {
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.contents = value;
        }

        public void dispatch(StatusView mainView) {
            mainView.setStaticContent(contents);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((StatusView) mvpView).setStaticContent(contents);
        }
    }

    public class SetThemeRefreshCommand extends ViewCommand {
        SetThemeRefreshCommand() {
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void dispatch(StatusView mainView) {
            mainView.refreshTheme();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((StatusView) mvpView).refreshTheme();
        }
    }

    /**
     * Carries the toast text; OneExecutionStateStrategy removes it from the queue after it is
     * applied.
     */
    public class ShowToastShortCommand extends ViewCommand {
        public final String text;

        ShowToastShortCommand(String text) {
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void dispatch(StatusView mainView) {
            mainView.showToastShort(text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((StatusView) mvpView).showToastShort(text);
        }
    }

    public class ShowSnackBarCommand extends ViewCommand {
        public final boolean connection;
        public final ScanResult message;

        ShowSnackBarCommand(boolean connection, ScanResult message) {
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.connection = connection;
            this.message = message;
        }

        public void dispatch(StatusView mainView) {
            mainView.showSnackBar(connection, message);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((StatusView) mvpView).showSnackBar(connection, message);
        }
    }

    public class CheckPermissionCommand extends ViewCommand {

        CheckPermissionCommand() {
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void dispatch(StatusView mainView) {
            mainView.checkBluetoothPermission();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((StatusView) mvpView).checkBluetoothPermission();
        }
    }
};
