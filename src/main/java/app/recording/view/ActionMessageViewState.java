/*
 * Buffers calls made to a ListenEditTextView with Moxy's view state, so that screens attached now
 * get each call at once and screens attaching later get the stored commands replayed. Each
 * override wraps its arguments in a command, registers it with viewCommands.beforeApply, forwards
 * the call to every attached view, then calls afterApply. Static content, theme and snack bar
 * commands keep only their newest call per tag. Toasts, permission checks and the start of
 * edit-text listening run once and are then dropped. Each nested command class pairs a tag and a
 * strategy with the view method it replays.
 */
package app.recording.view;

import app.model.ScanResult;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class ActionMessageViewState extends MvpViewState implements ListenEditTextView {
    @Override
    public void setStaticContent(String... values) {
        SetStaticContentCommand command = new SetStaticContentCommand(values);
        // beforeApply must come before the view check: with no view attached the method returns
        // early, leaving the command stored so Moxy applies it when a view attaches, and
        // afterApply is skipped.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Every attached view must implement ListenEditTextView, since each one is cast before the
        // call.
        for (Object view : views) {
            ((ListenEditTextView) view).setStaticContent(values);
        }

        // Reached only when at least one view was present; a one-shot command is removed here so a
        // later attach does not repeat it, while an AddToEndSingle command stays for replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void checkBluetoothPermission() {
        // Uses the runCheckPermissionForSearchBluetooth tag; as a one-shot command it runs once on
        // the next attach if no view is present now.
        ActionMessageViewState.RunCheckPermissionCommand command = new ActionMessageViewState.RunCheckPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((ListenEditTextView) view).checkBluetoothPermission();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showToastShort(String message) {
        SetShowToastShortCommand command = new SetShowToastShortCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((ListenEditTextView) view).showToastShort(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void refreshTheme() {
        SetThemeRefreshCommand command = new SetThemeRefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((ListenEditTextView) view).refreshTheme();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackBar(boolean isUpdate, ScanResult snackBarMessage) {
        // The isUpdate flag and the message travel in one command, so a view attaching later sees
        // only the latest snack bar call, not every earlier one.
        SetShowSnackBarCommand command = new SetShowSnackBarCommand(isUpdate, snackBarMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((ListenEditTextView) view).showSnackBar(isUpdate, snackBarMessage);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startListenEditText() {
        SetStartListenEditTextCommand command = new SetStartListenEditTextCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((ListenEditTextView) view).startListenEditText();
        }

        viewCommands.afterApply(command);
    }

    public class SetStartListenEditTextCommand extends ViewCommand {
        SetStartListenEditTextCommand() {
            // One-shot: once it has reached a view it is not replayed, so a view attaching later
            // is only started by a fresh startListenEditText call.
            super("setStartListenEditText", OneExecutionStateStrategy.class);
        }

        public void invoke(ListenEditTextView view) {
            view.startListenEditText();
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((ListenEditTextView) view);
        }
    }

    public class SetStaticContentCommand extends ViewCommand {
        public final String[] values;

        SetStaticContentCommand(String[] values) {
            // AddToEndSingleStrategy matches on the tag string, so each new call replaces the
            // stored one: calling with (a, b) and then (c) leaves only (c) to replay.
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.values = values;
        }

        public void invoke(ListenEditTextView view) {
            view.setStaticContent(values);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((ListenEditTextView) view);
        }
    }

    public class SetThemeRefreshCommand extends ViewCommand {
        SetThemeRefreshCommand() {
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void invoke(ListenEditTextView view) {
            view.refreshTheme();
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((ListenEditTextView) view);
        }
    }

    public class SetShowToastShortCommand extends ViewCommand {
        public final String message;

        SetShowToastShortCommand(String message) {
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void invoke(ListenEditTextView view) {
            view.showToastShort(message);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((ListenEditTextView) view);
        }
    }

    public class SetShowSnackBarCommand extends ViewCommand {
        /**
         * visible carries the isUpdate argument given to showSnackBar.
         */
        public final boolean visible;
        public final ScanResult snackBarMessage;

        SetShowSnackBarCommand(boolean visible, ScanResult snackBarMessage) {
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.snackBarMessage = snackBarMessage;
        }

        public void invoke(ListenEditTextView view) {
            view.showSnackBar(visible, snackBarMessage);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((ListenEditTextView) view);
        }
    }

    public class RunCheckPermissionCommand extends ViewCommand {
        RunCheckPermissionCommand() {
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void invoke(ListenEditTextView view) {
            view.checkBluetoothPermission();
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((ListenEditTextView) view);
        }
    }
}
