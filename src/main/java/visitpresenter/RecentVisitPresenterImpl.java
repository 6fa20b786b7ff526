package visitpresenter;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.notification.RecentVisitManager;

import app.recentvisit2.PositionListener;
import app.recentvisit2.RecentVisitView;
import app.support.SoftDataHolder;

/**
 * Loads the pages of recent visitors into the recent-visit screen: those of one member's baby
 * when a member is given, otherwise the latest visits of the family. The presenter introduces
 * itself to the screen when created; the screen asks for a page through
 * {@link #onPositionSelected}. A request made while one is running is dropped.
 */
public class RecentVisitPresenterImpl extends SoftDataHolder<RecentVisitView> implements PositionListener {

    private final IMember member;
    private boolean loading;

    public RecentVisitPresenterImpl(RecentVisitView view, IMember member) {
        super(view);
        this.member = member;
        view.setPresenter(this);
    }

    /** Loads the given page (0 is the first). */
    @Override
    public void onPositionSelected(int page) {
        RecentVisitView view = getData();
        if (loading || view == null) {
            return;
        }
        loading = true;
        // The screen shows its loading indicator here.
        view.showEmpty();
        RecentVisitManager.RecentVisitCallback callback = new RecentVisitManager.RecentVisitCallback() {
            @Override
            public void onVisitLoaded(long id, RecentVisitServerBean data) {
                loading = false;
                RecentVisitView ui = getData();
                if (ui != null) {
                    ui.hideLoading();
                    ui.showRecentVisits(data);
                }
            }

            @Override
            public void onVisitFailed(long id) {
                loading = false;
                RecentVisitView ui = getData();
                if (ui != null) {
                    ui.hideLoading();
                }
            }
        };
        if (member != null) {
            RecentVisitManager.getInstance().fetchVisitsFrom(member.getBabyId(), page, callback);
        } else {
            RecentVisitManager.getInstance().fetchLatestVisits(page, callback);
        }
    }
}
