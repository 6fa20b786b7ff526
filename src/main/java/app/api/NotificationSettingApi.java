/*
 * Declares the Retrofit calls that read and change notification settings. All three calls use the
 * single setting resource: GET reads it, and form-encoded PUT writes it.
 */
package app.api;

import com.seltanex.soltefen.repository.server.model.NotificationSettingModel;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;

public interface NotificationSettingApi {

    @GET("setting")
    Call<NotificationSettingModel> getNotificationSettings();

    /**
     * Each map entry becomes one form field. Retrofit rejects a null map, a null key or a null
     * value.
     */
    @FormUrlEncoded
    @PUT("setting")
    Call<NotificationSettingModel> updateNotificationSettings(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @PUT("setting")
    Call<ResponseBody> updateWifiOnly(@Field("setting[upload_wifi_only]") Boolean wifiOnly);

}
