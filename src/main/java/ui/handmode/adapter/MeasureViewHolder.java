/*
 * Binds one measurement row of a list: a number title, two texts looked up by the item's uid, a
 * checkbox, an actions icon, and up to three sub-rows that each hold an icon and three text
 * fields. The constructor collects the three sub-row containers and one icon and three TextViews
 * from each, so rowTextViews holds nine entries and indices 3k to 3k+2 belong to sub-row k. bind
 * reads HMTypeMeasure range values 1 to 3 to decide which sub-rows show and what they say, then
 * applyTheme colors the views. Row clicks and checkbox clicks share one click token through
 * updateThrottleTime, while long presses and icon touches go straight to the listener.
 */
package ui.handmode.adapter;

import kotlin.Unit;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;

import app.settings.AppSettings;
import app.resources.ResourceStrings;
import app.theme.ThemeColors;
import app.util.DialogsKt;
import app.adapter.ItemListener;
import items.ListItem;
import ch_s.ru.ir2mpro.R;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import ch_s.ru.ir2mpro.handmode.models.HMTypeMeasure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Обработчик для одной строки списка обмеров
 */
public final class MeasureViewHolder
        extends RecyclerView.ViewHolder
{
    /**
     * Set at the start of bind and read by every listener callback, so callbacks report the item
     * shown now.
     */
    private ListItem    currentItem;
    /**
     * Shared by row clicks and checkbox clicks: both pass it to updateThrottleTime and store the
     * result here.
     */
    private long        clickToken = 0;

    private TextView        titleView;              //title
    private LinearLayout       container;              // разметка контейнера
    private TextView        subtitleView;           //subtitle
    private TextView        valueView;              //message
    private AppCompatCheckBox checkBox;               //чекбокс
    private ImageFilterView imageView;              //иконка действий
    /**
     * One entry per sub-row container, null when that container is missing.
     */
    private List rowIcons = new ArrayList<>();     //иконки строк
    /**
     * Always three entries in the order of the three layout ids, with null for any that is not
     * found.
     */
    private final List rowContainers = new ArrayList<>();
    /**
     * Three entries per container (label, units, result), added even when a view is null so the
     * index arithmetic in bind and applyTheme stays aligned; with three containers it holds nine
     * entries.
     */
    private final List rowTextViews = new ArrayList<>();
    private final AppSettings host;

    public MeasureViewHolder(
            View             view,
            ItemListener     listener,
            AppSettings host)
    {
        super(view);
        this.host = host;

        // Sub-rows are looked up inside this container, so if it is missing all three container
        // entries become null.
        this.container = (LinearLayout)view.findViewById(R.id.subLayout);
        // контейнеры строк
        for (Object id : CollectionsKt.listOf(new Integer[]{
                R.id.intSZDLayout,
                R.id.extSZDLayout,
                R.id.sdzLayout
        }))
            rowContainers.add(container != null ? container.findViewById(((Number)id).intValue()) : null);
        // иконка для обмера и TextView
        for (Object container : rowContainers)
        {
            // A null container still adds one icon entry and three text entries, which keeps every
            // list position fixed.
            rowIcons.add(container != null ? ((View)container).findViewById(R.id.iconSRD) : null);
            rowTextViews.add(container != null ? ((TextView)((View)container).findViewById(R.id.viewTV)) : null);
            rowTextViews.add(container != null ? ((TextView)((View)container).findViewById(R.id.viewPPTV)) : null);
            rowTextViews.add(container != null ? ((TextView)((View)container).findViewById(R.id.viewKSDTV)) : null);
        }
        this.titleView    = (TextView)view.findViewById(R.id.titleLayout);
        this.subtitleView = (TextView)view.findViewById(R.id.subtitleLayout);
        this.valueView    = (TextView)view.findViewById(R.id.messageLayout);
        this.checkBox     = (AppCompatCheckBox) view.findViewById(R.id.cbShowLayout);
        this.imageView    = (ImageFilterView) view.findViewById(R.id.actionsIV);

        final MeasureViewHolder holder = this;

        view.setOnClickListener(v -> handleClick(holder, listener, v));
        // A long press reports onItemLongClick when a listener exists and returns true, consuming
        // the press so it does not also count as a click.
        view.setOnLongClickListener(v -> dispatchLongClick(listener, holder, v));

        View checkBoxView = checkBox;
        if (checkBoxView != null)
            checkBoxView.setOnClickListener(v -> handleCheckClick(holder, listener, v));

        View imageViewView = imageView;
        if (imageViewView != null)
            imageViewView.setOnTouchListener((v, event) -> handleTouch(listener, holder, v, event));
    }

    public static Unit dispatchClick(final ItemListener listener, final View view, MeasureViewHolder holder) {
        ItemListener measureListener = listener;
        if (measureListener != null)
            measureListener.onItemClick(view, holder.currentItem);
        return Unit.INSTANCE;
    }

    /**
     * Called for checkbox clicks; it calls the same listener method as a long press.
     */
    public static Unit dispatchSecondaryClick(final ItemListener listener, final View view, MeasureViewHolder holder) {
        ItemListener measureListener = listener;
        if (measureListener != null)
            measureListener.onItemLongClick(view, holder.currentItem);
        return Unit.INSTANCE;
    }
    private static final void handleClick(MeasureViewHolder holder, ItemListener listener, View v) {
        holder.clickToken = DialogsKt.updateThrottleTime((holder.clickToken), () -> dispatchClick(listener, v, holder));
    }
    private static final boolean dispatchLongClick(ItemListener listener, MeasureViewHolder holder, View v) {
        ItemListener measureListener = listener;
        if (measureListener != null)
            measureListener.onItemLongClick(v, holder.currentItem);
        return true;
    }
    private static final void handleCheckClick(MeasureViewHolder holder, ItemListener listener, View v)
    {
        holder.clickToken = DialogsKt.updateThrottleTime(holder.clickToken, () -> dispatchSecondaryClick(listener, v, holder));
    }
    /**
     * Reports only ACTION_DOWN and returns false, so the touch is not consumed and the icon keeps
     * its normal handling.
     */
    private static final boolean handleTouch(ItemListener list, MeasureViewHolder holder, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ItemListener measureListener = list;
            if (measureListener != null)
                measureListener.onTouch(holder);
        }
        return false;
    }

    /**
     * Supplies the strings bind formats; when the host or its language is null, bind sets no text.
     */
    private final ResourceStrings getHostSettings() {
        AppSettings settings = this.host;
        return settings != null ? settings.getLanguage() : null;
    }

    private final ThemeColors getTheme() {
        AppSettings settings = this.host;
        return settings != null ? settings.getTheme() : null;
    }

    private final void applyTheme() {
        ThemeColors theme = getTheme();
        if (theme != null) {
            if (this.container != null) {
                this.container.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, false));
            }
            // Walks the nine text entries but acts only at indices 0, 3 and 6, coloring one
            // sub-row's label, units and result at a time; the gets at id + 1 and id + 2 stay in
            // range because the list length is a multiple of three.
            int id = 0;
            for (Object textView : this.rowTextViews) {
                int i = id + 1;
                TextView txt = (TextView) textView;
                // в каждой строке по три текстовых поля
                if (id % 3 == 0) {
                    TextView labelView = (TextView) this.rowTextViews.get(id);
                    if (labelView != null) {
                        labelView.setTextColor(theme.getFocusColor());
                    }
                    TextView unitsView = (TextView) this.rowTextViews.get(i);
                    if (unitsView != null) {
                        unitsView.setTextColor(theme.getBorderWidthLarge());
                    }
                    TextView measureView = (TextView) this.rowTextViews.get(id + 2);
                    if (measureView != null) {
                        measureView.setTextColor(theme.getStrokeColor());
                    }
                }
                id = i;
            }
            TextView title = this.titleView;
            if (title != null) {
                title.setTextColor(theme.getSuccessColor());
                title.setTextSize(theme.getPaddingLarge());
                title.setGravity(8388627);
            }
            TextView subtitle = this.subtitleView;
            if (subtitle != null) {
                subtitle.setTextColor(theme.getDangerColor());
                subtitle.setTextSize(theme.getCornerRadiusSmall());
                subtitle.setAllCaps(theme.isFocusable());
                subtitle.setTypeface(Typeface.DEFAULT_BOLD);
            }
            TextView message = this.valueView;
            if (message != null) {
                message.setMaxLines(2);
                message.setGravity(8388627);
                message.setTextColor(theme.getBorderWidthLarge());
                message.setTextSize(theme.getPaddingLarge());
            }
            // A new drawable of trailing, pressed and trailing colors, left to right, is built for
            // each icon rather than one shared instance.
            for (Object icon : this.rowIcons) {
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{theme.getTrailingColor(), theme.getPressedStateColor(), theme.getTrailingColor()});

                View iconView = (View) icon;
                if (iconView != null) {
                    iconView.setBackground(gradient);
                }
            }
            AppCompatCheckBox checkBox = this.checkBox;
            if (checkBox != null) {
                checkBox.setTextColor(theme.getStrokeColor());
                checkBox.setButtonTintList(ThemeColors.ThemeDefaults.buildCheckBoxTintList$default(theme, theme, 0, 2, null));
                checkBox.setBackgroundColor(0);
                checkBox.setTextSize(theme.getRadius());
            }
            ImageFilterView imageView = this.imageView;
            if (imageView != null) {
                imageView.setColorFilter(theme.getSuccessColor());
                imageView.setBackground(theme.getBackgroundRipple(theme.getPressedStateColor(), theme.getTrailingColor(), 8, true));
            }
        }
    }

    public final void bind(ListItem item) {
        this.currentItem = item;
        // Without language strings the item is stored but no view text changes; only the theme is
        // applied.
        ResourceStrings settings = getHostSettings();
        if (settings != null) {
            HMTypeMeasure castMeasure = item instanceof HMTypeMeasure ? (HMTypeMeasure)item : null;
            if (castMeasure != null) {
                HMTypeMeasure measure = castMeasure;
                HMTypeMeasure itemMeasure = (HMTypeMeasure)item;
                String measureId = itemMeasure.getUid();

                View linearLayout = this.container;
                if (linearLayout != null) {
                    // Tags the container with the item's parent id.
                    linearLayout.setTag(itemMeasure.getParentId());
                }

                TextView title = this.titleView;
                if (title != null) {
                    title.setText(String.valueOf(measure.getNumber()));
                }

                TextView subtitle = this.subtitleView;
                if (subtitle != null) {
                    // Both texts come from the language strings, looked up by the item's uid.
                    subtitle.setText(settings.getFirstValue(measureId));
                }

                TextView message = this.valueView;
                if (message != null) {
                    message.setText(settings.getSecondValue(measureId));
                }

                CompoundButton checkbox = this.checkBox;
                if (checkbox != null) {
                    checkbox.setChecked(measure.getChecked());
                }

                // Uses the values of View.GONE and View.VISIBLE: the checkbox and actions icon
                // show only when getReorder is true.
                int extraViewsVisibility = !measure.getReorder() ? 8 : 0;

                View appCompatCheckBox = this.checkBox;
                if (appCompatCheckBox != null) {
                    appCompatCheckBox.setVisibility(extraViewsVisibility);
                }

                View imageFilterView = this.imageView;
                if (imageFilterView != null) {
                    imageFilterView.setVisibility(extraViewsVisibility);
                }
                int id = 0;
                for (Object object : this.rowContainers) {
                    int i = id + 1;
                    View layout = (View) object;
                    // Read-only items hide all three sub-rows and force the checkbox visible,
                    // overriding the reorder visibility set above.
                    if (measure.getReadOnly()) {
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                        View readOnlyCheckBox = this.checkBox;
                        if (readOnlyCheckBox != null) {
                            readOnlyCheckBox.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Sub-row i (1 to 3) shows when its range value is positive, and a missing
                        // value shows only the first sub-row; with values null, 2.5 and 0.0,
                        // sub-rows one and two show and three is hidden.
                        Double rangeValue = measure.getRangeValue(i);
                        boolean visible = rangeValue == null ? id == 0 : rangeValue.doubleValue() > 0;
                        if (layout != null) {
                            layout.setVisibility(visible ? 0 : 8);
                        }
                    }
                    id = i;
                }
                // Offset starts at -3 so next becomes 0, 3 and 6 for columns 1, 2 and 3, the first
                // text index of each sub-row.
                int offset = -3;
                Iterator intIterator = new IntRange(1, 3).iterator();

                while (intIterator.hasNext()) {
                    int column = ((IntIterator) intIterator).nextInt();
                    Double value = measure.getRangeValue(column);
                    int next = offset + 3;
                    // While the first value is missing, every sub-row gets the waiting label and
                    // units, and each result is formatted for column 1 whatever the current column
                    // is.
                    if (measure.getHasNoFirstValue()) {
                        TextView labelView = (TextView)this.rowTextViews.get(next);
                        if (labelView != null) {
                            labelView.setText(settings.waitingDataLabel());
                        }
                        TextView unitsView = (TextView)this.rowTextViews.get(next + 1);
                        if (unitsView != null) {
                            String[] shortUnits = settings.waitingDataMessage();
                            // Uses the second waiting message when the array has at least two
                            // entries, otherwise an empty string.
                            unitsView.setText(1 < shortUnits.length ? shortUnits[1] : "");
                        }
                        TextView sdzView = (TextView)this.rowTextViews.get(next + 2);
                        if (sdzView != null) {
                            sdzView.setMaxLines(2);
                        }
                        TextView measureView = (TextView)this.rowTextViews.get(next + 2);
                        if (measureView != null) {
                            // The third argument is true only when the item's uid equals idSDZ.
                            measureView.setText(measure.formatResult(1, settings.measurementStatusOptions(), Intrinsics.areEqual(measureId, "idSDZ"), true));
                        }
                    } else if (!Intrinsics.areEqual(value, 0.0)) {
                        String stringValue = measure.formatValue(value);
                        CharSequence formattedMeasure = measure.formatMeasure(settings.measurementStatusOptions());
                        TextView labelView = (TextView)this.rowTextViews.get(next);
                        if (labelView != null) {
                            String formatString = settings.channelFormat();
                            Object[] args = new Object[1];
                            args[0] = String.valueOf(column);
                            // Fills the channel format with the column number as a string; for
                            // example, column 2 passes "2".
                            String formatted = String.format(formatString, Arrays.copyOf(args, args.length));
                            labelView.setText(formatted);
                        }
                        TextView unitsView = (TextView)this.rowTextViews.get(next + 1);
                        if (unitsView != null) {
                            CharSequence text;
                            // Column 3 uses the formatted measure and falls back to the fifth
                            // status option applied to the value only when that text is empty;
                            // columns 1 and 2 always use the fifth option, and a null format
                            // leaves the units text null.
                            if (column == 3) {
                                text = formattedMeasure;
                                if (text.length() == 0) {
                                    String format = settings.measurementStatusOptions()[4];
                                    text = format != null ? String.format(format, Arrays.copyOf(new Object[]{stringValue}, 1)) : null;
                                }
                            } else {
                                String format = settings.measurementStatusOptions()[4];
                                text = format != null ? String.format(format, Arrays.copyOf(new Object[]{stringValue}, 1)) : null;
                            }
                            unitsView.setText(text);
                        }
                        TextView measureView = (TextView)this.rowTextViews.get(next + 2);
                        if (measureView != null) {
                            measureView.setText(measure.formatResult(column, settings.measurementStatusOptions(), Intrinsics.areEqual(measureId, "idSDZ"), true));
                        }
                    }
                    offset = next;
                }
            }
        }
        // Theme is applied on every bind, including for items that are not HMTypeMeasure.
        applyTheme();
    }
}
