/*
 * Binds a list row with a text field for an ObjectInputEdit item: the value, a hint, a
 * maximum-length label, focus and cursor position. Two text watchers and a focus listener log
 * events, and the second watcher passes each finished edit to the ItemListener with focus state
 * and cursor position. The ignoreTextChanges flag gates that forwarding: bind clears it before
 * putting the item's value into the field and sets it afterwards, so the text set by bind is not
 * reported as an edit. applyTheme runs at the end of bind and moves the cursor to the end, and a
 * delayed task then restores the item's cursor position.
 */
package ui.handmode.adapter;

import app.adapter.ItemListener;
import items.ListItem;
import ch_s.ru.ir2mpro.R;

import app.archive.ObjectInputEdit;

import app.settings.AppSettings;
import app.theme.ThemeColors;
import app.util.DialogsKt;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/*
    Модель для строки с редактором текста
*/
public final class EditTextViewHolder
        extends RecyclerView.ViewHolder
{
    private ConstraintLayout container;                         // общий контейнер
    private AppCompatEditText editText;                         // текстовое поле ввода
    private AppCompatTextView titleView;                        // заголовок поля ввода
    private AppCompatTextView valueView;                        // сколько символов
    private ListItem currentItem;                               // текущая строка
    /**
     * True means edits are forwarded to the listener; it is false only while bind is loading an
     * item's text.
     */
    private boolean ignoreTextChanges;                          // необходимо ли обрабатывать события
    private final AppSettings host;
    public EditTextViewHolder(
            View            view,
            ItemListener    listener,
            AppSettings     host)
    {
        super(view);

        this.host = host;

        this.container = view.findViewById(R.id.subLayout);
        this.editText = (AppCompatEditText) view.findViewById(R.id.editText);
        this.titleView = (AppCompatTextView) view.findViewById(R.id.hintLayout);
        this.valueView = (AppCompatTextView) view.findViewById(R.id.contentLayout);

        final EditTextViewHolder holder = this;

        // обработчик для смены фокуса
        if (this.editText != null)
            this.editText.setOnFocusChangeListener((v, hasFocus) ->
            {
                // Cursor and text are read only for the log line; the listener receives just the
                // item and the new focus state.
                int position = editText != null ? editText.getSelectionStart() : 0;
                Editable text = editText != null ? editText.getText() : null;
                DialogsKt.logObject(holder, "F=" + hasFocus + ", pos=" + position +
                        ", text=" + (text != null ? text.toString() : ""));

                if (listener != null)
                    listener.onFocusChanged(currentItem, hasFocus);
            });

        if (this.editText != null)
        {
            // This first watcher only logs during the change; forwarding happens in the second
            // watcher once the change is complete.
            this.editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    DialogsKt.logObject(holder, "doOnTextChanged: " + s + " (" + currentItem + ")");
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
        }

        if (this.editText != null)
        {
            this.editText.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Focus, value and cursor are read after the edit is applied, so the listener
                    // sees the final text; a null Editable is sent as an empty string.
                    boolean hasFocus = editText != null ? editText.isFocused() : false;
                    String value = (s != null) ? s.toString() : "";
                    int cursorPos = editText != null ? editText.getSelectionStart() : 0;

                    DialogsKt.logObject(holder, "doAfterTextChanged: " + value + " " + cursorPos + " " + hasFocus + " (" + currentItem + ")");

                    // Changes caused by bind's setText arrive while the flag is still false and
                    // are dropped here.
                    if (ignoreTextChanges)
                    {
                        // вызываются слушатели только, если строка инициализирована
                        if (listener != null)
                            listener.onTextChanged(currentItem, hasFocus, value, cursorPos);
                    }
                }
            });
        }
    }

    private final ThemeColors getTheme() {
        AppSettings settings = this.host;
        return (ThemeColors)(settings != null ? settings.getTheme() : null);
    }

    /**
     * Runs through postDelayed in bind, after applyTheme has placed the cursor at the end of the
     * text.
     */
    private static final void moveCursor(AppCompatEditText editField, int pos) {
        editField.setSelection(pos);
    }

    private final void applyTheme() {
        ThemeColors theme = getTheme();
        if (theme != null) {
            View layout;
            if ((layout = this.container) != null) {
                layout.setBackground(theme.getBackgroundRipple(
                        theme.getPressedStateColor(),
                        theme.getTrailingColor(),
                        8,
                        true));
            }

            AppCompatEditText editField = (AppCompatEditText)this.editText;
            if (editField != null) {
                // Places the cursor after the last character; for a field holding five characters
                // the selection becomes 5.
                Editable text = editField.getText();
                if (text != null) {
                    int value = text.length();
                    editField.setSelection(value);
                }

                editField.setTextColor(theme.getStrokeColor());
                editField.setHighlightColor(theme.getLabelTextSize());
                editField.setBackgroundTintList(ColorStateList.valueOf(theme.getAccentColor()));
                DialogsKt.applyEditTextColors(editField, theme);
            }

            TextView textView = (TextView)this.titleView;
            if (textView != null) {
                textView.setTextColor(theme.getWarningColor());
                textView.setTextSize(theme.getSmallTextSize());
            }

            TextView lengthView = (TextView)this.valueView;
            if (lengthView != null) {
                lengthView.setTextColor(theme.getWarningColor());
                lengthView.setTextSize(theme.getOnColor());
            }
        }
    }

    public final void bind(ListItem listItem) {
        // Cleared first so that the setText below does not reach the listener.
        ignoreTextChanges = false;
        currentItem = listItem;
        if (listItem instanceof ObjectInputEdit) {
            ObjectInputEdit input = (ObjectInputEdit)listItem;
            AppCompatEditText sdInput = this.editText;
            if (sdInput != null) {
                AppCompatEditText editText = sdInput;
                int pos = input.getCursorPosition();
                DialogsKt.logObject(input, "New pos " + pos);

                // Setting the text triggers afterTextChanged right away, while the flag is false.
                editText.setText((CharSequence)input.getValue());
                if (input.getLastElement())
                    editText.setImeOptions(6);

                if (input.getHasFocus()) {
                    // The flag was cleared at the start of bind, so this branch runs whenever the
                    // item has focus.
                    if (!ignoreTextChanges) {
                        editText.requestFocus();
                        DialogsKt.showKeyboard(editText, false);
                    }
                    // The cursor is restored 10 ms later, after applyTheme in this same call has
                    // moved it to the end; a direct call here would be overridden by that end
                    // position.
                    editText.postDelayed(() -> moveCursor(editText, pos), 10L);
                }
                // Set only when the edit field exists; from here on, user edits are forwarded.
                ignoreTextChanges = true;
            }

            AppCompatTextView hintView = (AppCompatTextView)this.titleView;
            if (hintView != null)
                hintView.setText((CharSequence)input.getValueHint());

            AppCompatTextView lengthView = (AppCompatTextView)this.valueView;
            if (lengthView != null) {
                // The length label shows only for a positive maximum, for example 40 shows the
                // text 40; with a maximum of 0 it is hidden but its text is still set.
                lengthView.setVisibility(input.getMaxLength() > 0L ? View.VISIBLE : View.GONE);
                lengthView.setText((CharSequence) String.valueOf(input.getMaxLength()));
            }
        }
        applyTheme();
    }
}
