/*
 * Orders Map.Entry objects whose list-of-string values are compared by the number parsed from
 * element 2, so each list needs at least three strings.
 */
package ch_s.ru.ir2mpro.handmode.models;

import kotlin.comparisons.ComparisonsKt;
import kotlin.text.StringsKt;

import app.util.DialogsKt;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class CellTextComparatorC implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      // Each element is trimmed and cut before its first newline, or kept whole when there is
      // none. For example, " 3.0 " is parsed as "3.0", with 0.0 passed as the default.
      return ComparisonsKt.compareValues(DialogsKt.parseDoubleOrDefault(StringsKt.substringBefore(StringsKt.trim((CharSequence)(String)((List)((Map.Entry)first).getValue()).get(2)).toString(), "\n", StringsKt.trim((CharSequence)(String)((List)((Map.Entry)first).getValue()).get(2)).toString()), false, 0.0D), DialogsKt.parseDoubleOrDefault(StringsKt.substringBefore(StringsKt.trim((CharSequence)(String)((List)((Map.Entry)second).getValue()).get(2)).toString(), "\n", StringsKt.trim((CharSequence)(String)((List)((Map.Entry)second).getValue()).get(2)).toString()), false, 0.0D));
   }
}
