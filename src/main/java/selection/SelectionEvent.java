package selection;

import com.seltanex.soltefen.models.IMember;

import java.util.List;

/**
 * Sticky event that hands the choose-baby screen its preselected members and its title.
 */
public class SelectionEvent {

    public final List<IMember> members;
    public final String title;

    public SelectionEvent(List<IMember> members, String title) {
        this.members = members;
        this.title = title;
    }
}
