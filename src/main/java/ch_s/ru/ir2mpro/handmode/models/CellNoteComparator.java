/*
 * Orders Map.Entry objects whose values are lists of strings by the number parsed from element 3
 * of each list, so every list needs at least four strings.
 */
package ch_s.ru.ir2mpro.handmode.models;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import app.util.DialogsKt;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class CellNoteComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Each element is trimmed and cut at its first newline; with no newline the whole trimmed
      // text is used. For example, " 12.5\nkg" gives "12.5" for parsing, with 0.0 passed as the
      // default.
      return ComparisonsKt.compareValues(DialogsKt.parseDoubleOrDefault(StringsKt.substringBefore(StringsKt.trim((CharSequence)(String)((List)((Map.Entry)first).getValue()).get(3)).toString(), "\n", StringsKt.trim((CharSequence)(String)((List)((Map.Entry)first).getValue()).get(3)).toString()), false, 0.0D), DialogsKt.parseDoubleOrDefault(StringsKt.substringBefore(StringsKt.trim((CharSequence)(String)((List)((Map.Entry)second).getValue()).get(3)).toString(), "\n", StringsKt.trim((CharSequence)(String)((List)((Map.Entry)second).getValue()).get(3)).toString()), false, 0.0D));
   }
}
