/*
 * Declares the Retrofit endpoints for the media feed, tags, follows, friend requests, brands,
 * collections and groups. Methods that take a Callback run asynchronously and report to it, while
 * methods returning a model or Response block the calling thread until the server answers.
 * Feed-style lists page with a string cursor sent as max plus an int version sent as v, while
 * follower, friend-request and group lists page by an Integer page number. Two create and two edit
 * methods share a path and differ only in the body type they send.
 */
package com.seltanex.soltefen.server.service;

import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4EditBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean4UploadBean;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagConfig;
import com.seltanex.soltefen.BigCircle.models.CircleTagName;
import com.seltanex.soltefen.BigCircle.models.InteractionServerModel;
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

import retrofit.Callback;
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

public interface BigCircleService {
    //moduel 1: big circle main page
    @GET("/media/{id}")
    void getBigCircleDetailById(@Path("id") long id, Callback<BigCircleMediaBean> cb);

    /**
     * Tag ids travel as strings, while media ids elsewhere are longs.
     */
    @GET("/tags/{id}")
    void getBigCircleTagInfoById(@Path("id") String id, Callback<BigCircleTagModel> cb);

    /**
     * Blocking delete that returns the raw Response, so the caller reads the outcome from its
     * status.
     */
    @DELETE("/media/{id}")
    Response deleteBigCircleItemById(@Path("id") long id);

    /**
     * Takes no paging parameter, so one request returns the whole list the server sends.
     */
    @GET("/media/stars")
    void getFollowedByStars(Callback<BigCircleFollowerListBean> cb);

    /**
     * Main feed query: channel selects the feed, max carries the paging cursor, months and gender
     * narrow the results, and v names the response version. As Retrofit query values, a null
     * cursor or gender is left out of the URL rather than sent empty.
     */
    @GET("/feed")
    void getBigCircleMainList(@Query("channel") String type, @Query("max") String cursor, @Query("months") int months, @Query("v") int version, @Query("gender") String gender, Callback<BigCircleMainServerModel> cb);

    /**
     * Home feed paged with the same max cursor and v version as the main feed, but without channel
     * or filter parameters.
     */
    @GET("/media/home")
    void getBigCircleFollerList(@Query("v") int version, @Query("max") String cursor, Callback<BigCircleMainServerModel> cb);

    @GET("/users/{id}/media")
    void getBigCircleByUserId(@Path("id") long id, @Query("max") String cursor, @Query("v") int version, Callback<BigCircleMainServerModel> cb);

    /**
     * The Java parameter named age goes out as the for query; getBigCircleForMonthByCollection
     * hits the same path but sends months instead.
     */
    @GET("/collections/{id}/media")
    void getBigCircleByCollection(@Path("id") long id, @Query("for") long age, @Query("max") String cursor, @Query("v") int version, Callback<BigCircleMainServerModel> cb);

    /**
     * Same split as for collections: this sends for, while getBigCircleForMonthByBrand sends
     * months to the same path.
     */
    @GET("/brands/{id}/media")
    void getBigCircleByBrand(@Path("id") long id, @Query("for") long age, @Query("max") String cursor, @Query("v") int version, Callback<BigCircleMainServerModel> cb);

    /**
     * Grouped variant that takes a min time string instead of a max cursor and sends no version.
     */
    @GET("/brands/{id}/grouped_media")
    void getGroupedBigCircleByBrand(@Path("id") long id, @Query("min") String time, Callback<BigCircleGroupedMainServerModel> cb);

    @GET("/collections/{id}/grouped_media")
    void getGroupedBigCircleByCollection(@Path("id") long id, @Query("min") String time, Callback<BigCircleGroupedMainServerModel> cb);

    @GET("/collections/{id}/media")
    void getBigCircleForMonthByCollection(@Path("id") long id, @Query("months") long months, @Query("max") String cursor, @Query("v") int version, Callback<BigCircleMainServerModel> cb);

    @GET("/brands/{id}/media")
    void getBigCircleForMonthByBrand(@Path("id") long id, @Query("months") long months, @Query("max") String cursor, @Query("v") int version, Callback<BigCircleMainServerModel> cb);

    /**
     * Blocking: returns the parsed tag configuration directly rather than through a callback.
     */
    @GET("/media/configs")
    public BigCircleTagConfig getBigCircleMediaConfig();

    @GET("/tags")
    void getHotTags(@Query("brand_tag_id") String id, Callback<List<CircleTagName>> cb);

    /**
     * Overloaded with the BigCircleMediaBeanBaseServerBean variant; both post to /media, and Java
     * picks the overload at compile time from the static type of the body argument.
     */
    @POST("/media")
    void createBigCircleMedia(@Body BigCircleMediaBean4UploadBean bean, Callback<BigCircleMediaBean> cb);

    /**
     * Form post of to, link and content as URL-encoded fields; the callback receives the raw
     * Response because no model is parsed.
     */
    @FormUrlEncoded
    @POST("/activities/share")
    void shareLinkToCircle(@Field("to") String toValue, @Field("link") String link, @Field("content") String content, Callback<Response> cb);

    @POST("/media")
    void createBigCircleMedia(@Body BigCircleMediaBeanBaseServerBean bean, Callback<BigCircleMediaBean> cb);

    /**
     * Overloaded like createBigCircleMedia: the body type picks the overload, and both PUT to the
     * same media id.
     */
    @PUT("/media/{id}")
    void editBigCircleMedia(@Path("id") long id, @Body BigCircleMediaBean4EditBean bean, Callback<BigCircleMediaBean> cb);

    /**
     * Pages by the max cursor only, with no version parameter.
     */
    @GET("/users/{user_id}/interactions")
    void getUserInteractions(@Path("user_id") long id, @Query("max") String cursor, Callback<InteractionServerModel> cb);

