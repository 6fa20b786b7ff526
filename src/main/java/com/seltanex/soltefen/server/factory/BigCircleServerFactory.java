/*
 * Static wrappers over the big-circle, friend and group endpoints of the service returned by
 * ServerServiceFactory. Asynchronous methods either adapt a Retrofit Callback to a DataCallback,
 * inline or through BaseServerCallback, or pass the caller's Callback straight through. The inline
 * adapters hand the model to dataLoadSuccess and error.getMessage() to dataLoadFail. Methods
 * without a callback block the calling thread, and all of them except getBigCircleMediaConfig
 * catch every exception and return null, false or nothing. Many feed requests insert the fixed
 * value 2.
 */
package com.seltanex.soltefen.server.factory;

import com.hyphenate.chat.ui.groupmanage.GroupManager;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleFollowListActivity;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4EditBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagConfig;
import com.seltanex.soltefen.BigCircle.models.CircleTagName;
import com.seltanex.soltefen.BigCircle.models.InteractionServerModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.models.FriendRecommendResult;
import com.seltanex.soltefen.models.FriendRequest;
import com.seltanex.soltefen.models.FriendRequestResult;
import com.seltanex.soltefen.models.GroupMemberResult;
import com.seltanex.soltefen.models.GroupMemberUpdateResult;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.GroupModelsResult;
import com.seltanex.soltefen.models.GroupRecommendResult;
import com.seltanex.soltefen.server.model.BigCircleFollowerListBean;
import com.seltanex.soltefen.server.model.BigCircleGroupedMainServerModel;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;
import com.seltanex.soltefen.server.model.BigCircleMediaBeanBaseServerBean;
import com.seltanex.soltefen.server.model.BigCircleTagModel;
import com.seltanex.soltefen.server.model.BrandInfoModel;
import com.seltanex.soltefen.server.model.CollectionInfoModel;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleServerFactory
{
    /**
     * Inserts the fixed value 2 between months and gender. On failure the callback gets only
     * error.getMessage(), which can be null, and never the RetrofitError itself.
     */
    public static void getBigCircleMainList(String channel,String max, int months,String gender,DataCallback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleMainList(channel,max, months, 2,gender, new Callback<BigCircleMainServerModel>() {
            @Override
            public void success(BigCircleMainServerModel bigCircleMainServerModel, Response response) {
                callback.dataLoadSuccess(bigCircleMainServerModel);
            }
            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    /**
     * Here the fixed 2 comes before max, whereas the main list sends it after months.
     */
    public static void getBigCircleFollerList(String max, DataCallback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleFollerList(2,max, new Callback<BigCircleMainServerModel>() {
            @Override
            public void success(BigCircleMainServerModel bigCircleMainServerModel, Response response) {
                callback.dataLoadSuccess(bigCircleMainServerModel);
            }
            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    /**
     * Paged by max like the feeds, but no fixed 2 is sent.
     */
    public static void getUserInteractions(long userId, String max, final DataCallback<InteractionServerModel> callback)
    {
        ServerServiceFactory
                .getBigCircleService()
                .getUserInteractions(userId, max, new Callback<InteractionServerModel>() {
                    @Override
                    public void success(InteractionServerModel interactionServerModel, Response response) {
                        callback.dataLoadSuccess(interactionServerModel);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        callback.dataLoadFail(error.getMessage());
                    }
                });
    }

    /**
     * Pass-through: the caller's Callback receives the RetrofitError directly, so the caller
     * handles failures.
     */
    public static void getBigCircleByUserId(long userId,String max,Callback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleByUserId(userId,max,2,callback);
    }

    /**
     * Delivers an InteractionServerModel rather than a feed model, although it takes the same max
     * and fixed 2 as the feeds.
     */
    public static void getIWantBigCircle(String max, final DataCallback<InteractionServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getIWantBigCircle(max,2,new Callback<InteractionServerModel>() {
            @Override
            public void success(InteractionServerModel bigCircleMainServerModel, Response response) {
                callback.dataLoadSuccess(bigCircleMainServerModel);
            }
            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    /**
     * Brand and collection feeds take a baby_id and page by max with the fixed 2. The grouped
     * variants below page by min instead and send neither baby_id nor 2.
     */
    public static void getBigCircleByBrand(long id, long baby_id, String max, Callback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleByBrand(id, baby_id, max, 2, callback);
    }

    public static void getGroupedBigCircleByBrand(long id, String min, Callback<BigCircleGroupedMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getGroupedBigCircleByBrand(id, min, callback);
    }

    public static void getBigCircleByCollection(long id, long baby_id, String max, Callback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleByCollection(id, baby_id, max, 2, callback);
    }

    public static void getGroupedBigCircleByCollection(long id, String min, Callback<BigCircleGroupedMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getGroupedBigCircleByCollection(id, min, callback);
    }

    /**
     * The month variants replace baby_id with a months value and keep paging by max plus 2.
     */
    public static void getBigCircleForMonthByCollection(long id, long months, String max, Callback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleForMonthByCollection(id, months, max, 2, callback);
    }

    public static void getBigCircleForMonthByBrand(long id, long months, String max, Callback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleForMonthByBrand(id, months, max, 2, callback);
    }

    public static void getBrand(long id, Callback<BrandInfoModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBrand(id, callback);
    }

    public static void getCollection(long id, Callback<CollectionInfoModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getCollection(id, callback);
    }

    /**
     * Blocks the calling thread and sends an empty second argument. Any failure is swallowed, so
     * the caller cannot tell whether the report went out.
     */
    public static void reportBigCircleItem(long id)
    {
        try
        {
            ServerServiceFactory.getBigCircleService().reportBigCircleItem(id,"");
        }catch (Exception e)
        {
        }
    }
    /**
     * Blocks the calling thread; a failure is only logged, and the caller gets no signal either
     * way.
     */
    public static void deleteBigCircleItemById(long id)
    {
        Response response=null;
        try
        {
            ServerServiceFactory.getBigCircleService().deleteBigCircleItemById(id);
        }catch (Exception e)
        {
            LogHelper.e("删除失败:"+response);
        }
    }

    /**
     * DataCallback overload. The Callback overload below takes the same id but leaves error
     * handling to the caller, and the photos-by-type pair is split the same way.
     */
    public static void getBigCircleTagInfoById(String id, DataCallback<BigCircleTagModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleTagInfoById(id, new Callback<BigCircleTagModel>() {
            @Override
            public void success(BigCircleTagModel bigCircleTagModel, Response response) {
                callback.dataLoadSuccess(bigCircleTagModel);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    public static void getBigCircleTagInfoById(String id, Callback<BigCircleTagModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleTagInfoById(id, callback);
    }

    public static void getBigCircleTagAllPhotosByType(String id, String type, String max, final DataCallback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleTagAllPhotosByType(id, type, max, 2, new Callback<BigCircleMainServerModel>() {
            @Override
            public void success(BigCircleMainServerModel bigCircleMainServerModel, Response response) {
                callback.dataLoadSuccess(bigCircleMainServerModel);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    public static void getBigCircleTagAllPhotosByType(String id, String type, String max, Callback<BigCircleMainServerModel> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleTagAllPhotosByType(id, type, max, 2, callback);
    }

    /**
     * brandTag is passed through unchanged, and the result arrives as a plain list of
     * CircleTagName.
     */
    public static void getBigCircleHotTags(String brandTag,Callback<List<CircleTagName>> callback)
    {
        ServerServiceFactory.getBigCircleService().getHotTags(brandTag,callback);
    }

    /**
     * Blocks and has no guard, so network or conversion errors propagate to the caller, unlike the
     * other synchronous methods here.
     */
    public static BigCircleTagConfig getBigCircleMediaConfig()
    {
        return ServerServiceFactory.getBigCircleService().getBigCircleMediaConfig();
    }

    /**
     * Stores the current time under LAST_UPLOAD_MEDIA_TIME before the request starts, so it is set
     * even when the upload fails. The Callback overload below does not touch it.
     */
    public static void createBigCircleMedia(BigCircleMediaBean4UploadBean uploadBean, final DataCallback<BigCircleMediaBean> callback)
    {
        Global.globeSharedPreferences.edit().putLong("LAST_UPLOAD_MEDIA_TIME", System.currentTimeMillis()).apply();
        ServerServiceFactory.getBigCircleService().createBigCircleMedia(uploadBean, new Callback<BigCircleMediaBean>() {
            @Override
            public void success(BigCircleMediaBean bigCircleMediaBean, Response response) {
                callback.dataLoadSuccess(bigCircleMediaBean);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    /**
     * The first argument of success is the raw Response body and is passed on unchanged; the
     * second is ignored.
     */
    public static void shareLinkToCircle(String to, String link, String message, final DataCallback<Response> callback)
    {
        ServerServiceFactory.getBigCircleService().shareLinkToCircle(to, link, message, new Callback<Response>() {
            @Override
            public void success(Response data, Response response) {
                callback.dataLoadSuccess(data);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }
    public static void createBigCircleMedia(BigCircleMediaBeanBaseServerBean uploadBean, Callback<BigCircleMediaBean> callback)
    {
        ServerServiceFactory.getBigCircleService().createBigCircleMedia(uploadBean, callback);
    }
    public static void editBigCircleMedia(long id, BigCircleMediaBean4EditBean uploadBean, final DataCallback<BigCircleMediaBean> callback)
    {
        ServerServiceFactory.getBigCircleService().editBigCircleMedia(id, uploadBean, new Callback<BigCircleMediaBean>() {
            @Override
            public void success(BigCircleMediaBean bigCircleMediaBean, Response response) {
                callback.dataLoadSuccess(bigCircleMediaBean);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    public static void editBigCircleMedia(long id, BigCircleMediaBeanBaseServerBean uploadBean, Callback<BigCircleMediaBean> callback)
    {
        ServerServiceFactory.getBigCircleService().editBigCircleMedia(id, uploadBean, callback);
    }

    /**
     * Detail lookup by numeric id; the Callback overload below hands errors to the caller.
     */
    public static void getBigCircleDetailById(long id, final DataCallback<BigCircleMediaBean> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleDetailById(id, new Callback<BigCircleMediaBean>() {
            @Override
            public void success(BigCircleMediaBean bigCircleMediaBean, Response response) {
                callback.dataLoadSuccess(bigCircleMediaBean);
            }

            @Override
            public void failure(RetrofitError error) {
                callback.dataLoadFail(error.getMessage());
            }
        });
    }

    public static void getBigCircleDetailById(long id, final Callback<BigCircleMediaBean> callback)
    {
        ServerServiceFactory.getBigCircleService().getBigCircleDetailById(id, callback);
    }

    /**
     * Blocks the calling thread and swallows errors, so the relationship change can fail without
     * any notice.
     */
    public static void setUserRelationship(String id,String option)
    {
        try
        {
            ServerServiceFactory.getBigCircleService().setRelationshipWithUser(id,option);
        }catch (Exception e){}
    }
    //获取用户的关注、粉丝或好友列表
    public static void getUserFollerList(String id, BigCircleFollowListActivity.UserListType type, Integer page, Callback<BigCircleFollowerListBean> callback)
    {
        // Picks the endpoint by list type. A value outside these three cases sends no request and
        // the callback is never called, and a null type throws NullPointerException before any
        // request is made.
        switch(type)
        {
            case Followed:
                ServerServiceFactory.getBigCircleService().getFollowsList(id,page,callback);
                break;
            case Follower:
                ServerServiceFactory.getBigCircleService().getFollowedByList(id,page,callback);
                break;
            case Friend:
                ServerServiceFactory.getBigCircleService().getFriendsdByList(id,page,callback);
                break;
        }
    }
    /**
     * Takes no id or page, unlike getUserFollerList.
     */
    public static void getUserFollerStarsList(Callback<BigCircleFollowerListBean> callback)
    {
        ServerServiceFactory.getBigCircleService().getFollowedByStars(callback);
    }

    /**
     * Blocks the calling thread and returns true only for status 200 or 204. Any other status, or
     * any exception including one from a null response, yields false.
     */
    public static boolean deleteComment(long mediaId, long commentId)
    {
        boolean isDelete = false;
        try
        {
            Response result = ServerServiceFactory.getBigCircleService().deleteComment(mediaId,commentId);
            if(result.getStatus() == 200 || result.getStatus() == 204)
            {
                isDelete = true;
            }
        }catch (Exception e)
        {
        }
        return isDelete;
    }
    //获取好友申请列表
    public static FriendRequestResult getFriendsRequests(Integer page)
    {
        // Stays null when the request throws, so callers must check for null.
        FriendRequestResult result = null;
        try
        {
            result = ServerServiceFactory.getBigCircleService().getFriendsRequests(page);
        }catch (Exception e)
        {
            LogHelper.e("retrofit",e.getMessage());
        }
        return result;
    }
    //设置是否接受好友请求
    public static void neverFriendRequest(boolean accept, DataCallback<Response> callback)
    {
        // Sends "accept" or "reject", with the DataCallback handed to BaseServerCallback instead
        // of an inline adapter.
        String accetpStr = accept ? "accept":"reject";
        ServerServiceFactory.getBigCircleService().neverFriendRequest(accetpStr,new BaseServerCallback<Response>(callback));
    }
    //发送好友申请
    public static void sendFriendRequest(long userId, String note, DataCallback<FriendRequest> callback)
    {
        ServerServiceFactory.getBigCircleService().sendFriendRequest(userId,note,new BaseServerCallback<FriendRequest>(callback));
    }
    //拒绝好友申请
    public static void rejectFriendRequest(long friend_id, DataCallback<FriendRequest> callback)
    {
        // Reject and accept both send the friend id with an empty second argument.
        ServerServiceFactory.getBigCircleService().rejectFriendRequest(friend_id,"",new BaseServerCallback<FriendRequest>(callback));
    }
    //批准好友申请
    public static void acceptFriendRequest(long friend_id, DataCallback<FriendRequest> callback)
    {
        ServerServiceFactory.getBigCircleService().acceptFriendRequest(friend_id,"",new BaseServerCallback<FriendRequest>(callback));
    }

    /**
     * Sends baby and page unchanged; the result goes through BaseServerCallback.
     */
    public static void getRecommendFriends(String baby, Integer page, DataCallback<FriendRecommendResult> callback)
    {
        ServerServiceFactory.getBigCircleService().getRecommendFriends(baby,page, new BaseServerCallback<FriendRecommendResult>(callback));
    }
    public static void reportGroup(String id, Integer reason, DataCallback<Response> callback)
    {
        // Report and exit pass the literal "easemob" after the group id, while joinGroup passes an
        // empty string in that place.
        ServerServiceFactory.getBigCircleService().reportGroup(id,"easemob",reason,new BaseServerCallback<Response>(callback));
    }
    public static void joinGroup(String id, DataCallback<GroupModel> callback)
    {
        ServerServiceFactory.getBigCircleService().joinGroup(id,"",new BaseServerCallback<GroupModel>(callback));
    }
    public static void exitGroup(String id, DataCallback<Response> callback)
    {
        ServerServiceFactory.getBigCircleService().exitGroup(id,"easemob",new BaseServerCallback<Response>(callback));
    }
    /**
     * Blocks the calling thread and returns null on failure, as do the other synchronous group
     * lookups below.
     */
    public static GroupMemberResult getGroupMembers(String id, Integer page)
    {
        GroupMemberResult result = null;
        try
        {
            result = ServerServiceFactory.getBigCircleService().getGroupMembers(id,"easemob",page);
        }catch (Exception e)
        {
            LogHelper.e("retrofit",e.getMessage());
        }
        return result;
    }

    public static GroupRecommendResult getRecommendGroups(String baby, Integer page)
    {
        GroupRecommendResult result = null;
        try
        {
            // Normal recommendations send "false" with the baby and page. The guide variant below
            // sends "true" with a null baby and a null page.
            result = ServerServiceFactory.getBigCircleService().getRecommendGroups(baby, "false", page);
        }catch (Exception e)
        {
            LogHelper.e("retrofit",e.getMessage());
        }
        return result;
    }

    public static GroupRecommendResult getRecommendGroupsGuide()
    {
        GroupRecommendResult result = null;
        try
        {
            result = ServerServiceFactory.getBigCircleService().getRecommendGroups(null, "true", null);
        }catch (Exception e)
        {
            LogHelper.e("retrofit",e.getMessage());
        }
        return result;
    }

    public static GroupModel getGroupModelByEase(String id)
    {
        GroupModel result = null;
        try
        {
            // Passes the "easemob" literal after the id, as getGroupMembers does.
            result = ServerServiceFactory.getBigCircleService().getGroupModel(id,"easemob");
        }catch (Exception e)
        {
            LogHelper.e("retrofit",e.getMessage());
        }
        return result;
    }
    public static GroupModelsResult getGroupModelsUpdate(String since)
    {
        GroupModelsResult result = null;
        try
        {
            result = ServerServiceFactory.getBigCircleService().getGroupModelsChange(since);
        }catch (Exception e)
        {
            LogHelper.e("retrofit",e.getMessage());
        }
        return result;
    }
    /**
     * Runs two blocking steps. GroupManager first fetches the group by hx_group_id, and that
     * group's id is what goes into the request; init then receives hx_group_id again.
     */
    public static GroupMemberUpdateResult getGroupMembersUpdate(String hx_group_id, String since)
    {
        GroupMemberUpdateResult result = null;
        try
        {
            GroupModel model = GroupManager.getInstance().syncGetGroup(hx_group_id);
            result = ServerServiceFactory.getBigCircleService().getGroupMembersUpdate(model.id,since);
            // If init throws, result is already assigned and is still returned after the log.
            // Earlier failures, including a null group model, return null.
            result.init(hx_group_id);
        }catch (Exception e)
        {
            LogHelper.e("retrofit",e.getMessage());
        }
        return result;
    }
}
