/*
 * Binds one row for a sheet, showing its number, name, object count and description, and routes
 * row, image, checkbox and touch events to an ItemListener. The constructor finds the views and
 * wires every listener once. bind stores the item, fills the texts and sets reorder-dependent
 * visibility, then applyTheme styles the views. The handlers read the item field when they fire,
 * and all throttled handlers share one stored click time.
 */
package ui.handmode.adapter;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.adapter.ItemListener;
import items.ListItem;

import kotlin.jvm.internal.Intrinsics;
import app.resources.ResourceStrings;
import app.settings.AppSettings;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ch_s.ru.ir2mpro.R;
import ch_s.ru.ir2mpro.handmode.models.HMSheet;

import java.util.Arrays;
import java.util.List;

public final class SheetViewHolder extends RecyclerView.ViewHolder {
    private final AppSettings appContext;
    private ImageFilterView secondaryImageView;
    private ImageFilterView imageView;
    private AppCompatCheckBox checkBox;
    private ConstraintLayout layout;
    private TextView titleView;
    private TextView subtitleView;
    private TextView dateView;
    private TextView detailView;
    private ListItem item;


    /**
     * Row, image and checkbox clicks all pass this time to DialogsKt.updateThrottleTime and store
     * the value it returns.
     */
    private long lastClickTime;
    /**
     * Skips all styling without a theme. Unlike the place row, no color here depends on the bound
     * item.
     */
    private final void applyTheme() {
        final ThemeColors theme = this.getTheme();
        if (theme != null) {
            final ConstraintLayout layout = this.layout;
            if (layout != null) {
                layout.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true));
            }
            final TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setTextColor(theme.getSuccessColor());
                titleView.setTextSize(theme.getPaddingLarge());
            }
            final TextView subtitleView = this.subtitleView;
            if (subtitleView != null) {
                subtitleView.setTextColor(theme.getStrokeColor());
                subtitleView.setTextSize(theme.getRadius());
            }
            final TextView dateView = this.dateView;
            if (dateView != null) {
                dateView.setMaxLines(1);
                dateView.setTextColor(theme.getBorderWidthLarge());
                dateView.setTextSize(theme.getPaddingLarge());
            }
            final TextView detailView = this.detailView;
            if (detailView != null) {
                detailView.setMaxLines(1);
                detailView.setTextColor(theme.getBorderWidthLarge());
                detailView.setTextSize(theme.getPaddingLarge());
            }
            final AppCompatCheckBox checkBox = this.checkBox;
            if (checkBox != null) {
                checkBox.setTextColor(theme.getStrokeColor());
                checkBox.setButtonTintList(ThemeColors.ThemeDefaults.buildCheckBoxTintList$default(theme, theme, 0, 2, null));
                checkBox.setBackgroundColor(0);
                checkBox.setTextSize(theme.getRadius());
            }
            // Both images get the success filter and the row ripple. The secondary image then has
            // its filter overridden and a background tint added, both with the inset color.
            for (final ImageFilterView imageFilterView : CollectionsKt.listOf(new ImageFilterView[] { this.imageView, this.secondaryImageView })) {
                if (imageFilterView != null) {
                    imageFilterView.setColorFilter(theme.getSuccessColor());
                    if (Intrinsics.areEqual(imageFilterView, this.secondaryImageView)) {
                        imageFilterView.setBackgroundTintList(ColorStateList.valueOf(theme.getInsetSize()));
                        imageFilterView.setColorFilter(theme.getInsetSize());
                    }
                    imageFilterView.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true));
                }
            }
        }
    }

    /**
     * Without strings, or with an item that is not an HMSheet, nothing is written and the views
     * keep their old contents; the theme is still applied.
     */
    public final void bind(ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        final ResourceStrings strings = this.getStrings();
        if (strings != null) {
            final ListItem item_Sheet = item;
            HMSheet hmSheet;
            if(item_Sheet instanceof HMSheet){
                hmSheet = (HMSheet) item_Sheet;
            }else{
                hmSheet = null;
            }
            if (hmSheet != null) {
                final TextView titleView = this.titleView;
                if (titleView != null) {
                    titleView.setText((CharSequence)String.valueOf(hmSheet.getNumber()));
                }
                final TextView subtitleView = this.subtitleView;
                if (subtitleView != null) {
                    subtitleView.setText((CharSequence)hmSheet.getName());
                }
                final TextView dateView = this.dateView;
                if (dateView != null) {
                    // The count is passed as a String, so a %d in the format would throw
                    // IllegalFormatConversionException. With %s, a count of 12 inserts "12".
                    final String format = String.format(strings.objectCountFormat(), Arrays.copyOf(new Object[] { String.valueOf(hmSheet.getCountObject()) }, 1));
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    dateView.setText((CharSequence)format);
                }
                final String identifier = hmSheet.identifier();
                CharSequence description;
                // An empty description is replaced by the text stored for the identifier.
                if (Intrinsics.areEqual(identifier, "0cdd12a3-74ff-4655-9f48-eb5f8d0a88d9")) {
                    description = hmSheet.getDescription();
                    if (description.length() == 0) {
                        description = ResourceStrings.Messages.getText38Default(strings, identifier, false, 2, null);
                    }
                }
                else {
                    description = hmSheet.getDescription();
                }
                // An imported sheet's description is its report id and its compressed source, joined
                // by ';' (SheetImportCoroutine); the source is not text to show, the report id is.
                final int sourceStart = description.toString().lastIndexOf(';');
                if (sourceStart >= 0) {
                    description = description.toString().substring(0, sourceStart);
                }
                final TextView detailView = this.detailView;
                if (detailView != null) {
                    detailView.setText(description);
                }
                final AppCompatCheckBox checkBox = this.checkBox;
                if (checkBox != null) {
                    // The checkbox reflects whether the sheet is checked, while its visibility
                    // depends on reorder mode.
                    checkBox.setChecked(hmSheet.isChecked());
                }
                // In reorder mode the checkbox and main image show and the secondary image hides;
                // outside it the reverse. For example, getReorder false gives 8, 8 and 0.
                final int reorderVisibility = hmSheet.getReorder() ? 0 : 8;
                final View view = this.checkBox;
                if (view != null) {
                    view.setVisibility(reorderVisibility);
                }
                final View view2 = this.imageView;
                if (view2 != null) {
                    view2.setVisibility(reorderVisibility);
                }
                final View view3 = this.secondaryImageView;
                if (view3 != null) {
                    view3.setVisibility(hmSheet.getReorder() ? 8 : 0);
                }
            }
        }
        this.applyTheme();
    }

    public SheetViewHolder(final View view, final ItemListener itemListener, final AppSettings appContext) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.appContext = appContext;
        this.layout = (ConstraintLayout)view.findViewById(R.id.text_layout);
        this.titleView = (TextView)view.findViewById(R.id.title_top_item);
        this.subtitleView = (TextView)view.findViewById(R.id.title_item);
        this.dateView = (TextView)view.findViewById(R.id.text_item);
        this.detailView = (TextView)view.findViewById(R.id.value_item);
        this.checkBox = (AppCompatCheckBox)view.findViewById(R.id.check_item);
        this.imageView = (ImageFilterView)view.findViewById(R.id.info_plus_item);
        // Looked up by a numeric id. If this layout has no such view, the field stays null and its
        // styling, visibility and listener are skipped.
        this.secondaryImageView = (ImageFilterView)view.findViewById(2131296603);
        final SheetViewHolder sheetViewHolder = this;
        // Row taps are throttled and reported as onItemClick with the row view.
        view.setOnClickListener(view3 -> onClick(sheetViewHolder, itemListener, view3));
        final View secondaryImageView = this.secondaryImageView;
        if (secondaryImageView != null) {
            // The secondary image and the row both report onItemClick, but each passes its own
            // view, so the listener can tell them apart.
            secondaryImageView.setOnClickListener(view2-> onImageClick(sheetViewHolder, itemListener, view2));
        }
        // Long presses are not throttled and return true, consuming the press so no click follows
        // it.
        view.setOnLongClickListener(view4 -> onItemLongClick(itemListener, sheetViewHolder, view4));
        final View checkBoxView = this.checkBox;
        if (checkBoxView != null) {
            // Checkbox clicks are throttled and reported as onItemLongClick with the checkbox
            // view.
            checkBoxView.setOnClickListener(view5 -> onCheckClick(sheetViewHolder, itemListener, view5));
        }
        final View touchView = this.imageView;
        if (touchView != null) {
            // Touches on the main image report the holder on ACTION_DOWN and return false, leaving
            // the event to other handlers.
            touchView.setOnTouchListener((view6,motionEvent) -> onTouch(itemListener, sheetViewHolder, view6, motionEvent));
        }
    }
    private static final void onClick(final SheetViewHolder target, final ItemListener multi, final View view) {
        target.lastClickTime = DialogsKt.updateThrottleTime(target.lastClickTime, () -> invokeClick(multi, view, target) ); }
    /**
     * Same dispatch as onClick but with the image view. Both pass through the same stored time.
     */
    private static final void onImageClick(final SheetViewHolder target, final ItemListener itemListener, final View view) {
        target.lastClickTime = DialogsKt.updateThrottleTime(target.lastClickTime, () -> invokeListener(itemListener, view, target));}

    public static Unit invokeListener(ItemListener itemListener, View view, SheetViewHolder target) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemClick(view, target.item);
        }
        return Unit.INSTANCE;
    }
    /**
     * Used by the checkbox path: it reports a long click together with the checkbox view.
     */
    public static Unit invokeAction(ItemListener itemListener, View view, SheetViewHolder target) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemLongClick(view, target.item);
        }
        return Unit.INSTANCE;
    }
    public static Unit invokeClick(ItemListener itemListener, View view, SheetViewHolder target) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemClick(view, target.item);
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns true even when there is no listener, so the long press counts as handled.
     */
    private static final boolean onItemLongClick(ItemListener itemListener, SheetViewHolder target, View view) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemLongClick(view, target.item);
        }
        return true;
    }

    private static final void onCheckClick(final SheetViewHolder target, final ItemListener itemListener, final View view) {
        target.lastClickTime = DialogsKt.updateThrottleTime(target.lastClickTime, () -> invokeAction(itemListener, view, target) );
    }

    private static final boolean onTouch(ItemListener itemListener, SheetViewHolder target, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && itemListener != null) {
            itemListener.onTouch(target);
        }
        return false;
    }

    /**
     * Returns null without AppSettings, which makes bind skip all text.
     */
    private ResourceStrings getStrings() {
        final AppSettings appContext = this.appContext;
        return (appContext != null) ? appContext.getLanguage() : null;
    }

    private ThemeColors getTheme() {
        final AppSettings appContext = this.appContext;
        return (appContext != null) ? appContext.getTheme() : null;
    }
}
