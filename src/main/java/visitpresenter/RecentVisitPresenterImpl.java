package visitpresenter;

import com.seltanex.soltefen.models.IMember;

import app.recentvisit2.RecentVisitView;
import app.visit.MemberVisitPresenterImpl;

/**
 * The recent-visit screen's presenter under the name the screen gives it: the project's
 * MemberVisitPresenterImpl, which loads the visitors of the member's baby (or the family's latest
 * visits without a member) a page at a time.
 */
public class RecentVisitPresenterImpl extends MemberVisitPresenterImpl {

    public RecentVisitPresenterImpl(RecentVisitView view, IMember member) {
        super(view, member);
    }
}
