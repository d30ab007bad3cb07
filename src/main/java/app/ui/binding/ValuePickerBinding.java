/*
 * Binds the value_picker layout, giving direct fields for its three value pickers, five images,
 * switch, three text views and the layouts around them. inflate builds the root detached, attaches
 * it when asked, and passes it to bind. bind runs eighteen lookups plus a cast of the root in a
 * fixed order; the first lookup that returns null ends the block, and the method throws with that
 * id's resource name. Only a fully resolved tree reaches the private constructor, which assigns
 * every field. The root, as a CoordinatorLayout, serves both as getRoot's result and as the
 * coordinator field.
 */
package app.ui.binding;

import ch_s.ru.ir2mpro.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torvefen.valuepicker.ValuePickerView;

/**
 * A view binding class for the value_picker.xml layout file.
 */
public final class ValuePickerBinding implements ViewBinding {

    /**
     * Holds the same object as coordinator; both come from one cast in bind.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final CoordinatorLayout coordinator;
    /**
     * Holds the view found under image_7; imageFirst to imageFourth hold image_1, image_2, image_3
     * and image_5.
     */
    @NonNull
    public final ImageFilterView imageFifth;
    @NonNull
    public final ImageFilterView imageFirst;
    @NonNull
    public final ImageFilterView imageFourth;
    @NonNull
    public final ImageFilterView imageSecond;
    @NonNull
    public final ImageFilterView imageThird;
    /**
     * Holds the view found under the content_layout id.
     */
    @NonNull
    public final ConstraintLayout layoutMain;
    @NonNull
    public final ConstraintLayout layoutSecond;
    @NonNull
    public final ConstraintLayout layoutTop;
    /**
     * Holds picker_first; pickerSecond and pickerThird hold picker_second and picker_third.
     */
    @NonNull
    public final ValuePickerView pickerFirst;
    @NonNull
    public final ValuePickerView pickerSecond;
    @NonNull
    public final ValuePickerView pickerThird;
    /**
     * Holds the view found under switch_toggle; it must be a SwitchMaterial, or the assignment in
     * bind throws ClassCastException.
     */
    @NonNull
    public final SwitchMaterial switchToggle;
    /**
     * Holds text_first; textSecond holds text_second and textThird holds subtitle_text.
     */
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Twenty positional parameters, with runs of three ConstraintLayout, five ImageFilterView,
     * three ValuePickerView and three TextView. Only the order of arguments in bind decides which
     * view each field gets, so any new view must be added in the same position in both places.
     */
    private ValuePickerBinding(
        @NonNull
        final CoordinatorLayout root,
        @NonNull
        final AppBarLayout appBar,
        @NonNull
        final ConstraintLayout layoutTop,
        @NonNull
        final ConstraintLayout layoutSecond,
        @NonNull
        final ImageFilterView imageFirst,
        @NonNull
        final ImageFilterView imageSecond,
        @NonNull
        final ImageFilterView imageThird,
        @NonNull
        final ImageFilterView imageFourth,
        @NonNull
        final ImageFilterView imageFifth,
        @NonNull
        final ValuePickerView pickerFirst,
        @NonNull
        final ValuePickerView pickerSecond,
        @NonNull
        final ValuePickerView pickerThird,
        @NonNull
        final ConstraintLayout layoutMain,
        @NonNull
        final CoordinatorLayout coordinator,
        @NonNull
        final SwitchMaterial switchToggle,
        @NonNull
        final Toolbar toolbar,
        @NonNull
        final ConstraintLayout bottomLayout,
        @NonNull
        final TextView textFirst,
        @NonNull
        final TextView textSecond,
        @NonNull
        final TextView textThird) {
        this.root = root;
        this.appBar = appBar;
        this.layoutTop = layoutTop;
        this.layoutSecond = layoutSecond;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.imageFifth = imageFifth;
        this.pickerFirst = pickerFirst;
        this.pickerSecond = pickerSecond;
        this.pickerThird = pickerThird;
        this.layoutMain = layoutMain;
        this.coordinator = coordinator;
        this.switchToggle = switchToggle;
        this.toolbar = toolbar;
        this.bottomLayout = bottomLayout;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the children of view
     * and their descendants, so the ids must lie beneath the given root.
     */
    @NonNull
    public static ValuePickerBinding bind(
        @NonNull
        final View view) {
        // On a missing view, the block is left with that view's id, which is reported below.
        int id;
        missingId: {
            // The first missing id in this order is the one reported: if picker_second and
            // text_first were both absent, the message would name picker_second.
            id = R.id.appBar;
            final AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.layout_top;
            final ConstraintLayout layoutTop = ViewBindings.findChildViewById(view, id);
            if (layoutTop == null) {
                break missingId;
            }
            id = R.id.layout_second;
            final ConstraintLayout layoutSecond = ViewBindings.findChildViewById(view, id);
            if (layoutSecond == null) {
                break missingId;
            }
            id = R.id.image_1;
            final ImageFilterView imageFirst = ViewBindings.findChildViewById(view, id);
            if (imageFirst == null) {
                break missingId;
            }
            id = R.id.image_2;
            final ImageFilterView imageSecond = ViewBindings.findChildViewById(view, id);
            if (imageSecond == null) {
                break missingId;
            }
            id = R.id.image_3;
            final ImageFilterView imageThird = ViewBindings.findChildViewById(view, id);
            if (imageThird == null) {
                break missingId;
            }
            id = R.id.image_5;
            final ImageFilterView imageFourth = ViewBindings.findChildViewById(view, id);
            if (imageFourth == null) {
                break missingId;
            }
            id = R.id.image_7;
            final ImageFilterView imageFifth = ViewBindings.findChildViewById(view, id);
            if (imageFifth == null) {
                break missingId;
            }
            id = R.id.picker_first;
            final ValuePickerView pickerFirst = ViewBindings.findChildViewById(view, id);
            if (pickerFirst == null) {
                break missingId;
            }
            id = R.id.picker_second;
            final ValuePickerView pickerSecond = ViewBindings.findChildViewById(view, id);
            if (pickerSecond == null) {
                break missingId;
            }
            id = R.id.picker_third;
            final ValuePickerView pickerThird = ViewBindings.findChildViewById(view, id);
            if (pickerThird == null) {
                break missingId;
            }
            // The view under content_layout goes into layoutMain, so this binding has no
            // contentLayout field.
            id = R.id.content_layout;
            final ConstraintLayout layoutMain = ViewBindings.findChildViewById(view, id);
            if (layoutMain == null) {
                break missingId;
            }
            // Reached only after twelve lookups succeed; a root that is not a CoordinatorLayout
            // throws ClassCastException here, before switch_toggle and the later views are
            // checked.
            final CoordinatorLayout coordinator = (CoordinatorLayout) view;
            id = R.id.switch_toggle;
            final SwitchMaterial switchToggle = ViewBindings.findChildViewById(view, id);
            if (switchToggle == null) {
                break missingId;
            }
            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.bottom_layout;
            final ConstraintLayout bottomLayout = ViewBindings.findChildViewById(view, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.text_first;
            final TextView textFirst = ViewBindings.findChildViewById(view, id);
            if (textFirst == null) {
                break missingId;
            }
            id = R.id.text_second;
            final TextView textSecond = ViewBindings.findChildViewById(view, id);
            if (textSecond == null) {
                break missingId;
            }
            id = R.id.subtitle_text;
            final TextView textThird = ViewBindings.findChildViewById(view, id);
            if (textThird == null) {
                break missingId;
            }
            // coordinator fills both the root and the coordinator parameters.
            return new ValuePickerBinding(coordinator, appBar, layoutTop, layoutSecond, imageFirst, imageSecond, imageThird, imageFourth, imageFifth, pickerFirst, pickerSecond, pickerThird, layoutMain, coordinator, switchToggle, toolbar, bottomLayout, textFirst, textSecond, textThird);
        }
        // Reached only through a break, so id still names the view whose lookup returned null.
        final String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ValuePickerBinding inflate(
        @NonNull
        final LayoutInflater inflater,
        @Nullable
        final ViewGroup parent,
        final boolean attachToParent) {
        // The inflater gets parent only to make layout params for the root; attaching is done
        // separately below.
        final View root = inflater.inflate(R.layout.value_picker, parent, false);
        // When true, parent must be non-null, as addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws while the root stays added to
        // parent.
        return ValuePickerBinding.bind(root);
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
