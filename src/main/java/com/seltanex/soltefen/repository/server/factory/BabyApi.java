package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.network.THNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import app.network.ServerCallback;
import app.network.ServerCallback2;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Per-baby AI feature switches (e.g. allow_ai_caption, allow_ai_yesteryear), stored as fields of
 * the baby.
 */
public final class BabyApi {

    private BabyApi() {
    }

    interface Service {
        @FormUrlEncoded
        @PUT("babies/{id}")
        Call<ResponseBody> updateBaby(@Path("id") long babyId, @FieldMap Map<String, String> fields);
    }

    /** Sets the baby's field key (sent as baby[key]) to enabled. */
    @SuppressWarnings("unchecked")
    public static void updateAiFeatureSetting(long babyId, String key, boolean enabled, ServerCallback callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("baby[" + key + "]", String.valueOf(enabled));
        THNetworkHelper.getRetrofit().create(Service.class).updateBaby(babyId, fields).enqueue(new ServerCallback2(callback));
    }
}
