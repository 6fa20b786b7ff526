/*
 * Comment author data. getName shows the relation label whenever relation is non-empty and falls
 * back to the raw name otherwise.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;

public class ATSCommentModel {
    public long user_id;
    public String name;
    public String relation;

    public String getName(){
        if(!TextUtils.isEmpty(relation))
            return StringFormatUtils.getRelationLabel(relation);
        else
            return name;
    }
}
