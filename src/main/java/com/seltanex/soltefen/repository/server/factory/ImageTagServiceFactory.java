/*
 * Static pass-throughs from tag, milestone, comment, like and insurance features to the image-tag
 * service from ServerServiceFactory, with no state of their own. They use three calling styles.
 * Observable methods leave subscription to the caller. Callback methods enqueue with
 * THRetrofitCallback and deliver to a THDataCallback. Blocking Sync or Direct methods execute on
 * the calling thread and turn failures into null, except addTagToMomentBeansSync, which lets
 * IOException escape. The only logic here is choosing fixed extra arguments and the like-or-unlike
 * branch.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.models.CommentModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THRetrofitCallback;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.views.ImageTag.ltd.VideoCoverServerItem;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.MilestoneBirthdayData;
import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.ModifyTagForServer;
import com.seltanex.soltefen.views.ImageTag.tagmanager.bean.NAllTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer;
import com.seltanex.soltefen.views.evvelia.bean.EvveLiaListData;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Observable;

public class ImageTagServiceFactory {
    public static Observable<NAllTagServerBean> getNAllTags(long babyId, String search) {
        // Passes null as the third argument; getNAllTagsWithoutLocation calls the same endpoint
        // with "true", and that is the only difference between them.
        return ServerServiceFactory.getImageTagService().getNAllTags(babyId, search, null);
    }
    public static Observable<NAllTagServerBean> searchTags(long babyId, String keyword) {
        return ServerServiceFactory.getImageTagService().searchTags(babyId, keyword);
    }
    /** The family members a baby's photos are tagged with. */
    public static Observable<com.seltanex.soltefen.views.milestone.bean.FamilyTagsForServer> getFamilyTags(long babyId) {
        return ServerServiceFactory.getImageTagService().getFamilyTags(babyId);
    }

    /**
     * The tag ids and keepTagId are forwarded as given; nothing here checks that keepTagId is
     * among tagIds.
     */
    public static Observable<ResponseBody> mergeTags(List<String> tagIds, String keepTagId, long babyId) {
        return ServerServiceFactory.getImageTagService().mergeTags(tagIds, keepTagId, babyId);
    }
    public static Observable<NAllTagServerBean> getNAllTagsWithoutLocation(long babyId, String search) {
        return ServerServiceFactory.getImageTagService().getNAllTags(babyId, search, "true");
    }
    /**
     * Blocking request; returns null on IOException, and Retrofit also gives a null body for a
     * non-2xx reply.
     */
    public static TagListForServer getTagsSync(String tagId, long babyId) {
        try {
            return ServerServiceFactory.getImageTagService().getTagsSync(tagId, babyId).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void getVideoCover(long ltdId, THDataCallback<VideoCoverServerItem> callback) {
        ServerServiceFactory.getImageTagService().getVideoCover(ltdId).enqueue(new THRetrofitCallback<VideoCoverServerItem>(callback));
    }

    /**
     * Observable form of tag creation; createTagSync below blocks on this same request.
     */
    public static Observable<TagEntityForServer> createTag(long babyId, String name) {
        return ServerServiceFactory.getImageTagService().createTag(babyId, name);
    }
    /**
     * Creates a tag with only its name, blocking the calling thread; null when the request fails.
     */
    public static TagEntityForServer createTagSync(long babyId, String name) {
        try {
            // toBlocking().first() waits for the first emitted item. Errors, including the
            // NoSuchElementException that RxJava 1 raises for an empty stream, are caught as
            // Throwable and turned into null.
            return ServerServiceFactory.getImageTagService().createTag(babyId, name).toBlocking().first();
        } catch (Throwable t) {
        }
        return null;
    }

    /** The icons (type, url, colour) a tag can be given, and the upgrade link. */
    public static Observable<com.seltanex.soltefen.server.model.TagIconsServerBean> getTagIcons() {
        return ServerServiceFactory.getImageTagService().getTagIcons();
    }

    public static void createTag(long babyId, String name, String location, THDataCallback<TagEntityForServer> callback) {
        // Enqueued creation with a location; the two-argument overload below sends an empty string
        // in that slot.
        ServerServiceFactory.getImageTagService().createTagAsync(babyId, name, location).enqueue(new THRetrofitCallback<TagEntityForServer>(callback));
    }

    public static void createTag(long babyId, String name, THDataCallback<TagEntityForServer> callback) {
        ServerServiceFactory.getImageTagService().createTagAsync(babyId, name, "").enqueue(new THRetrofitCallback<TagEntityForServer>(callback));
    }
    public static void createMilestoneTagAsync(long babyId, String name, String date, String isBirthday, String eventType, String desc, THDataCallback<TagEntityForServer> callback) {
        // The service receives desc before isBirthday and eventType, unlike this method's own
        // parameter order; keep that mapping when changing either signature.
        ServerServiceFactory.getImageTagService().createMilestoneTagAsync(babyId, name, date, desc, isBirthday, eventType).enqueue(new THRetrofitCallback<TagEntityForServer>(callback));
    }
    public static void createTag(long babyId, String name, String type, String desc, String isBirthday, String dateTime, THDataCallback<TagEntityForServer> callback) {
        // The service receives isBirthday and dateTime before desc, unlike this method's parameter
        // order.
        ServerServiceFactory.getImageTagService().createTagAsync(babyId, name, type, isBirthday, dateTime, desc).enqueue(new THRetrofitCallback<TagEntityForServer>(callback));
    }
    /**
     * A baby's tagging records changed since the given stamp ("0" for all), height and weight
     * records included; null when the request fails.
     */
    public static TagsForServer getAllTagsByBaby(long babyId, String since) {
        try {
            // The null first argument and true last argument are fixed. Any Throwable, not only an
            // IOException, ends in null.
            return ServerServiceFactory.getImageTagService().getAllTagsByBaby(null, babyId, since, true).execute().body();
        } catch (Throwable t) {
        }
        return null;
    }

    /** Same request as getAllTagsByBaby, as an Observable the caller subscribes to. */
    public static Observable<TagsForServer> getAllTagsByBabyAsync(long babyId, String since) {
        // Sends the same fixed null and true arguments as getAllTagsByBaby, so both forms ask for
        // the same data.
        return ServerServiceFactory.getImageTagService().getAllTagsByBabyAsync(null, babyId, since, true);
    }

    public static Observable<TagEntityForServer> getTagInfo(String type, long babyId) {
        return ServerServiceFactory.getImageTagService().getTagInfo(type, babyId);
    }
    public static TagEntityForServer getTagInfoDirect(String type, long babyId) {
        try {
            // Blocking form of getTagInfo; a failure of any kind, or a non-2xx reply, yields null.
            return ServerServiceFactory.getImageTagService().getTagInfoDirect(type, babyId).execute().body();
        } catch (Throwable t) {
        }
        return null;
    }
    public static void deleteRecommendTag(String type, long babyId, THDataCallback<ResponseBody> callback) {
        ServerServiceFactory.getImageTagService().deleteRecommendTag(type, babyId).enqueue(new THRetrofitCallback<ResponseBody>(callback));
    }
    public static Observable<TagModifyForServer> changeTagInfo(long tagId, String desc, String tagDate, String name, String type) {
        // Forwards its five arguments into the six-argument overload position by position, with
        // lunar set to null.
        return changeTagInfo(tagId, desc, tagDate, name, type, null);
    }
    public static Observable<TagModifyForServer> changeTagInfo(long babyId, String id, String name, String tagDate, String type, Boolean lunar) {
        return ServerServiceFactory.getImageTagService().changeTagInfo(babyId, id, name, tagDate, type, lunar);
    }
    public static Observable<TagModifyForServer> changeMilestoneTag(long tagId, String desc, String tagDate, String name, String type) {
        // The service receives name before tagDate, the reverse of this method's parameter order.
        return ServerServiceFactory.getImageTagService().changeMilestoneTag(tagId, desc, name, tagDate, type);
    }
    public static void changeTagDesc(long babyId, String tagId, String desc, THDataCallback<TagModifyForServer> callback) {
        ServerServiceFactory.getImageTagService().chageTagDesc(babyId, tagId, desc).enqueue(new THRetrofitCallback<TagModifyForServer>(callback));
    }
    public static Observable<AddTagRspForServer> addTagToMoments(AddTagForServer addTagForServer) {
        // Observable form; the request is sent only when the caller subscribes.
        return ServerServiceFactory.getImageTagService().addTagToMomentBeans(addTagForServer);
    }
    public static AddTagRspForServer addTagToMomentBeansSync (AddTagForServer addTagForServer) throws IOException {
        // Unlike the other blocking methods here, an IOException reaches the caller instead of
        // becoming null, and a non-2xx reply returns null.
        return ServerServiceFactory.getImageTagService().addTagToMomentBeansSync(addTagForServer).execute().body();
    }
    /* 对个tag进行操作*/
    public static Observable<Response<String>> modifyTagInMoment(long moment_id , String id, TagEntity entity) {
        // Bundles the moment id, the tag id and the entity into one ModifyTagForServer and sends
        // it through the batch-modify endpoint.
        return ServerServiceFactory.getImageTagService().modifyTagBatch(new ModifyTagForServer(moment_id, id, entity));
    }
    public static Observable<Response<String>> deleteTagInMoment(String tagRid) {
        return ServerServiceFactory.getImageTagService().deleteTagInMoment(tagRid);
    }
    public static Observable<Response<String>> deleteTag(String id, long babyId, String type) {
        return ServerServiceFactory.getImageTagService().deleteTag(id, babyId, type);
    }
    public static Observable<TagDetailEntity> getMomentsByTag(int page, String id, long babyId) {
        return ServerServiceFactory.getImageTagService().getMomentsByTag(page, id, babyId);
    }
    public static Observable<TagDetailEntity> getMomentsByTag(String eventId, long babyId) {
        // Overload keyed by an event id, with no page argument.
        return ServerServiceFactory.getImageTagService().getMomentsByTag(eventId, babyId);
    }
    public static Observable<Response<String>> shareMomentToTag(String tagId, long toBabyId, String eventId) {
        return ServerServiceFactory.getImageTagService().shareMomentToTag(tagId, toBabyId, eventId);
    }

    public static void listComments(String momentId, boolean isMilestone, THDataCallback<List<CommentModel>> callback) {
        // isMilestone is sent as the string "true" or "false". This call alone passes false as the
        // first THRetrofitCallback argument; every other callback method here uses the
        // single-argument form.
        ServerServiceFactory.getImageTagService().listComments(momentId,String.valueOf(isMilestone))
                .enqueue(new THRetrofitCallback<List<CommentModel>>(false, callback));
    }

    public static void postTagCmt(String type, String cmt, long babyId, THDataCallback<CommentModel> callback) {
        ServerServiceFactory.getImageTagService().postComment(type, cmt,babyId)
                .enqueue(new THRetrofitCallback<CommentModel>(callback));
    }

    public static void postImageTagLikeOrDislike(String type, boolean isLike, THDataCallback<LikesModel> callback) {
        // true posts a like with a null second argument; false calls deleteLike with the literal
        // "DELETE" and the same type.
        if(isLike){
            ServerServiceFactory.getImageTagService().postLike(type, null)
                    .enqueue(new THRetrofitCallback<LikesModel>(callback));
        }else {
            ServerServiceFactory.getImageTagService().deleteLike("DELETE", type)
                    .enqueue(new THRetrofitCallback<LikesModel>(callback));
        }
    }
    /** Blocking load of a tag's moments; null when the request fails. For background threads only. */
    public static TagDetailEntity getMomentsByTagSync(String tagId, long babyId) {
        try {
            // Only an IOException is caught; a non-2xx reply still returns a null body.
            return ServerServiceFactory.getImageTagService().getMomentsByTagSync(tagId, babyId).execute().body();
        } catch (IOException e) {
            return null;
        }
    }
    /** Blocking load of the insurance group with its insurance tags; null when the request fails. */
    public static com.seltanex.soltefen.views.ImageTag.insurance.bean.InsuranceModelForServer getInsuranceList() {
        try {
            // Only IOException becomes null; other runtime exceptions reach the caller.
            return ServerServiceFactory.getImageTagService().getInsuranceList().execute().body();
        } catch (IOException e) {
            return null;
        }
    }
    public static void createInsurance(long babyId, long modelId, String name, String phone, String endDay, String content, String type, THDataCallback<TagEntityForServer> callback) {
        // Every insurance field is forwarded as given; the modelId selects the model the new tag
        // is created from.
        ServerServiceFactory.getImageTagService().createInsurance(babyId, modelId, name, phone, endDay, content, type).enqueue(new THRetrofitCallback<TagEntityForServer>(callback));
    }
    public static void changeInsurance(long babyId, String tagId, String name, String phone, String endDay, String content, String type, THDataCallback<TagModifyForServer> callback) {
        // Identifies the tag by its string id, while createInsurance above takes a numeric
        // modelId.
        ServerServiceFactory.getImageTagService().changeInsurance(babyId, tagId, name, phone, endDay, content, type).enqueue(new THRetrofitCallback<TagModifyForServer>(callback));
    }
    /** Deletes an insurance tag together with its tagging of moments (the moments themselves stay). */
    public static void deleteInsurance(String tagId, long babyId, THDataCallback<Response<String>> callback) {
        // The trailing true is fixed for every insurance deletion.
        ServerServiceFactory.getImageTagService().deleteInsurance(tagId, babyId, true).enqueue(new THRetrofitCallback<Response<String>>(callback));
    }
    public static void deleteMomentInInsurance(String momentId, long babyId, String momentFavType, THDataCallback<Response<String>> callback){
        // The trailing false and true are fixed; only the moment, baby and favourite type vary.
        ServerServiceFactory.getImageTagService().deleteMomentInInsurance(momentId,babyId,momentFavType,false,true).enqueue(new THRetrofitCallback<Response<String>>(callback));
    }
    public static Observable<Object> updatePrivacy(long babyId, String momentId, String status, String textCover) {
        return ServerServiceFactory.getImageTagService().updatePrivacy(babyId, momentId, status, textCover);
    }
    public static Observable<EvveLiaListData> uploadPhotoDay(long babyId, String time, String action) {
        return ServerServiceFactory.getImageTagService().uploadPhotoDay(babyId, time, action);
    }
    public static Observable<ServerMilestoneData> getMilestone(long babyId, int page) {
        // The page number is sent as a string, for example 2 becomes "2".
        return ServerServiceFactory.getImageTagService().getMilestoneData(babyId, String.valueOf(page));
    }
    public static Observable<NTagServerBean> getMilestoneRecommend(long babyId) {
        return ServerServiceFactory.getImageTagService().getMilestoneRecommendData(babyId);
    }
    public static Observable<List<NTagServerBean>> getAllMilestone(long babyId) {
        return ServerServiceFactory.getImageTagService().getAllMilestone(babyId);
    }
    public static Observable<MilestoneBirthdayData> getTagBirthday(long babyId) {
        return ServerServiceFactory.getImageTagService().getTagBirthday(babyId);
    }
}
