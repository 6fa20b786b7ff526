/*
 * Forwards image-tag requests to the image tag service: listing, creating, renaming and deleting
 * tags, fetching tag icons and family tags, and attaching, changing or removing tags on moments.
 * Most methods return an rx Observable from the service. The ones named Sync return the result
 * directly and block the calling thread. No method catches exceptions, so anything the service
 * throws propagates to the caller.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.model.TagIconsServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.AddTagRspForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.ModifyTagForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntityForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagListForServer;
import com.seltanex.soltefen.views.milestone.bean.FamilyTagsForServer;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.milestone.bean.TagModifyForServer;
import com.seltanex.soltefen.views.milestone.bean.TagsForServer;

import retrofit.client.Response;

import rx.Observable;

public class ImageTagServiceFactory {

    /**
     * Same query as getTagsSync, but returned as an Observable instead of a direct result.
     */
    public static Observable<TagListForServer> getTags(String ownership, long babyId){
        return ServerServiceFactory.getImageTagService().getTags(ownership, babyId);
    }

    public static TagListForServer getTagsSync(String ownership, long babyId){
        return ServerServiceFactory.getImageTagService().getTagsSync(ownership, babyId);
    }

    public static Observable<TagEntityForServer> createTag(String name){
        return ServerServiceFactory.getImageTagService().createTag(name);
    }

    public static Observable<TagEntityForServer> getTagInfo(String id, long babyId){
        return ServerServiceFactory.getImageTagService().getTagInfo(id, babyId);
    }

    public static Observable<TagIconsServerBean> getTagIcons(){
        return ServerServiceFactory.getImageTagService().getTagIcons();
    }

    /**
     * Every argument, including ownership and ownerId, is forwarded unchanged; nothing here checks
     * which fields changed.
     */
    public static Observable<TagModifyForServer> changeTagInfo(long babyId, String tagId, String name, String ownership, String ownerId){
        return ServerServiceFactory.getImageTagService().changeTagInfo(babyId, tagId, name, ownership, ownerId);
    }

    public static Observable<AddTagRspForServer> addTagToMoments(AddTagForServer tagList){
        // This network check runs as soon as the method is called, before the Observable is built,
        // with a fixed code and the baby ID converted to a string. tagList must be non-null, since
        // baby_id is read from it.
        THNetworkHelper.checkNetworkMultiRequest("C21", tagList.baby_id+"");

        return ServerServiceFactory.getImageTagService().addTagToMomentBeans(tagList);
    }

    public static Observable<Response> modifyTagInMoment(long babyId, String momentTagId, TagEntity newTagId){
        // The three arguments are packed into one ModifyTagForServer body and sent through the
        // batch endpoint.
        ModifyTagForServer modify = new ModifyTagForServer(babyId, momentTagId, newTagId);
        return ServerServiceFactory.getImageTagService().modifyTagBatch(modify);
    }

    public static Observable<Response> deleteTagInMoment(String id){
        return ServerServiceFactory.getImageTagService().deleteTagInMoment(id);
    }

    /**
     * Unlike deleteTagInMoment, which takes only an id, this also forwards babyId and ownership.
     */
    public static Observable<Response> deleteTag(String id, long babyId, String ownership){
        return ServerServiceFactory.getImageTagService().deleteTag(id, babyId, ownership);
    }

    public static TagDetailEntity getMomentsByTagSync(String tagId, long babyId){
        return ServerServiceFactory.getImageTagService().getMomentsByTagSync(tagId, babyId);
    }

    public static Observable<TagDetailEntity> getMomentsByTag(String tagId, long babyId){
        return ServerServiceFactory.getImageTagService().getMomentsByTag(tagId, babyId);
    }

    /**
     * fields is forwarded as given, and the result comes back synchronously.
     */
    public static TagsForServer getAllTagsByBabySync(long babyId, String fields){
        return ServerServiceFactory.getImageTagService().getAllTagsByBabySync(babyId, fields);
    }

    /**
     * tagIds is a single string, so the caller must already have combined several tag IDs in
     * whatever form the service expects.
     */
    public static Observable<Response> shareMomentToTag(String momentId, long babyId, String tagIds){
        return ServerServiceFactory.getImageTagService().shareMomentToTag(momentId, babyId, tagIds);
    }

    public static Observable<FamilyTagsForServer> getFamilyTags(long familyId){
        return ServerServiceFactory.getImageTagService().getFamilyTags(familyId);
    }
}
