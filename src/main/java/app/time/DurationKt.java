/*
 * Encodes durations as longs passed to Duration.fromRawValue: one helper shifts a count left one
 * bit leaving the low bit 0, the other sets that bit to 1. Each converter uses the first when the
 * value fits as nanoseconds, otherwise the second on a clamped or scaled-down value.
 */
package app.time;

import kotlin.jvm.internal.Intrinsics;

import app.ranges.RangesKt;

public abstract class DurationKt {
   public static final long durationOfNanos(long nanos) {
      return DurationKt.nanosToDurationRaw(nanos);
   }

   public static final long durationOfMillis(long millis) {
      return DurationKt.millisToDurationRaw(millis);
   }

   public static final long durationOfNanosExact(long nanos) {
      return DurationKt.rawDuration(nanos);
   }

   public static final long durationOfMicros(long micros) {
      return DurationKt.microsToDurationRaw(micros);
   }

   public static final long durationOfMillisScaled(long millis) {
      return DurationKt.millisToNanos(millis);
   }

   public static final long durationOfNanosToMillis(long nanos) {
      return DurationKt.nanosToMillis(nanos);
   }

   private static final long nanosToDurationRaw(long nanos) {
      // Shift then add one, so the low bit separates this path's values from those built by
      // rawDuration.
      return Duration.fromRawValue((nanos << 1) + 1L);
   }

   private static final long millisToDurationRaw(long millis) {
      // The bounds keep millis times 1,000,000 small enough to double without overflow; 5 ms
      // becomes 5,000,000 ns, raw 10,000,000.
      return (long) -4611686018426L <= millis && millis < (long) 4611686018427L ? rawDuration(millisToNanos(millis)) : nanosToDurationRaw(RangesKt.coerceIn(millis, -4611686018427387903L, 4611686018427387903L));
   }

   private static final long rawDuration(long rawValue) {
      return Duration.fromRawValue(rawValue << 1);
   }

   private static final long microsToDurationRaw(long micros) {
      // In range, micros are shifted unscaled; otherwise divided by 1,000,000, so 5e18 becomes
      // 5e12 before the low-bit-set encoding.
      return -4611686018426999999L <= micros && micros < 4611686018427000000L ? rawDuration(micros) : nanosToDurationRaw(nanosToMillis(micros));
   }

   private static final long millisToNanos(long millis) {
      return millis * (long) 1000000;
   }

   private static final long nanosToMillis(long nanos) {
      return nanos / (long) 1000000;
   }

   public static final long durationOfIntUnit(int value, DurationUnit unit) {
      Intrinsics.checkNotNullParameter(unit, "unit");
      // Enum order picks the branch; at SECONDS, Integer.MAX_VALUE seconds is about 2.1e18 ns,
      // which still fits after the shift.
      return unit.compareTo(DurationUnit.SECONDS) <= 0 ? rawDuration(DurationUnitConverter.convertDurationClamped(
         (long) value,
         unit,
         DurationUnit.NANOSECONDS
      )) : durationOfLongUnit((long) value, unit);
   }

   public static final long durationOfLongUnit(long value, DurationUnit unit) {
      Intrinsics.checkNotNullParameter(unit, "unit");
      DurationUnit nanosUnit = DurationUnit.NANOSECONDS;
      // The largest count in this unit that stays within the nanosecond bound once converted back.
      long maxInUnit = DurationUnitConverter.convertDurationClamped(4611686018426999999L, nanosUnit, unit);
      return -maxInUnit <= value && value <= maxInUnit ? rawDuration(DurationUnitConverter.convertDurationClamped(value, unit, nanosUnit))
         : nanosToDurationRaw(
            RangesKt.coerceIn(
               DurationUnitConverter.convertDuration(value, unit, DurationUnit.MILLISECONDS),
               -4611686018427387903L,
               4611686018427387903L
            )
         );
   }
}
