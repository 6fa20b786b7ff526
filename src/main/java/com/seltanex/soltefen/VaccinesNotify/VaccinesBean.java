/*
 * Plain holder pairing a vaccine's title with its descriptive info text.
 */
package com.seltanex.soltefen.VaccinesNotify;

public class VaccinesBean {
    public String title;
    public String info;
}
