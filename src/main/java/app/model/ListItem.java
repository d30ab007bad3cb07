/*
 * Value object for one menu entry: an icon int, a non-null name, a non-null ItemKind and an int
 * tag. Equality and hashing both cover all four fields, so items built from equal values can stand
 * in for each other as hash keys.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class ListItem {
    private final int icon;
    private final String name;
    private final ItemKind itemAction;
    private final int tag;

    public ListItem(int icon, String name, ItemKind itemAction, int tag) {
        // A null name or ItemKind makes construction throw, with the labels Name and ItemAction in
        // the message.
        Intrinsics.checkNotNullParameter(name, "Name");
        Intrinsics.checkNotNullParameter(itemAction, "ItemAction");
        this.icon = icon;
        this.name = name;
        this.itemAction = itemAction;
        this.tag = tag;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final ItemKind getItemAction() {
        return this.itemAction;
    }

    public final String getName() {
        return this.name;
    }

    public final int getTag() {
        return this.tag;
    }

    @Override
    public boolean equals( Object arg4) {
        if(this == ( arg4 ))
        {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) is false.
        if(!( arg4  instanceof ListItem )) {
            return false;
        }
         ListItem item = (ListItem) arg4 ;
        if(this.icon != item.icon) {
            return false;
        }
        // Intrinsics.areEqual is a null-safe equals; both fields are non-null after construction.
        if(!Intrinsics.areEqual(this.name, item.name)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.itemAction, item.itemAction)) {
            return false;
        }
        return this.tag == item.tag;
    }

    @Override
    public int hashCode() {
        // Combines fields in the order equals checks them with multiplier 31, for example icon 1,
        // name hash h, kind hash k and tag 2 give ((1*31+h)*31+k)*31+2.
        return ((Integer.hashCode(this.icon) * 0x1F + this.name.hashCode()) * 0x1F + this.itemAction.hashCode()) * 0x1F + Integer.hashCode(this.tag);
    }

    @Override
    public String toString() {
        return "PopupWindowMenuItem(Icon=" + this.icon + ", Name=" + this.name + ", ItemAction=" + this.itemAction + ", Tag=" + this.tag + ')';
    }
}
