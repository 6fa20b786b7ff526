package com.seltanex.soltefen.helper;

import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for String fields that tolerates what the server sometimes sends in their place:
 * a number or a boolean is read as its text, an object or an array as its JSON text, null as
 * null. Strings are written as they are.
 */
public class StringTypeAdapterForSolteFen extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case NULL:
                in.nextNull();
                return null;
            case BOOLEAN:
                return Boolean.toString(in.nextBoolean());
            case BEGIN_OBJECT:
            case BEGIN_ARRAY:
                JsonElement element = Streams.parse(in);
                return element.toString();
            case NUMBER:
            case STRING:
            default:
                // nextString also returns a number's text as it was written
                return in.nextString();
        }
    }
}
