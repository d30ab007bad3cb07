/*
 * Implements ActionMenuRelayView for Moxy. Each method wraps its arguments in a nested ViewCommand
 * and hands it to viewCommands.beforeApply, so the chosen strategy can queue it. It then forwards
 * the call to every attached view and finally calls afterApply. The queue in viewCommands is the
 * state shared by all calls, and a newly attached view is replayed from it. Commands using
 * AddToEndSingleStrategy keep only the latest call per tag, while OneExecutionStateStrategy
 * commands are dropped once they have reached a view. Each command's apply simply calls its
 * invoke, which repeats the original call with the stored arguments.
 */
package app.recording.view;

import app.model.ItemKind;
import app.model.ScanResult;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each call as a command and replays it on the attached views
public class ActionMenuRelayViewState extends MvpViewState<ActionMenuRelayView> implements ActionMenuRelayView {

    @Override
    public void setStaticContent(String... items) {
        StaticContentRelayCommand command = new StaticContentRelayCommand(items);
        // This must run before the view check: it queues the command even when no view is
        // attached, so the call is not lost and reaches the next view that attaches.
        this.viewCommands.beforeApply(command);

        // With no attached view the method stops here, leaving the command queued and skipping
        // afterApply.
        if (this.hasNotView()) {
            return;
        }

        // views is walked with a raw Iterator, so each element is cast back to
        // ActionMenuRelayView, and every attached view receives the same arguments.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuRelayView view = (ActionMenuRelayView)iterator.next();
            view.setStaticContent(items);
        }

        // afterApply comes last so the strategy sees the command as delivered; for this
        // AddToEndSingle command the queued copy stays in place for replay.
        this.viewCommands.afterApply(command);
    }

    public class StaticContentRelayCommand extends ViewCommand<ActionMenuRelayView> {
        /**
         * Holds the caller's array itself, not a copy, so changes made to it later show up when
         * the command is replayed.
         */
        public final String[] items;

        StaticContentRelayCommand(String[] items) {
            // The tag setStaticContent lets AddToEndSingleStrategy replace an earlier queued
            // command with the same tag. Calling setStaticContent("a") then setStaticContent("b")
            // with no view attached leaves only the "b" command to replay.
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.items = items;
        }

        public void invoke(ActionMenuRelayView mvpView) {
            mvpView.setStaticContent(items);
        }

        @Override
        public void apply(ActionMenuRelayView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void checkBluetoothPermission() {
        CheckBluetoothPermissionRelayCommand command = new CheckBluetoothPermissionRelayCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuRelayView view = (ActionMenuRelayView)iterator.next();
            view.checkBluetoothPermission();
        }

        this.viewCommands.afterApply(command);
    }

    public class CheckBluetoothPermissionRelayCommand extends ViewCommand<ActionMenuRelayView> {

        CheckBluetoothPermissionRelayCommand() {
            // OneExecutionStateStrategy removes this command in afterApply, so a permission check
            // that was already delivered is not repeated when a view reattaches. If no view was
            // attached, it waits in the queue and runs once on the next attach.
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void invoke(ActionMenuRelayView mvpView) {
            mvpView.checkBluetoothPermission();
        }

        @Override
        public void apply(ActionMenuRelayView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void actionMenuResult(boolean success, ItemKind settings) {

        ActionMenuResultRelayCommand command = new ActionMenuResultRelayCommand(success, settings);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuRelayView view = (ActionMenuRelayView)iterator.next();
            view.actionMenuResult(success, settings);
        }

        this.viewCommands.afterApply(command);
    }

    public class ActionMenuResultRelayCommand extends ViewCommand<ActionMenuRelayView> {
        public final ItemKind result;
        public final boolean success;

        ActionMenuResultRelayCommand(boolean success, ItemKind result) {
            // Queued under the tag actionMenuResult, so only the most recent success flag and
            // ItemKind pair is replayed.
            super("actionMenuResult", AddToEndSingleStrategy.class);
            this.success = success;
            this.result = result;
        }

        public void invoke(ActionMenuRelayView mvpView) {
            mvpView.actionMenuResult(this.success, this.result);
        }

        @Override
        public void apply(ActionMenuRelayView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void setActionDB() {
        ClearActionDbRelayCommand command = new ClearActionDbRelayCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuRelayView view = (ActionMenuRelayView)iterator.next();
            view.setActionDB();
        }

        this.viewCommands.afterApply(command);
    }

    public class ClearActionDbRelayCommand extends ViewCommand<ActionMenuRelayView> {

    ClearActionDbRelayCommand() {
        // setActionDB takes no arguments, and the replacing AddToEndSingle strategy means at most
        // one such command is queued however often it is called.
        super("setActionDB", AddToEndSingleStrategy.class);
    }

        public void invoke(ActionMenuRelayView mvpView) {
            mvpView.setActionDB();
        }

        @Override
        public void apply(ActionMenuRelayView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void showToastShort(String toastShortText) {
        ShowToastShortRelayCommand command = new ShowToastShortRelayCommand(toastShortText);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuRelayView view = (ActionMenuRelayView)iterator.next();
            view.showToastShort(toastShortText);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowToastShortRelayCommand extends ViewCommand<ActionMenuRelayView> {
        public final String text;

        ShowToastShortRelayCommand(String text) {
            // With OneExecutionStateStrategy each toast is shown once. Two calls while detached
            // leave two queued commands; both are replayed on attach and then removed.
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void invoke(ActionMenuRelayView mvpView) {
            mvpView.showToastShort(this.text);
        }

        @Override
        public void apply(ActionMenuRelayView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void refreshTheme() {
        ThemeRefreshRelayCommand command = new ThemeRefreshRelayCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuRelayView view = (ActionMenuRelayView)iterator.next();
            view.refreshTheme();
        }

        this.viewCommands.afterApply(command);
    }

    public class ThemeRefreshRelayCommand extends ViewCommand<ActionMenuRelayView> {

        ThemeRefreshRelayCommand() {
            // A theme refresh stays queued after delivery, so a view attached later is refreshed
            // too.
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void invoke(ActionMenuRelayView mvpView) {
            mvpView.refreshTheme();
        }

        @Override
        public void apply(ActionMenuRelayView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void showSnackBar(boolean show, ScanResult snackBarResult) {
        ShowSnackBarRelayCommand command = new ShowSnackBarRelayCommand(show, snackBarResult);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuRelayView view = (ActionMenuRelayView)iterator.next();
            view.showSnackBar(show, snackBarResult);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSnackBarRelayCommand extends ViewCommand<ActionMenuRelayView> {
        public final ScanResult snackBar;
        public final boolean visible;

        ShowSnackBarRelayCommand(boolean visible, ScanResult snackBar) {
            // visible and snackBar are replayed together. A later showSnackBar(false, ...) call
            // replaces an earlier showSnackBar(true, ...) in the queue, so a new view receives
            // only the latest state.
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.snackBar = snackBar;
        }

        public void invoke(ActionMenuRelayView mvpView) {
            mvpView.showSnackBar(this.visible, this.snackBar);
        }

        @Override
        public void apply(ActionMenuRelayView mvpView) {
            invoke(mvpView);
        }
    }
}
