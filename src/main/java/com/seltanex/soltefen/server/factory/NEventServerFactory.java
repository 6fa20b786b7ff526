/*
 * Static wrappers around the event (NEvents) server service. They turn numeric ids into strings
 * and pick between request variants. Some calls block and return the parsed result. Others answer
 * through a Retrofit 1 callback or return an Observable. deleteMultiMomentOnServer is the only
 * method that touches local data. It sends the server-side moment ids in one request, then clears
 * the matching rows from the offline moment table and stores the event the server returns. Methods
 * that take a set of moment ids turn it into one string with StringHelper.getStringFromSet before
 * sending.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.baby.beans.BabyCircleListServerBean;
import com.seltanex.soltefen.db.dba.NMomentDaoOfflineDBA;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.server.helper.ServerHelper;
import com.seltanex.soltefen.server.model.CallbackCuston;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.server.model.NEventsCaptionModel;
import com.seltanex.soltefen.server.model.NewestNEvents;
import com.seltanex.soltefen.server.model.NEventsCount;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.server.model.NEventsUpdatePage;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;

import java.util.HashSet;
import java.util.Iterator;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.Callback;

import rx.Observable;

public class NEventServerFactory {
    public static NewestNEvents getNewestNEventsPage(long baby_id){
        return ServerServiceFactory.getNEventService().getNewestNEventsPage(String.valueOf(baby_id));
    }
    /** The number of the baby's events on the server; -1 when the server gives none. */
    public static long getNEventsCount(long baby_id){
        try {
            NEventsCount count = ServerServiceFactory.getNEventService().getNEventsCount(String.valueOf(baby_id));
            return count == null ? -1 : count.count;
        } catch (Exception e) {
            // A failed request is reported the same way as a missing count, so callers cannot tell
            // the two apart.
            return -1;
        }
    }
    public static NEventsUpdatePage getNEventsUpdatePage(long baby_id, boolean skip_invisible, String since){
        // skip_invisible is sent only as the last argument, and the three booleans before it are
        // fixed. since is parsed to a double and reformatted with StringHelper.num_formatDot5
        // before it is sent.
        return ServerServiceFactory.getNEventService().getNEventsUpdatePage(String.valueOf(baby_id), false, true, true, StringHelper.num_formatDot5.format(StringHelper.valueToDouble(since)), String.valueOf(skip_invisible));
    }
    public static Observable<BabyCircleListServerBean> getBabyCircleEventsFromServer(long baby_id, int page){
        return ServerServiceFactory.getNEventService().getBabyCircleEventsFromServer(String.valueOf(baby_id), page);
    }
    /**
     * Asynchronous fetch; unlike the blocking overload, it never sets the ignore-permission flag.
     */
    public static void getSubMomentsFromServer(String eventId, Callback<NEvents> callback){
        ServerServiceFactory.getNEventService().get(eventId, callback);
    }
    public static NEvents getSubMomentsFromServer(String eventId){
        boolean ignorePermission = false;
        // eventId must be non-null, because equals is called on it. Only the one id held in
        // GlobalData.gIgnorePermissionDataId is fetched with ignorePermission true.
        if(eventId.equals(GlobalData.gIgnorePermissionDataId)){
            ignorePermission = true;
        }
        return ServerServiceFactory.getNEventService().get(eventId, ignorePermission);
    }

    /**
     * 删除网络上的事件中的子事件
     */
    public static boolean deleteMultiMomentOnServer(String eventId, HashSet<String> momentIds){
        boolean result = false;
        // Either argument being null returns false with no request and no local change.
        if(momentIds==null || eventId==null)
        {
            return result;
        }
        // Builds a comma-separated list, with a trailing comma, of the ids that
        // StringHelper.isUUID rejects. For example, {"12", "<uuid>"} gives "12,". The else branch
        // below treats UUID ids as local moments that were never uploaded.
        StringBuffer moment_ids= new StringBuffer();
        Iterator<String> its = momentIds.iterator();
        while(its.hasNext())
        {
            String id = its.next();
            if(!StringHelper.isUUID(id)){
                moment_ids.append(id + ",");
            }
        }
        // A request is made only when at least one id is not a UUID.
        if(moment_ids.length() > 0)
        {
            NEvents event = null;
            try{
                event = ServerServiceFactory.getNEventService().deleteMomentInEvent(eventId, "DELETE", moment_ids.toString());
            }catch(Exception e){
                LogHelper.e("retrofit", e.getMessage());
            }
            if(event != null) {
                result = true;
                // After a successful request, every id in the set is deleted from the offline
                // table, the UUID ones included.
                its = momentIds.iterator();
                while(its.hasNext())
                {
                    String id = its.next();
                    NMomentDaoOfflineDBA.getInstance().deleteDataById(id);
                }
                // The event the server answers already carries its new cover and layout, so
                // storing it locally refreshes both.
                NEventsFactory.getInstance().saveEventLocal(event);
            }
        }else {
            // 只有本地未上传的 moment，直接删除本地数据
            its = momentIds.iterator();
            // Also reached with an empty set. Nothing is sent, and the method still returns true.
            while (its.hasNext())
            {
                String id = its.next();
                NMomentDaoOfflineDBA.getInstance().deleteDataById(id);
            }
            result = true;
        }
        return result;
    }
    public static void postEventLikeOrDislike(String id, boolean addLike, Callback<LikesModel> callback){
        // Event likes always use type 2 and pass an empty string as the extra argument, where
        // moment likes pass null.
        // Same requests as NormalServerFactory.postLike/deleteLike, answered through the Retrofit 1 callback.
        if (addLike)
            ServerServiceFactory.getNormalService().postLike(ServerHelper.getModelTypeFromInt(2), id, "", null, callback);
        else
            ServerServiceFactory.getNormalService().deleteLike("DELETE", ServerHelper.getModelTypeFromInt(2), id, callback);
    }

    /**
     * 获得EventShareUrl
     *
     * @param selectedMomentIds 空为share整个event
     */
    public static void getNEventsShareUrl(String id, HashSet<String> selectedMomentIds, String to, Callback<NEventsShareUrl> callback) {
        // The set is converted even when null, but for a null set null is sent in its place. Per
        // the method's doc, a null set shares the whole event.
        String selectedMomentsId = StringHelper.getStringFromSet(selectedMomentIds);
        if (selectedMomentIds != null)
            ServerServiceFactory.getNEventService().getNEventsShareUrl(id, selectedMomentsId, ActivitySocialHelper.convertPlatform(to), callback);
        else
            ServerServiceFactory.getNEventService().getNEventsShareUrl(id, null, ActivitySocialHelper.convertPlatform(to), callback);
    }

	public static Observable<NEvents> changeEventCover(String eventId, String momentId){
        // Returns the service's Observable directly; callers subscribe and pick the threads.
        return ServerServiceFactory.getNEventService().updateEventCover(eventId, momentId);
	}

    /**
     * 更新事件的 Caption 信息
     */
    public static void updateCaption(String caption, String eventId, Callback<NEventsCaptionModel> callback) {
        // The service takes eventId before caption, the reverse of this method's order, and the
        // callback is wrapped in CallbackCuston.
        ServerServiceFactory.getNEventService().updateCaption(eventId, caption, new CallbackCuston<NEventsCaptionModel>(callback));
    }

    /**
     * 更新事件的 TakeAtGMT 信息
     */
    public static NEvents updateNEventTakeAtGMT(String eventId, HashSet<String> selectedIds, long date) {
        String selectedMomentsId = StringHelper.getStringFromSet(selectedIds);
        // Blocking call; date is sent as given, not divided by 1000 as the moment date updates do.
        return ServerServiceFactory.getNEventService().updateNEventTakeAtGMT(eventId, selectedMomentsId, String.valueOf(date));
    }
    public static NEvents updateNEventPrivacy(String eventId, HashSet<String> selectedIds, String privacy) {
        String selectedMomentsId = StringHelper.getStringFromSet(selectedIds);
        return ServerServiceFactory.getNEventService().updateNEventPrivacy(eventId, selectedMomentsId, privacy);
    }
    public static NEvents updateNEventStar(String eventId, HashSet<String> selectedIds, boolean isStar, boolean reset) {
        String selectedMomentsId = StringHelper.getStringFromSet(selectedIds);
        // Both flags are sent as the strings "true" or "false".
        return ServerServiceFactory.getNEventService().updateNEventStar(eventId, selectedMomentsId, String.valueOf(isStar), String.valueOf(reset));
    }
}
