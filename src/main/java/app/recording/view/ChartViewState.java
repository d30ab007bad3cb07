/*
 * Moxy view state for ChartView. Every method builds a command holding its arguments, registers it
 * through viewCommands.beforeApply, calls the same method on each attached view and then calls
 * afterApply. The registered queue is shared across calls and is replayed to any view that
 * attaches later. Chart data, static content, theme refreshes and snack bars use
 * AddToEndSingleStrategy and stay queued as the latest value per tag. Approximation results,
 * permission checks and short toasts use OneExecutionStateStrategy and are removed after one
 * delivery.
 */
package app.recording.view;

import java.util.Iterator;

import app.model.ScanResult;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

// Records each call as a command and replays it on the attached views
public class ChartViewState extends MvpViewState<ChartView> implements ChartView {

    @Override
    public void setGetApproximationDataResult(boolean success, String messageResult) {
        ApproximationDataResultCommand command = new ApproximationDataResultCommand(success, messageResult);
        // Registered before the view check, so a result produced while the chart is detached still
        // reaches the next attached view.
        this.viewCommands.beforeApply(command);

        // With no views the method returns early without calling afterApply, which keeps this
        // one-shot command waiting in the queue.
        if (this.hasNotView()) {
            return;
        }

        // A raw Iterator walks the attached views; each is cast to ChartView and given the same
        // arguments.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ChartView view = (ChartView)iterator.next();
            view.setGetApproximationDataResult(success, messageResult);
        }

        // Once every view has the result, afterApply lets OneExecutionStateStrategy drop it, so a
        // later attach does not show it a second time.
        this.viewCommands.afterApply(command);
    }

    public class ApproximationDataResultCommand extends ViewCommand<ChartView> {
        public final String message;
        public final boolean success;

        ApproximationDataResultCommand(boolean success, String message) {
            // For example, two results reported while detached stay as two queued commands, are
            // replayed in call order on attach, and are then both removed.
            super("setGetApproximationDataResult", OneExecutionStateStrategy.class);
            this.success = success;
            this.message = message;
        }

        public void invoke(ChartView mvpView) {
            mvpView.setGetApproximationDataResult(this.success, this.message);
        }

        /**
         * apply, called on replay, forwards to invoke with the stored success flag and message.
         */
        @Override
        public void apply(ChartView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void setStaticContent(String ...items) {
        StaticContentCommand command = new StaticContentCommand(items);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ChartView view = (ChartView)iterator.next();
            view.setStaticContent(items);
        }

        this.viewCommands.afterApply(command);
    }

    public class StaticContentCommand extends ViewCommand<ChartView> {
        public final String[] items;

        StaticContentCommand(String[] items) {
            // AddToEndSingleStrategy keeps just the newest setStaticContent command, so earlier
            // items are not replayed.
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.items = items;
        }

        public void invoke(ChartView mvpView) {
            mvpView.setStaticContent(items);
        }

        @Override
        public void apply(ChartView mvpView) {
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
            ChartView view = (ChartView)iterator.next();
            view.checkBluetoothPermission();
        }

        this.viewCommands.afterApply(command);
    }

    public class CheckBluetoothPermissionCommand extends ViewCommand<ChartView> {

        CheckBluetoothPermissionCommand() {
            // One-shot: delivered once, either to the attached views or, if there are none, to the
            // next view that attaches.
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void invoke(ChartView mvpView) {
            mvpView.checkBluetoothPermission();
        }

        @Override
        public void apply(ChartView mvpView) {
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
            ChartView view = (ChartView)iterator.next();
            view.showToastShort(toastShortText);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowToastShortCommand extends ViewCommand<ChartView> {
        public final String text;

        ShowToastShortCommand(String text) {
            // Each toast text is delivered once, and the command is removed after a view has
            // received it.
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.text = text;
        }

        public void invoke(ChartView mvpView) {
            mvpView.showToastShort(this.text);
        }

        @Override
        public void apply(ChartView mvpView) {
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
            ChartView view = (ChartView)iterator.next();
            view.refreshTheme();
        }

        this.viewCommands.afterApply(command);
    }

    public class ThemeRefreshCommand extends ViewCommand<ChartView> {

        ThemeRefreshCommand() {
            // Stays queued after delivery, so every later view also gets a theme refresh.
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void invoke(ChartView mvpView) {
            mvpView.refreshTheme();
        }

        @Override
        public void apply(ChartView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void setChartData(float[] data) {
        // The command keeps the caller's float array without copying it, so if the caller changes
        // that array later, a replay uses the changed values.
        SetChartDataCommand command = new SetChartDataCommand(data);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ChartView view = (ChartView)iterator.next();
            view.setChartData(data);
        }

        this.viewCommands.afterApply(command);
    }

    public class SetChartDataCommand extends ViewCommand<ChartView> {
        public final float[] chartData;

        SetChartDataCommand(float[] data) {
            // Only the latest chart data is kept: setChartData(a) then setChartData(b) with no
            // view attached replays only b.
            super("setChartData", AddToEndSingleStrategy.class);
            this.chartData = data;
        }

        public void invoke(ChartView mvpView) {
            mvpView.setChartData(this.chartData);
        }

        @Override
        public void apply(ChartView mvpView) {
            invoke(mvpView);
        }
    }

    @Override
    public void showSnackBar(boolean show, ScanResult snackBarResult) {
        // Snack bar state is queued before views are checked, so the shown or hidden bar is
        // restored on attach.
        ShowSnackBarCommand command = new ShowSnackBarCommand(show, snackBarResult);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            ChartView view = (ChartView)iterator.next();
            view.showSnackBar(show, snackBarResult);
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowSnackBarCommand extends ViewCommand<ChartView> {
        public final ScanResult snackBar;
        public final boolean visible;

        ShowSnackBarCommand(boolean visible, ScanResult snackBar) {
            // Stores the show flag with the ScanResult, and a newer showSnackBar call replaces
            // this one in the queue.
            super("setShowSnackBar", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.snackBar = snackBar;
        }

        public void invoke(ChartView mvpView) {
            mvpView.showSnackBar(this.visible, this.snackBar);
        }

        @Override
        public void apply(ChartView mvpView) {
            invoke(mvpView);
        }
    }
}
