/*
 * Converts ManualMeasureObject to and from a JSON object with Moshi, using the keys name and
 * DateUpdate. fromJson requires name and treats DateUpdate as optional: when both are read it
 * calls the two-argument constructor directly, and when DateUpdate is missing it calls, by
 * reflection, a constructor that also takes a bitmask telling it which arguments to default. That
 * reflective constructor is looked up on first need and kept in constructorCache for later reads.
 */
package ch_s.ru.ir2mpro.models.manualmeasure;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * ADAPTER FOR MOSHI JSON
 */

public final class ManualMeasureObjectJsonAdapter extends JsonAdapter<ManualMeasureObject> {
    private final JsonReader.Options options;
    private final JsonAdapter<String> stringAdapter;
    private final JsonAdapter<Long> longAdapter;
    /**
     * Volatile so a constructor resolved on one thread is seen by others; two threads racing on
     * the first lookup just resolve the same constructor twice.
     */
    private volatile Constructor<ManualMeasureObject> constructorCache;

    public ManualMeasureObjectJsonAdapter(Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("name", "DateUpdate");
        this.options = of;
        JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        this.stringAdapter = adapter;
        JsonAdapter<Long> adapter2 = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "DateUpdate");
        this.longAdapter = adapter2;
    }

    @Override
    public ManualMeasureObject fromJson(JsonReader reader) {
        ManualMeasureObject manualMeasureObject;
        try {
            // Placeholder passed to the defaulting constructor when DateUpdate is absent; the mask
            // tells that constructor to ignore it.
            Long valueOf = 0L;
            reader.beginObject();
            String str = null;
            // -1 means DateUpdate was not read and its default value is used
            int i = -1;
            while (reader.hasNext()) {
                int selectName = reader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName == 1) {
                            valueOf = this.longAdapter.fromJson(reader);
                            if (valueOf == null) {
                                throw Util.unexpectedNull("DateUpdate", "DateUpdate", reader);
                            }
                            // Clears bit 1 (value 2) of the mask: -1 becomes -3, marking
                            // DateUpdate as supplied.
                            i &= -3;
                        }
                    } else {
                        str = this.stringAdapter.fromJson(reader);
                        if (str == null) {
                            throw Util.unexpectedNull("name", "name", reader);
                        }
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // -3 means every defaultable argument was supplied, so the plain constructor suffices;
            // name still has to be present.
            if (i == -3) {
                if (str != null) {
                    manualMeasureObject = new ManualMeasureObject(str, valueOf.longValue());
                    return manualMeasureObject;
                }
                throw Util.missingProperty("name", "name", reader);
            }
            Constructor<ManualMeasureObject> constructor = this.constructorCache;
            if (constructor == null) {
                // Parameter list of the defaulting constructor: the two properties, the int mask
                // and Moshi's marker type.
                Class[] clsArr = new Class[4];
                clsArr[0] = String.class;
                clsArr[1] = Long.TYPE;
                clsArr[2] = Integer.TYPE;
                clsArr[3] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                Constructor<ManualMeasureObject> declaredConstructor = ManualMeasureObject.class.getDeclaredConstructor((Class[]) Arrays.copyOf(clsArr, clsArr.length));
                this.constructorCache = declaredConstructor;
                constructor = declaredConstructor;
            }
            if (str != null) {
                // Passes mask -1 so the constructor substitutes its own default for DateUpdate;
                // the trailing null fills the marker parameter.
                ManualMeasureObject newInstance = constructor.newInstance(str, valueOf, Integer.valueOf(i), null);
                return newInstance;
            }
            throw Util.missingProperty("name", "name", reader);
        } catch (Throwable th) {
            // Rethrows reflective and JSON errors unchanged, checked ones included, although
            // fromJson declares none.
            throw rethrow(th);
        }
    }

    @Override
    public void toJson(JsonWriter writer, ManualMeasureObject manualMeasureObject) throws IOException {
        if (manualMeasureObject == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("name");
        this.stringAdapter.toJson(writer, manualMeasureObject.getName());
        writer.name("DateUpdate");
        this.longAdapter.toJson(writer, manualMeasureObject.getDateUpdate());
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "ManualMeasureObject" + ')';
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
