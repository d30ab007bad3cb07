/*
 * Records every SetupView call as a Moxy ViewCommand and forwards it to the views currently
 * attached, so that a view attaching later is brought up to date by replaying the kept commands.
 * Each public method builds its command, hands it to viewCommands.beforeApply, returns early when
 * no view is attached, otherwise calls the same method on each attached view, and finally calls
 * afterApply. The inner command classes carry the arguments and choose a strategy.
 * AddToEndSingleStrategy keeps only the newest command of its class for replay, while
 * OneExecutionStateStrategy keeps a command only until it has run once.
 */
package app.recording.view;

import app.model.ItemKind;
import app.model.ScanResult;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SetupViewState extends MvpViewState<SetupView> implements SetupView {

  @Override
  public void checkBluetoothPermission() {
    SetupViewState.SetupRunCheckPermissionCommand command = new SetupRunCheckPermissionCommand();
    // beforeApply queues the command first, so it is recorded even when no view is attached yet.
    this.viewCommands.beforeApply(command);
    // Returning before afterApply leaves the command queued, so the one-shot permission check runs
    // when the next view attaches instead of being lost.
    if (SetupViewState.this.hasNotView()) {
      return;
    }

    for (SetupView view : views) {
      view.checkBluetoothPermission();
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void refreshTheme() {
    SetupViewState.SetupSetThemeRefreshCommand command = new SetupSetThemeRefreshCommand();
    this.viewCommands.beforeApply(command);

    if (SetupViewState.this.hasNotView()) {
      return;
    }

    for (SetupView view : views) {
      view.refreshTheme();
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setListFiles(List files, boolean replace) {
    // The command holds the same List reference the caller passed, so replay to a later view reads
    // that list as it is at replay time.
    SetupViewState.SetupSetListFilesCommand command = new SetupSetListFilesCommand(files, replace);
    this.viewCommands.beforeApply(command);
    if (SetupViewState.this.hasNotView()) {
      return;
    }

    // Every attached view gets the same list and replace flag. With no view attached, only the
    // newest setListFiles call survives for replay: calls with list A and then list B leave only B
    // queued.
    for (SetupView view : views) {
      view.setListFiles(files, replace);
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void setStaticContent(String... content) {
    SetupViewState.SetupSetStaticContentCommand command = new SetupSetStaticContentCommand(content);
    this.viewCommands.beforeApply(command);
    if (SetupViewState.this.hasNotView()) {
      return;
    }

    for (SetupView view : views) {
      view.setStaticContent(content);
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void showActionMenuResult(boolean success, ItemKind item) {
    SetupViewState.SetupActionMenuResultCommand command = new SetupActionMenuResultCommand(success, item);
    this.viewCommands.beforeApply(command);
    if (SetupViewState.this.hasNotView()) {
      return;
    }

    for (SetupView view : views) {
      view.showActionMenuResult(success, item);
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void showSnackBar(boolean success, ScanResult snackBar) {
    SetupViewState.SetupSetShowSnackBarCommand command = new SetupSetShowSnackBarCommand(success, snackBar);
    this.viewCommands.beforeApply(command);
    if (SetupViewState.this.hasNotView()) {
      return;
    }

    for (SetupView view : views) {
      view.showSnackBar(success, snackBar);
    }
    this.viewCommands.afterApply(command);
  }

  @Override
  public void showToastShort(String message) {
    // Toast commands use a one-shot strategy, so two toasts sent while detached are both delivered
    // in order on attach and then dropped.
    SetupViewState.SetupSetShowToastShortCommand command = new SetupSetShowToastShortCommand(message);
    this.viewCommands.beforeApply(command);
    if (SetupViewState.this.hasNotView()) {
      return;
    }

    for (SetupView view : views) {
      view.showToastShort(message);
    }
    this.viewCommands.afterApply(command);
  }

  /**
   * Replays refreshTheme. As an AddToEndSingle command it stays queued after running, so every
   * newly attached view refreshes its theme once.
   */
  public class SetupSetThemeRefreshCommand extends ViewCommand {
    SetupSetThemeRefreshCommand() {
      super("setThemeRefresh", AddToEndSingleStrategy.class);
    }

    public void dispatch(SetupView view) {
      view.refreshTheme();
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SetupView) mvpView);
    }
  }

  public class SetupSetStaticContentCommand extends ViewCommand {
    public final String[] content;

    /**
     * The array is stored as passed, so setStaticContent receives the same array on every replay.
     */
    SetupSetStaticContentCommand(String[] content) {
      super("setStaticContent", AddToEndSingleStrategy.class);
      this.content = content;
    }

    public void dispatch(SetupView view) {
      view.setStaticContent(this.content);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SetupView) mvpView);
    }
  }

  public class SetupSetListFilesCommand extends ViewCommand {
    public final List files;
    public final boolean replace;

    SetupSetListFilesCommand(List files, boolean replace) {
      super("setListFiles", AddToEndSingleStrategy.class);
      this.files = files;
      this.replace = replace;
    }

    public void dispatch(SetupView view) {
      view.setListFiles(this.files, this.replace);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SetupView) mvpView);
    }
  }

  public class SetupSetShowSnackBarCommand extends ViewCommand {
    public final boolean success;
    public final ScanResult snackBar;

    SetupSetShowSnackBarCommand(boolean success, ScanResult snackBar) {
      super("setShowSnackBar", AddToEndSingleStrategy.class);
      this.success = success;
      this.snackBar = snackBar;
    }

    public void dispatch(SetupView view) {
      view.showSnackBar(this.success, this.snackBar);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SetupView) mvpView);
    }
  }

  public class SetupSetShowToastShortCommand extends ViewCommand {
    public final String message;

    SetupSetShowToastShortCommand(String message) {
      // One-shot: afterApply removes it once the attached views have shown the toast.
      super("setShowToastShort", OneExecutionStateStrategy.class);
      this.message = message;
    }

    public void dispatch(SetupView view) {
      view.showToastShort(this.message);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SetupView) mvpView);
    }
  }

  public class SetupActionMenuResultCommand extends ViewCommand {
    public final boolean success;
    public final ItemKind item;

    SetupActionMenuResultCommand(boolean success, ItemKind item) {
      // Kept for replay, so a view attaching later still sees the latest action-menu outcome.
      super("actionMenuResult", AddToEndSingleStrategy.class);
      this.success = success;
      this.item = item;
    }

    public void dispatch(SetupView view) {
      view.showActionMenuResult(this.success, this.item);
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SetupView) mvpView);
    }
  }

  public class SetupRunCheckPermissionCommand extends ViewCommand {
    SetupRunCheckPermissionCommand() {
      // The tag differs from the method name, but replay still calls checkBluetoothPermission. The
      // one-shot strategy stops the check from repeating on each reattach.
      super("runCheckPermissionForSearchBluetooth", OneExecutionStateStrategy.class);
    }

    public void dispatch(SetupView view) {
      view.checkBluetoothPermission();
    }

    @Override
    public void apply(MvpView mvpView) {
      this.dispatch((SetupView) mvpView);
    }
  }
}
