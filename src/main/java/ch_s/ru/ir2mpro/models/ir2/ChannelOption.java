/*
 * Holds one channel's range label and shunt value, which can be read and set through accessors and
 * turned into a key code or a digit string.
 */
package ch_s.ru.ir2mpro.models.ir2;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class ChannelOption {
   private String valueRange = "0";
    private double valueShunt = 0.0D;

   public final int toKeyCode(int variant) {
      // Maps the range label "0.1", "1", "10", "100" or "0" to 52, 49, 50, 51 or 48. Any other
      // label, such as "1000", also gives 48.
      Integer keyCode = (Integer)MapsKt.mapOf(TuplesKt.to("0.1", 52), TuplesKt.to("1", 49), TuplesKt.to("10", 50), TuplesKt.to("100", 51), TuplesKt.to("0", 48)).get(this.valueRange);
      if (keyCode != null) {
         return keyCode;
      }
      return 48;
   }

   public final String getValueRange() {
      return this.valueRange;
   }

    public final double getValueShunt() {
        return this.valueShunt;
    }

   public final String getShuntDigits() {
      // Scales by 10000 and truncates toward zero, so 0.5 gives "5000" and 0.00005 gives "0".
      String value = String.valueOf((int)(this.valueShunt * 10000));
      StringBuilder sb = new StringBuilder();
      int i = 0;

      for(int length = value.length(); i < length; ++i) {
         char c = value.charAt(i);
         sb.append(Character.digit(c, 10));
      }

      String digits = sb.toString();
      Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");
      return digits;
   }

   public final void setValueRange(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.valueRange = value;
   }
    public final void setValueShunt(double value) {
        this.valueShunt = value;
    }
}
