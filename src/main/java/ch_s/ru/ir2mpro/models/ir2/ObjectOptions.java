/*
 * Holds the settings of one object: a format type, latitude and longitude kept as raw longs, a
 * scale, four name lines, a variant (2 is tested specially), an optional enabled flag, and a
 * start/end window in epoch milliseconds with a time-zone offset. The degree setters and the text
 * getters convert coordinates to and from the raw form. applyTimeZoneOffset shifts the window by
 * the zone offset, and formatDate undoes that shift for display. fitsLimit, fitsPayloadLimit and
 * estimateRemaining measure the data these settings describe against an optional byte limit.
 * getDigits and getNameBytes render fields as digit strings and fixed-width byte blocks.
 */
package ch_s.ru.ir2mpro.models.ir2;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import kotlin.collections.IntIterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import app.model.FlagCommand;
import app.model.ItemKindFourth;
import app.model.InfoCommand;
import app.model.ItemKindSecond;
import app.model.ActionBase;

import app.parser.FilterBarBinding;

import kotlin.ranges.IntRange;

import kotlin.text.Charsets;
import kotlin.text.Regex;

import app.util.DateTimeModel;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
public final class ObjectOptions {
    private int formatType = 2;
    /**
     * Latitude as a fraction of 90 degrees times Integer.MAX_VALUE, the value of -1 >>> 1.
     */
    private long latitudeRaw;
    private long longitudeRaw;
    /**
     * Divides the millisecond window in the size estimates; those estimates replace a zero value
     * with 1000 and keep it.
     */
    private long scale;
    private String nameLine4 = "";
    private String nameLine3 = "";
    private String nameLine2 = "";
    private String nameLine1 = "";
    private int variant = 1;
    /**
     * Stays null until one of the enabled setters is called.
     */
    private Boolean enabled;
    /**
     * Added to both window ends by the local-time setters and subtracted again by formatDate.
     */
    private long timeZoneOffset;
    private long startTime = System.currentTimeMillis();
    /**
     * By default the window runs from construction time to one minute later.
     */
    private long endTime =System.currentTimeMillis() + 60000L;

   public final void setFormatType(int value) {
      this.formatType = value;
   }

   public final void setLatitudeDegrees(double value) {
      // Example: 45.0 gives 45 / 90 * 2147483647 = 1073741823.5, which truncates to 1073741823;
      // -45.0 gives -1073741823.
      this.latitudeRaw = (long)(value / (double)90 * (double)(-1 >>> 1));
   }

   public final void setLatitudeRaw(long value) {
      this.latitudeRaw = value;
   }

   public final void setLongitudeDegrees(double value) {
      // Same scheme over 180 degrees, so 90.0 also gives 1073741823.
      this.longitudeRaw = (long)(value / 180 * (double)(-1 >>> 1));
   }

   public final void setLongitudeRaw(long value) {
      this.longitudeRaw = value;
   }

   public final void setScale(long value) {
      this.scale = value;
   }

   public final void setNameLine1(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.nameLine1 = value;
   }

   public final void setNameLine2(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.nameLine2 = value;
   }

   public final void setNameLine3(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.nameLine3 = value;
   }

   public final void setNameLine4(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.nameLine4 = value;
   }

   public final void setEndTimeLocal(long epochMillis) {
      // Adds the stored offset: with an offset of 10800000, an argument of 0 is stored as
      // 10800000.
      this.endTime = epochMillis + this.timeZoneOffset;
   }

   public final void setEndTime(long value) {
      this.endTime = value;
   }

   /**
    * Reads the default zone's offset at the current instant, then shifts the stored start and end
    * by it. Each call shifts them again, so two calls add the offset twice, while formatDate
    * subtracts it only once.
    */
   public final void applyTimeZoneOffset() {
      Calendar calendar = Calendar.getInstance();
      this.timeZoneOffset = (long)calendar.getTimeZone().getOffset(calendar.getTimeInMillis());
      this.setStartTimeLocal(this.startTime);
      this.setEndTimeLocal(this.endTime);
   }

   public final void setEnabledFlag(boolean value) {
      this.enabled = value;
   }

