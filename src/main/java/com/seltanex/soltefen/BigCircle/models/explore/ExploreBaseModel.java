package com.seltanex.soltefen.BigCircle.models.explore;

import com.seltanex.soltefen.BigCircle.views.BigCircleExplorePicture;

/**
 * Lets each explore entry fill a picture view at its list index.
 */
public interface ExploreBaseModel {
    void setDataToView(BigCircleExplorePicture view, int index);
}
