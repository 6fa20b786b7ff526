/*
 * Event carrying a read-only list of NEvents. The list constructor copies its argument, so later
 * changes to the caller's list do not show through.
 */
package com.seltanex.soltefen.models.event;

import com.seltanex.soltefen.models.NEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookSourceChangedEvent {
    public final List<NEvents> events;

    public BookSourceChangedEvent(NEvents event) {
        this.events = Collections.singletonList(event);
    }

    public BookSourceChangedEvent(List<NEvents> events) {
        this.events = Collections.unmodifiableList(new ArrayList<>(events));
    }
}
