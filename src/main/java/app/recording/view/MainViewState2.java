/*
 * Records each call made on the main screen's view interface as a Moxy command and forwards it to
 * the attached views, so that a view attached later can be brought to the same state. Each public
 * method follows the same order: build a command holding the arguments, hand it to
 * viewCommands.beforeApply so its strategy can queue it, return when no view is attached,
 * otherwise call the same method on each attached view, then call afterApply. Each nested command
 * class stores the arguments and repeats the call in apply when the queue is replayed.
 */
package app.recording.view;

import androidx.annotation.NonNull;

import app.data.TableManualMeasure;
import app.model.ItemKind;
import app.model.ScanResult;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class MainViewState2 extends MvpViewState<MainView2> implements MainView2 {

    /**
     * The varargs arrive as one array, and that same array goes into the command and to each view.
     * If the caller changes its entries afterwards, a later replay shows the changed contents.
     */
    @Override
    public void setStaticContent(String... contents) {
        SetStaticContentCommand command = new SetStaticContentCommand(contents);
        // beforeApply runs before the view check so that the command is queued even when nothing
        // is attached. A view that attaches later receives it from the queue.
        viewCommands.beforeApply(command);

        // With no attached view the method stops here and afterApply is skipped, so the queued
        // command waits for the next view.
        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.setStaticContent(contents);
        }

        // afterApply comes only after every attached view has been called. This lets a
        // one-execution strategy drop the command once it has been delivered.
        viewCommands.afterApply(command);
    }

    /**
     * With AddToEndSingleStrategy a new setStaticContent call replaces the earlier queued one, so
     * the queue holds a single entry for it and does not grow.
     */
    public class SetStaticContentCommand extends ViewCommand<MainView2> {

        @NonNull
		public final String[] contents;

        SetStaticContentCommand(@NonNull String[] contents) {
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.contents = contents;
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.setStaticContent(contents);
        }
    }

    @Override
    public void checkBluetoothPermission() {
        RunCheckPermissionCommand command = new RunCheckPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.checkBluetoothPermission();
        }

        viewCommands.afterApply(command);
    }

    /**
     * OneExecutionStateStrategy means a permission check that already reached a view is not
     * replayed when the view is recreated. A check issued with no view attached waits in the queue
     * and runs once on attach.
     */
    public class RunCheckPermissionCommand extends ViewCommand<MainView2> {

        RunCheckPermissionCommand() {
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.checkBluetoothPermission();
        }
    }

    @Override
    public void actionMenuResult(boolean flag, @NonNull ItemKind menuItem, @NonNull TableManualMeasure menuResult) {
        // All three arguments are captured before delivery. Only the last actionMenuResult call
        // survives in the queue, so a reattached view gets the latest menu result, not the whole
        // history.
        ActionMenuResultCommand command = new ActionMenuResultCommand(flag, menuItem, menuResult);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.actionMenuResult(flag, menuItem, menuResult);
        }

        viewCommands.afterApply(command);
    }

    public class ActionMenuResultCommand extends ViewCommand<MainView2> {

        public final boolean flag;

        @NonNull
		public final ItemKind menuItem;

    	@NonNull
		public final TableManualMeasure menuResult;

        ActionMenuResultCommand(boolean flag, @NonNull ItemKind menuItem, @NonNull TableManualMeasure menuResult) {
            super("actionMenuResult", AddToEndSingleStrategy.class);
            this.flag = flag;
            this.menuItem = menuItem;
            this.menuResult = menuResult;
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.actionMenuResult(flag, menuItem, menuResult);
        }
    }

    @Override
    public void showMessage(@NonNull String text) {
        // The message command is one-execution, so a message is shown once per delivery and is not
        // repeated when a view reattaches.
        SetShowToastLongCommand command = new SetShowToastLongCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.showMessage(text);
        }

        viewCommands.afterApply(command);
    }

    public class SetShowToastLongCommand extends ViewCommand<MainView2> {

        @NonNull
		public final String text;

        SetShowToastLongCommand(@NonNull String text) {
            super("setShowToastLong", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.showMessage(text);
        }
    }

    @Override
    public void showToastShort(@NonNull String text) {
        // Short toasts follow the same one-execution rule as showMessage: they are delivered once,
        // or held until a view attaches and then dropped.
        SetShowToastShortCommand command = new SetShowToastShortCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.showToastShort(text);
        }

        viewCommands.afterApply(command);
    }

    public class SetShowToastShortCommand extends ViewCommand<MainView2> {

        @NonNull
		public final String text;

        SetShowToastShortCommand(@NonNull String text) {
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.showToastShort(text);
        }
    }

    @Override
    public void refreshTheme() {
        // refreshTheme carries no arguments, so its command holds no fields. One queued entry is
        // enough to make a reattached view call refreshTheme again.
        SetThemeRefreshCommand command = new SetThemeRefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.refreshTheme();
        }

        viewCommands.afterApply(command);
    }

    public class SetThemeRefreshCommand extends ViewCommand<MainView2> {

        SetThemeRefreshCommand() {
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.refreshTheme();
        }
    }

    @Override
    public void dbGetAllRecords(Long limit) {
        // limit is a boxed Long and may be null; it is passed on unchanged. The queue keeps only
        // the most recent value, so a reattached view repeats the last request.
        DbGetAllRecordsCommand command = new DbGetAllRecordsCommand(limit);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.dbGetAllRecords(limit);
        }

        viewCommands.afterApply(command);
    }

    public class DbGetAllRecordsCommand extends ViewCommand<MainView2> {

		public final Long limit;

        DbGetAllRecordsCommand(Long limit) {
            super("dbGetAllRecords", AddToEndSingleStrategy.class);
            this.limit = limit;
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.dbGetAllRecords(limit);
        }
    }

    @Override
    public void showSnackBar(boolean flag, @NonNull ScanResult snackBar) {
        // Unlike the toast commands, the snack bar command stays in the queue. A reattached view
        // therefore receives the last flag and ScanResult again.
        SetShowSnackBarCommand command = new SetShowSnackBarCommand(flag, snackBar);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView2 view : views) {
            view.showSnackBar(flag, snackBar);
        }

        viewCommands.afterApply(command);
    }

    public class SetShowSnackBarCommand extends ViewCommand<MainView2> {

        public final boolean flag;

        @NonNull
		public final ScanResult snackBar;

        SetShowSnackBarCommand(boolean flag, @NonNull ScanResult snackBar) {
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.flag = flag;
            this.snackBar = snackBar;
        }

        @Override
        public void apply(MainView2 mvpView) {
            mvpView.showSnackBar(flag, snackBar);
        }
    }
}
