/*
 * Maps tag, milestone and photo-tag operations one-to-one onto the source API client from
 * ApiClients. Methods returning Observable hand the request back to the caller to subscribe to.
 * Void methods enqueue it with a ServerCallback2 that wraps the caller's callback. createTag,
 * fetchTagEntity and fetchTagList block on execute() and return the parsed body. No state is kept
 * between calls. Several wrappers reorder or fix arguments before passing them on, so when
 * editing, the endpoint's own parameter order is what counts.
 */
package com.seltanex.soltefen.repository.server.factory;

import com.seltanex.soltefen.views.ImageTag.milestone.bean.ServerMilestoneData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.ModifyTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer;

import java.io.IOException;
import java.util.List;

import app.network.ServerCallback;
import app.network.ServerCallback2;
import rx.Observable;

public abstract class TagFactory {

    public static void markTagRead(long tagId, ServerCallback callback) {
        ApiClients.getSourceApi().getVideoCover(tagId).enqueue(new ServerCallback2(callback));
    }

    public static void setTagFavorite(String itemId, boolean isFavorite, ServerCallback callback) {
        // isFavorite is sent as the string "true" or "false". This is the only method here that
        // builds ServerCallback2 with the extra false argument.
        ApiClients.getSourceApi().listComments(itemId, String.valueOf(isFavorite)).enqueue(new ServerCallback2(false, callback));
    }

    public static Observable uploadTagsBatch(List<String> tags, String bucket, long babyId) {
        return ApiClients.getSourceApi().mergeTags(tags, bucket, babyId);
    }

    public static Observable modifyTag(long babyId, String tagId, TagEntity entity) {
        return ApiClients.getSourceApi().modifyTagRecords(new ModifyTagForServer(babyId, tagId, entity));
    }

    public static void updateTagVisibility(String itemId, boolean isHidden, String itemType, ServerCallback callback) {
        // isHidden picks the endpoint. true posts itemId and itemType; false sends a delete
        // carrying the literal "DELETE" and only itemId, so itemType is unused on that branch.
        if(isHidden) {
            ApiClients.getSourceApi().postLike(itemId, itemType).enqueue(new ServerCallback2(callback));
        } else {
            ApiClients.getSourceApi().deleteLike("DELETE", itemId).enqueue(new ServerCallback2(callback));
        }
    }

    public static void addTagToPhoto(String photoId, String tagId, long babyId, ServerCallback callback) {
        ApiClients.getSourceApi().postComment(photoId, tagId, babyId).enqueue(new ServerCallback2(callback));
    }

    public static Observable<com.seltanex.soltefen.views.image_tag.tagmanager.bean.NAllTagServerBean> getTagPhotos(long babyId, String tagId) {
        return ApiClients.getSourceApi().searchTagsWithAiInfo(babyId, tagId);
    }

    public static Observable getTagCount(String itemId, long babyId, String itemType) {
        return ApiClients.getSourceApi().shareMomentToTag(itemId, babyId, itemType);
    }

    public static Observable getTagTimeline(long tagId, String order, String status, String itemId) {
        return ApiClients.getSourceApi().updatePrivacy(tagId, order, status, itemId);
    }

    public static Observable getTagSuggestions(long babyId, String status, String itemId) {
        return ApiClients.getSourceApi().uploadPhotoDay(babyId, status, itemId);
    }

    /**
     * Blocks and passes IOException to the caller. A non-2xx response yields a null body rather
     * than an exception.
     */
    public static AddTagRspForServer createTag(AddTagForServer bean) throws IOException {
        return ApiClients.getSourceApi().createTagRecordsSync(bean).execute().body();
    }

    public static Observable createTagRx(AddTagForServer bean) {
        return ApiClients.getSourceApi().createTagRecords(bean);
    }

    public static Observable getTagsByDate(long babyId, String itemId, String itemType, String year, String month) {
        // Arguments are reordered on the way out: year goes before itemType, and month goes last.
        return ApiClients.getSourceApi().changeMilestoneTag(babyId, itemId, year, itemType, month);
    }

    public static void removeTagFromPhoto(long tagId, String itemId, String itemType, ServerCallback callback) {
        ApiClients.getSourceApi().chageTagDesc(tagId, itemId, itemType).enqueue(new ServerCallback2(callback));
    }

    public static Observable queryTags(long babyId, String itemId, String itemType, String year, String month) {
        // Same query with no public filter: isPublic is passed as null.
        return queryTagsFiltered(babyId, itemId, itemType, year, month, null);
    }

