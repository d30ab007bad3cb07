/*
 * Converts ObjectOptions to and from a JSON object with Moshi, mapping thirteen JSON keys such as
 * time_offset, period, remark0 and writeAKB onto differently named properties like timeZoneOffset,
 * scale, nameLine1 and variant. The constructor builds the key table and four delegate adapters
 * once. fromJson walks the object, matches each key by its index in that table and keeps one local
 * per key; only after endObject does it build a default ObjectOptions and copy in the values that
 * were read. toJson writes the same keys in the same order, always all of them. A JSON null fails
 * the read for every key except turnTimeRange.
 */
package ch_s.ru.ir2mpro.models.ir2;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.util.Set;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * ADAPTER FOR MOSHI JSON
 */

public final class ObjectOptionsJsonAdapter extends JsonAdapter<ObjectOptions> {
    /**
     * Key table whose positions are the case numbers in fromJson; reordering the names without
     * renumbering the switch would send values to the wrong properties.
     */
    private final JsonReader.Options options;
    /**
     * Shared by the six long-valued keys: time_offset, timeStartL, timeEndL, period, latitude and
     * longitude.
     */
    private final JsonAdapter<Long> longAdapter;
    private final JsonAdapter<Boolean> booleanAdapter;
    /**
     * Shared by indexPeriod and writeAKB.
     */
    private final JsonAdapter<Integer> intAdapter;
    /**
     * Shared by the four remark keys.
     */
    private final JsonAdapter<String> stringAdapter;

    public ObjectOptionsJsonAdapter(Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("time_offset", "turnTimeRange",
                "timeStartL", "timeEndL", "period", "latitude", "longitude",
                "indexPeriod", "remark0", "remark1", "remark2", "remark3",
                "writeAKB");
        this.options = of;
        Set emptySet = SetsKt.emptySet();
        // Long.TYPE asks for the primitive long adapter; the last argument is only the property
        // name Moshi uses when reporting errors.
        JsonAdapter<Long> adapter = moshi.adapter(Long.TYPE, emptySet, "time_offset");
        this.longAdapter = adapter;
        // The boxed Boolean class gives a null-tolerant adapter, which is why turnTimeRange,
        // unlike the other keys, may be null.
        JsonAdapter<Boolean> adapter2 = moshi.adapter(Boolean.class, SetsKt.emptySet(), "turnTimeRange");
        this.booleanAdapter = adapter2;
        Set emptySet2 = SetsKt.emptySet();
        JsonAdapter<Integer> adapter3 = moshi.adapter(Integer.TYPE, emptySet2, "indexPeriod");
        this.intAdapter = adapter3;
        JsonAdapter<String> adapter4 = moshi.adapter(String.class, SetsKt.emptySet(), "remark0");
        this.stringAdapter = adapter4;
    }

