/*
 * Declares action-menu result and setActionDB calls on top of MainView.
 */
package app.recording.view;

import app.model.ItemKind;

public interface ActionMenuView extends MainView {

    void actionMenuResult(boolean success, ItemKind settings);

    void setActionDB();

}
