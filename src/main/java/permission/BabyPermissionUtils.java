package permission;

import com.seltanex.soltefen.models.IMember;

import app.babies.FamilyMemberCache;

/**
 * What the current user may do with a baby's album, from the member's own rights and the baby's
 * VIP state. Every check is false for a null member; VIP features need a VIP (MVIP) baby, so none
 * of them passes for a baby without VIP. Callers add the VIP Plus alternative themselves.
 */
public final class BabyPermissionUtils {

    private BabyPermissionUtils() {
    }

    /** The member belongs to the user's own family (not a friend's baby). */
    public static boolean hasPermission(IMember member) {
        return member != null && member.isOurFamily();
    }

    /** The user administers the baby. */
    public static boolean canManage(IMember member) {
        return member != null && member.isAdmin();
    }

    /** Same as {@link #canManage(IMember)}. */
    public static boolean hasManagePermission(IMember member) {
        return canManage(member);
    }

    /** The baby is one of the user's own family's babies. */
    public static boolean canManageBaby(IMember member) {
        return hasPermission(member);
    }

    /** The baby has VIP, so VIP features (deduplication and the like) are open. */
    public static boolean hasVipFeature(IMember member) {
        return member != null && member.isMVIP();
    }

    /** Casting to a TV is a VIP feature. */
    public static boolean canUseCasting(IMember member) {
        return hasVipFeature(member);
    }

    /** AI search is a VIP feature. */
    public static boolean canUseAiSearch(IMember member) {
        return hasVipFeature(member);
    }

    /** The cached member of the baby has VIP; false when no member is cached for it. */
    public static boolean hasPlusPermission(long babyId) {
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(babyId);
        return hasVipFeature(member);
    }
}
