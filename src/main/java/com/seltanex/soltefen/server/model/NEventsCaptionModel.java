/*
 * Plain data holder pairing an id with its caption text.
 */
package com.seltanex.soltefen.server.model;

public class NEventsCaptionModel {
    public long id;
    public String caption;
}
