package tagging;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads moments, without a tag, for the babies picked on the add-tag screen. The picks may be
 * babies, members or baby ids; their baby ids become {@link #babyIds}.
 */
public class BabyTagRequest extends TagRequest {

    public BabyTagRequest(List moments, List babies) {
        super(moments, null, -1, "add_tag_x");
        babyIds = new ArrayList<>();
        if (babies != null) {
            for (Object o : babies) {
                if (o instanceof Baby) {
                    babyIds.add(((Baby) o).id);
                } else if (o instanceof IMember) {
                    babyIds.add(((IMember) o).getBabyId());
                } else if (o instanceof Long) {
                    babyIds.add((Long) o);
                }
            }
        }
    }
}
