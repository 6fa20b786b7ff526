package com.seltanex.soltefen.server.model;

/**
 * Calendar layouts together with a preview flag.
 */
public class CalendarMagic {
    public CalendarInfo[] layouts;
    public boolean preview;
}
