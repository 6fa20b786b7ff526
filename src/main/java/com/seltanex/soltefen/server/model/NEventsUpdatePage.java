/*
 * Adds to the event list a flag for whether another page follows, plus that page's advertisements.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.ad.beans.ADBean;

import java.util.List;

public class NEventsUpdatePage extends NewestNEvents {
    public boolean next;
    public List<ADBean> advertisements;
}