   public final void setStartTimeLocal(long epochMillis) {
      this.startTime = epochMillis + this.timeZoneOffset;
   }

   public final void setStartTime(long value) {
      this.startTime = value;
   }

   public final void setTimeZoneOffset(long value) {
      this.timeZoneOffset = value;
   }

   public final void setEnabled(Boolean value) {
      this.enabled = value;
   }

   public final void setVariantFromFlag(boolean variant2) {
       // true selects variant 2, false selects variant 1.
       this.variant = variant2?2:1;
   }

   public final void setVariant(int value) {
      this.variant = value;
   }

   public final boolean fitsLimit(int containerCount, Long maxPayloadSize) {
      // Side effect: a zero scale is replaced by 1000 and kept, which also keeps the division
      // below from being by zero.
      if (this.scale == 0L) {
         this.scale = 1000L;
      }

      boolean fits = false;
      // Fixed base of 497 (4 * 111 + 53), then the character count of each name line is added
      // once.
      long total = (long)(4 * 111) + 53L;

      for(int i = 0; i < 4; ++i) {
         total += (long)this.getNameLine(i).length();
      }

      // Per-step cost times the number of scale steps in the window. Example: 2 containers,
      // variant 1, empty names, a 60000 ms window and scale 1000 give 497 + (14 + 0 + 1) * 60 =
      // 1397.
      total += (long)(containerCount * 7 + (this.isVariantTwo() ? 5 : 0) + 1) * ((this.endTime - this.startTime) / this.scale);
      long limit;
      // A null limit means no limit. The comparison below is strict, so a total equal to the limit
      // does not fit.
      if (maxPayloadSize != null) {
         limit = maxPayloadSize;
      } else {
         limit = Long.MAX_VALUE;
      }

      if (total < limit) {
         fits = true;
      }

      return fits;
   }

   public final boolean fitsPayloadLimit(FilterBarBinding byteCounts, Long maxPayloadSize) {
      // Sums four byte blocks: the UTF-8 digits of latitudeRaw and longitudeRaw, plus the 48- and
      // 22-byte name blocks of the first two name lines.
      byte[][] parts = new byte[4][];
      String latitudeDigits = this.getDigits(5);
      Charset charset = Charsets.UTF_8;
      Intrinsics.checkNotNullExpressionValue(parts[0] = latitudeDigits.getBytes(charset), "getBytes(...)");
      Intrinsics.checkNotNullExpressionValue(parts[1] = this.getDigits(6).getBytes(charset), "getBytes(...)");
      parts[2] = this.getNameBytes(0);
      parts[3] = this.getNameBytes(1);
      Iterator byteArrays = CollectionsKt.listOf(parts).iterator();
      int totalBytes = 0;
      while (byteArrays.hasNext()) {
         totalBytes += ((byte[]) byteArrays.next()).length;
      }

      // Adds the command-text length for each of these four commands; a null binding adds nothing.
      Iterator symbols = CollectionsKt.listOf(new ActionBase[]{InfoCommand.INSTANCE, ItemKindSecond.INSTANCE, FlagCommand.INSTANCE, ItemKindFourth.INSTANCE}).iterator();
      int totalChars = 0;
      while (symbols.hasNext()) {
         ActionBase symbol = (ActionBase) symbols.next();
         String value;
         int length;
         if (byteCounts != null && (value = byteCounts.getCommandText(symbol, "")) != null) {
            length = value.length();
         } else {
            length = 0;
         }
         totalChars += length;
      }

      // IntRange(0, 5) includes both ends, so six text and unit pairs are counted.
      Iterator indices = new IntRange(0, 5).iterator();
      while (indices.hasNext()) {
         int index = ((IntIterator) indices).nextInt();
         totalChars += byteCounts != null ? byteCounts.getText(index).length() + byteCounts.getUnitText(index, "").length() : 0;
      }

      Iterable items;
      int itemChars;
      if (byteCounts != null && (items = byteCounts.getValues()) != null) {
         itemChars = 0;
         for (String item : (Iterable<String>) items) {
            itemChars += item.length();
         }
      } else {
         itemChars = 0;
      }

      // Example: latitude raw 1073741823 (10 digits), longitude 0 (1 digit) and the 70 name bytes
      // give 81; adding 343 makes 424 before the character counts are added.
      totalBytes += 343;
      // The comparison is strict, and a null limit is treated as Long.MAX_VALUE.
      return totalBytes + (totalChars + itemChars) < (maxPayloadSize != null ? maxPayloadSize.longValue() : Long.MAX_VALUE);
   }

