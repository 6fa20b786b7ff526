package tagevents;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

/**
 * A {@link MediaSubmitEvent} for the medical record and certificate screens (source "medical" or
 * "CertificateManageActivity").
 */
public class MedicalMediaSubmitEvent extends MediaSubmitEvent {

    public MedicalMediaSubmitEvent(String source, TagEntity tagEntity, List<NMoment> moments) {
        super(source, tagEntity, moments);
    }
}
