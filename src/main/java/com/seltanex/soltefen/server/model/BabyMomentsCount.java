/*
 * Counts of a baby's moments, split by media type.
 */
package com.seltanex.soltefen.server.model;

public class BabyMomentsCount {

    public int videos;
    public int texts;
    public int audios;
    public int pictures;
}
