/*
 * Converts DraviNor to and from JSON with Moshi. fromJson reads keys by their index in options and
 * throws on null for required fields. It records in a bit mask which defaulted constructor
 * parameters were present, then builds the object through the plain constructor or, when some were
 * absent, through Kotlin's synthetic default constructor found by reflection. toJson writes all
 * twelve keys under the same names, so its output reads back through fromJson.
 */
package ch_s.ru.ir2mpro.handmode.database.entities;

import kotlin.collections.SetsKt;

import java.io.IOException;
import java.lang.reflect.Constructor;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

/**
 * Moshi adapter for DraviNor. Seven fields go through the constructor; the other five are set
 * afterwards through setters.
 */
public final class DraviNorJsonAdapter extends JsonAdapter<DraviNor> {
   /**
    * The key order fixes the index that selectName returns, and the switch cases 0 to 11 rely on
    * it.
    */
   private final JsonReader.Options options;
   /**
    * The nullable adapters read parentId, parentUid and dataJson, which may be JSON null; every
    * other field throws on null in fromJson.
    */
   private final JsonAdapter<Long> nullableLongAdapter;
   private final JsonAdapter<String> nullableStringAdapter;
   private final JsonAdapter<String> stringAdapter;
   private final JsonAdapter<Integer> intAdapter;
   private final JsonAdapter<Long> longAdapter;
   /**
    * Cached after the first reflective lookup; volatile so that a constructor stored by one thread
    * is seen by the others.
    */
   private volatile Constructor<DraviNor> constructorRef;

