/*
 * A brand tag that adds nothing to the base tag's id, name and name_py fields.
 */
package com.seltanex.soltefen.BigCircle.models;

import java.io.Serializable;

public class CircleTagBrand extends CircleTagBase implements Serializable{
    public CircleTagBrand(String id, String name, String name_py) {
        super(id, name, name_py);
    }
}
