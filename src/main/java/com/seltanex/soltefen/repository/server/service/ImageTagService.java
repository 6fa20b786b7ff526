/*
 * Declares Retrofit endpoints for tags on a baby's moments. They cover searching and listing tags,
 * attaching moments to tags through tagging records, and deleting, moving or merging those
 * records. They also create and edit tags, milestones and insurance entries, read milestone and
 * birthday data, and post likes and comments, among others. Several paths are declared more than
 * once, either as a Call and as an RxJava Observable, or once for each bean class the same reply
 * is read into. A caller therefore picks a method by how it runs requests and by which bean
 * package it needs. Every baby id is a primitive long, so it is always sent, in decimal.
 */
package com.seltanex.soltefen.repository.server.service;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.server.model.TagIconsServerBean;
import com.seltanex.soltefen.views.ImageTag.ltd.VideoCoverServerItem;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayData;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.GallaLinBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.ModifyTagForServer;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer;
import com.seltanex.soltefen.views.evvelia.bean.EvveLiaListData;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ImageTagService {

    /**
     * The name and the baby id both go into the query string, and Retrofit URL-encodes the name. A
     * null name drops the name parameter entirely.
     */
    @GET("moment_tags/search")
    Observable<NAllTagServerBean> searchTags(@Query("baby_id")long baby_id, @Query("name")String name);

    /** The family members a baby's photos are tagged with (family tags). */
    @GET("tagging_records/families")
    Observable<com.seltanex.soltefen.views.milestone.bean.FamilyTagsForServer> getFamilyTags(@Query("baby_id") long baby_id);

    /** The same search, read into the image_tag bean (with the AI entry fields). */
    @GET("moment_tags/search")
    Observable<com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean> searchTagsWithAiInfo(@Query("baby_id")long baby_id, @Query("name")String name);

    /**
     * page and history are Strings, so a null for either leaves that parameter out. The next
     * method sends the same request but reads the reply into the image_tag NAllTagServerBean.
     */
    @GET("moment_tags/all")
    Observable<NAllTagServerBean> getNAllTags(@Query("baby_id")long babyId, @Query("page")String page, @Query("history")String history);

    @GET("moment_tags/all")
    Observable<com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean> getNAllTagsOfImageTag(@Query("baby_id")long babyId, @Query("page")String page, @Query("history")String history);

    /**
     * page is passed as text, so the caller formats the number, and null omits the parameter.
     */
    @GET("milestones")
    Observable<ServerMilestoneData> getMilestoneData(@Query("baby_id")long baby_id, @Query("page") String page);

    /**
     * AddTagForServer is serialized as the request body by the Retrofit instance's converter, not
     * form-encoded. The next method sends the same request as a Call.
     */
    @POST("tagging_records")
    Observable<AddTagRspForServer> addTagToMomentBeans(@Body AddTagForServer addMomentBeanInForTag);

    @POST("tagging_records")
    Call<AddTagRspForServer> addTagToMomentBeansSync(@Body AddTagForServer addMomentBeanInForTag);

    //进入TAG，上面有一个时间线(包括时代的bar和按时间排序的moment)
    //version 2
    @GET("tagging_records/preview?v=2&limit=true")
    Call<TagsForServer> getAllTagsByBaby(@Query("no_top_bar")Boolean noTopBar,@Query("baby_id")long baby_id, @Query("since") String since, @Query("with_height")boolean with_height);

    /**
     * Same request as getAllTagsByBaby above, returned as an Observable. The fixed v=2 and
     * limit=true stay in the path, and Retrofit appends the other parameters after them. It skips
     * no_top_bar when that is null, while the primitive with_height is always sent.
     */
    @GET("tagging_records/preview?v=2&limit=true")
    Observable<TagsForServer> getAllTagsByBabyAsync(@Query("no_top_bar")Boolean noTopBar,@Query("baby_id")long baby_id, @Query("since") String since, @Query("with_height")boolean with_height);

    //点击某一个TAG的moment
    @GET("tagging_records")
    Observable<TagDetailEntity> getMomentsByTag(@Query("tag_id")String tagId, @Query("baby_id")long baby_id);

    //no need of the rx
    @GET("tagging_records")
    Call<TagDetailEntity> getMomentsByTagSync(@Query("tag_id")String tagId, @Query("baby_id")long baby_id);

    /**
     * Differs from the two-argument getMomentsByTag only by page, which is an int and so is always
     * present.
     */
    @GET("tagging_records")
    Observable<TagDetailEntity> getMomentsByTag(@Query("page")int page, @Query("tag_id")String tagId, @Query("baby_id")long babyId);

    /**
     * This method and the next three post to the same tagging_records/batches path and differ only
     * in the fields they send. Each Boolean flag or String id is left out when null.
     */
    @FormUrlEncoded
    @POST("tagging_records/batches")
    Call<Response<String>> deleteInsurance(@Field("tag_id")String tagId, @Field("baby_id")long babyId, @Field("with_moment_tag") Boolean withMomentTag);

    /**
     * With an Observable of Response, non-2xx replies arrive through onNext as a Response to
     * inspect. Only transport failures reach onError.
     */
    @FormUrlEncoded
    @POST("tagging_records/batches")
    Observable<Response<String>> deleteTag(@Field("tag_id")String tagId, @Field("baby_id")long babyId, @Field("tagging_record_ids")String momentIds);

    @FormUrlEncoded
    @POST("tagging_records/batches")
    Observable<Response<String>> deleteTagInCertificate(@Field("tag_id")String tagId, @Field("baby_id")long babyId, @Field("tagging_record_ids")String momentIds, @Field("with_moment_tag")Boolean withMomentTag);

    /**
     * The widest of the batch variants: it sends tagging_record_ids plus the two flags
     * with_moment_tag and with_moment, each only when non-null.
     */
    @FormUrlEncoded
    @POST("tagging_records/batches")
    Call<Response<String>> deleteMomentInInsurance(@Field("tag_id")String tagId, @Field("baby_id")long babyId, @Field("tagging_record_ids")String momentIds, @Field("with_moment_tag") Boolean withMomentTag, @Field("with_moment") Boolean withMoment);

    /**
     * Removes one record by id with a real HTTP DELETE, while the batch methods above post form
     * fields.
     */
    @DELETE("tagging_records/{tag_record_id}")
    Observable<Response<String>> deleteTagInMoment(@Path("tag_record_id")String recordId);

    @GET("moment_tags/{id}")
    Observable<TagEntityForServer> getTagInfo(@Path("id") String id, @Query("baby_id") long baby_id);

    /**
     * Same GET as getTagInfo, returned as a Call so it can be executed on the current thread or
     * enqueued.
     */
    @GET("moment_tags/{id}")
    Call<TagEntityForServer> getTagInfoDirect(@Path("id") String id, @Query("baby_id") long baby_id);

    /**
     * Form keys use the tagging_record_shares[...] nesting. momentIds is one string, so several
     * ids must be joined by the caller.
     */
    @FormUrlEncoded
    @POST("tagging_record_shares")
    Observable<Response<String>> shareMomentToTag(@Field("tagging_record_shares[tag_id]") String tag_id,
                                                  @Field("tagging_record_shares[baby_id]")long baby_id,
                                                  @Field("tagging_record_shares[moment_ids]")String momentIds);

    /**
     * The reply is kept as an unparsed ResponseBody.
     */
    @DELETE("moment_tags/{id}")
    Call<ResponseBody> deleteRecommendTag(@Path("id") String id, @Query("baby_id")long baby_id);

    /**
     * This batch change is serialized as a ModifyTagForServer body, not sent as form fields.
     */
    @PUT("tagging_records/batches")
    Observable<Response<String>> modifyTagBatch(@Body ModifyTagForServer modifyTagForServer);

    /**
     * The leading slash makes Retrofit resolve this path against the host root. That drops any
     * path segment of the base URL that the relative paths in this interface keep.
     */
    @GET("/tagging_records/updates_photo_day")
    Observable<EvveLiaListData> uploadPhotoDay(@Query("baby_id") long baby_id, @Query("moment_tag_id")String moment_tag_id, @Query("since") String since);

    /**
     * Both createTagAsync overloads post to moment_tags and return a Call. This one sends a plain
     * day field, while the other sends the nested tag description, flag, withfamily and days keys.
     */
    @FormUrlEncoded
    @POST("moment_tags")
    Call<TagEntityForServer> createTagAsync(@Field("baby_id") long baby_id, @Field("tag[tag_name]") String tagName, @Field("day") String tag_flag);

    /**
     * Sends only the baby id and tag name, so no day or other tag[...] key reaches the body.
     */
    @FormUrlEncoded
    @POST("moment_tags")
    Observable<TagEntityForServer> createTag(@Field("baby_id") long baby_id, @Field("tag[tag_name]") String tagName);

    //创建里程碑
    @FormUrlEncoded
    @POST("moment_tags")
    Call<TagEntityForServer> createMilestoneTagAsync(@Field("baby_id") long baby_id, @Field("tag[tag_name]") String tagName, @Field("tag[tag_description]") String tagDes
            , @Field("tag[tag_flag]") String tag_flag, @Field("tag[days]") String days ,@Field("tag[recommend_days]") String with_recommend);

    /**
     * withFamily goes under the key tag[withfamily], spelled exactly as written here.
     */
    @FormUrlEncoded
    @POST("moment_tags")
    Call<TagEntityForServer> createTagAsync(@Field("baby_id") long baby_id, @Field("tag[tag_name]") String tagName,@Field("tag[tag_description]") String tagDes, @Field("tag[tag_flag]") String tag_flag, @Field("tag[withfamily]") String withFamily, @Field("tag[days]") String days);

    //修改里程碑描述
    @FormUrlEncoded
    @POST("baby_moment_tag_attrs")
    Call<TagModifyForServer> chageTagDesc(@Field("baby_moment_tag_attr[baby_id]")long baby_id, @Field("baby_moment_tag_attr[tag_id]")String tag_id, @Field("baby_moment_tag_attr[tag_day_desc]")String tag_desc);

    /**
     * Posts to the same baby_moment_tag_attrs resource as chageTagDesc above. It sends
     * tag_description, tag_name and days instead of tag_day_desc.
     */
    @FormUrlEncoded
    @POST("baby_moment_tag_attrs")
    Observable<TagModifyForServer> changeMilestoneTag(@Field("baby_moment_tag_attr[baby_id]")long baby_id, @Field("baby_moment_tag_attr[tag_id]")String tag_id, @Field("baby_moment_tag_attr[tag_description]")String des, @Field("baby_moment_tag_attr[tag_name]")String tagName,  @Field("baby_moment_tag_attr[days]")String days);

    /**
     * with_moment_tag sits outside the baby_moment_tag_attr[...] nesting, so it is a top-level
     * field, and it is omitted when null.
     */
    @FormUrlEncoded
    @POST("baby_moment_tag_attrs")
    Observable<TagModifyForServer> changeTagInfo(@Field("baby_moment_tag_attr[baby_id]")long baby_id, @Field("baby_moment_tag_attr[tag_id]")String tag_id, @Field("baby_moment_tag_attr[type]")String type, @Field("baby_moment_tag_attr[tag_desc]")String des, @Field("baby_moment_tag_attr[tag_name]")String tagName, @Field("with_moment_tag")Boolean with_moment_tag);

    /**
     * A parameterless GET on the same path that the attribute edits post to.
     */
    @GET("baby_moment_tag_attrs")
    Observable<TagIconsServerBean> getTagIcons();

    /**
     * The fully qualified return type selects the insurance bean from the ImageTag package.
     */
    @GET("moment_tag_groups/insurance")
    Call<com.seltanex.soltefen.views.ImageTag.insurance.bean.InsuranceModelForServer> getInsuranceList();

    /**
     * groupId is a primitive and always sent, while each insurance String is left out when null.
     */
    @FormUrlEncoded
    @POST("moment_tags")
    Call<TagEntityForServer> createInsurance(@Field("baby_id") long baby_id, @Field("tag[group_id]") long groupId, @Field("tag[tag_name]") String tagName, @Field("tag[insurance_phone]") String phone, @Field("tag[insurance_end_day]") String endDay, @Field("tag[insurance_content]") String content, @Field("tag[insurance_type]") String type);

    /**
     * Sends the same insurance keys as createInsurance, but nested under baby_moment_tag_attr
     * instead of tag, and identifies the entry by tag_id.
     */
    @FormUrlEncoded
    @POST("baby_moment_tag_attrs")
    Call<TagModifyForServer> changeInsurance(@Field("baby_moment_tag_attr[baby_id]") long baby_id, @Field("baby_moment_tag_attr[tag_id]") String tag_id, @Field("baby_moment_tag_attr[tag_name]") String tagName, @Field("baby_moment_tag_attr[insurance_phone]") String phone, @Field("baby_moment_tag_attr[insurance_end_day]") String endDay, @Field("baby_moment_tag_attr[insurance_content]") String content, @Field("baby_moment_tag_attr[insurance_type]") String type);

    /**
     * The reply is read directly into a List of NTagServerBean rather than into a wrapper object.
     */
    @GET("milestones/all")
    Observable<List<NTagServerBean>> getAllMilestone(@Query("baby_id")long baby_id);

    @GET("milestones/recommends")
    Observable<NTagServerBean> getMilestoneRecommendData(@Query("baby_id")long baby_id);

    /**
     * This method and the next issue the same birthdays GET and differ only in which
     * MilestoneBirthdayData class reads the reply.
     */
    @GET("milestones/birthdays")
    Observable<MilestoneBirthdayData> getTagBirthday(@Query("baby_id")long baby_id);

    @GET("milestones/birthdays")
    Observable<com.seltanex.soltefen.views.image_tag.milestone.bean.MilestoneBirthdayData> getTagBirthdayOfImageTag(@Query("baby_id")long baby_id);

    /**
     * Each element of ids becomes its own moment_tag_ids[] pair, so the list [a, b] is sent as
     * moment_tag_ids[]=a&moment_tag_ids[]=b, with the brackets URL-encoded.
     */
    @PUT("tagging_records/merge_tags")
    @FormUrlEncoded
    Observable<ResponseBody> mergeTags(@Field("moment_tag_ids[]")List<String> ids, @Field("new_tag_name")String tagName, @Field("baby_id")long babyId);

    /**
     * A null tag name drops tag_name, leaving only baby_id in the query.
     */
    @GET("moment_tags")
    Call<TagListForServer> getTagsSync(@Query("tag_name")String tagName, @Query("baby_id") long baby_id);

    /**
     * momentIds and membersId are single strings, so any lists must be joined by the caller.
     * privacy goes under the key moment[privacy].
     */
    @FormUrlEncoded
    @PUT("baby_moment_tag_attrs/batch_update")
    Observable<Object> updatePrivacy(@Field("baby_id")long babyId, @Field("moment_ids")String momentIds, @Field("moment[privacy]")String privacy, @Field("moment[visible_for_ids]")String membersId);

    /**
     * The primitive long id is written into the flashbacks path.
     */
    @GET("flashbacks/{id}")
    Call<VideoCoverServerItem> getVideoCover(@Path("id") long id);

    /**
     * 点赞列表
     * @param id tag id
     */
    @GET("baby_moment_tag_attrs/{id}/comments/all")
    Call<List<CommentModel>> listComments(@Path("id") String id, @Query("include_like") String include_like);

    /**
     * 点赞
     * @param id tag id
     */
    @FormUrlEncoded
    @POST("baby_moment_tag_attrs/{id}/likes")
    Call<LikesModel> postLike(@Path("id") String id, @Field("like[like_type]") String like_type);

    /**
     * 返回 LikesModel
     */
    @FormUrlEncoded
    @POST("baby_moment_tag_attrs/{id}/likes")
    Call<LikesModel> deleteLike(@Field("_method") String _method, @Path("id") String id);

    /**
     * reply_to_id is a primitive long, so it is always sent. The caller has no null to pass that
     * would leave it out.
     */
    @FormUrlEncoded
    @POST("baby_moment_tag_attrs/{id}/comments")
    Call<CommentModel> postComment(@Path("id") String id, @Field("comment[content]")String content, @Field("comment[reply_to_id]")long reply_to_id);

    /**
     * One AI memory of a baby, with its moments. Path inferred from the "ai_memory" resource
     * name; no existing interface declared it.
     */
    @GET("ai_memories/{id}")
    Observable<GallaLinBean> getMemory(@Path("id") long memoryId, @Query("baby_id") long baby_id);

    /**
     * Photo count of one tag of a baby. Path inferred from the moment_tags/{id} neighbours; the
     * body is left raw because no caller reads it yet.
     */
    @GET("moment_tags/{id}/photos_count")
    Observable<ResponseBody> getTagPhotoCount(@Path("id") long tagId, @Query("baby_id") long baby_id);

    // Twins of the tagging_records / moment_tags calls above, typed with the image_tag bean
    // classes that TagFactory and its callers use (the ones above use the ImageTag copies).

    /**
     * Same POST as addTagToMomentBeansSync.
     */
    @POST("tagging_records")
    Call<com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer> createTagRecordsSync(@Body com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer addTagForServer);

    /**
     * Same POST as addTagToMomentBeans.
     */
    @POST("tagging_records")
    Observable<com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer> createTagRecords(@Body com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer addTagForServer);

    /**
     * Same PUT as modifyTagBatch.
     */
    @PUT("tagging_records/batches")
    Observable<Response<String>> modifyTagRecords(@Body com.seltanex.soltefen.views.image_tag.tagmanager.bean.ModifyTagForServer modifyTagForServer);

    /**
     * Same GET as getTagInfoDirect.
     */
    @GET("moment_tags/{id}")
    Call<com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer> fetchTagEntity(@Path("id") String id, @Query("baby_id") long baby_id);

    /**
     * Same GET as getTagsSync.
     */
    @GET("moment_tags")
    Call<com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer> fetchTagList(@Query("tag_name") String tagName, @Query("baby_id") long baby_id);
}
