/*
 * Holds a calendar template's ids, names and image.
 */
package com.seltanex.soltefen.server.model;

public class CalendarTemplate {
    public int id;
    public String name;
    public String image;
    public int template_id;
    public String template_name;
}
