package com.seltanex.soltefen.models;

/**
 * The "reveal_extend" part of a {@link Topic} from the server: when a time capsule of the topic
 * opens, as an offset of {@link #by} {@link #unit}s ({@link Topic#UNIT_YEAR}, {@link Topic#UNIT_MONTH},
 * {@link Topic#UNIT_DAY}) from a point given by {@link #relative} ({@link Topic#RELATIVE_BIRTH}
 * or {@link Topic#RELATIVE_TODAY}). Example: relative "birth", unit "year", by 18 opens on the
 * 18th birthday.
 */
public class RevealExtend {
    public String relative;
    public String unit;
    public int by;
}