   public final boolean isEndInFuture(boolean zoneTimeBase) {
      long offset;
      if (zoneTimeBase) {
         // The offset is the system-local wall-clock time minus the wall-clock time in the zone
         // from DateTimeModel, in milliseconds, and it is subtracted from the current time before
         // comparing.
         offset = Duration.between(LocalDateTime.now(DateTimeModel.Companion.getTimeZone(zoneTimeBase).toZoneId()), LocalDateTime.now()).toMillis();
      } else {
         if (zoneTimeBase) {
            throw new NoWhenBranchMatchedException();
         }
         offset = 0L;
      }
      return this.endTime > System.currentTimeMillis() - offset;
   }

   public final boolean isEndInFutureWithScale(boolean zoneTimeBase) {
      long offset;
      if (zoneTimeBase) {
         offset = Duration.between(LocalDateTime.now(DateTimeModel.Companion.getTimeZone(zoneTimeBase).toZoneId()), LocalDateTime.now()).toMillis();
      } else {
         if (zoneTimeBase) {
            throw new NoWhenBranchMatchedException();
         }
         offset = 0L;
      }
      // Like isEndInFuture, but the end must lie more than one scale beyond the adjusted current
      // time.
      return this.endTime > System.currentTimeMillis() - offset + this.scale;
   }

   public final boolean isValidRange() {
      // Needs a span over 1000 ms and a start of at least 1. Start 1 and end 1001 fail because the
      // span is exactly 1000.
      return this.endTime - this.startTime > (long)1000 && 1L <= this.startTime && this.startTime < this.endTime;
   }

   public final int estimateRemaining(int containerCount, Long maxPayloadSize) {
      float remaining;
      try {
         // A null limit falls back to a fixed default here, not to no limit.
         long bytesRemaining = maxPayloadSize != null ? maxPayloadSize : 16490469L;
         if (this.scale == 0L) {
            this.scale = 1000L;
         }

         long nameSum = 0L;
         for (int i = 0; i < 4; ++i) {
            nameSum += (long)this.getNameLine(i).length();
         }

         // Unlike fitsLimit, the name lengths are counted into every record here.
         long bytesPerRecord = nameSum + (long)(containerCount * 7 + (this.isVariantTwo() ? 5 : 0) + 1);
         // Example: 86897 bytes, scale 1000 and a record size of 1 give 24 * 86400 / (86400 * 1) =
         // 24. The float result is truncated by the int cast below.
         remaining = Math.abs(24 * (bytesRemaining - 497) / (86400 / (this.scale / 1000.0F) * bytesPerRecord));
      } catch (Exception e) {
         // Any exception during the estimate is reported as -1.
         return -1;
      }

      return (int)remaining;
   }

   public final int getFormatType() {
      return this.formatType;
   }

   public final long getLatitudeRaw() {
      return this.latitudeRaw;
   }

   public final String getLatitudeText() {
      StringCompanionObject companion = StringCompanionObject.INSTANCE;
      // Reverses setLatitudeDegrees: raw 1073741823 gives 44.99999998..., which is printed as
      // 45.000000.
      String text = String.format("%.6f", Arrays.copyOf(new Object[]{(double)this.latitudeRaw * (double)90 / (double)(-1 >>> 1)}, 1));
      Intrinsics.checkNotNullExpressionValue(text, "format(...)");
      // the default locale may format with a comma as decimal separator
      return (new Regex(",")).replace(text, ".");
   }

   public final long getLongitudeRaw() {
      return this.longitudeRaw;
   }

   public final String getLongitudeText() {
      StringCompanionObject companion = StringCompanionObject.INSTANCE;
      String text = String.format("%.6f", Arrays.copyOf(new Object[]{(double)this.longitudeRaw * (double)180 / (double)(-1 >>> 1)}, 1));
      Intrinsics.checkNotNullExpressionValue(text, "format(...)");
      // Same comma-to-point replacement as in getLatitudeText.
      return (new Regex(",")).replace(text, ".");
   }

