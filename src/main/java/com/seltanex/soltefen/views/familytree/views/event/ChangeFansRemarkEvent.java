/*
 * Carries the member whose remark changed, in a public, mutable field.
 */
package com.seltanex.soltefen.views.familytree.views.event;

import com.seltanex.soltefen.models.IMember;

public class ChangeFansRemarkEvent {
    public IMember member;
    public ChangeFansRemarkEvent(IMember member) {
        this.member = member;
    }
}
