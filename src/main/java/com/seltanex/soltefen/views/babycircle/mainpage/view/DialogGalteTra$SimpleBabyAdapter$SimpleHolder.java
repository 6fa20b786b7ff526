/*
 * Abstract ContextViewHolder subclass with no members of its own; its only constructor passes null
 * to the superclass.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.view;

import app.viewholder.ContextViewHolder;

abstract class DialogGalteTra$SimpleBabyAdapter$SimpleHolder extends ContextViewHolder {
    protected DialogGalteTra$SimpleBabyAdapter$SimpleHolder() {
        super(null);
    }
}
