/*
 * Creates and binds RecyclerView view holders for the app's lists through one shared instance.
 * createHolder picks a holder class from the view type and hands it only the listeners and
 * services its constructor takes. createHolderWithDefaults lets callers leave those out through a
 * bit mask. Each bind method checks its non-null arguments and tests the holder against a fixed
 * list of classes with instanceof. It then calls the bind of the first class that matches, and a
 * holder that matches none is left untouched.
 */
package app.ui.viewholders;

import listeners.ActionCallback;
import listeners.SelectHandler;
import listeners.ViewClickListener;
import listeners.ItemClickListener;
import listeners.ItemActionListener;
import listeners.OnOptionClickListener;
import listeners.ActionHandler;
import listeners.MacroItemCallback;
import listeners.ChoiceClickListener;

import app.model.ListItem;
import app.model.SectionInfo;
import app.model.SelectableItem;
import app.model.DeviceItem;
import app.model.FileItem;

import app.parser.MeasureRecord;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.AppSettings;

import app.theme.ThemeColors;

import app.resources.ResourceStrings;

import app.data.Entity;
import app.data.HistoryMacro;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.Moshi;

public final class ViewHolderFactory {

    /**
     * Single shared instance. The constructor is private, so callers go through INSTANCE.
     */
    public static final ViewHolderFactory INSTANCE = new ViewHolderFactory();

    private ViewHolderFactory() {
    }

    /**
     * Fills in omitted arguments from the mask i11. Each set bit from 4 (viewClickListener) to
     * 4096 (moshi) replaces one optional argument with null, and a clear bit keeps the caller's
     * value. For example, i11 = 4 + 64 = 68 nulls the ViewClickListener and the SelectHandler and
     * keeps the rest. Bits 1 and 2 are not tested, so the view and the view type always pass
     * through.
     */
    public static RecyclerView.ViewHolder createHolderWithDefaults(ViewHolderFactory viewHolderFactory, View view, int i10, ViewClickListener viewClickListener, ItemClickListener itemClickListener, ActionCallback actionCallback, ChoiceClickListener choiceClickListener, SelectHandler selectHandler, ItemActionListener itemActionListener, OnOptionClickListener onOptionClickListener, ActionHandler actionHandler, MacroItemCallback macroItemCallback, AppSettings appSettings, Moshi moshi, int i11, Object obj) {
        SelectHandler selectHandler2;
        ItemActionListener itemActionListener2;
        OnOptionClickListener onOptionClickListener2;
        ActionHandler actionHandler2;
        MacroItemCallback macroItemCallback2;
        AppSettings appSettings2;
        Moshi moshi2;
        ViewClickListener viewClickListener2 = (i11 & 4) != 0 ? null : viewClickListener;
        ItemClickListener itemClickListener2 = (i11 & 8) != 0 ? null : itemClickListener;
        ActionCallback actionCallback2 = (i11 & 16) != 0 ? null : actionCallback;
        ChoiceClickListener choiceClickListener2 = (i11 & 32) != 0 ? null : choiceClickListener;
        if ((i11 & 64) != 0) {
            selectHandler2 = null;
        } else {
            selectHandler2 = selectHandler;
        }
        int i12 = i11 & 128;
        if (i12 != 0) {
            itemActionListener2 = null;
        } else {
            itemActionListener2 = itemActionListener;
        }
        if ((i11 & 256) != 0) {
            onOptionClickListener2 = null;
        } else {
            onOptionClickListener2 = onOptionClickListener;
        }
        if ((i11 & 512) != 0) {
            actionHandler2 = null;
        } else {
            actionHandler2 = actionHandler;
        }
        if ((i11 & 1024) != 0) {
            macroItemCallback2 = null;
        } else {
            macroItemCallback2 = macroItemCallback;
        }
        if ((i11 & 2048) != 0) {
            appSettings2 = null;
        } else {
            appSettings2 = appSettings;
        }
        if ((i11 & 4096) != 0) {
            moshi2 = null;
        } else {
            moshi2 = moshi;
        }
        return viewHolderFactory.createHolder(view, i10, viewClickListener2, itemClickListener2, actionCallback2, choiceClickListener2, selectHandler2, itemActionListener2, onOptionClickListener2, actionHandler2, macroItemCallback2, appSettings2, moshi2);
    }

