package familytree;

import android.content.Context;

/**
 * The family-member management screen as its presenter sees it: where to start other screens
 * from, and when to load or refresh the member list.
 */
public interface MemberView {

    /** Receives the presenter driving this view. */
    void setPresenter(Object presenter);

    Context getContext();

    /** True loads the members now, false schedules a later reload. */
    void setLoading(boolean active);

    /** Loads the members (and the invitations) again. */
    void refresh();

    /** A member flow finished (e.g. an invitation was sent). */
    void onFinished();
}
