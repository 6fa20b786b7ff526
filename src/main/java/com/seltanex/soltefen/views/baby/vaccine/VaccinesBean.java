/*
 * Plain holder pairing a title with its info text; both fields are public and mutable.
 */
package com.seltanex.soltefen.views.baby.vaccine;

public class VaccinesBean {

    public String title;
    public String info;
}
