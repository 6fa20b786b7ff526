/*
 * Holds calendar layouts together with a preview flag.
 */
package com.seltanex.soltefen.server.model;


import com.seltanex.soltefen.repository.server.model.CalendarInfo;
public class CalendarMagic {
    public CalendarInfo[] layouts;
    public boolean preview;
}
