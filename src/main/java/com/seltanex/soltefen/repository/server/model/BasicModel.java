/*
 * Deprecated serializable base for older models. It carries search-list layout fields, offers an
 * empty init hook for subclasses to override, and renders the whole object as JSON in toString.
 */
package com.seltanex.soltefen.repository.server.model;

import com.google.gson.Gson;

import java.io.Serializable;

@Deprecated
public abstract class BasicModel implements Serializable {
    public boolean needTopSpace;
    public int searchCount;
    public int searchItemType;
    public int searchSpanIndex;

    public void init() {

    }

    @Override
    public String toString() {
        // A new Gson is built on every call, and all non-transient fields, including subclass
        // fields, are serialised.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
