/*
 * A single area entry pairing a numeric code with its name.
 */
package com.seltanex.soltefen.server.model;

public class Area {
    public int code;
    public String name;
}
