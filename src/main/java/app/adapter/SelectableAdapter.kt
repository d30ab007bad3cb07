package app.adapter

import listeners.ChoiceClickListener
import app.model.SelectableItem
import app.theme.ThemeColors
import ch_s.ru.ir2mpro.R

/**
 * Rows of a choice dialog, a check mark per row on the selected item; otherwise a SingleChoiceAdapter.
 */
class SelectableAdapter(
    items: List<SelectableItem>,
    theme: ThemeColors,
    callback: ChoiceClickListener
) : SingleChoiceAdapter(items, theme, callback, R.layout.item_selectable)
