/*
 * Records and forwards DateTimeView calls through Moxy's view state, so attached screens get each
 * call at once and screens attaching later get the stored commands replayed. Each override wraps
 * its arguments in a command, registers it with viewCommands.beforeApply, calls every attached
 * view, then calls afterApply. Date-time, static content, theme and snack bar commands keep only
 * their newest call per tag. Toasts and permission checks are delivered once.
 */
package app.recording.view;

import app.model.ScanResult;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class DateTimeViewState extends MvpViewState implements DateTimeView {
    @Override
    public void setStaticContent(String... values) {
        SetStaticContentCommand command = new SetStaticContentCommand(values);
        // beforeApply comes first so that, when no view is attached, the early return still leaves
        // the command stored for the next attach, and afterApply is skipped.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Every attached view must be a DateTimeView, since each is cast before the call.
        for (Object view : views) {
            ((DateTimeView) view).setStaticContent(values);
        }

        // Reached only with views present; one-shot commands are removed here so they are not
        // repeated, while AddToEndSingle commands remain for later replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void checkBluetoothPermission() {
        DateTimeViewState.RunCheckPermissionCommand command = new DateTimeViewState.RunCheckPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((DateTimeView) view).checkBluetoothPermission();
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
            ((DateTimeView) view).showToastShort(message);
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
            ((DateTimeView) view).refreshTheme();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setDateTime(Long dateTime) {

        // The date-time is kept under one tag, so after setDateTime(a) and then setDateTime(b)
        // only b is replayed; a null Long is stored and forwarded unchanged.
        SetDateTimeCommand command = new SetDateTimeCommand(dateTime);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((DateTimeView) view).setDateTime(dateTime);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackBar(boolean isUpdate, ScanResult snackBarMessage) {
        SetShowSnackBarCommand command = new SetShowSnackBarCommand(isUpdate, snackBarMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((DateTimeView) view).showSnackBar(isUpdate, snackBarMessage);
        }

        viewCommands.afterApply(command);
    }



    public class SetDateTimeCommand extends ViewCommand {
        public final Long dateTime;

        SetDateTimeCommand(Long dateTime) {
            super("setDateTime", AddToEndSingleStrategy.class);
            this.dateTime = dateTime;
        }

        public void invoke(DateTimeView view) {
            view.setDateTime(dateTime);
        }

        @Override
        public void apply(MvpView view) {
            // Replay entry point used by Moxy; the view must be a DateTimeView for the cast.
            this.invoke((DateTimeView) view);
        }
    }

    public class SetStaticContentCommand extends ViewCommand {
        public final String[] values;

        SetStaticContentCommand(String[] values) {
            super("setStaticContent", AddToEndSingleStrategy.class);
            // The caller's array is stored as passed, not copied.
            this.values = values;
        }

        public void invoke(DateTimeView view) {
            view.setStaticContent(values);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((DateTimeView) view);
        }
    }

    public class SetThemeRefreshCommand extends ViewCommand {
        SetThemeRefreshCommand() {
            // No payload, so one stored refresh stands for any number of refreshTheme calls.
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void invoke(DateTimeView view) {
            view.refreshTheme();
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((DateTimeView) view);
        }
    }

    public class SetShowToastShortCommand extends ViewCommand {
        public final String message;

        SetShowToastShortCommand(String message) {
            // One-shot: a toast queued while no view is attached runs on the next attach and is
            // then dropped.
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void invoke(DateTimeView view) {
            view.showToastShort(message);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((DateTimeView) view);
        }
    }

    public class SetShowSnackBarCommand extends ViewCommand {
        /**
         * visible holds the isUpdate argument of showSnackBar.
         */
        public final boolean visible;
        public final ScanResult snackBarMessage;

        SetShowSnackBarCommand(boolean visible, ScanResult snackBarMessage) {
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.snackBarMessage = snackBarMessage;
        }

        public void invoke(DateTimeView view) {
            view.showSnackBar(visible, snackBarMessage);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((DateTimeView) view);
        }
    }

    public class RunCheckPermissionCommand extends ViewCommand {
        RunCheckPermissionCommand() {
            // The tag differs from the method name; strategies match commands by tag, not by
            // method.
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void invoke(DateTimeView view) {
            view.checkBluetoothPermission();
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((DateTimeView) view);
        }
    }
}
