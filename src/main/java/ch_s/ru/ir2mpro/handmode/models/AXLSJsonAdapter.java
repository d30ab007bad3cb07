/*
 * Converts AXLS objects to and from JSON objects with seven named properties: version, rowCount
 * and colCount as ints, fileName, extension and reportUID as strings, and cells as a list of Cell.
 * The constructor gets one delegate adapter per value type from the given Moshi instance, and
 * fromJson and writeAxls send each property through these shared delegates. Reading collects each
 * property into a nullable local and builds the AXLS only after all seven have been seen with
 * non-null values; otherwise it throws. Writing emits the seven names in a fixed order.
 */
package ch_s.ru.ir2mpro.handmode.models;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AXLSJsonAdapter extends JsonAdapter<AXLS> {
   /**
    * Name table for selectName. Its entry order defines the case numbers 0 to 6 in fromJson, so
    * reordering the names here means renumbering the cases.
    */
   private final JsonReader.Options options;
   /**
    * Shared by the three int properties version, rowCount and colCount.
    */
   private final JsonAdapter intAdapter;
   /**
    * Shared by the three string properties fileName, extension and reportUID.
    */
   private final JsonAdapter stringAdapter;
   private final JsonAdapter cellsAdapter;

   public AXLSJsonAdapter(Moshi moshi) {
      super();
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      JsonReader.Options options = JsonReader.Options.of("version", "fileName", "extension", "reportUID", "rowCount", "colCount", "cells");
      Intrinsics.checkNotNullExpressionValue(options, "of(...)");
      this.options = options;
      Set annotations = SetsKt.emptySet();
      JsonAdapter intAdapter = moshi.adapter(Integer.TYPE, annotations, "version");
      Intrinsics.checkNotNullExpressionValue(intAdapter, "adapter(...)");
      this.intAdapter = intAdapter;
      JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "fileName");
      Intrinsics.checkNotNullExpressionValue(stringAdapter, "adapter(...)");
      this.stringAdapter = stringAdapter;
      // Built from a parameterized List<Cell> type, so Moshi supplies an adapter for the list's
      // Cell elements.
      JsonAdapter cellsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Cell.class), SetsKt.emptySet(), "cells");
      Intrinsics.checkNotNullExpressionValue(cellsAdapter, "adapter(...)");
      this.cellsAdapter = cellsAdapter;
   }

   @Override
   public void toJson(JsonWriter writer, AXLS value) throws IOException {
      // Delegates to writeAxls, which throws on a null value.
      this.writeAxls(writer, value);
   }

   @Override
   public AXLS fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      Integer version = null;
      Integer rowCount = null;
      Integer colCount = null;
      String fileName = null;
      String extension = null;
      String reportUID = null;
      List cells = null;

      while(reader.hasNext()) {
         // selectName returns the index of the matched name in options, or -1 for any other name.
         // A repeated name overwrites the value read earlier.
         switch (reader.selectName(this.options)) {
            case -1:
               // Unknown properties are skipped together with their values, so extra fields in the
               // input are ignored.
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               version = (Integer)this.intAdapter.fromJson(reader);
               if (version == null) {
                  // An explicit JSON null for a known property fails at once, before the
                  // missing-property checks after the loop.
                  throw Util.unexpectedNull("version", "version", reader);
               }
               break;
            case 1:
               fileName = (String)this.stringAdapter.fromJson(reader);
               if (fileName == null) {
                  throw Util.unexpectedNull("fileName", "fileName", reader);
               }
               break;
            case 2:
               extension = (String)this.stringAdapter.fromJson(reader);
               if (extension == null) {
                  throw Util.unexpectedNull("extension", "extension", reader);
               }
               break;
            case 3:
               reportUID = (String)this.stringAdapter.fromJson(reader);
               if (reportUID == null) {
                  throw Util.unexpectedNull("reportUID", "reportUID", reader);
               }
               break;
            case 4:
               rowCount = (Integer)this.intAdapter.fromJson(reader);
               if (rowCount == null) {
                  throw Util.unexpectedNull("rowCount", "rowCount", reader);
               }
               break;
            case 5:
               colCount = (Integer)this.intAdapter.fromJson(reader);
               if (colCount == null) {
                  throw Util.unexpectedNull("colCount", "colCount", reader);
               }
               break;
            case 6:
               cells = (List)this.cellsAdapter.fromJson(reader);
               if (cells == null) {
                  throw Util.unexpectedNull("cells", "cells", reader);
               }
         }
      }

      reader.endObject();
      // These checks run only after the whole object is consumed, in the order version, fileName,
      // extension, reportUID, rowCount, colCount, cells. With both fileName and cells absent, the
      // error names fileName.
      if (version == null) {
         throw Util.missingProperty("version", "version", reader);
      } else {
         int versionValue = version;
         if (fileName == null) {
            throw Util.missingProperty("fileName", "fileName", reader);
         } else if (extension == null) {
            throw Util.missingProperty("extension", "extension", reader);
         } else if (reportUID == null) {
            throw Util.missingProperty("reportUID", "reportUID", reader);
         } else if (rowCount == null) {
            throw Util.missingProperty("rowCount", "rowCount", reader);
         } else {
            int rowCountValue = rowCount;
            if (colCount == null) {
               throw Util.missingProperty("colCount", "colCount", reader);
            } else {
               int colCountValue = colCount;
               if (cells == null) {
                  throw Util.missingProperty("cells", "cells", reader);
               } else {
                  return new AXLS(versionValue, fileName, extension, reportUID, rowCountValue, colCountValue, cells);
               }
            }
         }
      }
   }

   public void writeAxls(JsonWriter writer, AXLS value_) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value_ == null) {
         // Throws instead of writing a JSON null; callers that need nullable values must wrap the
         // adapter with nullSafe().
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         // Names are written in the same order as the options table, and the int getters are boxed
         // when passed to the int delegate.
         writer.beginObject();
         writer.name("version");
         this.intAdapter.toJson(writer, value_.getVersion());
         writer.name("fileName");
         this.stringAdapter.toJson(writer, value_.getFileName());
         writer.name("extension");
         this.stringAdapter.toJson(writer, value_.getExtension());
         writer.name("reportUID");
         this.stringAdapter.toJson(writer, value_.getReportUID());
         writer.name("rowCount");
         this.intAdapter.toJson(writer, value_.getRowCount());
         writer.name("colCount");
         this.intAdapter.toJson(writer, value_.getColCount());
         writer.name("cells");
         this.cellsAdapter.toJson(writer, value_.getCells());
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      // Capacity 26 is the exact length of the result: 21 characters of prefix, 4 for the type
      // name and 1 for the closing parenthesis.
      StringBuilder builder = new StringBuilder(26);
      builder.append("GeneratedJsonAdapter(").append("AXLS").append(')');
      return builder.toString();
   }
}
