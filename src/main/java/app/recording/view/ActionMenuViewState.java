/*
 * Moxy view state for ActionMenuView that turns each view call into a command object.
 * viewCommands.beforeApply stores the command according to its strategy, the call is passed to all
 * attached views, and afterApply finishes the step. Because the stored queue outlives any one
 * view, a view that attaches later is brought up to date by replaying it. Static content,
 * action-menu results, setActionDB, theme refreshes and snack bars use AddToEndSingleStrategy, so
 * only their latest call per tag remains. The Bluetooth permission check and short toasts use
 * OneExecutionStateStrategy and disappear after delivery.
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
public class ActionMenuViewState extends MvpViewState<ActionMenuView> implements ActionMenuView {

    @Override
    public void setStaticContent(String... items) {
        StaticContentCommand command = new StaticContentCommand(items);
        // Queuing happens first, ahead of the view check, so a call made while no view is attached
        // is still delivered on attach.
        this.viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command is left in the queue for replay.
        if (this.hasNotView()) {
            return;
        }

        // Every attached view is called directly with the caller's arguments, with each raw
        // Iterator element cast to ActionMenuView.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuView view = (ActionMenuView)iterator.next();
            view.setStaticContent(items);
        }

        // Signals delivery to the strategy; a OneExecution command would be dropped at this point,
        // while this one stays queued.
        this.viewCommands.afterApply(command);
    }

    public class StaticContentCommand extends ViewCommand<ActionMenuView> {
        /**
         * The array reference is kept as passed, so the replayed content matches the array's
         * contents at replay time, not at call time.
         */
        public final String[] items;

        StaticContentCommand(String[] items) {
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.items = items;
        }

        public void invoke(ActionMenuView mvpView) {
            mvpView.setStaticContent(items);
        }

        /**
         * apply is the entry point used on replay and simply calls invoke with the stored items.
         */
        @Override
        public void apply(ActionMenuView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void checkBluetoothPermission() {
        CheckBluetoothPermissionCommand command = new CheckBluetoothPermissionCommand();
        // Queued before the views are checked, so a permission request issued while no view is
        // attached is not lost.
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuView view = (ActionMenuView)iterator.next();
            view.checkBluetoothPermission();
        }

        this.viewCommands.afterApply(command);
    }

    public class CheckBluetoothPermissionCommand extends ViewCommand<ActionMenuView> {

        CheckBluetoothPermissionCommand() {
            // With OneExecutionStateStrategy the check is removed once applied: if it is called
            // while a view is attached, reattaching does not trigger it again.
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void invoke(ActionMenuView mvpView) {
            mvpView.checkBluetoothPermission();
        }

        @Override
        public void apply(ActionMenuView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void actionMenuResult(boolean success, ItemKind settings) {
        ActionMenuResultCommand command = new ActionMenuResultCommand(success, settings);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuView view = (ActionMenuView)iterator.next();
            view.actionMenuResult(success, settings);
        }

        this.viewCommands.afterApply(command);
    }

    public class ActionMenuResultCommand extends ViewCommand<ActionMenuView> {
        public final ItemKind result;
        public final boolean success;

        ActionMenuResultCommand(boolean success, ItemKind result) {
            // Only the latest success and ItemKind pair survives in the queue, because
            // AddToEndSingleStrategy matches on the tag actionMenuResult.
            super("actionMenuResult", AddToEndSingleStrategy.class);
            this.success = success;
            this.result = result;
        }

        public void invoke(ActionMenuView mvpView) {
            mvpView.actionMenuResult(this.success, this.result);
        }

        @Override
        public void apply(ActionMenuView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void setActionDB() {
        ClearActionDbCommand command = new ClearActionDbCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuView view = (ActionMenuView)iterator.next();
            view.setActionDB();
        }

        this.viewCommands.afterApply(command);
    }

    public class ClearActionDbCommand extends ViewCommand<ActionMenuView> {

        ClearActionDbCommand() {
            // Repeated setActionDB calls collapse to a single queued command, since each new one
            // replaces the previous one with the same tag.
            super("setActionDB", AddToEndSingleStrategy.class);
        }

        public void invoke(ActionMenuView mvpView) {
            mvpView.setActionDB();
        }

        @Override
        public void apply(ActionMenuView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void showToastShort(String toastShortText) {
        ShowToastShortCommand command = new ShowToastShortCommand(toastShortText);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuView view = (ActionMenuView)iterator.next();
            view.showToastShort(toastShortText);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowToastShortCommand extends ViewCommand<ActionMenuView> {
        public final String text;

        ShowToastShortCommand(String text) {
            // Toasts are one-shot: after a view has received the text the command is dropped, so
            // reattaching the view does not show it again.
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void invoke(ActionMenuView mvpView) {
            mvpView.showToastShort(this.text);
        }

        @Override
        public void apply(ActionMenuView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void refreshTheme() {
        ThemeRefreshCommand command = new ThemeRefreshCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuView view = (ActionMenuView)iterator.next();
            view.refreshTheme();
        }

        this.viewCommands.afterApply(command);
    }

    public class ThemeRefreshCommand extends ViewCommand<ActionMenuView> {

        ThemeRefreshCommand() {
            // Kept in the queue after delivery, so any view attached later also receives
            // refreshTheme.
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void invoke(ActionMenuView mvpView) {
            mvpView.refreshTheme();
        }

        @Override
        public void apply(ActionMenuView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void showSnackBar(boolean show, ScanResult snackBarResult) {
        ShowSnackBarCommand command = new ShowSnackBarCommand(show, snackBarResult);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ActionMenuView view = (ActionMenuView)iterator.next();
            view.showSnackBar(show, snackBarResult);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSnackBarCommand extends ViewCommand<ActionMenuView> {
        public final ScanResult snackBar;
        public final boolean visible;

        ShowSnackBarCommand(boolean visible, ScanResult snackBar) {
            // The command stores both the flag and the ScanResult. A reattached view sees only the
            // newest showSnackBar call, whether it shows or hides the bar.
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.snackBar = snackBar;
        }

        public void invoke(ActionMenuView mvpView) {
            mvpView.showSnackBar(this.visible, this.snackBar);
        }

        @Override
        public void apply(ActionMenuView mvpView) {
            invoke(mvpView);
        }
    }
}
