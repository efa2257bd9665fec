/*
 * Reads a template JSON stream into a CampaignData holding a page type, the target view id and a
 * tree of PropertyBag elements. parseTemplate descends through "templateData", then "config", then
 * "ctnt", and each level skips unrelated fields. parseElement builds the element tree recursively
 * from "child" arrays. The page type is kept in the pageType field during parsing, so a later
 * parse on the same instance without "pt" reuses the previous value. Field names are compared
 * ignoring case.
 */
package app.ui;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import model.CampaignData;
import model.PropertyBag;
import kotlin.text.StringsKt;

public final class TemplateJsonParser {
    /**
     * Starts empty and is overwritten only when a "pt" string field is read.
     */
    public String pageType = "";

    public final PropertyBag parseConfig(JsonReader jsonReader) throws IOException {
        PropertyBag propertyBag = new PropertyBag();
        // Lenient mode lets the reader accept relaxed JSON syntax; each parse method sets it again
        // on the same reader.
        jsonReader.setLenient(true);
        jsonReader.beginObject();
        String name = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                Intrinsics.checkNotNullExpressionValue(nextName, "reader.nextName()");
                name = nextName;
            }
            // If "ctnt" occurs more than once, the last one wins, since each occurrence replaces
            // propertyBag.
            if (StringsKt.equals("ctnt", name, true)) {
                propertyBag = parseElement(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return propertyBag;
    }

    public final PropertyBag parseElement(JsonReader jsonReader) throws IOException {
        PropertyBag propertyBag = new PropertyBag();
        jsonReader.setLenient(true);
        jsonReader.beginObject();
        String name = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                Intrinsics.checkNotNullExpressionValue(nextName, "reader.nextName()");
                name = nextName;
            }
            // Recognized fields: "slt" sets the subtype, "lt" the type, "child" appends one nested
            // element per array entry, and "cstm" adds key/value pairs; every other field becomes
            // an attribute.
            if (StringsKt.equals("slt", name, true)) {
                jsonReader.peek();
                String nextString = jsonReader.nextString();
                Intrinsics.checkNotNullExpressionValue(nextString, "reader.nextString()");
                propertyBag.setSubType(nextString);
            } else if (StringsKt.equals("lt", name, true)) {
                jsonReader.peek();
                propertyBag.setType(jsonReader.nextString());
            } else if (StringsKt.equals("child", name, true)) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    propertyBag.getChildren().add(parseElement(jsonReader));
                }
                jsonReader.endArray();
            } else if (StringsKt.equals("cstm", name, true)) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // One parseKeyValues call consumes every object left in the array and returns
                    // them as one map, so this loop normally runs once before endArray.
                    propertyBag.addProperties(parseKeyValues(jsonReader));
                }
                jsonReader.endArray();
            } else {
                // Any other field is stored as a plain attribute; unsupported values become Unit.
                JsonToken token = jsonReader.peek();
                Object value;
                if (token == JsonToken.STRING) {
                    value = jsonReader.nextString();
                } else if (token == JsonToken.BOOLEAN) {
                    value = Boolean.valueOf(jsonReader.nextBoolean());
                } else if (token == JsonToken.NUMBER) {
                    // Numbers always come back as Double, so 12 is stored as 12.0; null, objects
                    // and arrays are skipped and stored as Unit.
                    value = Double.valueOf(jsonReader.nextDouble());
                } else {
                    jsonReader.skipValue();
                    value = Unit.INSTANCE;
                }
                Map<String, Object> attributes = propertyBag.getAttributes();
                Intrinsics.checkNotNull(value);
                attributes.put(name, value);
            }
        }
        jsonReader.endObject();
        return propertyBag;
    }

    /**
     * Expects the reader inside an array of objects such as {"key":"a","value":"b"}; it opens and
     * closes each object itself and stops at the array's end.
     */
    public final HashMap<String, Object> parseKeyValues(JsonReader jsonReader) throws IOException {
        HashMap<String, Object> hashMap = new HashMap<>();
        jsonReader.setLenient(true);
        String key = "";
        String value = "";
        while (jsonReader.hasNext()) {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name;
                if (jsonReader.peek().equals(JsonToken.NAME)) {
                    name = jsonReader.nextName();
                    Intrinsics.checkNotNullExpressionValue(name, "reader.nextName()");
                } else {
                    name = "";
                }
                if (StringsKt.equals("key", name, true)) {
                    key = jsonReader.nextString();
                    Intrinsics.checkNotNullExpressionValue(key, "reader.nextString()");
                } else if (StringsKt.equals("value", name, true)) {
                    value = jsonReader.nextString();
                    Intrinsics.checkNotNullExpressionValue(value, "reader.nextString()");
                } else {
                    jsonReader.skipValue();
                }
            }
            // A pair is kept only with a non-empty key and a non-blank value.
            if (!(key.length() == 0) && !(value.length() == 0) && !StringsKt.isBlank(value)) {
                hashMap.put(key, value);
            }
            // Resetting after each object keeps a key or value from one object out of the next, so
            // {"key":"a"} followed by {"value":"b"} adds nothing.
            key = "";
            value = "";
            jsonReader.endObject();
        }
        return hashMap;
    }

    public final PropertyBag parseTemplateData(JsonReader jsonReader) throws IOException {
        PropertyBag propertyBag = new PropertyBag();
        jsonReader.setLenient(true);
        jsonReader.beginObject();
        String name = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                Intrinsics.checkNotNullExpressionValue(nextName, "reader.nextName()");
                name = nextName;
            }
            // A "config" field replaces the whole bag with the parsed content, and "pt" supplies
            // the page type.
            if (StringsKt.equals("config", name, true)) {
                propertyBag = parseConfig(jsonReader);
            } else if (StringsKt.equals("pt", name, true)) {
                String nextString = jsonReader.nextString();
                Intrinsics.checkNotNullExpressionValue(nextString, "reader.nextString()");
                this.pageType = nextString;
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return propertyBag;
    }

    public final CampaignData parseTemplate(JsonReader jsonReader, String targetViewId) throws IOException {
        Intrinsics.checkNotNullParameter(jsonReader, "reader");
        Intrinsics.checkNotNullParameter(targetViewId, "targetViewId");
        jsonReader.beginObject();
        PropertyBag propertyBag = new PropertyBag();
        String name = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                Intrinsics.checkNotNullExpressionValue(nextName, "reader.nextName()");
                name = nextName;
            }
            if (StringsKt.equals("templateData", name, true)) {
                propertyBag = parseTemplateData(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        // If "templateData" is absent, the result carries an empty PropertyBag and whatever
        // pageType the instance already holds.
        return new CampaignData(this.pageType, targetViewId, propertyBag);
    }
}
