/*
 * Holds one page of PartyMessageBean items plus the next page number.
 */
package com.seltanex.soltefen.ForFuture.beans;

import java.util.List;

public class PartyMessageServerBean {
    public List<PartyMessageBean> list;
    public int next_page;
}
