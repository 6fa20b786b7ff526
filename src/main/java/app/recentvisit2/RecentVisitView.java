/*
 * Screen contract for recent visits, letting a presenter hide loading and show either the visit
 * data or an empty state.
 */
package app.recentvisit2;

import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;

import app.support.PresenterView;

public interface RecentVisitView extends PresenterView {
    void hideLoading();
    void showRecentVisits(RecentVisitServerBean bean);
    void showEmpty();
}
