package com.seltanex.soltefen.views.timecaps.bean;

import java.util.List;

/**
 * The server's list of the time capsule's letter kinds of a baby.
 */
public class TimecapTypeForServer {
    public List<TimecapEntity> categories;
}