    public static Observable queryTagsFiltered(long babyId, String itemId, String itemType, String year, String month, Boolean isPublic) {
        return ApiClients.getSourceApi().changeTagInfo(babyId, itemId, itemType, year, month, isPublic);
    }

    public static void updateTagPhotos(long babyId, String itemId, String itemType, String month, String year, String tagListJson, ServerCallback callback) {
        // tagListJson is passed before month, and month before year, which differs from this
        // method's own parameter order.
        ApiClients.getSourceApi().createMilestoneTagAsync(babyId, itemId, itemType, tagListJson, month, year).enqueue(new ServerCallback2(callback));
    }

    public static Observable getTagMembers(long babyId, String tagName) {
        return ApiClients.getSourceApi().createTag(babyId, tagName);
    }

    public static void loadTagMembers(long babyId, String tagName, final ServerCallback callback) {
        // Sends an empty member list; that is the only difference from setTagMembers below.
        ApiClients.getSourceApi().createTagAsync(babyId, tagName, "").enqueue(new ServerCallback2(callback));
    }

    public static void setTagMembers(long babyId, String tagName, String memberList, final ServerCallback callback) {
        ApiClients.getSourceApi().createTagAsync(babyId, tagName, memberList).enqueue(new ServerCallback2(callback));
    }

    public static void saveTagMembers(long tagId, String userIds, String year, String month, String itemId, String itemType, final ServerCallback callback) {
        // The first two arguments are tagId and userIds. year comes before itemId, and month is
        // sent last.
        ApiClients.getSourceApi().createTagAsync(tagId, userIds, year, itemId, itemType, month).enqueue(new ServerCallback2(callback));
    }

    public static void deleteTagMembers(String tagId, long tagRecordId, final ServerCallback callback) {
        ApiClients.getSourceApi().deleteRecommendTag(tagId, tagRecordId).enqueue(new ServerCallback2(callback));
    }

    public static Observable fetchTagRecord(String itemId, long babyId, String itemType) {
        return ApiClients.getSourceApi().deleteTag(itemId, babyId, itemType);
    }

    public static Observable fetchTagDetail(String tagId) {
        return ApiClients.getSourceApi().deleteTagInMoment(tagId);
    }

    public static Observable getTagPhotoCount(long babyId, long tagId) {
        // tagId and babyId are passed in the reverse of this method's parameter order.
        return ApiClients.getSourceApi().getTagPhotoCount(tagId, babyId);
    }

    public static Observable getTagsForBabyPage(long babyId, long status) {
        // status is passed first, then babyId.
        return ApiClients.getSourceApi().getMemory(status, babyId);
    }

    public static Observable getTagCover(long tagId) {
        return ApiClients.getSourceApi().getAllMilestone(tagId);
    }

    public static Observable<ServerMilestoneData> getTagPhotosByType(long tagId, int status) {
        // The int status is sent as its decimal string, e.g. 2 becomes "2".
        return ApiClients.getSourceApi().getMilestoneData(tagId, String.valueOf(status));
    }

    public static Observable getTagSummary(long babyId) {
        return ApiClients.getSourceApi().getMilestoneRecommendData(babyId);
    }

    public static Observable getTagRecordsByPage(int page, String itemId, long tagId) {
        return ApiClients.getSourceApi().getMomentsByTag(page, itemId, tagId);
    }

    public static Observable getTagItems(String itemId, long tagId) {
        return ApiClients.getSourceApi().getMomentsByTag(itemId, tagId);
    }

    public static Observable getTagsOfPhoto(long babyId, String photoId) {
        // The third argument is null here and "true" in getAllTagsOfPhoto; that is the only
        // difference between the two methods.
        return ApiClients.getSourceApi().getNAllTagsOfImageTag(babyId, photoId, null);
    }

    public static Observable getAllTagsOfPhoto(long babyId, String photoId) {
        return ApiClients.getSourceApi().getNAllTagsOfImageTag(babyId, photoId,"true");
    }

    public static Observable getTagEntities(long id) {
        return ApiClients.getSourceApi().getTagBirthdayOfImageTag(id);
    }

    public static TagEntityForServer fetchTagEntity(String tagName, long babyId) {
        // Catches Throwable, so even errors become null. Non-2xx responses also yield null,
        // through a null body.
        try {
            return ApiClients.getSourceApi().fetchTagEntity(tagName, babyId).execute().body();
        } catch (Throwable e) {
        }
        return null;
    }

    public static TagListForServer fetchTagList(String tagName, long babyId) {
        // Unlike fetchTagEntity, only IOException is caught here; other exceptions reach the
        // caller.
        try {
            return ApiClients.getSourceApi().fetchTagList(tagName, babyId).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
