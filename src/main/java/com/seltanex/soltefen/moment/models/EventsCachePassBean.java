package com.seltanex.soltefen.moment.models;

import com.seltanex.soltefen.models.NEvents;

import java.util.LinkedHashMap;

/**
 * Carries a baby's cached events through the background reload in NEventsFactory: the baby it was
 * started for, and the events (by id, in display order) once they are loaded; null until then.
 */
public class EventsCachePassBean {
    public long babyId;
    public LinkedHashMap<String, NEvents> list;

    public EventsCachePassBean(long babyId, LinkedHashMap<String, NEvents> list) {
        this.babyId = babyId;
        this.list = list;
    }
}
