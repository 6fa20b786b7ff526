/*
 * Declares Retrofit calls for listing stickers and categories and reporting sticker usage, and for
 * per-baby avatar stickers that are generated from an image path, polled for updates, checked,
 * approved, status-changed, and deleted or restored in batches. Every method returns Call; the
 * usage, AI-generation and auto-approve calls use Call<Void>, so any response body is discarded
 * and only the status is usable.
 */
package app.api;

import com.seltanex.soltefen.repository.server.model.TorvoVel;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatar;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatarOperateResult;
import com.seltanex.soltefen.repository.server.model.TorvoVelAvatars;
import com.seltanex.soltefen.repository.server.model.TorvoVelCategories;
import com.seltanex.soltefen.repository.server.model.BabyStickers;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * @ClassName TorvoVelApi
 * @Description 宝贝贴纸服务
 */
public interface TorvoVelApi {

    /**
     * getStickers and getRecommendedStickers share GET baby_stickers; all three parameters are
     * primitives and always sent, so a category request carries no recommend flag and a recommend
     * request no category.
     */
    @GET("baby_stickers")
    Call<BabyStickers> getStickers(@Query("baby_id") long baby_id,
                    @Query("category_id") long category_id,
                    @Query("page") int page);

    @GET("baby_stickers")
    Call<BabyStickers> getRecommendedStickers(@Query("baby_id") long baby_id,
                    @Query("recommend") boolean recommend,
                    @Query("page") int page);

    @GET("baby_stickers/categories")
    Call<TorvoVelCategories> getStickerCategories(@Query("baby_id") long baby_id);

    @GET("baby_stickers/{sticker_id}")
    Call<TorvoVel> getSticker(@Path("sticker_id") long sticker_id);

    @FormUrlEncoded
    @POST("babies/{baby_id}/avatar_stickers/generate_avatar")
    Call<TorvoVelAvatar> generateAvatar(@Path("baby_id") long baby_id, @Field("image_path") String image_path, @Field("from") String from);

    /**
     * since is a primitive long and always sent; callers pass the timestamp from which they want
     * updates.
     */
    @GET("babies/{baby_id}/avatar_stickers/updates")
    Call<TorvoVelAvatars> getAvatarUpdates(@Path("baby_id") long baby_id, @Query("since") long timestamp);

    @GET("babies/{baby_id}/avatar_stickers/check")
    Call<TorvoVelAvatar> checkAvatar(@Path("baby_id") long baby_id, @Query("image_path") String image_path);

    /**
     * avatar_sticker_id and gif_path are left out when null, while sticker_id and baby_id are
     * primitives and always present.
     */
    @FormUrlEncoded
    @POST("baby_stickers/{sticker_id}/usage")
    Call<Void> reportStickerUsage(@Path("sticker_id") long sticker_id,
                                 @Field("usage_action") String action,
                                 @Field("baby_id") long baby_id,
                                 @Field("avatar_sticker_id") String avatar_sticker_id,
                                 @Field("gif_path") String gif_path);

    /**
     * Both ids travel in the path with no body; a null avatar_id makes Retrofit throw while
     * building the request.
     */
    @POST("babies/{baby_id}/avatar_stickers/{avatar_id}/generate_ai_avatar")
    Call<Void> generateAiAvatar(@Path("baby_id") long baby_id, @Path("avatar_id") String avatar_id);

    @FormUrlEncoded
    @PUT("babies/{baby_id}/avatar_stickers/{avatar_id}")
    Call<TorvoVelAvatarOperateResult> updateAvatarStatus(@Path("baby_id") long baby_id,
                                                            @Path("avatar_id") String avatar_id,
                                                            @Field("status") String status);

    /**
     * ids go in the query, repeating ids[] per element, e.g. ["a","b"] gives ids[]=a&ids[]=b; an
     * empty list adds no ids parameter.
     */
    @POST("babies/{baby_id}/avatar_stickers/batch_destroy")
    Call<TorvoVelAvatarOperateResult> batchDestroyAvatars(@Path("baby_id") long baby_id,
                                                             @Query("ids[]") List<String> ids);

    @GET("babies/{baby_id}/avatar_stickers/deleted")
    Call<TorvoVelAvatars> getDeletedAvatars(@Path("baby_id") long baby_id);

    /**
     * Uses the same ids[] query encoding as batchDestroyAvatars, sent to the batch_restore path.
     */
    @POST("babies/{baby_id}/avatar_stickers/batch_restore")
    Call<TorvoVelAvatarOperateResult> batchRestoreAvatars(@Path("baby_id") long baby_id,
                                                             @Query("ids[]") List<String> ids);

    @FormUrlEncoded
    @POST("babies/{baby_id}/avatar_stickers/auto_approve")
    Call<Void> autoApproveAvatar(@Path("baby_id") long baby_id, @Field("image_path") String image_path);

}
