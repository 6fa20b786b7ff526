/*
 * Presenter for a recent-visit view. It registers itself with the view on creation. When a
 * position is selected, it fetches visits from RecentVisitManager, either for the member's baby id
 * or the latest overall when there is no member. A loading flag drops overlapping selections until
 * a callback clears it. Each callback re-reads the view and updates it only if it is still held.
 */
package app.visit;

import app.recentvisit2.PositionListener;
import app.recentvisit2.RecentVisitView;
import app.support.SoftDataHolder;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.notification.RecentVisitManager;

public class MemberVisitPresenterImpl extends SoftDataHolder<RecentVisitView> implements PositionListener {

    public boolean loading = false;
    public IMember member;

    public MemberVisitPresenterImpl(RecentVisitView data, IMember member) {
        super(data);
        // The view gets this presenter at construction, so it can call back into it.
        data.setPresenter(this);
        this.member = member;
    }

    @Override
    public void onPositionSelected(int position) {
        // A selection made while a request is pending is ignored, not queued.
        if(loading)
            return;
        RecentVisitView data = getData();
        if(data == null)
            return;

        // Set before fetching. Both callbacks clear it before checking the view, so later
        // selections work even after the view is gone.
        loading = true;

        // The list is emptied before the fetch. It stays empty if the request fails.
        data.showEmpty();
        // A null member switches to fetching the latest visits for the position.
        if(member != null){
            RecentVisitManager.getInstance().fetchVisitsFrom(member.getBabyId(), position, new RecentVisitManager.RecentVisitCallback() {
                @Override
                public void onVisitLoaded(long key, RecentVisitServerBean visits) {
                    loading = false;
                    RecentVisitView data = getData();
                    // The fetched visits are dropped if the view is no longer held.
                    if(data == null)
                        return;
                    //加载成功后刷新列表
                    data.hideLoading();
                    data.showRecentVisits(visits);
                }

                @Override
                public void onVisitFailed(long key) {
                    // A failure only hides the loading indicator.
                    loading = false;
                    RecentVisitView data = getData();
                    if(data != null)
                        data.hideLoading();
                }
            });
        }else{
            RecentVisitManager.getInstance().fetchLatestVisits(position, new RecentVisitManager.RecentVisitCallback() {
                @Override
                public void onVisitLoaded(long key, RecentVisitServerBean visits) {
                    loading = false;
                    RecentVisitView data = getData();
                    if(data == null)
                        return;
                    //加载成功后刷新列表
                    data.hideLoading();
                    data.showRecentVisits(visits);
                }

                @Override
                public void onVisitFailed(long key) {
                    loading = false;
                    RecentVisitView data = getData();
                    if(data != null)
                        data.hideLoading();
                }
            });
        }

    }
}
