/*
 * Wraps a single string id that its only constructor sets.
 */
package com.seltanex.soltefen.views.im.views.mission.event;

public class MissionSettingEvent {
    public String id;

    public MissionSettingEvent(String id){
        this.id = id;
    }
}
