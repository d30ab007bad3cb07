/*
 * Records every SettingsView call as a Moxy ViewCommand and forwards it to each attached view, so
 * a view attaching later catches up by replaying the commands still queued. Every public method
 * builds its command, passes it to viewCommands.beforeApply, returns if no view is attached, calls
 * the same method on each attached view, then calls afterApply. Command class names and tags often
 * name a different action from the view method they replay, so read the dispatch body. State-like
 * calls keep their newest command for replay, while the success-and-message results and the toasts
 * run once.
 */
package app.recording.view;

import app.model.ItemKind;
import app.model.ScanResult;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SyncViewState extends MvpViewState<SettingsView> implements SettingsView {

  @Override
  public void checkBluetoothPermission() {
    SyncRunCheckPermissionCommand command = new SyncRunCheckPermissionCommand();
    // Queued before the view check so the permission request is not lost while detached. Being
    // one-shot, it runs on the first view to attach and is then removed.
    this.viewCommands.beforeApply(command);
    // No afterApply is called on this path, which is what keeps a one-shot command waiting in the
    // queue.
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.checkBluetoothPermission();
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void clearSettings() {
    // clearSettings is recorded as SyncSetActionDbCommand under the tag setActionDB. It is not
    // one-shot, so a view attaching later also has its settings cleared.
    SyncSetActionDbCommand command = new SyncSetActionDbCommand();
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.clearSettings();
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void refreshTheme() {
    SyncSetThemeRefreshCommand command = new SyncSetThemeRefreshCommand();
    this.viewCommands.beforeApply(command);

    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.refreshTheme();
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showInfo(boolean success, String message) {
    // showInfo is carried by SyncSetCheckTimeOnDeviceBeforeRecordResultCommand, and the success
    // flag and message pass through untouched.
    SyncSetCheckTimeOnDeviceBeforeRecordResultCommand command = new SyncSetCheckTimeOnDeviceBeforeRecordResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showInfo(success, message);
    }

    // For this one-shot command afterApply removes it, so an attached view shows the info once and
    // a later view does not see it again.
    this.viewCommands.afterApply(command);
  }

  @Override
  public void showAlert(boolean success, String message) {
    // showAlert is recorded as SyncSetModeWorkResultCommand, a one-shot command.
    SyncSetModeWorkResultCommand command = new SyncSetModeWorkResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showAlert(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showTitle(boolean success, String message) {
    // showTitle is recorded as SyncSetSendChannelOptionResultCommand.
    SyncSetSendChannelOptionResultCommand command = new SyncSetSendChannelOptionResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showTitle(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showDialog(boolean success, String message) {
    // showDialog is recorded as SyncSetSendFirmwareModeResultCommand.
    SyncSetSendFirmwareModeResultCommand command = new SyncSetSendFirmwareModeResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showDialog(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showHint(boolean success, String message) {
    // showHint is recorded as SyncSetSendMemoryClearResultCommand.
    SyncSetSendMemoryClearResultCommand command = new SyncSetSendMemoryClearResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showHint(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showWarning(boolean success, String message) {
    // showWarning is recorded as SyncSetSendSynchronizeTimeResultCommand.
    SyncSetSendSynchronizeTimeResultCommand command = new SyncSetSendSynchronizeTimeResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showWarning(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showNote(boolean success, String message) {
    // showNote is recorded as SyncSetSendTimeRegistrationResultCommand.
    SyncSetSendTimeRegistrationResultCommand command = new SyncSetSendTimeRegistrationResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showNote(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showProgress(boolean success, String message) {
    // showProgress is recorded as SyncSetSendTimeoutTurnOffResultCommand, so it is delivered once
    // rather than restored on reattach.
    SyncSetSendTimeoutTurnOffResultCommand command = new SyncSetSendTimeoutTurnOffResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showProgress(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setEnabled(Boolean visible, boolean enabled) {
    // visible is a boxed Boolean and is passed on as is, null included. The command keeps only the
    // newest pair: setEnabled(true, false) followed by setEnabled(false, true) while detached
    // leaves only (false, true) to replay.
    SyncSetShowRecordButtonCommand command = new SyncSetShowRecordButtonCommand(visible, enabled);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.setEnabled(visible, enabled);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showSnackBar(boolean success, ScanResult snackBar) {
    // The snackbar command is kept after delivery, so a view attaching later shows the latest
    // snackbar again.
    SyncSetShowSnackBarCommand command = new SyncSetShowSnackBarCommand(success, snackBar);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showSnackBar(success, snackBar);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showToastLong(String message) {
    // Long and short toasts use separate one-shot commands, so both kinds sent while detached are
    // delivered in call order on attach.
    SyncSetShowToastLongCommand command = new SyncSetShowToastLongCommand(message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showToastLong(message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showToastShort(String message) {
    SyncSetShowToastShortCommand command = new SyncSetShowToastShortCommand(message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showToastShort(message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showSubtitle(boolean success, String message) {
    // showSubtitle is recorded as SyncSetStartMeasureIPPResultCommand.
    SyncSetStartMeasureIPPResultCommand command = new SyncSetStartMeasureIPPResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showSubtitle(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showLabel(boolean success, String message) {
    // showLabel is recorded as SyncSetStartStopRecordingResultCommand.
    SyncSetStartStopRecordingResultCommand command = new SyncSetStartStopRecordingResultCommand(success, message);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showLabel(success, message);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setStaticContent(String... content) {
    // Replay reuses the same array reference, and only the newest static content is kept.
    SyncSetStaticContentCommand command = new SyncSetStaticContentCommand(content);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.setStaticContent(content);
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void showActionResult(boolean success, ItemKind item) {
    // showActionResult is recorded as SyncActionMenuResultCommand, which is kept so the newest
    // outcome reaches views that attach later.
    SyncActionMenuResultCommand command = new SyncActionMenuResultCommand(success, item);
    this.viewCommands.beforeApply(command);
    if (SyncViewState.this.hasNotView()) {
      return;
    }

    for (SettingsView view : views) {
      view.showActionResult(success, item);
    }
    this.viewCommands.afterApply(command);
  }

  /**
   * Replays refreshTheme. It stays queued, so each view attaching later refreshes its theme, and
   * repeated calls collapse to one queued entry.
   */
  public class SyncSetThemeRefreshCommand extends ViewCommand {
    SyncSetThemeRefreshCommand() {
      super("setThemeRefresh", AddToEndSingleStrategy.class);
    }

    public void dispatch(SettingsView view) {
      view.refreshTheme();
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays clearSettings under the tag setActionDB, and is kept in the queue after it runs.
   */
  public class SyncSetActionDbCommand extends ViewCommand {
    SyncSetActionDbCommand() {
      super("setActionDB", AddToEndSingleStrategy.class);
    }

    public void dispatch(SettingsView view) {
      view.clearSettings();
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Tag and strategy match SetupViewState's permission command, so the check runs once per
   * request, not on every reattach.
   */
  public class SyncRunCheckPermissionCommand extends ViewCommand {
    SyncRunCheckPermissionCommand() {
      super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
    }

    public void dispatch(SettingsView view) {
      view.checkBluetoothPermission();
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Holds the varargs array exactly as it was passed to setStaticContent.
   */
  public class SyncSetStaticContentCommand extends ViewCommand {
    public final String[] content;

    SyncSetStaticContentCommand(String[] content) {
      super("setStaticContent", AddToEndSingleStrategy.class);
      this.content = content;
    }

    public void dispatch(SettingsView view) {
      view.setStaticContent(this.content);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Each success-and-message result command below has the same shape: two final fields filled by
   * the constructor, a one-shot strategy, and a dispatch that calls one SettingsView method. This
   * one calls showInfo.
   */
  public class SyncSetCheckTimeOnDeviceBeforeRecordResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetCheckTimeOnDeviceBeforeRecordResultCommand(boolean success, String message) {
      // Two showInfo calls made while detached both stay queued and reach the next view in order,
      // since the one-shot strategy only appends.
      super("setCheckTimeOnDeviceBeforeRecordResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showInfo(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showAlert. If a view is attached when the call is made, afterApply drops this command
   * straight after the views have shown it.
   */
  public class SyncSetModeWorkResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetModeWorkResultCommand(boolean success, String message) {
      // When queued while detached, the one-shot strategy removes it right after its first replay
      // instead.
      super("setModeWorkResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showAlert(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showTitle. A false success value is passed through and left to the view to present.
   */
  public class SyncSetSendChannelOptionResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetSendChannelOptionResultCommand(boolean success, String message) {
      super("setSendChannelOptionResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showTitle(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showDialog. If several arrive before any view attaches, each one is shown in turn on
   * attach, because none replaces another.
   */
  public class SyncSetSendFirmwareModeResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetSendFirmwareModeResultCommand(boolean success, String message) {
      super("setSendFirmwareModeResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showDialog(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showHint. The message is passed on without any checks, null included.
   */
  public class SyncSetSendMemoryClearResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetSendMemoryClearResultCommand(boolean success, String message) {
      super("setSendMemoryClearResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showHint(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showWarning once, either on the currently attached views or on the first view to
   * attach afterwards.
   */
  public class SyncSetSendSynchronizeTimeResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetSendSynchronizeTimeResultCommand(boolean success, String message) {
      super("setSendSynchronizeTimeResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showWarning(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showNote, with the same one-shot lifecycle as the other result commands.
   */
  public class SyncSetSendTimeRegistrationResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetSendTimeRegistrationResultCommand(boolean success, String message) {
      super("setSendTimeRegistrationResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showNote(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showProgress. The success flag is a primitive, so it is never null, unlike the visible
   * flag of the record-button command.
   */
  public class SyncSetSendTimeoutTurnOffResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetSendTimeoutTurnOffResultCommand(boolean success, String message) {
      super("setSendTimeoutTurnOffResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showProgress(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showSubtitle under the tag setStartMeasureIPPResult.
   */
  public class SyncSetStartMeasureIPPResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetStartMeasureIPPResultCommand(boolean success, String message) {
      super("setStartMeasureIPPResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showSubtitle(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showLabel under the tag setStartStopRecordingResult.
   */
  public class SyncSetStartStopRecordingResultCommand extends ViewCommand {
    public final boolean success;
    public final String message;

    SyncSetStartStopRecordingResultCommand(boolean success, String message) {
      super("setStartStopRecordingResult", OneExecutionStateStrategy.class);
      this.success = success;
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showLabel(this.success, this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays setEnabled. It is the one command here with a boxed Boolean argument, and it keeps
   * just its newest state for replay.
   */
  public class SyncSetShowRecordButtonCommand extends ViewCommand {
    /**
     * Boxed, so null is a possible value and is handed to setEnabled unchanged.
     */
    public final Boolean visible;
    public final boolean enabled;

    SyncSetShowRecordButtonCommand(Boolean visible, boolean enabled) {
      super("setShowRecordButton", AddToEndSingleStrategy.class);
      this.visible = visible;
      this.enabled = enabled;
    }

    public void dispatch(SettingsView view) {
      view.setEnabled(this.visible, this.enabled);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showSnackBar. It stays in the queue, so the newest snackbar is shown again on every
   * reattach until another one replaces it.
   */
  public class SyncSetShowSnackBarCommand extends ViewCommand {
    public final boolean success;
    public final ScanResult snackBar;

    SyncSetShowSnackBarCommand(boolean success, ScanResult snackBar) {
      super("setShowSnackBar", AddToEndSingleStrategy.class);
      this.success = success;
      this.snackBar = snackBar;
    }

    public void dispatch(SettingsView view) {
      view.showSnackBar(this.success, this.snackBar);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showToastShort once, and repeated short toasts are not merged.
   */
  public class SyncSetShowToastShortCommand extends ViewCommand {
    public final String message;

    SyncSetShowToastShortCommand(String message) {
      super("setShowToastShort", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showToastShort(this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showToastLong. It is kept apart from short toasts, yet both are one-shot and are
   * delivered in call order.
   */
  public class SyncSetShowToastLongCommand extends ViewCommand {
    public final String message;

    SyncSetShowToastLongCommand(String message) {
      super("setShowToastLong", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void dispatch(SettingsView view) {
      view.showToastLong(this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }

  /**
   * Replays showActionResult. It is kept for replay, so only the newest outcome reaches a view
   * that attaches later.
   */
  public class SyncActionMenuResultCommand extends ViewCommand {
    public final boolean success;
    public final ItemKind item;

    SyncActionMenuResultCommand(boolean success, ItemKind item) {
      // Shares the actionMenuResult tag with SetupViewState's command, but each view state keeps
      // its own queue.
      super("actionMenuResult", AddToEndSingleStrategy.class);
      this.success = success;
      this.item = item;
    }

    /**
     * The view method here is showActionResult, while SetupView's counterpart command calls
     * showActionMenuResult.
     */
    public void dispatch(SettingsView view) {
      view.showActionResult(this.success, this.item);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SettingsView) mvpView);
    }
  }
}
