/*
 * Keeps a command queue for SecondaryView and mirrors each call to the attached views, so screen
 * state survives a view being detached and attached again. Every override builds a command, passes
 * it to viewCommands.beforeApply, returns early when hasNotView reports no view, calls the same
 * method on each attached view, and finishes with afterApply. The commands store their arguments
 * and repeat the call in apply. Permission checks, short toasts and start-record results use
 * OneExecutionStateStrategy and are dropped after delivery; the rest use AddToEndSingleStrategy
 * and keep only their newest call.
 */
package app.recording.view;

import androidx.annotation.NonNull;

import app.model.ItemKind;
import app.model.ScanResult;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SecondaryViewState extends MvpViewState<SecondaryView> implements SecondaryView {

    @Override
    public void setStaticContent(String... contents) {
        // The contents array is queued as passed, so a replay uses the same array object the
        // caller gave.
        SetStaticContentCommand command = new SetStaticContentCommand(contents);
        viewCommands.beforeApply(command);

        // Returning here skips both delivery and afterApply. The command stays in the queue from
        // beforeApply and reaches the next attached view.
        if (hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.setStaticContent(contents);
        }

        // afterApply must follow delivery; for one-execution commands it is the step that takes
        // the command out of the queue.
        viewCommands.afterApply(command);
    }

    public class SetStaticContentCommand extends ViewCommand<SecondaryView> {

        @NonNull
		public final String[] contents;

        SetStaticContentCommand(@NonNull String[] contents) {
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.contents = contents;
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.setStaticContent(this.contents);
        }
    }

    @Override
    public void checkBluetoothPermission() {
        // The permission check is one-execution, so a view that already ran it does not run it
        // again on reattach.
        RunCheckPermissionCommand command = new RunCheckPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.checkBluetoothPermission();
        }

        viewCommands.afterApply(command);
    }

    public class RunCheckPermissionCommand extends ViewCommand<SecondaryView> {

        RunCheckPermissionCommand() {
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.checkBluetoothPermission();
        }
    }

    @Override
    public void actionMenuResult(boolean flag, @NonNull ItemKind menuItem) {
        // Only the most recent actionMenuResult survives in the queue, carrying its flag and menu
        // item to a reattached view.
        ActionMenuResultCommand command = new ActionMenuResultCommand(flag, menuItem);
        viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.actionMenuResult(flag, menuItem);
        }

        viewCommands.afterApply(command);
    }

    public class ActionMenuResultCommand extends ViewCommand<SecondaryView> {

        public final boolean flag;

		@NonNull
		public final ItemKind menuItem;

        ActionMenuResultCommand(boolean flag, @NonNull ItemKind menuItem) {
            super("actionMenuResult", AddToEndSingleStrategy.class);
            this.flag = flag;
            this.menuItem = menuItem;
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.actionMenuResult(this.flag, this.menuItem);
        }
    }

    @Override
    public void showToastShort(@NonNull String text) {
        // A short toast is delivered once. With no view attached it is held and shown on attach,
        // then removed.
        SetShowToastShortCommand command = new SetShowToastShortCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.showToastShort(text);
        }

        viewCommands.afterApply(command);
    }

	public class SetShowToastShortCommand extends ViewCommand<SecondaryView> {

        @NonNull
		public final String text;

        SetShowToastShortCommand(@NonNull String text) {
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.showToastShort(text);
        }
    }

    @Override
    public void refreshTheme() {
        // The theme command has no fields. Its one queued entry makes a reattached view refresh
        // its theme again.
        SetThemeRefreshCommand command = new SetThemeRefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.refreshTheme();
        }

        viewCommands.afterApply(command);
    }

    public class SetThemeRefreshCommand extends ViewCommand<SecondaryView> {

        SetThemeRefreshCommand() {
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.refreshTheme();
        }
    }

    @Override
    public void setStartRecordResult(boolean flag, @NonNull String message) {
        // Start-record results are one-execution, so each flag and message pair is shown once and
        // is not replayed.
        SetStartRecordResultCommand command = new SetStartRecordResultCommand(flag, message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.setStartRecordResult(flag, message);
        }

        viewCommands.afterApply(command);
    }

    public class SetStartRecordResultCommand extends ViewCommand<SecondaryView> {

        public final boolean flag;

		@NonNull
		public final String message;

        SetStartRecordResultCommand(boolean flag, @NonNull String message) {
            super("setStartRecordResult", OneExecutionStateStrategy.class);
            this.flag = flag;
            this.message = message;
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.setStartRecordResult(flag, message);
        }
    }

    @Override
    public void updateObjectOptions() {
        // The object options command carries no data. Only one entry is kept, so a reattached view
        // updates once.
        UpdateObjectOptionsCommand command = new UpdateObjectOptionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.updateObjectOptions();
        }

        viewCommands.afterApply(command);
    }

    public class UpdateObjectOptionsCommand extends ViewCommand<SecondaryView> {

        UpdateObjectOptionsCommand() {
            super("updateObjectOptions", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.updateObjectOptions();
        }
    }

    @Override
    public void showSnackBar(boolean flag, @NonNull ScanResult snackBar) {
        // The snack bar command is kept with its flag and ScanResult, so the last snack bar call
        // is replayed on reattach.
        SetShowSnackBarCommand command = new SetShowSnackBarCommand(flag, snackBar);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SecondaryView view : views) {
            view.showSnackBar(flag, snackBar);
        }

        viewCommands.afterApply(command);
    }

    public class SetShowSnackBarCommand extends ViewCommand<SecondaryView> {

        public final boolean flag;

		@NonNull
		public final ScanResult snackBar;

        SetShowSnackBarCommand(boolean flag, @NonNull ScanResult snackBar) {
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.flag = flag;
            this.snackBar = snackBar;
        }

        @Override
        public void apply(SecondaryView mvpView) {
            mvpView.showSnackBar(flag, snackBar);
        }
    }
}
