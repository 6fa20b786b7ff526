/*
 * A subject category tag; CircleSubject keeps a list of these in category_tags.
 */
package com.seltanex.soltefen.BigCircle.models;

import java.io.Serializable;

public class CircleTagSubjectCategory extends CircleTagBase implements Serializable{
    public CircleTagSubjectCategory(String id, String name, String name_py) {
        super(id, name, name_py);
    }
}