    @PUT("/media/{id}")
    void editBigCircleMedia(@Path("id") long id, @Body BigCircleMediaBeanBaseServerBean bean, Callback<BigCircleMediaBean> cb);

    /**
     * Blocking form PUT; op carries the relationship change and the raw Response reports the
     * result.
     */
    @FormUrlEncoded
    @PUT("/users/{id}/relationship")
    Response setRelationshipWithUser(@Path("id") String id, @Field("op") String op);

    /**
     * Page is boxed, so a null page is left out of the query string; the follows and friends lists
     * below page the same way.
     */
    @GET("/users/{id}/followed-by")
    void getFollowedByList(@Path("id") String id, @Query("page") Integer page, Callback<BigCircleFollowerListBean> cb);

    @GET("/users/{id}/follows")
    void getFollowsList(@Path("id") String id, @Query("page") Integer page, Callback<BigCircleFollowerListBean> cb);

    @GET("/users/{id}/friends")
    void getFriendsdByList(@Path("id") String id, @Query("page") Integer page, Callback<BigCircleFollowerListBean> cb);

    /**
     * Blocking report whose reason string is sent as the request body, not as a form field.
     */
    @POST("/media/{id}/report")
    Response reportBigCircleItem(@Path("id") long id, @Body String reason);

    /**
     * Both ids are path segments, so the comment id is addressed under its media id.
     */
    @DELETE("/media/{media_id}/comments/{id}")
    Response deleteComment(@Path("media_id") long mediaUId, @Path("id") long id);

    /**
     * Parsed into the same InteractionServerModel as user interactions and paged by max and v.
     */
    @GET("/wants/medium")
    void getIWantBigCircle(@Query("max") String cursor, @Query("v") int version, Callback<InteractionServerModel> cb);

    /** Marks a medium as wanted (blocking); the path follows the neighbours' naming (GET /wants/medium, same resource). */
    @FormUrlEncoded
    @POST("/wants/medium")
    Response postWant(@Field("medium_id") long mediaId);

    /** Removes the want on a medium (blocking); the path follows the neighbours' naming (/wants/medium, same resource). */
    @DELETE("/wants/medium/{medium_id}")
    Response deleteWant(@Path("medium_id") long mediaId);

    /**
     * The Java parameter named reason is sent as the operation form field.
     */
    @FormUrlEncoded
    @PUT("/setting/friend_request")
    void neverFriendRequest(@Field("operation") String reason, Callback<Response> cb);

    /**
     * Accept and reject each PUT a string body to a state sub-path of the friend request and
     * return the updated FriendRequest.
     */
    @PUT("/friend_requests/{friend_id}/accepted")
    void acceptFriendRequest(@Path("friend_id") long friend_id, @Body String body, Callback<FriendRequest> cb);

    @PUT("/friend_requests/{friend_id}/rejected")
    void rejectFriendRequest(@Path("friend_id") long friend_id, @Body String body, Callback<FriendRequest> cb);

    /**
     * Bracketed field names nest friend_id and note under friend_request in the form body.
     */
    @FormUrlEncoded
    @POST("/friend_requests")
    void sendFriendRequest(@Field("friend_request[friend_id]") long friend_id, @Field("friend_request[note]") String note, Callback<FriendRequest> cb);

    @GET("/brands/{id}")
    void getBrand(@Path("id") long id, Callback<BrandInfoModel> cb);

    @GET("/collections/{id}")
    void getCollection(@Path("id") long id, Callback<CollectionInfoModel> cb);

    /**
     * Blocking: returns the parsed page of friend requests directly.
     */
    @GET("/friend_requests")
    FriendRequestResult getFriendsRequests(@Query("page") Integer page);

    @GET("/users/peers")
    void getRecommendFriends(@Query("for") String forType, @Query("page") Integer page, Callback<FriendRecommendResult> cb);

    /**
     * Blocking lookup; by is a query value here and on exit and members, while joinGroup sends it
     * as the raw body and reportGroup sends it as a form field.
     */
    @GET("/groups/{id}")
    GroupModel getGroupModel(@Path("id") String id, @Query("by") String forType);

    @POST("/groups/{id}/join")
    void joinGroup(@Path("id") String id, @Body String forType, Callback<GroupModel> cb);

    @DELETE("/groups/{id}/exit")
    void exitGroup(@Path("id") String id, @Query("by") String forType, Callback<Response> cb);

    @GET("/groups/{id}/members")
    GroupMemberResult getGroupMembers(@Path("id") String id, @Query("by") String forType, @Query("page") Integer page);

    @GET("/groups/recommended")
    GroupRecommendResult getRecommendGroups(@Query("for") String forTpye, @Query("guide") String guide, @Query("page") Integer page);

    /**
     * Blocking; since is passed as a plain string query value, as it is for the member updates
     * below.
     */
    @GET("/groups/updates")
    GroupModelsResult getGroupModelsChange(@Query("since") String since);

    @GET("/groups/{group_id}/members/updates")
    GroupMemberUpdateResult getGroupMembersUpdate(@Path("group_id") String groupid, @Query("since") String since);

    /**
     * Form post whose reason is a boxed Integer; the callback receives the raw Response.
     */
    @FormUrlEncoded
    @POST("/groups/{id}/report")
    void reportGroup(@Path("id") String id, @Field("by") String by, @Field("reason") Integer reason, Callback<Response> action);

    /**
     * Tag id and media type are both path segments, and paging uses max and v like the feeds.
     */
    @GET("/tags/{id}/media/{type}")
    void getBigCircleTagAllPhotosByType(@Path("id") String id, @Path("type") String type, @Query("max") String max, @Query("v") int version, Callback<BigCircleMainServerModel> cb);

}
