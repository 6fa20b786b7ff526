/*
 * An event that also carries a next page number, which may be null.
 */
package com.seltanex.soltefen.views.bravavan.beans;

import com.seltanex.soltefen.models.NEvents;

public class AlbumSocialData extends NEvents {
    public Integer next_page;
}
