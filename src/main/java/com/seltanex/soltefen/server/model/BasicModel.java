/*
 * Base for server models: JSON toString through Gson, plus an empty init() hook that subclasses
 * override.
 */
package com.seltanex.soltefen.server.model;

import com.google.gson.Gson;

public abstract class BasicModel {

    public String toString(){
        return new Gson().toJson(this);
    }

    public void init(){}
}
