package com.seltanex.soltefen.server.model;

/**
 * Single boolean result, false by default when unset.
 */
public class EmailCheckModel {
    public boolean result;
}
