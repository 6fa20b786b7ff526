/*
 * Update page that adds a time capsule list with an etag, and a next flag, to the moment and event
 * lists it inherits.
 */
package com.seltanex.soltefen.repository.server.model;

import androidx.annotation.NonNull;

import com.seltanex.soltefen.models.ObmeTix;

import java.util.List;

public class NEventsUpdatePage extends NewestNEvents {

    public NEventsServerTC time_capsules;
    public boolean next;

    public static class NEventsServerTC {
        public List<ObmeTix> list;
        public String etag;

        @NonNull
        @Override
        public String toString() {
            // Prints only the list size, counting a null list as 0, never the items themselves.
            if(list == null)
                return "NEventsServerTC{" +
                        "list.size=" + 0 +
                        ", etag='" + etag + '\'' +
                        '}';

            return "NEventsServerTC{" +
                    "list.size=" + list.size() +
                    ", etag='" + etag + '\'' +
                    '}';
        }
    }

    @NonNull
    @Override
    public String toString() {
        // The inherited moments and list fields are left out of this text.
        return "NEventsUpdatePage{" +
                "time_capsules=" + time_capsules +
                ", next=" + next +
                '}';
    }
}
