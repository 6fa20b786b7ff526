/*
 * Event that only carries the member to switch the timeline to.
 */
package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.models.IMember;

public class SwitchTimelineEvent {
    public IMember member;
    public SwitchTimelineEvent(IMember member){
        this.member=member;
    }
}
