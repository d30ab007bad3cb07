// Stand-in for the ValuePicker library (com.torvefen.valuepicker), which is not served: a small
// working replacement written from the app's calls, built on the tree's own ValuePickerLayoutManager.
package com.torvefen.valuepicker.model;

import java.util.Objects;

/** A plain picker value; two items are equal when id and title are. */
public final class PickerItem implements Item {

    private final int id;
    private final String title;

    public PickerItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PickerItem)) {
            return false;
        }
        PickerItem item = (PickerItem) other;
        return id == item.id && Objects.equals(title, item.title);
    }

    @Override
    public int hashCode() {
        return 31 * id + (title != null ? title.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PickerItem(id=" + id + ", title=" + title + ")";
    }
}
