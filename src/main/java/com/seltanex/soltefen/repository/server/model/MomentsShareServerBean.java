package com.seltanex.soltefen.repository.server.model;

import com.seltanex.soltefen.models.MapMoment;

import java.util.List;

/**
 * A collection of moments someone shared in a chat: its title and the moments.
 */
public class MomentsShareServerBean {
    public String title;
    public List<MapMoment> moments;
}
