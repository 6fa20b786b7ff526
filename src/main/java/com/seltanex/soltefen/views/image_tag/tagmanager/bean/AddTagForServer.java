package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

import java.util.Iterator;
import java.util.List;

public class AddTagForServer extends BaseObject {
    public long baby_id;
    public boolean select_all;
    public List<AddTagForServerBean> moments;

    public AddTagForServer(long baby_id, List<AddTagForServerBean> moments) {
        this.baby_id = baby_id;
        this.moments = moments;
    }

    /**
     * Copies privacy and visibility onto every tagging record. A moment whose id is shorter than 5
     * characters is taken out of the caller's list; the other moments stay.
     */
    public AddTagForServer(long baby_id, String privacy, String visible_for_ids_str, List<AddTagForServerBean> moments) {
        this.baby_id = baby_id;
        this.moments = moments;
        if(moments != null) {
            for(Iterator<AddTagForServerBean> it = moments.iterator(); it.hasNext(); ) {
                AddTagForServerBean obj = it.next();
                if(obj.moment_id != null && obj.moment_id.length() < 5) {
                    it.remove();
                    continue;
                }
                if(obj.tagging_record == null) continue;

                for(TagEntity e : obj.tagging_record) {
                    e.privacy = privacy;
                    e.visible_for_ids_str = visible_for_ids_str;
                }
            }
        }
    }
}
