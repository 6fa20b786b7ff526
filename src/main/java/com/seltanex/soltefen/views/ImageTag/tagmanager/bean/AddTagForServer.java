/*
 * Builds the request body for adding tags: a baby id and a list of moments, each carrying the tag
 * records to attach. The second constructor also filters that list and sets privacy fields on each
 * record.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

import java.util.Iterator;
import java.util.List;

public class AddTagForServer extends BaseObject{
    public long baby_id;

    public boolean select_all;
    public List<AddTagForServerBean> moments;

    public AddTagForServer(long baby_id, List<AddTagForServerBean> moments) {
        this.baby_id = baby_id;
        this.moments = moments;
    }

    /**
     * The caller's own list is changed in place, and privacy and visible_for_ids_str overwrite any
     * value each TagEntity already had.
     */
    public AddTagForServer(long baby_id, String privacy, String visible_for_ids_str, List<AddTagForServerBean> moments) {
        this.baby_id = baby_id;
        this.moments = moments;
        if(moments != null){
            for (Iterator<AddTagForServerBean> it = moments.iterator(); it.hasNext(); ) {
                AddTagForServerBean tag = it.next();
                // Moments whose id has fewer than 5 characters are dropped, so "1234" goes but
                // "12345" stays; moments with a null id are kept.
                if (tag.moment_id != null && tag.moment_id.length() < 5) {
                    it.remove();
                    continue;
                }
                if (tag.tagging_record != null) {
                    for (TagEntity tagEntity : tag.tagging_record) {
                        tagEntity.privacy = privacy;
                        tagEntity.visible_for_ids_str = visible_for_ids_str;
                    }
                }
            }
        }
    }
}
