/*
 * Serves as the callback that PushNotificationHelper passes to FamilyMemberCache.requestRefresh.
 * On logEvent it looks up the cached member for the notice's baby id, and only if that member is
 * MVIP does it post a PurchaseEvent on the default EventHub. logDefault does nothing.
 */
package notify2;

import android.content.Context;

import app.babies.FamilyMemberCache;
import app.support.EventLogger;
import com.seltanex.soltefen.client.PushBean.BodyBean.CustomBean.NoticeBean;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.video_space.models.PurchaseEvent;

import eventbus.EventHub;

public class PurchaseEventCallback implements EventLogger<UserRelationsServerModel> {
    public final Context context;
    public final NoticeBean notice;

    public PurchaseEventCallback(NoticeBean notice, Context context) {
        this.notice = notice;
        this.context = context;
    }

    @Override
    public void logEvent(UserRelationsServerModel userRelationsServerModel, Object[] params) {
        postPurchaseEvent(userRelationsServerModel, params);
    }

    @Override
    public void logDefault(Object[] params) {
    }

    public void postPurchaseEvent(UserRelationsServerModel relationsServerModel, Object[] params) {
        IMember mAvatarMember = FamilyMemberCache.getInstance().getMemberByBabyId(notice.getBaby_id());
        if (mAvatarMember != null && mAvatarMember.isMVIP()) {
            // The event's source tag is the simple class name of the Context given at
            // construction. The params and the server model are not used.
            PurchaseEvent event = new PurchaseEvent(notice.getBaby_id(), context.getClass().getSimpleName());
            EventHub.getDefault().post(event);
        }
    }
}
