/*
 * Turns a request value into a JSON RequestBody: the TypeAdapter writes it through a Gson
 * JsonWriter into an in-memory okio Buffer as UTF-8, and the buffered bytes become the body under
 * a JSON media type.
 */
package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

/**
 * RequestBody数据的转换
 */
public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Converter implement
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Creating the writer through gson applies that Gson's writer settings, such as HTML
        // escaping and null serialization.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes bytes still held by the OutputStreamWriter into the buffer; reading
        // before that could give a truncated body.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    ///////////////////////////////////////////////////////////////////////////
    // end of Converter implement
    ///////////////////////////////////////////////////////////////////////////
}
