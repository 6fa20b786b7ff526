/*
 * Base tag record with an id, a name read only through getName, a name_py value and a type that is
 * set after construction.
 */
package com.seltanex.soltefen.BigCircle.models;

import java.io.Serializable;

public class CircleTagBase implements Serializable{
    public String id;

    private String name;

    public String name_py;

    public String type;

    public CircleTagBase(String id, String name, String name_py){
        this.id = id;
        this.name = name;
        this.name_py = name_py;
    }

    public String getName(){
        return name;
    }
}
