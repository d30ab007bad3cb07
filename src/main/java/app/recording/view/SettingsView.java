/*
 * Extends MainView with settings display calls. Most take a show flag with text, and
 * showActionResult pairs success with an ItemKind. setEnabled takes a boxed Boolean, so it can
 * receive null as well as true or false.
 */
package app.recording.view;

import app.model.ItemKind;

public interface SettingsView extends MainView {

    void showInfo(boolean show, String message);

    void showWarning(boolean show, String warning);

    void showDialog(boolean show, String dialog);

    void showHint(boolean show, String hint);

    void showAlert(boolean show, String alert);

    void showActionResult(boolean success, ItemKind settings);

    void clearSettings();

    void showToastLong(String message);

    void showProgress(boolean show, String message);

    void setEnabled(Boolean enable, boolean showNote);

    void showLabel(boolean show, String label);

    void showTitle(boolean show, String title);

    void showSubtitle(boolean show, String subtitle);

    void showNote(boolean show, String note);

}
