/*
 * Name tag that can be marked as a thing through its inherited type field.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.text.TextUtils;

import java.io.Serializable;

public class CircleTagName extends CircleTagBase implements Serializable{

    public static final String THING = "thing";

    public CircleTagName(String id, String name, String name_py) {
        super(id, name, name_py);
    }

    public boolean isThing(){
        // True only when type is non-empty and equals "thing" ignoring case; a null type gives
        // false.
        return !TextUtils.isEmpty(type) && type.equalsIgnoreCase(THING);
    }
}