   public DraviNorJsonAdapter(Moshi moshi) {
      super();
      JsonReader.Options readerOptions = JsonReader.Options.of(new String[]{"parentId", "parentUid", "dataJson", "modelType", "modelVersion", "dateCreated", "dateUpdate", "id", "position", "uid", "crc", "baseValue"});
      this.options = readerOptions;
      JsonAdapter adapter = moshi.adapter(Long.class, SetsKt.emptySet(), "parentId");
      this.nullableLongAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "parentUid");
      this.nullableStringAdapter = adapter;
      adapter = moshi.adapter(String.class, SetsKt.emptySet(), "modelType");
      this.stringAdapter = adapter;
      adapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "modelVersion");
      this.intAdapter = adapter;
      adapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "dateCreated");
      this.longAdapter = adapter;
   }

   @Override
   public DraviNor fromJson(JsonReader reader) {
      try {
         Integer modelVersion = 0;
         Long dateCreated = 0L;
         reader.beginObject();
         Long parentId = null;
         String parentUid = null;
         String dataJson = null;
         String modelType = null;
         Long dateUpdate = dateCreated;
         Long id = null;
         Long position = null;
         String uid = null;
         Long crc = null;
         Integer baseValue = null;
         // Cleared bits mark parameters that were read and need no default value
         int mask0 = -1;

         // Unknown names return -1 and are skipped along with their values. A key that appears
         // twice keeps its last value.
         while(reader.hasNext()) {
            switch (reader.selectName(this.options)) {
               case -1:
                  reader.skipName();
                  reader.skipValue();
                  break;
               case 0:
                  parentId = (Long)this.nullableLongAdapter.fromJson(reader);
                  // -2 clears only bit 0; likewise -3, -5, -17, -33 and -65 clear bits 1, 2, 4, 5
                  // and 6. Bit 3 (modelType) is never cleared because modelType has no default and
                  // is checked after the loop.
                  mask0 &= -2;
                  break;
               case 1:
                  parentUid = (String)this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -3;
                  break;
               case 2:
                  dataJson = (String)this.nullableStringAdapter.fromJson(reader);
                  mask0 &= -5;
                  break;
               case 3:
                  if ((modelType = (String)this.stringAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("modelType", "modelType", reader);
                  }
                  break;
               case 4:
                  if ((modelVersion = (Integer)this.intAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("modelVersion", "modelVersion", reader);
                  }

                  mask0 &= -17;
                  break;
               case 5:
                  if ((dateCreated = (Long)this.longAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("dateCreated", "dateCreated", reader);
                  }

                  mask0 &= -33;
                  break;
               case 6:
                  if ((dateUpdate = (Long)this.longAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("dateUpdate", "dateUpdate", reader);
                  }

                  mask0 &= -65;
                  break;
               case 7:
                  // id, position, uid, crc and baseValue are not constructor parameters. They stay
                  // null when absent and are applied through setters after construction.
                  if ((id = (Long)this.longAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("id", "id", reader);
                  }
                  break;
               case 8:
                  if ((position = (Long)this.longAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("position", "position", reader);
                  }
                  break;
               case 9:
                  if ((uid = (String)this.stringAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("uid", "uid", reader);
                  }
                  break;
               case 10:
                  if ((crc = (Long)this.longAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("crc", "crc", reader);
                  }
                  break;
               case 11:
                  if ((baseValue = (Integer)this.intAdapter.fromJson(reader)) == null) {
                     throw Util.unexpectedNull("baseValue", "baseValue", reader);
                  }
            }
         }

         reader.endObject();
         DraviNor table;
         // All six defaulted parameters were read: clearing bits 0, 1, 2, 4, 5 and 6 of -1 removes
         // 1+2+4+16+32+64 = 119, which gives -120, so the plain constructor can take every value.
         if (mask0 == -120) {
            if (modelType == null) {
               throw Util.missingProperty("modelType", "modelType", reader);
            }

            table = new DraviNor(parentId, parentUid, dataJson, modelType, modelVersion.intValue(), dateCreated.longValue(), dateUpdate.longValue());
         } else {
            Constructor<DraviNor> localConstructor = this.constructorRef;
            if (localConstructor == null) {
               // Kotlin's defaults constructor takes the seven parameters, an int mask and the
               // marker; each set bit tells it to use that parameter's declared default.
               Class[] parameterTypes = new Class[]{Long.class, String.class, String.class, String.class, Integer.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER};
               localConstructor = DraviNor.class.getDeclaredConstructor((Class[])parameterTypes);
               this.constructorRef = localConstructor;
            }

            if (modelType == null) {
               throw Util.missingProperty("modelType", "modelType", reader);
            }

            Object[] args = new Object[9];
            args[0] = parentId;
            args[1] = parentUid;
            args[2] = dataJson;
            args[3] = modelType;
            args[4] = modelVersion;
            args[5] = dateCreated;
            args[6] = dateUpdate;
            // Example: JSON without dateUpdate leaves bit 6 set, so mask0 = -120 | 64 = -56, and
            // the constructor computes dateUpdate's default instead of using args[6].
            args[7] = mask0;
            args[8] = null;
            table = (DraviNor)localConstructor.newInstance(args);
         }

         // When a key was absent, the value the constructor gave the object is kept by reading it
         // back through the getter.
         table.setId(id != null ? id : table.getId());
         table.setPosition(position != null ? position : table.getPosition());
         table.setUid(uid != null ? uid : table.getUid());
         table.setCrc(crc != null ? crc : table.getCrc());
         table.setBaseValue(baseValue != null ? baseValue : table.getBaseValue());
         return table;
      } catch (Throwable thrown) {
         // The original exception is rethrown unchanged, whether checked or not, including
         // reflection errors and Moshi's data exceptions, even though fromJson declares no checked
         // exceptions.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, DraviNor table) throws IOException {
      if (table == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("parentId");
         this.nullableLongAdapter.toJson(writer, table.getParentId());
         writer.name("parentUid");
         this.nullableStringAdapter.toJson(writer, table.getParentUid());
         writer.name("dataJson");
         this.nullableStringAdapter.toJson(writer, table.getDataJson());
         writer.name("modelType");
         this.stringAdapter.toJson(writer, table.getModelType());
         writer.name("modelVersion");
         Integer intValue = table.getModelVersion();
         this.intAdapter.toJson(writer, intValue);
         writer.name("dateCreated");
         Long dateCreated = table.getDateCreated();
         this.longAdapter.toJson(writer, dateCreated);
         writer.name("dateUpdate");
         Long longValue = table.getDateUpdate();
         this.longAdapter.toJson(writer, longValue);
         writer.name("id");
         longValue = table.getId();
         this.longAdapter.toJson(writer, longValue);
         writer.name("position");
         longValue = table.getPosition();
         this.longAdapter.toJson(writer, longValue);
         writer.name("uid");
         String uid = table.getUid();
         this.stringAdapter.toJson(writer, uid);
         writer.name("crc");
         longValue = table.getCrc();
         this.longAdapter.toJson(writer, longValue);
         // Written under the key baseValue to match options, although the table column is named
         // base_value.
         writer.name("baseValue");
         intValue = table.getBaseValue();
         this.intAdapter.toJson(writer, intValue);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // 29 is exactly the length of "GeneratedJsonAdapter(DraviNor)".
      StringBuilder builder = new StringBuilder(29);
      return builder.append("GeneratedJsonAdapter").append('(').append("DraviNor").append(')').toString();
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so it performs no check and the original object is always thrown.
      // The RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
