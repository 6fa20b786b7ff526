package invite;

import com.seltanex.soltefen.views.familytree.invite.InviteRedPointHelper;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;

/**
 * The signed-in user's pending family invitations: their count (kept per user in preferences,
 * shown as a red dot) and the latest invitation fetched from the server. Forwards to
 * {@link InviteRedPointHelper}.
 */
public final class InviteCountManager {

    private static final InviteCountManager INSTANCE = new InviteCountManager();

    private InviteCountManager() {
    }

    public static InviteCountManager getInstance() {
        return INSTANCE;
    }

    public void saveInviteCount(int count) {
        InviteRedPointHelper.getInstance().setCount(count);
    }

    public void resetInviteCount() {
        InviteRedPointHelper.getInstance().clear();
    }

    /** Requests the latest invitation from the server; {@link #getInvitation()} has it afterwards. */
    public void fetchInvitation() {
        InviteRedPointHelper.getInstance().request4AI();
    }

    /** The invitation last fetched, or null before a request succeeded. */
    public InvitationForFamiHouse getInvitation() {
        return InviteRedPointHelper.getInstance().getBean4AI();
    }
}