    @Override
    public ObjectOptions fromJson(JsonReader reader) throws IOException {
        // Holds the turnTimeRange value as it stands at the top of each loop pass, and its final
        // value once the loop ends.
        Boolean bool;
        reader.beginObject();
        Long l = null;
        Boolean bool2 = null;
        Long l2 = null;
        Long l3 = null;
        Long l4 = null;
        Long l5 = null;
        Long l6 = null;
        Integer num = null;
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Integer num2 = null;
        // Records whether turnTimeRange appeared at all, so an explicit JSON null can be told
        // apart from a missing key.
        boolean z2 = false;
        while (true) {
            // Every branch except case 1 writes this snapshot back into bool2, so only a
            // turnTimeRange key can change it; if that key repeats, the last one wins.
            bool = bool2;
            if (!reader.hasNext()) {
                break;
            }
            switch (reader.selectName(this.options)) {
                case -1:
                    // Unknown keys are dropped along with their values, so extra fields in the
                    // JSON do not fail the read.
                    reader.skipName();
                    reader.skipValue();
                    bool2 = bool;
                    break;
                case 0:
                    Long l7 = this.longAdapter.fromJson(reader);
                    if (l7 != null) {
                        l = l7;
                        bool2 = bool;
                        break;
                    } else {
                        // A null here fails the whole read with an error naming the key; the same
                        // pattern repeats for every key except turnTimeRange.
                        throw Util.unexpectedNull("time_offset", "time_offset", reader);
                    }
                case 1:
                    z2 = true;
                    bool2 = this.booleanAdapter.fromJson(reader);
                    break;
                case 2:
                    Long l8 = this.longAdapter.fromJson(reader);
                    if (l8 != null) {
                        l2 = l8;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("timeStartL", "timeStartL", reader);
                    }
                case 3:
                    Long l9 = this.longAdapter.fromJson(reader);
                    if (l9 != null) {
                        l3 = l9;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("timeEndL", "timeEndL", reader);
                    }
                case 4:
                    Long l10 = this.longAdapter.fromJson(reader);
                    if (l10 != null) {
                        l4 = l10;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("period", "period", reader);
                    }
                case 5:
                    Long l11 = this.longAdapter.fromJson(reader);
                    if (l11 != null) {
                        l5 = l11;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("latitude", "latitude", reader);
                    }
                case 6:
                    Long l12 = this.longAdapter.fromJson(reader);
                    if (l12 != null) {
                        l6 = l12;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("longitude", "longitude", reader);
                    }
                case 7:
                    Integer num3 = this.intAdapter.fromJson(reader);
                    if (num3 != null) {
                        num = num3;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("indexPeriod", "indexPeriod", reader);
                    }
                case 8:
                    String str5 = this.stringAdapter.fromJson(reader);
                    if (str5 != null) {
                        str = str5;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("remark0", "remark0", reader);
                    }
                case 9:
                    String str6 = this.stringAdapter.fromJson(reader);
                    if (str6 != null) {
                        str2 = str6;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("remark1", "remark1", reader);
                    }
                case 10:
                    String str7 = this.stringAdapter.fromJson(reader);
                    if (str7 != null) {
                        str3 = str7;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("remark2", "remark2", reader);
                    }
                case 11:
                    String str8 = this.stringAdapter.fromJson(reader);
                    if (str8 != null) {
                        str4 = str8;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("remark3", "remark3", reader);
                    }
                case 12:
                    Integer num4 = this.intAdapter.fromJson(reader);
                    if (num4 != null) {
                        num2 = num4;
                        bool2 = bool;
                        break;
                    } else {
                        throw Util.unexpectedNull("writeAKB", "writeAKB", reader);
                    }
                default:
                    bool2 = bool;
                    break;
            }
        }
        reader.endObject();
        // Starts from the defaults of a fresh ObjectOptions; each setter below falls back to the
        // current getter, so a key absent from the JSON keeps its default. For example
        // {"period":60} sets scale to 60 and leaves every other property at its default.
        ObjectOptions objectOptions = new ObjectOptions();
        objectOptions.setTimeZoneOffset(l != null ? l.longValue() : objectOptions.getTimeZoneOffset());
        // turnTimeRange is nullable, so it is only applied when present in the JSON
        if (z2) {
            objectOptions.setEnabled(bool);
        }
        objectOptions.setStartTime(l2 != null ? l2.longValue() : objectOptions.getStartTime());
        objectOptions.setEndTime(l3 != null ? l3.longValue() : objectOptions.getEndTime());
        objectOptions.setScale(l4 != null ? l4.longValue() : objectOptions.getScale());
        objectOptions.setLatitudeRaw(l5 != null ? l5.longValue() : objectOptions.getLatitudeRaw());
        objectOptions.setLongitudeRaw(l6 != null ? l6.longValue() : objectOptions.getLongitudeRaw());
        objectOptions.setFormatType(num != null ? num.intValue() : objectOptions.getFormatType());
        objectOptions.setNameLine1(str != null ? str : objectOptions.getNameLine1());
        objectOptions.setNameLine2(str2 != null ? str2 : objectOptions.getNameLine2());
        objectOptions.setNameLine3(str3 != null ? str3 : objectOptions.getNameLine3());
        objectOptions.setNameLine4(str4 != null ? str4 : objectOptions.getNameLine4());
        objectOptions.setVariant(num2 != null ? num2.intValue() : objectOptions.getVariant());
        return objectOptions;
    }

    @Override
    public void toJson(JsonWriter writer, ObjectOptions objectOptions) throws IOException {
        if (objectOptions == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        // Every key is written whatever its value, in the order of the key table; a null enabled
        // is written as JSON null by the Boolean adapter and reads back as a present null.
        writer.beginObject();
        writer.name("time_offset");
        this.longAdapter.toJson(writer, objectOptions.getTimeZoneOffset());
        writer.name("turnTimeRange");
        this.booleanAdapter.toJson(writer, objectOptions.getEnabled());
        writer.name("timeStartL");
        this.longAdapter.toJson(writer, objectOptions.getStartTime());
        writer.name("timeEndL");
        this.longAdapter.toJson(writer, objectOptions.getEndTime());
        writer.name("period");
        this.longAdapter.toJson(writer, objectOptions.getScale());
        writer.name("latitude");
        this.longAdapter.toJson(writer, objectOptions.getLatitudeRaw());
        writer.name("longitude");
        this.longAdapter.toJson(writer, objectOptions.getLongitudeRaw());
        writer.name("indexPeriod");
        this.intAdapter.toJson(writer, objectOptions.getFormatType());
        writer.name("remark0");
        this.stringAdapter.toJson(writer, objectOptions.getNameLine1());
        writer.name("remark1");
        this.stringAdapter.toJson(writer, objectOptions.getNameLine2());
        writer.name("remark2");
        this.stringAdapter.toJson(writer, objectOptions.getNameLine3());
        writer.name("remark3");
        this.stringAdapter.toJson(writer, objectOptions.getNameLine4());
        writer.name("writeAKB");
        this.intAdapter.toJson(writer, objectOptions.getVariant());
        writer.endObject();
    }

    @Override
    public String toString() {
        // Fixed label naming the adapted type when the adapter is printed.
        return "GeneratedJsonAdapter(" + "ObjectOptions" + ')';
    }
}
