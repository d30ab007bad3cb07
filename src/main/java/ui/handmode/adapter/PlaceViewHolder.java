/*
 * Binds one row for a place that holds up to two place items. Each item appears in its own child
 * block with a name, remark, coordinates and a hidden per-item icon. Taps, long presses, checkbox
 * clicks and touches go to an ItemListener. The constructor pre-sizes four parallel lists of child
 * views, fills them from the two child containers and wires the listeners. bind stores the item,
 * writes texts, tags and visibilities, then calls applyTheme, whose divider color depends on that
 * stored item. Every handler reads the item field when it fires, so it reports the most recently
 * bound item.
 */
package ui.handmode.adapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import app.adapter.ItemListener;
import items.ListItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import app.resources.ResourceStrings;
import app.settings.AppSettings;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import ch_s.ru.ir2mpro.R;
import ch_s.ru.ir2mpro.handmode.models.HMPlace;
import ch_s.ru.ir2mpro.handmode.models.HMPlaceItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PlaceViewHolder extends RecyclerView.ViewHolder {
    private final AppSettings appContext;
    private ImageFilterView iconView;
    private ConstraintLayout layout;
    private AppCompatCheckBox checkBox;
    /**
     * titleViews, detailViews, valueViews and iconViews are parallel lists: slot i in each holds a
     * view from the i-th child container (title_item_1, title_item_2), or null when that view was
     * not found.
     */
    private final List titleViews;
    private final List detailViews;
    private final List valueViews;
    private final List iconViews;
    /**
     * Number of child blocks. Each parallel list is created with this many null slots, and bind
     * can show at most this many place items.
     */
    private final int childCount;
    private TextView titleView;
    private Group topGroup;
    private Group bottomGroup;
    private View headerView;
    private View dividerView;
    private ListItem item;
    /**
     * Built on first use and then reused, so theme changes after the first applyTheme do not
     * rebuild the header gradient.
     */
    private final Lazy<GradientDrawable> backgroundLazy;


    /**
     * The row, icon and checkbox handlers all share this one stored time, which
     * DialogsKt.updateThrottleTime reads and replaces.
     */
    private long lastClickTime;

    private final GradientDrawable getBackgroundDrawable() {
        return this.backgroundLazy.getValue();
    }

    private ResourceStrings getStrings() {
        final AppSettings appContext = this.appContext;
        return (appContext != null) ? appContext.getLanguage() : null;
    }

    private ThemeColors getTheme() {
        final AppSettings appContext = this.appContext;
        return (appContext != null) ? appContext.getTheme() : null;
    }

    /**
     * Builds a three-stop left-to-right gradient: trailing, pressed, trailing, which puts the
     * pressed color in the middle. Without a theme all three stops use the same fixed color,
     * giving a flat fill.
     */
    private static final GradientDrawable createBackground(final PlaceViewHolder placeViewHolder) {
        final int parseHexColor = DialogsKt.parseHexColor("#1D2733");
        final ThemeColors theme = placeViewHolder.getTheme();
        int[] array;
        if (theme != null) {
            array = new int[] { theme.getTrailingColor(), theme.getPressedStateColor(), theme.getTrailingColor() };
        } else {
            array = ArraysKt.toIntArray(new Integer[] { parseHexColor, parseHexColor, parseHexColor });
        }
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, array);
    }

    /**
     * Skips all styling when there is no theme. It must follow the assignment of item in bind,
     * because the divider color is computed from it.
     */
    private final void applyTheme() {
        final ThemeColors theme = this.getTheme();
        if (theme != null) {
            final View view = this.layout;
            if (view != null) {
                view.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true));
            }
            final TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setTextColor(theme.getSuccessColor());
                titleView.setTextSize(theme.getPaddingLarge());
            }
            final View headerView = this.headerView;
            if (headerView != null) {
                headerView.setBackground(this.getBackgroundDrawable());
            }
            final ListItem item = this.item;
            final HMPlace hmPlace = (item instanceof HMPlace) ? ((HMPlace) item) : null;
            final int dividerColor;
            // Without an HMPlace the color is 0, which as an ARGB int is fully transparent.
            if (hmPlace == null) {
                dividerColor = 0;
            }
            else {
                final int countObject = hmPlace.getCountObject();
                // Uses the danger color only when the place has objects and all of them are done.
                // For example, countObject 3 with countObjectDone 3 gives danger, 3 with 2 gives
                // shadow, and 0 gives shadow even when the done count is also 0.
                dividerColor = ((countObject == 0) ? theme.getShadowColor() : ((countObject == hmPlace.getCountObjectDone()) ? theme.getDangerColor() : theme.getShadowColor()));
            }
            final View dividerView = this.dividerView;
            if (dividerView != null) {
                dividerView.setBackgroundColor(dividerColor);
            }
            // Null slots, left when a child view was missing, are skipped here and in the loops
            // below.
            final Iterator<TextView> iterator = this.titleViews.iterator();
            while (iterator.hasNext()) {
                final TextView textView = iterator.next();
                if (textView != null) {
                    textView.setTextColor(theme.getStrokeColor());
                    textView.setTextSize(theme.getRadius());
                    textView.setGravity(8388691);
                }
            }
            final Iterator iterator2 = this.detailViews.iterator();
            while (iterator2.hasNext()) {
                final TextView textView2 = (TextView) iterator2.next();
                if (textView2 != null) {
                    textView2.setMaxLines(1);
                    textView2.setGravity(8388627);
                    textView2.setTextColor(theme.getBorderWidthLarge());
                    textView2.setTextSize(theme.getPaddingLarge());
                }
            }
            final Iterator iterator3 = this.valueViews.iterator();
            while (iterator3.hasNext()) {
                final TextView textView3 = (TextView) iterator3.next();
                if (textView3 != null) {
                    textView3.setMaxLines(1);
                    textView3.setGravity(8388627);
                    textView3.setTextColor(theme.getBorderWidthLarge());
                    textView3.setTextSize(theme.getPaddingLarge());
                }
            }
            final AppCompatCheckBox checkBox = this.checkBox;
            if (checkBox != null) {
                checkBox.setTextColor(theme.getStrokeColor());
                checkBox.setButtonTintList(ThemeColors.ThemeDefaults.buildCheckBoxTintList$default(theme, theme, 0, 2, null));
                checkBox.setBackgroundColor(0);
                checkBox.setTextSize(theme.getRadius());
            }
            // Each per-item icon gets the inset color as both background tint and icon filter,
            // plus the same ripple as the row.
            for (final ImageFilterView imageFilterView : (List<ImageFilterView>) this.iconViews) {
                if (imageFilterView != null) {
                    imageFilterView.setBackgroundTintList(ColorStateList.valueOf(theme.getInsetSize()));
                    imageFilterView.setColorFilter(theme.getInsetSize());
                    imageFilterView.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true));
                }
            }
            // The header icon gets the success color filter and the row ripple.
            for (final ImageFilterView imageFilterView2 : CollectionsKt.listOf(this.iconView)) {
                if (imageFilterView2 != null) {
                    imageFilterView2.setColorFilter(theme.getSuccessColor());
                    if (Intrinsics.areEqual(imageFilterView2, (Object)this.iconViews)) {
                        imageFilterView2.setBackgroundTintList(ColorStateList.valueOf(theme.getInsetSize()));
                        imageFilterView2.setColorFilter(theme.getInsetSize());
                    }
                    imageFilterView2.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true));
                }
            }
        }
    }

    /**
     * When strings are missing or the item is not an HMPlace, no text, tag or visibility changes;
     * only the theme is reapplied, so the views keep their previous contents.
     */
    public final void bind(final ListItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.item = item;
        // Collects the inner UID of every place item for the row tag, including items beyond the
        // available child blocks.
        final StringBuilder sb = new StringBuilder();
        final ResourceStrings strings = this.getStrings();
        final PlaceViewHolder placeViewHolder = this;
        if (strings != null) {
            final ListItem item2 = item;
            final ResourceStrings resourceStrings = strings;
            final HMPlace place = (item2 instanceof HMPlace) ? ((HMPlace)item2) : null;
            if (place != null) {
                final TextView titleView = placeViewHolder.titleView;
                if (titleView != null) {
                    titleView.setText((CharSequence)String.valueOf(place.getNumber()));
                }
                final Group topGroup = placeViewHolder.topGroup;
                if (topGroup != null) {
                    // The top group is shown (0, View.VISIBLE) only for two or more place items.
                    // With one item it is removed (8, View.GONE).
                    topGroup.setVisibility((place.getListPlace().size() > 1) ? 0 : 8);
                }
                final AppCompatCheckBox checkBox = placeViewHolder.checkBox;
                if (checkBox != null) {
                    checkBox.setChecked(place.isChecked());
                }
                // The bottom group is shown only in reorder mode and is removed otherwise.
                final int groupVisibility = place.getReorder() ? 0 : 8;
                final Group bottomGroup = placeViewHolder.bottomGroup;
                if (bottomGroup != null) {
                    bottomGroup.setVisibility(groupVisibility);
                }
                final ImageFilterView iconView = placeViewHolder.iconView;
                if (iconView != null) {
                    // The header icon is hidden again on every bind, as in the constructor.
                    iconView.setVisibility(View.GONE);
                }
                int index = 0;
                // Walks the place items in order, and index selects the child block. getOrNull
                // returns null for index 2 and beyond, so only the first two items are displayed,
                // while all of them still add their UID to the tag.
                for (final Object element : place.getListPlace()) {
                    final int nextIndex = index + 1;
                    // Guards the int index against wrapping past Integer.MAX_VALUE; a negative
                    // index makes throwIndexOverflow throw.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    final HMPlaceItem data = (HMPlaceItem) element;
                    // Every item uses the place's first IPP id, not an id of its own. An empty id
                    // list gives an empty string.
                    String ippId = (String) CollectionsKt.firstOrNull(place.getListIDIPP());
                    String locationText = "";
                    if (ippId == null) {
                        ippId = "";
                    }
                    int identifierEmpty;
                    // identifierEmpty is 1 when the place identifier is blank after trimming, e.g.
                    // only spaces, and 0 otherwise.
                    if (StringsKt.trim(place.identifier()).toString().length() == 0) {
                        identifierEmpty = 1;
                    }
                    else {
                        identifierEmpty = 0;
                    }
                    // A blank identifier uses the IPP id as the format key; any other identifier
                    // uses the fixed key string.
                    final String textKey = (identifierEmpty == 1) ? ippId : "0cdd12a3-74ff-4655-9f48-eb5f8d0a88d9";
                    final TextView textView = (TextView) CollectionsKt.getOrNull(titleViews, index);
                    if (textView != null) {
                        final String[] args = new String[2];
                        args[0] = data.getName();
                        // Looks the IPP id up in the label map; an id that is not in the map gives
                        // an empty name as the second format argument.
                        Object ippName = resourceStrings.buildIdentifierLabelMap().get(ippId);
                        if (ippName == null) {
                            ippName = "";
                        }
                        ((Object[]) args)[1] = ippName;
                        // Without an IPP id there is no IPP name to bracket: the name alone shows.
                        if (ippId.length() == 0) {
                            textView.setText((CharSequence) data.getName());
                        } else {
                            textView.setText((CharSequence) resourceStrings.formatValueWithUnit(textKey, args));
                        }
                    }
                    final TextView textView2 = (TextView)CollectionsKt.getOrNull(placeViewHolder.detailViews, index);
                    if (textView2 != null) {
                        // Every block shows the place's first remark, or empty text when the place
                        // has no remarks.
                        final String firstRemark = (String)CollectionsKt.firstOrNull(place.getListRemark());
                        String remark = firstRemark;
                        if (firstRemark == null) {
                            remark = "";
                        }
                        textView2.setText((CharSequence) remark);
                    }
                    // Coordinates of exactly 0.0 and 0.0 count as no location.
                    final int noLocation = (data.getLatitude() == 0.0 && data.getLongitude() == 0.0) ? 1 : 0;
                    final StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                    // %.6f follows the default locale, which may use a comma as decimal separator.
                    // Replacing ',' with '.' keeps a dot, e.g. 55,755800 becomes 55.755800.
                    final String latitudeFormat = String.format("%.6f", Arrays.copyOf(new Object[] { data.getLatitude() }, 1));
                    Intrinsics.checkNotNullExpressionValue(latitudeFormat, "format(...)");
                    final String latitude = new Regex(",").replace(latitudeFormat, ".");
                    final String longitudeFormat = String.format("%.6f", Arrays.copyOf(new Object[] { data.getLongitude() }, 1));
                    Intrinsics.checkNotNullExpressionValue(longitudeFormat, "format(...)");
                    final String longitude = new Regex(",").replace(longitudeFormat, ".");
                    String accuracy;
                    // Accuracy gets two decimals when present, e.g. 4.5 gives 4.50; otherwise it
                    // shows a dash.
                    if (data.getHasAccuracy()) {
                        final String accuracyFormat = String.format("%.2f", Arrays.copyOf(new Object[] { data.getAccuracy() }, 1));
                        Intrinsics.checkNotNullExpressionValue(accuracyFormat, "format(...)");
                        accuracy = new Regex(",").replace(accuracyFormat, ".");
                    }
                    else {
                        accuracy = "-";
                    }
                    // Picks the template index in locationStates: 0 while waiting for location, 3
                    // when there is no location, and 5 otherwise. Waiting takes precedence over no
                    // location.
                    int accuracyState;
                    if (data.getWaitLocation()) {
                        accuracyState = 0;
                    }
                    else if (noLocation == 1) {
                        accuracyState = 3;
                    }
                    else {
                        accuracyState = 5;
                    }
                    // A missing template, e.g. a locationStates array shorter than the index,
                    // leaves the value text empty. The template receives latitude, longitude and
                    // accuracy in that order.
                    final String template = (String) ArraysKt.getOrNull(resourceStrings.locationStates(), accuracyState);
                    if (template != null) {
                        locationText = String.format(template, Arrays.copyOf(new Object[] { latitude, longitude, accuracy }, 3));
                        Intrinsics.checkNotNullExpressionValue(locationText, "format(...)");
                    }
                    final TextView textView3 = (TextView) CollectionsKt.getOrNull(placeViewHolder.valueViews, index);
                    if (textView3 != null) {
                        textView3.setText((CharSequence)locationText);
                    }
                    final ImageFilterView imageFilterView = (ImageFilterView) CollectionsKt.getOrNull(placeViewHolder.iconViews, index);
                    if (imageFilterView != null) {
                        // The icon's tag carries the item's inner UID. A click on the icon is
                        // reported with the icon view, so the listener can read which item was
                        // meant.
                        imageFilterView.setTag((Object)data.getInnerUID());
                    }
                    sb.append(data.getInnerUID()).append('\n');
                    index = nextIndex;
                }
                final ConstraintLayout layout = placeViewHolder.layout;
                if (layout != null) {
                    // The row's tag holds the ids of all its place items, one per line.
                    final String string = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                    // Trimming removes the newline after the last id, so two ids give the first
                    // id, a newline and the second id, with nothing after it.
                    layout.setTag((Object)StringsKt.trim(string).toString());
                }
            }
        }
        // The theme is applied last so it sees the item assigned above.
        placeViewHolder.applyTheme();
    }

    public PlaceViewHolder(final View view, final ItemListener itemListener, final AppSettings appContext) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        this.childCount = 2;
        // Each list is pre-filled with nulls because ArrayList.set below would throw
        // IndexOutOfBoundsException on an empty list.
        final ArrayList<Object> list = new ArrayList<Object>(2);
        for (int i = 0; i < 2; ++i) {
            list.add(null);
        }
        this.titleViews = list;
        final int childCount = this.childCount;
        final ArrayList<Object> list2 = new ArrayList<Object>(childCount);
        for (int j = 0; j < childCount; ++j) {
            list2.add(null);
        }
        this.detailViews = list2;
        final int childCount2 = this.childCount;
        final ArrayList<Object> list3 = new ArrayList<Object>(childCount2);
        for (int k = 0; k < childCount2; ++k) {
            list3.add(null);
        }
        this.valueViews = list3;
        final int childCount3 = this.childCount;
        final ArrayList<Object> list4 = new ArrayList<Object>(childCount3);
        for (int l = 0; l < childCount3; ++l) {
            list4.add(null);
        }
        this.iconViews = list4;
        final PlaceViewHolder placeViewHolder = this;
        // The lambda is deferred until the header first needs it. appContext is assigned on the
        // next line, so an immediate call would find no theme.
        this.backgroundLazy = (Lazy<GradientDrawable>)LazyKt.lazy(() -> createBackground(placeViewHolder));
        this.appContext = appContext;
        this.layout = (ConstraintLayout)view.findViewById(R.id.text_layout);
        this.titleView = (TextView)view.findViewById(R.id.title_top_item);
        this.dividerView = view.findViewById(R.id.product_item_divider);
        this.headerView = view.findViewById(R.id.header_top_view);
        this.checkBox = (AppCompatCheckBox)view.findViewById(R.id.check_item);
        this.iconView = (ImageFilterView)view.findViewById(R.id.info_plus_item);
        this.topGroup = (Group)view.findViewById(R.id.group_title_item);
        this.bottomGroup = (Group)view.findViewById(R.id.group_info_item);
        int index = 0;
        // The two child containers share inner view ids, so each sub-view is looked up inside its
        // own container and stored at that container's index.
        for (final Object id : CollectionsKt.listOf(new Integer[] { R.id.title_item_1, R.id.title_item_2 })) {
            final int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            final View viewById = view.findViewById(((Number) id).intValue());
            List targetList = this.titleViews;
            TextView titleText;
            if (viewById != null) {
                titleText = (TextView)viewById.findViewById(R.id.title_item);
            }
            else {
                titleText = null;
            }
            targetList.set(index, (Object) titleText);
            targetList = this.detailViews;
            TextView textView;
            if (viewById != null) {
                textView = (TextView)viewById.findViewById(R.id.text_item);
            }
            else {
                textView = null;
            }
            targetList.set(index, (Object) textView);
            targetList = this.valueViews;
            TextView valueText;
            if (viewById != null) {
                valueText = (TextView)viewById.findViewById(R.id.value_item);
            }
            else {
                valueText = null;
            }
            targetList.set(index, (Object) valueText);
            targetList = this.iconViews;
            Object iconImage;
            if (viewById != null) {
                iconImage = (ImageFilterView)viewById.findViewById(R.id.info_minus_item);
            }
            else {
                iconImage = null;
            }
            targetList.set(index, iconImage);
            final ImageFilterView imageFilterView = (ImageFilterView) this.iconViews.get(index);
            if (imageFilterView != null) {
                // Per-item icons start hidden, and bind does not change their visibility.
                imageFilterView.setVisibility(View.GONE);
            }
            index = nextIndex;
        }
        // Row taps are throttled and reported as onItemClick with the row view.
        view.setOnClickListener(view2 -> onItemClick(placeViewHolder, itemListener, view2));
        final Iterator<ImageFilterView> iconIterator = this.iconViews.iterator();
        while (iconIterator.hasNext()) {
            final ImageFilterView imageFilterView2 = iconIterator.next();
            if (imageFilterView2 != null) {
                final ItemListener itemListener2 = itemListener;
                final PlaceViewHolder placeViewHolder2 = placeViewHolder;
                // Icon taps are reported as onItemClick with the icon view, whose tag bind sets to
                // the item's inner UID.
                imageFilterView2.setOnClickListener(view3 -> onClick(placeViewHolder2, itemListener2, view3));
            }
        }
        // Long presses bypass throttling and return true, which consumes the press so no click
        // follows it.
        view.setOnLongClickListener(view4 -> onItemLongClick(itemListener, placeViewHolder, view4));
        final View checkBoxView = this.checkBox;
        if (checkBoxView != null) {
            // Checkbox clicks are throttled and reported as onItemLongClick with the checkbox
            // view.
            checkBoxView.setOnClickListener(view5 -> onCheckClick(placeViewHolder, itemListener, view5));
        }
        final View touchView = this.iconView;
        if (touchView != null) {
            // Touches on the header icon report the holder on ACTION_DOWN. Returning false leaves
            // the event unconsumed.
            touchView.setOnTouchListener((view6,motionEvent) -> onTouch(itemListener, placeViewHolder, view6, motionEvent));
        }
        final View hiddenView = this.iconView;
        if (hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
        }
    }
    /**
     * Dispatch for per-item icon clicks, throttled through the shared stored time.
     */
    public static void onClick(final PlaceViewHolder target, final ItemListener multi, final View view) {
        target.lastClickTime = DialogsKt.updateThrottleTime(target.lastClickTime, () -> invokeClick(multi, view, target) ); }


    public static Unit invokeClick(ItemListener itemListener, View view, PlaceViewHolder target) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemClick(view, target.item);
        }
        return Unit.INSTANCE;
    }

    /**
     * Used by the checkbox path: it reports a long click together with the checkbox view.
     */
    public static Unit invokeAction(ItemListener itemListener, View view, PlaceViewHolder target) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemLongClick(view, target.item);
        }
        return Unit.INSTANCE;
    }
    public static Unit invokeDetail(ItemListener itemListener, View view, PlaceViewHolder target) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemClick(view, target.item);
        }
        return Unit.INSTANCE;
    }

    /**
     * Not throttled. It returns true even when there is no listener, so the long press counts as
     * handled.
     */
    private static final boolean onItemLongClick(ItemListener itemListener, PlaceViewHolder target, View view) {
        if (itemListener != null) {
            Intrinsics.checkNotNull(view);
            itemListener.onItemLongClick(view, target.item);
        }
        return true;
    }

    private static final void onCheckClick(final PlaceViewHolder target, final ItemListener itemListener, final View view) {
        target.lastClickTime = DialogsKt.updateThrottleTime(target.lastClickTime, () -> invokeAction(itemListener, view, target) );
    }

    private static final boolean onTouch(ItemListener itemListener, PlaceViewHolder target, View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && itemListener != null) {
            itemListener.onTouch(target);
        }
        return false;
    }

    private static final void onItemClick(final PlaceViewHolder target, final ItemListener itemListener, final View view) {
        target.lastClickTime = DialogsKt.updateThrottleTime(target.lastClickTime, () -> invokeDetail(itemListener, view, target) );
    }
}
