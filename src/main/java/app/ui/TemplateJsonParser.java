package app.ui;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import az.r_2;
import kotlin.Unit;
import model.CampaignData;
import model.PropertyBag;
import u10.u_2;

/**
 * pageType is instance state set while parsing templateData and read when building CampaignData. A
 * later parse without "pt" keeps the earlier value.
 */
public final class TemplateJsonParser {
    public String pageType = "";

    /**
     * Lenient reading accepts non-strict JSON. Only "ctnt" is parsed and other values are skipped.
     * Without "ctnt", an empty bag is returned.
     */
    public final PropertyBag parseConfig(JsonReader jsonReader) throws IOException {
        PropertyBag propertyBag = new PropertyBag(null, null, null, null, null, 31, null);
        jsonReader.setLenient(true);
        jsonReader.beginObject();
        String str = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                r_2.h(nextName, "reader.nextName()");
                str = nextName;
            }
            if (u_2.s("ctnt", str, true)) {
                // A repeated "ctnt" replaces the bag built from the earlier one.
                propertyBag = parseElement(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return propertyBag;
    }

    /**
     * Recurses for each "child" object, so the nesting depth follows the input.
     */
    public final PropertyBag parseElement(JsonReader jsonReader) throws IOException {
        PropertyBag propertyBag = new PropertyBag(null, null, null, null, null, 31, null);
        jsonReader.setLenient(true);
        jsonReader.beginObject();
        String str = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                r_2.h(nextName, "reader.nextName()");
                str = nextName;
            }
            if (u_2.s("slt", str, true)) {
                jsonReader.peek();
                String nextString = jsonReader.nextString();
                r_2.h(nextString, "reader.nextString()");
                propertyBag.setSubType(nextString);
            } else if (u_2.s("lt", str, true)) {
                jsonReader.peek();
                propertyBag.setType(jsonReader.nextString());
            } else if (u_2.s("child", str, true)) {
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    propertyBag.getChildren().add(parseElement(jsonReader));
                }
                jsonReader.endArray();
            } else if (u_2.s("cstm", str, true)) {
                jsonReader.beginArray();
                // parseKeyValues consumes every object left in the array, so this loop body runs
                // once for a non-empty array.
                while (jsonReader.hasNext()) {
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
                    // All numbers are kept as Double, so 5 is stored as 5.0.
                    value = Double.valueOf(jsonReader.nextDouble());
                } else {
                    jsonReader.skipValue();
                    // Objects, arrays and nulls are skipped and recorded as Unit, so the key still
                    // appears in attributes.
                    value = Unit.INSTANCE;
                }
                Map<String, Object> attributes = propertyBag.getAttributes();
                r_2.f(value);
                attributes.put(str, value);
            }
        }
        jsonReader.endObject();
        return propertyBag;
    }

    /**
     * Reads a run of key/value objects from an already opened array and merges them into one map.
     * A later duplicate key overwrites the earlier one.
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
                    r_2.h(name, "reader.nextName()");
                } else {
                    name = "";
                }
                if (u_2.s("key", name, true)) {
                    key = jsonReader.nextString();
                    r_2.h(key, "reader.nextString()");
                } else if (u_2.s("value", name, true)) {
                    value = jsonReader.nextString();
                    r_2.h(value, "reader.nextString()");
                } else {
                    jsonReader.skipValue();
                }
            }
            // A pair is kept only with a non-empty key and a non-blank value.
            if (!(key.length() == 0) && !(value.length() == 0) && !u_2.v(value)) {
                hashMap.put(key, value);
                key = "";
                value = "";
            }
            jsonReader.endObject();
        }
        return hashMap;
    }

    public final PropertyBag parseTemplateData(JsonReader jsonReader) throws IOException {
        PropertyBag propertyBag = new PropertyBag(null, null, null, null, null, 31, null);
        jsonReader.setLenient(true);
        jsonReader.beginObject();
        String str = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                r_2.h(nextName, "reader.nextName()");
                str = nextName;
            }
            if (u_2.s("config", str, true)) {
                propertyBag = parseConfig(jsonReader);
            } else if (u_2.s("pt", str, true)) {
                String nextString = jsonReader.nextString();
                r_2.h(nextString, "reader.nextString()");
                this.pageType = nextString;
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return propertyBag;
    }

    /**
     * Fields other than templateData are skipped. The result carries whatever pageType is current
     * after the loop.
     */
    public final CampaignData parseTemplate(JsonReader jsonReader, String str) throws IOException {
        r_2.i(jsonReader, "reader");
        r_2.i(str, "targetViewId");
        jsonReader.beginObject();
        PropertyBag propertyBag = new PropertyBag(null, null, null, null, null, 31, null);
        String name = "";
        while (jsonReader.hasNext()) {
            if (jsonReader.peek().equals(JsonToken.NAME)) {
                String nextName = jsonReader.nextName();
                r_2.h(nextName, "reader.nextName()");
                name = nextName;
            }
            if (u_2.s("templateData", name, true)) {
                propertyBag = parseTemplateData(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        // pageType is read after the loop, so "pt" counts wherever it sits inside templateData.
        return new CampaignData(this.pageType, str, propertyBag, null, null, null, false, false, false, 504, null);
    }
}
