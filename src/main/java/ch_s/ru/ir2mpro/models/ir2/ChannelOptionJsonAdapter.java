/*
 * Reads and writes ChannelOption as a JSON object with a string valueRange and a numeric
 * valueShunt. Absent properties are not errors here: fromJson builds a fresh ChannelOption and
 * keeps its defaults for whatever was not read. An explicit null for either property throws.
 * Writing emits both properties.
 */
package ch_s.ru.ir2mpro.models.ir2;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import java.io.IOException;

public final class ChannelOptionJsonAdapter extends JsonAdapter<ChannelOption> {
   private final JsonReader.Options options;
   private final JsonAdapter stringAdapter;
   private final JsonAdapter doubleAdapter;

   public ChannelOptionJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // Entry order gives the case numbers in fromJson: 0 for valueRange and 1 for valueShunt.
      JsonReader.Options options = JsonReader.Options.of("valueRange", "valueShunt");
      Intrinsics.checkNotNullExpressionValue(options, "of(...)");
      this.options = options;
      JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "valueRange");
      Intrinsics.checkNotNullExpressionValue(stringAdapter, "adapter(...)");
      this.stringAdapter = stringAdapter;
      JsonAdapter doubleAdapter = moshi.adapter(Double.TYPE, SetsKt.emptySet(), "valueShunt");
      Intrinsics.checkNotNullExpressionValue(doubleAdapter, "adapter(...)");
      this.doubleAdapter = doubleAdapter;

   }

   @Override
   public void toJson(JsonWriter writer, ChannelOption value) throws IOException {
      this.writeChannelOption(writer, value);
   }

   @Override
   public ChannelOption fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      String valueRange= null;
      Double valueShunt = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case -1:
               // Unknown names are skipped along with their values, so extra fields are ignored.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               valueRange = (String)this.stringAdapter.fromJson(reader);
               if (valueRange == null) {
                  // An explicit JSON null is rejected here; only a property that is absent falls
                  // back to the default.
                  throw Util.unexpectedNull("valueRange", "valueRange", reader);
               }
               break;
            case 1:
                valueShunt = (Double)this.doubleAdapter.fromJson(reader);
               if (valueShunt == null) {
                  throw Util.unexpectedNull("valueShunt", "valueShunt", reader);
               }
         }
      }

      reader.endObject();
      // The fresh instance supplies the defaults. For example, {} reads as valueRange "0" and
      // valueShunt 0.0, and {"valueShunt":2.5} keeps range "0" with shunt 2.5. A repeated name
      // keeps its last value.
      ChannelOption option = new ChannelOption();
      option.setValueRange(valueRange == null ? option.getValueRange() : valueRange);
      option.setValueShunt(valueShunt != null ? valueShunt.doubleValue() : option.getValueShunt());
      return option;
   }

   public void writeChannelOption(JsonWriter writer, ChannelOption value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         // A null ChannelOption throws instead of being written as JSON null; wrap with nullSafe()
         // where null must be written.
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("valueRange");
         this.stringAdapter.toJson(writer, value_.getValueRange());
         writer.name("valueShunt");
         this.doubleAdapter.toJson(writer, value_.getValueShunt());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // 35 is the exact length of the result: 21 prefix characters, 13 for ChannelOption and 1 for
      // the closing parenthesis.
      StringBuilder builder = new StringBuilder(35);
      builder.append("GeneratedJsonAdapter(").append("ChannelOption").append(')');
      return builder.toString();
   }
}
