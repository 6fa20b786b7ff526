package members;

import com.seltanex.soltefen.repository.provider.MemberProvider;

/**
 * Access to the family members of the signed-in user ({@link MemberProvider}: members by id, the
 * members shown on the timeline) under the name the AI screens use.
 */
public final class MemberManager {

    private MemberManager() {
    }

    public static MemberProvider getInstance() {
        return MemberProvider.getInstance();
    }
}
