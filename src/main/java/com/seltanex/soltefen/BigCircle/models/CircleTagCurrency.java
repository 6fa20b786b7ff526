/*
 * Currency tag that adds a rate, a symbol and an optional display name to the base tag.
 */
package com.seltanex.soltefen.BigCircle.models;

import android.text.TextUtils;

import java.io.Serializable;

public class CircleTagCurrency extends CircleTagBase implements Serializable{

    public float rate;

    public String symbol;

    public String display_name;

    public CircleTagCurrency(String id, String name, String name_py){
        super(id, name, name_py);
    }

    @Override
    public String getName(){
        // An empty or null display_name falls back to the stored name. Callers that need the
        // stored name in every case must use getRealName.
        return TextUtils.isEmpty(display_name) ? super.getName() : display_name;
    }

    public String getRealName(){
        return super.getName();
    }
}
