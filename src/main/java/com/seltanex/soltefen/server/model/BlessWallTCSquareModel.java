/*
 * One page of time capsules plus the next page number, which may be null.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.ObmeTix;

import java.util.List;

public class BlessWallTCSquareModel {
    public List<ObmeTix> list;
    public Integer next_page;
}
