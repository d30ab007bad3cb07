/*
 * Stands between a presenter and the recording screen. Each call on the RecordingView interface is
 * wrapped in a command, queued through viewCommands, and forwarded to every attached view. The
 * order in each method is fixed: beforeApply, a return when no view is attached, one call per
 * attached view, then afterApply. The nested command classes keep the arguments in final fields
 * and repeat the call in apply when Moxy restores a view. Start-record results, info results,
 * permission checks and both toasts use OneExecutionStateStrategy; the other commands use
 * AddToEndSingleStrategy, which keeps only their latest call.
 */
package app.recording.view;

import androidx.annotation.NonNull;

import app.model.ItemKind;
import app.model.ScanResult;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RecordingViewState extends MvpViewState<RecordingView> implements RecordingView {

	@Override
	public void setStaticContent(String... contents) {
		SetStaticContentCommand command = new SetStaticContentCommand(contents);
		// Queuing happens before the attached-view check, so the content still reaches a view that
		// attaches later.
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		// views is walked with a raw Iterator, so each element comes back as Object and has to be
		// cast to RecordingView before the call.
		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.setStaticContent(contents);
		}

		// afterApply is reached only when views were present. Skipping it on the early return
		// leaves a one-execution command queued until it is delivered.
		this.viewCommands.afterApply(command);
	}

	public class SetStaticContentCommand extends ViewCommand<RecordingView> {
		@NonNull
		public final String[] contents;

		SetStaticContentCommand(@NonNull String[] contents) {
			super("setStaticContent", AddToEndSingleStrategy.class);
			this.contents = contents;
		}

		/**
		 * apply is what the queue calls on replay. It reads the values stored when the command was
		 * built, not new arguments.
		 */
		public void apply(RecordingView mvpView) {
			mvpView.setStaticContent(this.contents);
		}
	}

	@Override
	public void checkBluetoothPermission() {
		// A delivered permission check is one-execution and is not repeated when the view comes
		// back. An undelivered one runs once on the next attach.
		RunCheckPermissionCommand command = new RunCheckPermissionCommand();
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.checkBluetoothPermission();
		}

		this.viewCommands.afterApply(command);
	}

	public class RunCheckPermissionCommand extends ViewCommand<RecordingView> {
		RunCheckPermissionCommand() {
			super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
		}

		public void apply(RecordingView mvpView) {
			mvpView.checkBluetoothPermission();
		}
	}

	@Override
	public void showMessage(@NonNull String text) {
		// The long message is one-execution, so it is shown at most once per delivery. A
		// reattached view does not show it again.
		SetShowToastLongCommand command = new SetShowToastLongCommand(text);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.showMessage(text);
		}

		this.viewCommands.afterApply(command);
	}

	public class SetShowToastLongCommand extends ViewCommand<RecordingView> {
		@NonNull
		public final String text;

		SetShowToastLongCommand(@NonNull String text) {
			super("setShowToastLong", OneExecutionStateStrategy.class);
			this.text = text;
		}

		public void apply(RecordingView mvpView) {
			mvpView.showMessage(this.text);
		}
	}

	@Override
	public void actionMenuResult(boolean flag, @NonNull ItemKind menuItem) {
		// Only the newest actionMenuResult command stays queued, so a reattached view sees the
		// latest flag and menu item.
		ActionMenuResultCommand command = new ActionMenuResultCommand(flag, menuItem);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.actionMenuResult(flag, menuItem);
		}

		this.viewCommands.afterApply(command);
	}

	public class ActionMenuResultCommand extends ViewCommand<RecordingView> {
		public final boolean flag;
		@NonNull
		public final ItemKind menuItem;

		ActionMenuResultCommand(boolean flag, @NonNull ItemKind menuItem) {
			super("actionMenuResult", AddToEndSingleStrategy.class);
			this.flag = flag;
			this.menuItem = menuItem;
		}

		public void apply(RecordingView mvpView) {
			mvpView.actionMenuResult(this.flag, this.menuItem);
		}
	}

	@Override
	public void showToastShort(@NonNull String text) {
		// Short toasts are one-execution like showMessage: they are delivered once and then
		// removed from the queue.
		SetShowToastShortCommand command = new SetShowToastShortCommand(text);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.showToastShort(text);
		}

		this.viewCommands.afterApply(command);
	}

	public class SetShowToastShortCommand extends ViewCommand<RecordingView> {
		@NonNull
		public final String text;

		SetShowToastShortCommand(@NonNull String text) {
			super("setShowToastShort", OneExecutionStateStrategy.class);
			this.text = text;
		}

		public void apply(RecordingView mvpView) {
			mvpView.showToastShort(this.text);
		}
	}

	@Override
	public void refreshTheme() {
		// The theme command has no data. Keeping a single queued entry makes each reattached view
		// call refreshTheme once more.
		SetThemeRefreshCommand command = new SetThemeRefreshCommand();
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.refreshTheme();
		}

		this.viewCommands.afterApply(command);
	}

	public class SetThemeRefreshCommand extends ViewCommand<RecordingView> {
		SetThemeRefreshCommand() {
			super("setThemeRefresh", AddToEndSingleStrategy.class);
		}

		public void apply(RecordingView mvpView) {
			mvpView.refreshTheme();
		}
	}

	@Override
	public void setStartRecordResult(boolean flag, @NonNull String message) {
		// A start result is one-execution: the flag and message reach the attached views once. If
		// no view is attached, the command is held, delivered on the next attach, then removed.
		SetStartRecordResultCommand command = new SetStartRecordResultCommand(flag, message);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.setStartRecordResult(flag, message);
		}

		this.viewCommands.afterApply(command);
	}

	public class SetStartRecordResultCommand extends ViewCommand<RecordingView> {
		public final boolean flag;
		@NonNull
		public final String message;

		SetStartRecordResultCommand(boolean flag, @NonNull String message) {
			super("setStartRecordResult", OneExecutionStateStrategy.class);
			this.flag = flag;
			this.message = message;
		}

		public void apply(RecordingView mvpView) {
			mvpView.setStartRecordResult(this.flag, this.message);
		}
	}

	@Override
	public void updateObjectOptions() {
		// updateObjectOptions carries no data. Its single queued entry makes a reattached view run
		// the update again.
		UpdateObjectOptionsCommand command = new UpdateObjectOptionsCommand();
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.updateObjectOptions();
		}

		this.viewCommands.afterApply(command);
	}

	public class UpdateObjectOptionsCommand extends ViewCommand<RecordingView> {
		UpdateObjectOptionsCommand() {
			super("updateObjectOptions", AddToEndSingleStrategy.class);
		}

		public void apply(RecordingView mvpView) {
			mvpView.updateObjectOptions();
		}
	}

	@Override
	public void setTime(long[] times) {
		// The times array is stored without copying, so the queued command sees any later change
		// the caller makes to it. Only the last setTime call is kept for replay.
		SetTimeCommand command = new SetTimeCommand(times);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.setTime(times);
		}

		this.viewCommands.afterApply(command);
	}

	public class SetTimeCommand extends ViewCommand<RecordingView> {
		@NonNull
		public final long[] times;

		SetTimeCommand(@NonNull long[] times) {
			super("setTime", AddToEndSingleStrategy.class);
			this.times = times;
		}

		public void apply(RecordingView mvpView) {
			mvpView.setTime(this.times);
		}
	}

	@Override
	public void showSnackBar(boolean flag, @NonNull ScanResult snackBar) {
		// The snack bar command is kept in the queue. A reattached view is shown the last flag and
		// ScanResult again.
		SetShowSnackBarCommand command = new SetShowSnackBarCommand(flag, snackBar);
		this.viewCommands.beforeApply(command);

		if (
			this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.showSnackBar(flag, snackBar);
		}

		this.viewCommands.afterApply(command);
	}

	public class SetShowSnackBarCommand extends ViewCommand<RecordingView> {
		public final boolean flag;
		@NonNull
		public final ScanResult snackBar;

		SetShowSnackBarCommand(boolean flag, @NonNull ScanResult snackBar) {
			super("setShowSnackBar", AddToEndSingleStrategy.class);
			this.flag = flag;
			this.snackBar = snackBar;
		}

		public void apply(RecordingView mvpView) {
			mvpView.showSnackBar(this.flag, this.snackBar);
		}
	}

	@Override
	public void setRecordingInfoResult(boolean flag, @NonNull String info) {
		// Info results are one-execution: each flag and text pair is delivered once and is not
		// replayed after it reached a view.
		SetRecordingInfoResultCommand command = new SetRecordingInfoResultCommand(flag, info);
		this.viewCommands.beforeApply(command);
		if (this.hasNotView()) {
			return;
		}

		Iterator iterator = this.views.iterator();

		while(iterator.hasNext()) {
			RecordingView view = (RecordingView)iterator.next();
			view.setRecordingInfoResult(flag, info);
		}

		this.viewCommands.afterApply(command);
	}

	/**
	 * Holds the flag and info text until apply delivers them to a view. Because the strategy is
	 * one-execution, the command leaves the queue after that.
	 */
	public class SetRecordingInfoResultCommand extends ViewCommand<RecordingView> {
		public final boolean flag;
		@NonNull
		public final String info;

		SetRecordingInfoResultCommand(boolean flag, @NonNull String info) {
			super("setRecordingInfoResult", OneExecutionStateStrategy.class);
			this.flag = flag;
			this.info = info;
		}

		public void apply(RecordingView mvpView) {
			mvpView.setRecordingInfoResult(this.flag, this.info);
		}
	}
}
