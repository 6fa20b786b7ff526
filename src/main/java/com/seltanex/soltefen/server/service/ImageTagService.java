/*
 * Declares the Retrofit endpoints for moment tags and the records that attach tags to moments.
 * Methods returning an Observable send their request when subscribed, while methods returning a
 * bean directly block the calling thread and throw a RetrofitError on failure. Tags are listed,
 * created and described per baby. Tagging records are added with a JSON body, changed in batches,
 * and removed either one at a time by record id or in a form-encoded batch.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.server.model.TagIconsServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.ModifyTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer;
import com.seltanex.soltefen.views.milestone.bean.FamilyTagsForServer;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ImageTagService{

    /**
     * Same request as getTags, but run on the calling thread, so it must be called off any thread
     * that cannot block.
     */
    @GET("/moment_tags")
    TagListForServer getTagsSync(@Query("tag_name") String tagName, @Query("baby_id") long baby_id);

    @GET("/moment_tags")
    Observable<TagListForServer> getTags(@Query("tag_name") String tagName, @Query("baby_id") long baby_id);

    @GET("/tagging_records/families")
    Observable<FamilyTagsForServer> getFamilyTags(@Query("baby_id") long baby_id);

    @POST("/tagging_records")
    Observable<AddTagRspForServer> addTagToMomentBeans(@Body AddTagForServer bean);

    @PUT("/tagging_records/batches")
    Observable<Response> modifyTagBatch(@Body ModifyTagForServer bean);

    /**
     * The bracketed field name is sent as the literal form key, which gives the server a nested
     * tag parameter.
     */
    @FormUrlEncoded
    @POST("/moment_tags")
    Observable<TagEntityForServer> createTag(@Field("tag[tag_name]") String tagName);

    @GET("/moment_tags/{id}")
    Observable<TagEntityForServer> getTagInfo(@Path("id") String id, @Query("baby_id") long baby_id);

    /**
     * Removes a single tagging record, whose id goes into the path.
     */
    @DELETE("/tagging_records/{tag_record_id}")
    Observable<Response> deleteTagInMoment(@Path("tag_record_id") String id);
    @GET("/tagging_records")
    Observable<TagDetailEntity> getMomentsByTag(@Query("tag_id") String tagId, @Query("baby_id") long baby_id);

    @GET("/tagging_records")
    TagDetailEntity getMomentsByTagSync(@Query("tag_id") String tagId, @Query("baby_id") long baby_id);

    /**
     * All moment ids travel in one string field, so a caller holding a list must join it before
     * the call.
     */
    @FormUrlEncoded
    @POST("/tagging_record_shares")
    Observable<Response> shareMomentToTag(@Field("tagging_record_shares[tag_id]") String tagId, @Field("tagging_record_shares[baby_id]") long baby_id, @Field("tagging_record_shares[moment_ids]") String momentsId);

    @GET("/baby_moment_tag_attrs")
    Observable<TagIconsServerBean> getTagIcons();

    /**
     * All five values share the baby_moment_tag_attr prefix; a null String argument is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("/baby_moment_tag_attrs")
    Observable<TagModifyForServer> changeTagInfo(@Field("baby_moment_tag_attr[baby_id]") long babyId, @Field("baby_moment_tag_attr[tag_id]") String tagId,
                                      @Field("baby_moment_tag_attr[type]") String type,@Field("baby_moment_tag_attr[tag_desc]") String brief,@Field("baby_moment_tag_attr[tag_name]") String tagName);

    /**
     * The URL already carries v=2, and Retrofit appends baby_id and since after it; a null since
     * is not sent.
     */
    @GET("/tagging_records/preview?v=2")
    TagsForServer getAllTagsByBabySync(@Query("baby_id") long baby_id, @Query("since") String since);

    /**
     * Uses POST on the batches path that modifyTagBatch reaches with PUT; the record ids go in one
     * string field.
     */
    @FormUrlEncoded
    @POST("/tagging_records/batches")
    Observable<Response> deleteTag(@Field("tag_id") String timeTagId, @Field("baby_id") long baby_id, @Field("tagging_record_ids") String tagging_records_id);
}
