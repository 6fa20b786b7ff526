package airecommend;

import com.seltanex.soltefen.models.VideoTemplateBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.soltefen.ai.database.entity.AIFaceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the timeline's AI card recommends for one member (baby): the child faces the on-device scan
 * found in photos not yet uploaded, and optionally a milestone and a new video template to show on
 * the same card.
 */
public class AIRecommendData {

    /** The member (baby) the recommendation belongs to. */
    public String memberId;

    /** The recommended face photos. */
    public List<AIFaceEntity> faces;

    /** A milestone recommended for the baby, or null. */
    public NTagServerBean milestone;

    /** A new video template to point out, or null. */
    public VideoTemplateBean videoTemplate;

    /** A recommendation without faces, to carry a milestone or a template. */
    public AIRecommendData(String memberId) {
        this(memberId, new ArrayList<>());
    }

    public AIRecommendData(String memberId, List<AIFaceEntity> faces) {
        this.memberId = memberId;
        this.faces = faces;
    }

    public boolean hasFaces() {
        return faces != null && !faces.isEmpty();
    }

    public int faceCount() {
        return faces == null ? 0 : faces.size();
    }

    public int getFaceCount() {
        return faceCount();
    }
}
