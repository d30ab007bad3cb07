/*
 * Records each BasicView call as a Moxy ViewCommand and forwards it to the attached views. Each
 * method builds its command and hands it to viewCommands.beforeApply so the queue strategy stores
 * it. It then returns early if no view is attached, or else calls the method on each view and then
 * afterApply. Because the early return skips afterApply, a command issued while detached stays
 * queued and is replayed when a view attaches. AddToEndSingleStrategy keeps only the latest
 * command of a class and leaves it queued for later attaches; OneExecutionStateStrategy queues
 * each call and drops it once applied.
 */
package app.recording.view;

import java.util.Iterator;

import app.model.ScanResult;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BasicViewState extends MvpViewState implements BasicView {

    /**
     * Static content replays on every reattach, and only the latest array is kept. The command
     * holds the caller's array itself, so later changes to that array show on replay.
     */
    @Override
    public void setStaticContent(String... scr) {
        SetStaticContentCommand setStaticContentCommand = new SetStaticContentCommand(scr);
        viewCommands.beforeApply(setStaticContentCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<BasicView> it = views.iterator();
        while (it.hasNext()) {
            BasicView temp = it.next();
            temp.setStaticContent(scr);
        }

        viewCommands.afterApply(setStaticContentCommand);
    }

    /**
     * Permission checks are one-shot: a check requested while detached runs once on the next
     * attach, then afterApply removes it.
     */
    @Override
    public void checkBluetoothPermission() {
        CheckPermissionCommand checkPermissionCommand = new CheckPermissionCommand();
        viewCommands.beforeApply(checkPermissionCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<BasicView> it = views.iterator();
        while (it.hasNext()) {
            BasicView temp = it.next();
            temp.checkBluetoothPermission();
        }

        viewCommands.afterApply(checkPermissionCommand);
    }
    /**
     * Example: two calls while detached queue two toasts, which are shown in call order on attach
     * and then dropped.
     */
    @Override
    public void showToastShort(String message) {
        ShowToastShortCommand showToastShortCommand = new ShowToastShortCommand(message);
        viewCommands.beforeApply(showToastShortCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<BasicView> it = views.iterator();
        while (it.hasNext()) {
            BasicView temp = it.next();
            temp.showToastShort(message);
        }

        viewCommands.afterApply(showToastShortCommand);
    }

    /**
     * Theme refresh is sent again on each reattach. Repeated calls collapse to one queued command,
     * moved to the end of the queue.
     */
    @Override
    public void refreshTheme() {
        SetThemeRefreshCommand setThemeRefreshCommand = new SetThemeRefreshCommand();
        viewCommands.beforeApply(setThemeRefreshCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<BasicView> it = views.iterator();
        while (it.hasNext()) {
            BasicView temp = it.next();
            temp.refreshTheme();
        }

        viewCommands.afterApply(setThemeRefreshCommand);

    }

    /**
     * Only the latest snack bar is kept, and it shows again each time a view reattaches, since its
     * strategy does not remove it after applying.
     */
    @Override
    public void showSnackBar(boolean connection, ScanResult message) {
        ShowSnackBarCommand showSnackBarCommand = new ShowSnackBarCommand(
                connection, message);
        viewCommands.beforeApply(showSnackBarCommand);

        if (hasNotView()) {
            return;
        }

        Iterator<BasicView> it = views.iterator();
        while (it.hasNext()) {
            BasicView temp = it.next();
            temp.showSnackBar(connection, message);
        }

        viewCommands.afterApply(showSnackBarCommand);
    }

    /**
     * The tag and strategy go to ViewCommand. The queue calls apply on replay, casting the MvpView
     * back to BasicView.
     */
    public class CheckPermissionCommand extends ViewCommand {

        CheckPermissionCommand() {
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }


        /**
         * Makes the same view call as apply, on a view already typed as BasicView.
         */
        public void dispatch(BasicView mainView) {
            mainView.checkBluetoothPermission();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((BasicView) mvpView).checkBluetoothPermission();
        }
    }

    /**
     * Only the newest instance survives in the queue, because AddToEndSingleStrategy removes
     * earlier commands of this class.
     */
    public class SetStaticContentCommand extends ViewCommand {
        public final String[] contents;

        SetStaticContentCommand(String[] value) {
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.contents = value;
        }


        public void dispatch(BasicView mainView) {
            mainView.setStaticContent(contents);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((BasicView)mvpView).setStaticContent(contents);
        }
    }

    public class ShowToastShortCommand extends ViewCommand {
        public final String text;

        ShowToastShortCommand(String text) {
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void dispatch(BasicView mainView) {
            mainView.showToastShort(text);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((BasicView) mvpView).showToastShort(text);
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

        public void dispatch(BasicView mainView) {
            mainView.showSnackBar(connection, message);
        }

        @Override
        public void apply(MvpView mvpView) {
            ((BasicView) mvpView).showSnackBar(connection, message);
        }
    }

    public class SetThemeRefreshCommand extends ViewCommand {
        SetThemeRefreshCommand() {
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void dispatch(BasicView mainView) {
            mainView.refreshTheme();
        }

        @Override
        public void apply(MvpView mvpView) {
            ((BasicView) mvpView).refreshTheme();
        }
    }
}