   public final long getScale() {
      return this.scale;
   }

   public final String getNameLine1() {
      return this.nameLine1;
   }

   public final String getNameLine2() {
      return this.nameLine2;
   }

   public final String getNameLine3() {
      return this.nameLine3;
   }

   public final String getNameLine4() {
      return this.nameLine4;
   }

   public final String getNameLine(int index) {
      String[] nameLines = new String[]{this.nameLine1, this.nameLine2, this.nameLine3, this.nameLine4};
      String line = "";
      // Indexes 0 to 3 select a line; any other index yields an empty string.
      if (0 <= index && index < 4) {
         line = nameLines[index];
      }

      return line;
   }

   // Fixed-width field (48 bytes for the first line, 22 for the others), space-padded, windows-1251 encoded
   public final byte[] getNameBytes(int index) {
      String[] nameLines = new String[]{this.nameLine1, this.nameLine2, this.nameLine3, this.nameLine4};
      // An index outside 0 to 3 returns an empty array rather than a padded block.
      if (0 > index || index >= 4) {
         byte[] emptyBytes = "".getBytes(Charsets.UTF_8);
         Intrinsics.checkNotNullExpressionValue(emptyBytes, "getBytes(...)");
         return emptyBytes;
      } else {
         byte[] nameBytes = new byte[index == 0 ? 48 : 22];
         Arrays.fill(nameBytes, (byte) 32);

         byte[] bytes = nameLines[index].getBytes(Charset.forName("windows-1251"));
         Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
         int length = bytes.length;
         int i = 0;

         // Copies encoded bytes up to the block size, so a longer name is cut off and a shorter
         // one keeps the padding. "ABC" at index 1 fills 3 bytes and leaves 19 spaces.
         for(int size = nameBytes.length; i < size; ++i) {
            if (i < length) {
               byte[] lineBytes = nameLines[index].getBytes(Charset.forName("windows-1251"));
               Intrinsics.checkNotNullExpressionValue(lineBytes, "getBytes(...)");
               nameBytes[i] = lineBytes[i];
            }
         }

         return nameBytes;
      }
   }

   public final String formatDate(boolean isStartTime) {
      // Subtracts the offset added by the local-time setters before formatting with the default
      // locale.
      String formatted = (new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())).format(isStartTime ? this.startTime - this.timeZoneOffset : this.endTime - this.timeZoneOffset);
      Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
      return formatted;
   }

   public final long getEndTime() {
      return this.endTime;
   }

   public final long getStartTime() {
      return this.startTime;
   }

   public final long getTimeZoneOffset() {
      return this.timeZoneOffset;
   }

   public final String getDigits(int index) {
      // Index 2 gives end seconds, 3 gives scale, 4 gives variant, 5 gives latitudeRaw and 6 gives
      // longitudeRaw. Any other index, including 1, gives start seconds, because each later check
      // overrides the earlier ones.
      long value = this.startTime / (long)1000;
      value = index == 2 ? this.endTime / (long)1000 : value;
      value = index == 3 ? this.scale : value;
      value = index == 4 ? (long)this.variant : value;
      value = index == 5 ? this.latitudeRaw : value;
      String text = String.valueOf(index == 6 ? this.longitudeRaw : value);
      StringBuilder builder = new StringBuilder();
      int i = 0;

      for(int length = text.length(); i < length; ++i) {
         char c = text.charAt(i);
         // Keeps the minus sign and maps every other character to its own decimal digit, so
         // -1073741823 comes back as "-1073741823".
         if (c == '-') {
            builder.append(c);
         } else {
            builder.append(Character.digit(c, 10));
         }
      }

      String digits = builder.toString();
      Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");

      return digits;
   }

   public final Boolean getEnabled() {
      return this.enabled;
   }

   public final boolean isVariantTwo() {
      // True only when variant is exactly 2; any other value, including 0, counts as not variant
      // two.
      boolean result = true;
      if (this.variant != 2) {
         result = false;
      }

      return result;
   }

   public final int getVariant() {
      return this.variant;
   }
}
