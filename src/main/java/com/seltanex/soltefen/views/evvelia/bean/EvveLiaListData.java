/*
 * Plain data holder for one list response: a tag, its moments, a boolean next flag and a
 * next_since string, with no logic of its own.
 */
package com.seltanex.soltefen.views.evvelia.bean;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

public class EvveLiaListData {
    public String next_since;
    public boolean next;
    public TagEntity tag;
    public List<NMoment> moments;
}
