package com.seltanex.soltefen.views.ai.add_baby;

import com.soltefen.ai.database.entity.AIFaceEntity;

/**
 * A face found by the scan, as a cell of the result grid: the face and whether the user has
 * picked it.
 */
public class AiFaceSelection {
    private final AIFaceEntity face;
    private boolean selected;

    public AiFaceSelection(AIFaceEntity face) {
        this.face = face;
    }

    public AIFaceEntity getFace() {
        return face;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
