package com.soltefen.th_base.date;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Gson adapter for the server's dates. Reads ISO 8601 times ("2019-05-01T08:30:00.000Z",
 * "2019-05-01T16:30:00+08:00", with or without milliseconds), a bare day ("2019-05-01"), or a
 * number of seconds (or milliseconds, for numbers too large to be seconds) since 1970; null or
 * an empty string reads as null. Writes ISO 8601 in UTC with milliseconds, as the server sends.
 */
public class DateTypeAdapterForSolteFen extends TypeAdapter<Date> {

    /** Larger numbers are taken as milliseconds (100000000000 s is in the year 5138). */
    private static final long MAX_SECONDS = 100_000_000_000L;

    private static final String[] PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd",
    };

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        out.value(format.format(value));
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        if (token == JsonToken.NUMBER) {
            return fromNumber(in.nextLong());
        }
        String text = in.nextString();
        return parse(text);
    }

    private static Date fromNumber(long value) {
        return new Date(Math.abs(value) < MAX_SECONDS ? value * 1000L : value);
    }

    /** The date in text, or null for an empty text; throws JsonParseException when unreadable. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.isEmpty()) {
            return null;
        }
        if (s.matches("-?\\d+")) {
            return fromNumber(Long.parseLong(s));
        }
        // "Z" (UTC) is read by the XXX patterns; "+0800" by the Z patterns.
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            if (!pattern.contains("X") && !pattern.endsWith("Z")) {
                // without a zone in the text the time is the phone's local time
                format.setTimeZone(TimeZone.getDefault());
            }
            try {
                return format.parse(s);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        throw new JsonParseException("Unparseable date: " + text);
    }
}