    /**
     * Hands a measurement record to whichever device holder this is. The first matching type wins,
     * and each of the first three branches returns right away. If one holder class extends
     * another, the order of these checks decides which bind runs. DeviceChartHolder is bound
     * without the group mode, and every other branch passes it along.
     */
    public final void bindDeviceIr(RecyclerView.ViewHolder holder, MeasureRecord deviceIR, int groupMode, ThemeColors theme, ResourceStrings languages) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(deviceIR, "deviceIR");
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(languages, "languages");
        if (holder instanceof ChartItemViewHolder) {
            ((ChartItemViewHolder) holder).bind(deviceIR, groupMode, theme, languages);
            return;
        }
        if (holder instanceof DeviceChartHolder) {
            ((DeviceChartHolder) holder).bind(deviceIR, theme, languages);
            return;
        }
        if (holder instanceof DeviceInfoViewHolder) {
            ((DeviceInfoViewHolder) holder).bind(deviceIR, groupMode, theme, languages);
            return;
        }
        if (holder instanceof DeviceIrHolder) {
            ((DeviceIrHolder) holder).bind(deviceIR, groupMode, theme, languages);
        } else if (holder instanceof ButtonViewHolder) {
            ((ButtonViewHolder) holder).bind(deviceIR, groupMode, theme, languages);
        } else if (holder instanceof SecondaryView) {
            ((SecondaryView) holder).bind(deviceIR, groupMode, theme, languages);
        } else if (holder instanceof ChartViewHolder) {
            ((ChartViewHolder) holder).bind(deviceIR, groupMode, theme, languages);
        }
    }

    /**
     * Only the three listed holder types receive the device item. Any other holder is skipped
     * without error.
     */
    public final void bindDeviceItem(RecyclerView.ViewHolder holder, DeviceItem deviceItem, ThemeColors theme) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(deviceItem, "deviceItem");
        Intrinsics.checkNotNullParameter(theme, "theme");
        if (holder instanceof DeviceItemViewHolder) {
            ((DeviceItemViewHolder) holder).bind(deviceItem, theme);
        } else if (holder instanceof DeviceHeaderHolder) {
            ((DeviceHeaderHolder) holder).bind(deviceItem, theme);
        } else if (holder instanceof DefaultViewHolder) {
            ((DefaultViewHolder) holder).bind(deviceItem, theme);
        }
    }

    /**
     * Only a FileItemViewHolder is bound. All four arguments must be non-null even when nothing
     * ends up bound.
     */
    public final void bindFileItem(RecyclerView.ViewHolder holder, FileItem fileItem, ThemeColors theme, ResourceStrings languages) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(fileItem, "fileItem");
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(languages, "languages");
        if (holder instanceof FileItemViewHolder) {
            ((FileItemViewHolder) holder).bind(fileItem, theme, languages);
        }
    }

    /**
     * ResourceStrings must be non-null here, although LoadingTextHolder.bind itself accepts null.
     */
    public final void bindLoadingText(RecyclerView.ViewHolder holder, ThemeColors theme, ResourceStrings languages) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(languages, "languages");
        if (holder instanceof LoadingTextHolder) {
            ((LoadingTextHolder) holder).bind(theme, languages);
        }
    }

    /**
     * Only a PopupMenuViewHolder receives the menu item.
     */
    public final void bindPopupMenuItem(RecyclerView.ViewHolder holder, ListItem popupWindowMenuItem, ThemeColors theme) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(popupWindowMenuItem, "popupWindowMenuItem");
        Intrinsics.checkNotNullParameter(theme, "theme");
        if (holder instanceof PopupMenuViewHolder) {
            ((PopupMenuViewHolder) holder).bind(popupWindowMenuItem, theme);
        }
    }

    /**
     * The position is passed through unchanged. RadioHolder stores it as the radio's tag and sends
     * it back through onChoiceClick when the radio is tapped.
     */
    public final void bindRadioItem(RecyclerView.ViewHolder holder, SelectableItem item, int position, ThemeColors theme) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(theme, "theme");
        if (holder instanceof RadioHolder) {
            ((RadioHolder) holder).bind(item, position, theme);
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(item, position, theme);
        }
    }

    /**
     * Section items go to one of six holder types. The first instanceof match wins, so the order
     * of the chain matters if any of these classes extends another.
     */
    public final void bindSectionItem(RecyclerView.ViewHolder holder, SectionInfo sectionItem, ThemeColors theme) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(sectionItem, "sectionItem");
        Intrinsics.checkNotNullParameter(theme, "theme");
        if (holder instanceof SpinnerViewHolder) {
            ((SpinnerViewHolder) holder).bind(sectionItem, theme);
        } else if (holder instanceof SectionItemViewHolder) {
            ((SectionItemViewHolder) holder).bind(sectionItem, theme);
        } else if (holder instanceof TextItemViewHolder) {
            ((TextItemViewHolder) holder).bind(sectionItem, theme);
        } else if (holder instanceof SectionCheckViewHolder) {
            ((SectionCheckViewHolder) holder).bind(sectionItem, theme);
        } else if (holder instanceof SliderViewHolder) {
            ((SliderViewHolder) holder).bind(sectionItem, theme);
        } else if (holder instanceof SwitchViewHolder) {
            ((SwitchViewHolder) holder).bind(sectionItem, theme);
        }
    }

    /**
     * Unlike bindSectionItem, this takes an index and no theme, and only a
     * CheckableSectionViewHolder is bound.
     */
    public final void bindSectionItemIndex(RecyclerView.ViewHolder holder, SectionInfo sectionItem, int sectionIndex) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(sectionItem, "sectionItem");
        if (holder instanceof CheckableSectionViewHolder) {
            ((CheckableSectionViewHolder) holder).bind(sectionItem, sectionIndex);
        }
    }

    /**
     * Only a MeasureTableViewHolder receives the table entity, and no theme is passed.
     */
    public final void bindTableBase(RecyclerView.ViewHolder holder, Entity tableBase) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(tableBase, "tableBase");
        if (holder instanceof MeasureTableViewHolder) {
            ((MeasureTableViewHolder) holder).bind(tableBase);
        }
    }

    /**
     * Declares IOException, so callers must handle it even when the holder is not an
     * ObjectTableViewHolder and nothing is bound.
     */
    public final void bindTableData(RecyclerView.ViewHolder holder, Entity tableBase, Moshi moshi, ThemeColors theme, ResourceStrings languages) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(tableBase, "tableBase");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(languages, "languages");
        if (holder instanceof ObjectTableViewHolder) {
            ((ObjectTableViewHolder) holder).bind(tableBase, moshi, theme, languages);
        }
    }

    /**
     * Only a HistoryTableViewHolder is bound. Moshi, the theme and the strings must all be
     * non-null.
     */
    public final void bindTableHistoryMacros(RecyclerView.ViewHolder holder, HistoryMacro tableHistoryMacros, Moshi moshi, ThemeColors theme, ResourceStrings languages) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(tableHistoryMacros, "tableHistoryMacros");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(theme, "theme");
        Intrinsics.checkNotNullParameter(languages, "languages");
        if (holder instanceof HistoryTableViewHolder) {
            ((HistoryTableViewHolder) holder).bind(tableHistoryMacros, moshi, theme, languages);
        }
    }

    /**
     * Never returns null, because an unknown view type falls through to DefaultViewHolder. Each
     * holder receives only the arguments its constructor takes. For example, DeviceIrHolder gets
     * just the SelectHandler and RadioHolder just the ChoiceClickListener, so other listeners
     * passed here are ignored for those types. Only the view is checked for null up front.
     */
    public final RecyclerView.ViewHolder createHolder(View view, int viewType, ViewClickListener mainClickListener, ItemClickListener longClickListener, ActionCallback actionCallback, ChoiceClickListener choiceClickListener, SelectHandler selectHandler, ItemActionListener sectionListener, OnOptionClickListener optionClickListener, ActionHandler actionHandler, MacroItemCallback multiCallback, AppSettings appSettings, Moshi moshi) {
        Intrinsics.checkNotNullParameter(view, "view");
        // view types are layout resource ids
        switch (viewType) {
            case 2131492911:
                return new FileItemViewHolder(view, actionHandler);
            case 2131492912:
                return new ChartItemViewHolder(view, actionCallback, appSettings);
            case 2131492913:
                return new DeviceChartHolder(view, actionCallback, appSettings);
            case 2131492914:
                return new DeviceInfoViewHolder(view, actionCallback);
            case 2131492915:
                // The SelectHandler given here is the one DeviceIrHolder calls for value taps,
                // radio clicks and the report made during each bind.
                return new DeviceIrHolder(view, selectHandler);
            case 2131492916:
                return new CheckableSectionViewHolder(view, sectionListener, appSettings);
            // The count list's chart card (the IPP points), position 4.
            case 2131492917:
                return new ChartViewHolder(view, actionHandler);
            case 2131492918:
                return new ButtonViewHolder(view, actionHandler, appSettings);
            case 2131492919:
                // LoadingTextHolder is built with the ActionHandler, though its bind uses only the
                // theme and the strings.
                return new LoadingTextHolder(view, actionHandler);
            case 2131492941:
                return new HistoryTableViewHolder(view, multiCallback);
            case 2131492942:
                return new ObjectTableViewHolder(view, optionClickListener);
            case 2131492985:
                // This is the only case that requires moshi and appSettings. If either is null,
                // checkNotNull throws a NullPointerException before the holder is built.
                Intrinsics.checkNotNull(moshi);
                Intrinsics.checkNotNull(appSettings);
                return new MeasureTableViewHolder(view, moshi, appSettings, actionHandler);
            // Three view types share the popup menu holder and its long-click listener.
            case 2131493073:
            case 2131493074:
            case 2131493075:
                return new PopupMenuViewHolder(view, longClickListener);
            case 2131493076:
                return new DeviceItemViewHolder(view, mainClickListener);
            case 2131493078:
                return new DeviceHeaderHolder(view);
            case 2131493079:
                return new SectionCheckViewHolder(view, sectionListener);
            case 2131493080:
                return new SpinnerViewHolder(view);
            case 2131493082:
                return new SectionItemViewHolder(view, sectionListener);
            case 2131493083:
                return new SwitchViewHolder(view, sectionListener);
            case 2131493084:
                return new SliderViewHolder(view, sectionListener);
            case 2131493085:
                return new TextItemViewHolder(view, sectionListener);
            case 2131493089:
                return new ItemViewHolder(view, choiceClickListener);
            case 2131493090:
                return new RadioHolder(view, choiceClickListener);
            // Any type not listed gets a DefaultViewHolder with no listener. bindDeviceItem is the
            // only bind method here that handles that holder.
            default:
                return new DefaultViewHolder(view);
        }
    }
}
