package app.time;

import kotlin.jvm.internal.Intrinsics;

/**
 * Converts between different units of {@link DurationUnit}.
 */
abstract class DurationUnitConverter {
    /**
     * Converts the given duration value from one unit to another.
     */
    public static final long convertDuration(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE
        // on overflow.
        return targetUnit.getTimeUnit().convert(value, sourceUnit.getTimeUnit());
    }

    /**
     * Converts the given duration value from one unit to another.
     */
    public static final long convertDurationClamped(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // Same conversion as above; any saturation comes from TimeUnit.convert itself, with no
        // extra clamping here.
        return targetUnit.getTimeUnit().convert(value, sourceUnit.getTimeUnit());
    }
}
