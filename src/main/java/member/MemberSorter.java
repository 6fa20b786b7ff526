package member;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.views.MyInfo.BabyAndBuddy.MemberSortHelper;

import java.util.List;

/**
 * Puts family members into the order the user chose (the saved member id order); same as
 * {@link MemberSortHelper#reOrder(List)}.
 */
public final class MemberSorter {

    private MemberSorter() {
    }

    public static void sortByIds(List<IMember> members) {
        MemberSortHelper.reOrder(members);
    }
}
