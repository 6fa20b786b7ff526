package com.seltanex.soltefen.views.babycircle.mainpage.view;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

/**
 * Abstract base. Subclasses get a no-argument constructor, and the parent receives null and 0.
 */
public abstract class DialogGalteTra extends DialogForSolteFen {
    protected DialogGalteTra() {
        super(null, 0);
    }
}
