/*
 * Contract for a height and weight view: redraw from a TagDetailEntity, refresh units, and expose
 * its moments.
 */
package com.seltanex.soltefen.views.ImageTag.tagInstance;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import java.util.List;

public interface HeightAndWeightAction {
    void freshView(TagDetailEntity entity);
    void freshUnit();
    List<NMoment> getDatas();
}
