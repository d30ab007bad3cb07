/*
 * Records and forwards every BluetoothView call through Moxy's view state, so screens attached now
 * get the call at once and screens attaching later get the stored commands replayed. Each override
 * builds a command, registers it with viewCommands.beforeApply, calls the same method on every
 * attached view, then calls afterApply. The strategy chosen per command decides what survives. The
 * full list, discovery state, menu result, static content, theme and snack bar keep only their
 * latest call per tag. Permission checks, toasts and position-based row updates or removals run
 * only once.
 */
package app.recording.view;

import java.util.List;

import app.model.DeviceItem;
import app.model.ListItem;
import app.model.ScanResult;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class BluetoothViewState extends MvpViewState implements BluetoothView {
    @Override
    public void setStaticContent(String... values) {
        SetStaticContentCommand command = new SetStaticContentCommand(values);
        // beforeApply must come before the view check: with no view attached the early return
        // leaves the command stored for the next attach, and afterApply is skipped.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        // Every attached view must be a BluetoothView, since each is cast before the call.
        for (Object view : views) {
            ((BluetoothView) view).setStaticContent(values);
        }

        // Reached only when views were present; one-shot commands are dropped here so they are not
        // repeated, while AddToEndSingle commands stay queued for views that attach later.
        viewCommands.afterApply(command);
    }

    @Override
    public void checkBluetoothPermission() {
        BluetoothViewState.RunCheckPermissionCommand command = new BluetoothViewState.RunCheckPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((BluetoothView) view).checkBluetoothPermission();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void actionMenuResult(boolean isEndProcess, ListItem menuAction, DeviceItem deviceData) {
        // The menu result is kept under a single tag, so only the last action and device are
        // replayed; the isEndProcess flag is stored in the field named visible.
        BluetoothViewState.ActionMenuResultCommand command = new BluetoothViewState.ActionMenuResultCommand(isEndProcess, menuAction, deviceData);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((BluetoothView) view).actionMenuResult(isEndProcess, menuAction, deviceData);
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
            ((BluetoothView) view).showToastShort(message);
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
            ((BluetoothView) view).refreshTheme();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBluetoothDataAfterUpdate(int position, DeviceItem deviceData) {

        // Position-based and one-shot: delivered to the views attached now, or held until the next
        // attach if there are none, and then discarded rather than replayed.
        SetBluetoothDataAfterUpdateCommand command = new SetBluetoothDataAfterUpdateCommand(position, deviceData);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((BluetoothView) view).setBluetoothDataAfterUpdate(position, deviceData);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBluetoothDataAfterRemove(int position) {

        // Same one-shot handling as the row update; only the position travels with the command.
        SetBluetoothDataAfterRemoveCommand command = new SetBluetoothDataAfterRemoveCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((BluetoothView) view).setBluetoothDataAfterRemove(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSnackBar(boolean isUpdate, ScanResult snackBarMessage) {
        // Snack bar state is kept per tag: the latest isUpdate flag and message replace earlier
        // ones for views that attach later.
        SetShowSnackBarCommand command = new SetShowSnackBarCommand(isUpdate, snackBarMessage);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((BluetoothView) view).showSnackBar(isUpdate, snackBarMessage);
        }

        viewCommands.afterApply(command);
    }



    @Override
    public void setBluetoothData(List devices, String address, ViewStatus discoveryState) {
        // The full list uses AddToEndSingleStrategy, so a view attaching later receives only the
        // newest devices, address and state, not each earlier list.
        SetBluetoothDataCommand command = new SetBluetoothDataCommand(devices, address, discoveryState);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((BluetoothView) view).setBluetoothData(devices, address, discoveryState);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setDiscoveryState(ViewStatus discoveryState) {
        // Its tag differs from setBluetoothData's, so the standalone discovery state and the last
        // full list are both kept and replayed, in the order they were last called.
        SetDiscoveryStateCommand command = new SetDiscoveryStateCommand(discoveryState);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (Object view : views) {
            ((BluetoothView) view).setDiscoveryState(discoveryState);
        }

        viewCommands.afterApply(command);
    }

    public class ActionMenuResultCommand extends ViewCommand {
        public final boolean visible;
        public final ListItem menuAction;
        public final DeviceItem deviceData;

        ActionMenuResultCommand(boolean visible, ListItem menuAction, DeviceItem deviceData) {
            super("actionMenuResult", AddToEndSingleStrategy.class);
            this.visible = visible;
            this.menuAction = menuAction;
            this.deviceData = deviceData;
        }

        public void invoke(BluetoothView view) {
            view.actionMenuResult(visible, menuAction, deviceData);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }

    public class RunCheckPermissionCommand extends ViewCommand {
        RunCheckPermissionCommand() {
            // The tag differs from the method name; strategies match commands by this tag.
            super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
        }

        public void invoke(BluetoothView view) {
            view.checkBluetoothPermission();
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }

    public class SetBluetoothDataAfterRemoveCommand extends ViewCommand {
        public final int position;

        SetBluetoothDataAfterRemoveCommand(int position) {
            super("setBluetoothDataAfterRemove", OneExecutionStateStrategy.class);
            this.position = position;
        }

        public void invoke(BluetoothView view) {
            view.setBluetoothDataAfterRemove(position);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }

    public class SetBluetoothDataAfterUpdateCommand extends ViewCommand {
        public final int position;
        public final DeviceItem deviceData;

        SetBluetoothDataAfterUpdateCommand(int position, DeviceItem deviceData) {
            super("setBluetoothDataAfterUpdate", OneExecutionStateStrategy.class);
            this.position = position;
            this.deviceData = deviceData;
        }

        public void invoke(BluetoothView view) {
            view.setBluetoothDataAfterUpdate(position, deviceData);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }

    public class SetBluetoothDataCommand extends ViewCommand {
        /**
         * The list is held by reference, so changes the caller makes to it afterwards also show
         * when the command is replayed.
         */
        public final List devices;
        public final String address;
        public final ViewStatus discoveryState;

        SetBluetoothDataCommand(List devices, String address, ViewStatus discoveryState) {
            super("setBluetoothData", AddToEndSingleStrategy.class);
            this.devices = devices;
            this.address = address;
            this.discoveryState = discoveryState;
        }

        public void invoke(BluetoothView view) {
            view.setBluetoothData(devices, address, discoveryState);
        }

        @Override
        public void apply(MvpView view) {
            // Moxy calls apply when replaying to a newly attached view; the cast requires that
            // view to be a BluetoothView.
            this.invoke((BluetoothView) view);
        }
    }

    public class SetDiscoveryStateCommand extends ViewCommand {
        public final ViewStatus discoveryState;

        SetDiscoveryStateCommand(ViewStatus discoveryState) {
            super("setDiscoveryState", AddToEndSingleStrategy.class);
            this.discoveryState = discoveryState;
        }

        public void invoke(BluetoothView view) {
            view.setDiscoveryState(discoveryState);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }

    public class SetStaticContentCommand extends ViewCommand {
        public final String[] values;

        SetStaticContentCommand(String[] values) {
            // Matching by tag means each call replaces the stored one: values (a, b) and then (c)
            // leave only (c) for a later view.
            super("setStaticContent", AddToEndSingleStrategy.class);
            this.values = values;
        }

        public void invoke(BluetoothView view) {
            view.setStaticContent(values);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }

    public class SetThemeRefreshCommand extends ViewCommand {
        SetThemeRefreshCommand() {
            // No payload, so one stored refresh is replayed however many times refreshTheme was
            // called.
            super("setThemeRefresh", AddToEndSingleStrategy.class);
        }

        public void invoke(BluetoothView view) {
            view.refreshTheme();
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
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

        public void invoke(BluetoothView view) {
            view.showSnackBar(visible, snackBarMessage);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }

    public class SetShowToastShortCommand extends ViewCommand {
        public final String message;

        SetShowToastShortCommand(String message) {
            // One-shot, so a toast is not shown again when a view reattaches.
            super("setShowToastShort", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void invoke(BluetoothView view) {
            view.showToastShort(message);
        }

        @Override
        public void apply(MvpView view) {
            this.invoke((BluetoothView) view);
        }
    }
}
