/*
 * Supplies Retrofit with Gson-backed converters for request and response bodies, all sharing the
 * single Gson passed in. For each declared type it looks up a TypeAdapter and wraps it in
 * GsonRequestBodyConverter or GsonResponseBodyConverter.
 */
package net.alsanix;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * GSON基础类工厂
 */
public final class GsonConverterFactory2 extends Converter.Factory {
    /**
     * 工厂方法
     */
    public static GsonConverterFactory2 create(Gson gson) {
        // Only this factory method rejects a null Gson; the public constructor stores whatever it
        // is given.
        if (null == gson) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory2(gson);
    }

    public final Gson gson;

    public GsonConverterFactory2(Gson gson) {
        this.gson = gson;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Converter.Factory implement
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Annotations are ignored and a converter is always returned, so Retrofit sends every type
        // through this factory as JSON.
        return new GsonRequestBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new GsonResponseBodyConverter<>(gson, gson.getAdapter(TypeToken.get(type)));
    }

    ///////////////////////////////////////////////////////////////////////////
    // end of Converter.Factory implement
    ///////////////////////////////////////////////////////////////////////////
}
