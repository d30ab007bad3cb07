/*
 * Moxy view state for MainView. Each call is wrapped in a command, queued by
 * viewCommands.beforeApply according to its strategy, forwarded to all attached views and closed
 * with afterApply. The queue lets a view that attaches later receive the latest static content,
 * theme refresh and snack bar, plus any permission check or toast not yet delivered.
 */
package app.recording.view;

import app.model.ScanResult;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each call as a command and replays it on the attached views
public class MainViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void setStaticContent(String ...items) {
        MainViewState.StaticContentCommand command = new MainViewState.StaticContentCommand(items);
        // Queuing before the view check is what lets a call made with no view attached reach the
        // next view.
        this.viewCommands.beforeApply(command);

        // Without views the method ends here, so afterApply is not called and the command waits
        // for replay.
        if (this.hasNotView()) {
            return;
        }

        // Each attached view gets the call directly, and the raw Iterator needs a cast to
        // MainView.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MainView view = (MainView)iterator.next();
            view.setStaticContent(items);
        }

        this.viewCommands.afterApply(command);
    }

    public class StaticContentCommand extends ViewCommand<MainView> {
        public final String[] items;

        StaticContentCommand(String[] items) {
            // With the tag setStaticContent and AddToEndSingleStrategy, a new call replaces the
            // queued one, so only the last items array is replayed. That array is the caller's
            // own, not a copy.
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.items = items;
        }

        public void invoke(MainView mvpView) {
            mvpView.setStaticContent(items);
        }

        @Override
        public void apply(MainView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void checkBluetoothPermission() {
        CheckBluetoothPermissionCommand command = new CheckBluetoothPermissionCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            MainView view = (MainView)iterator.next();
            view.checkBluetoothPermission();
        }

        // afterApply is what drops this one-shot command once every attached view has received it.
        this.viewCommands.afterApply(command);
    }

    public class CheckBluetoothPermissionCommand extends ViewCommand<MainView> {

        CheckBluetoothPermissionCommand() {
            // Removed from the queue after its one delivery, so reattached views do not repeat the
            // permission check.
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void invoke(MainView mvpView) {
            mvpView.checkBluetoothPermission();
        }

        @Override
        public void apply(MainView mvpView) {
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
            MainView view = (MainView)iterator.next();
            view.showToastShort(toastShortText);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowToastShortCommand extends ViewCommand<MainView> {
        public final String text;

        ShowToastShortCommand(String text) {
            // One-shot: three toasts sent while detached are all queued, shown in order on attach,
            // then removed.
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void invoke(MainView mvpView) {
            mvpView.showToastShort(this.text);
        }

        @Override
        public void apply(MainView mvpView) {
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
            MainView view = (MainView)iterator.next();
            view.refreshTheme();
        }

        this.viewCommands.afterApply(command);
    }

    public class ThemeRefreshCommand extends ViewCommand<MainView> {

        ThemeRefreshCommand() {
            // Remains queued, so each view that attaches later refreshes its theme as well.
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void invoke(MainView mvpView) {
            mvpView.refreshTheme();
        }

        @Override
        public void apply(MainView mvpView) {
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
            MainView view = (MainView)iterator.next();
            view.showSnackBar(show, snackBarResult);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSnackBarCommand extends ViewCommand<MainView> {
        public final ScanResult snackBar;
        public final boolean visible;

        ShowSnackBarCommand(boolean visible, ScanResult snackBar) {
            // Only the newest visible flag and ScanResult pair is replayed, since a new
            // showSnackBar call replaces the queued one.
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.snackBar = snackBar;
        }

        public void invoke(MainView mvpView) {
            mvpView.showSnackBar(this.visible, this.snackBar);
        }

        /**
         * Replay calls apply, which hands the stored values to invoke.
         */
        @Override
        public void apply(MainView mvpView) {
            invoke(mvpView);
        }
    }
}
