package com.seltanex.soltefen.models;

/**
 * A count the server answers with alone (e.g. how many moments have a place on the map); null
 * when the server sent none.
 */
public class CountModel {
    public Integer count;
}
