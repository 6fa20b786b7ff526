/*
 * Holds one insurance group as received from the server and keeps its moment_tags list in display
 * order. init first runs the base model's init, then either sorts moment_tags or replaces a null
 * or empty list with one placeholder entry. remove edits that same list in place, matching entries
 * by database key.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.bean;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.repository.server.model.BasicModel;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InsuranceModelForServer extends BasicModel {

    public long id;
    public String name;
    public String group_icon;

    /**
     * 以endDate的数值从大到小排序
     */
    public List<TagDetailEntity> moment_tags;

    @Override
    public void init() {
        super.init();
        // sort the order by endDate desc
        if(null != moment_tags && moment_tags.size() != 0){
            Collections.sort(moment_tags, (t0, t1) -> {
                // A null entry or an entry without a tag counts as tagless. Boolean.compare ranks
                // false before true, so tagless entries sort after tagged ones, and two tagless
                // entries compare equal.
                boolean noTag0 = t0 == null || t0.getTag() == null;
                boolean noTag1 = t1 == null || t1.getTag() == null;
                if(noTag0 || noTag1){
                    return Boolean.compare(noTag0, noTag1);
                }
                boolean negative0 = t0.getEndTime() < 0;
                boolean negative1 = t1.getEndTime() < 0;
                // Only reached when both entries have tags. If exactly one end time is negative,
                // that one sorts first, for example -1 before 5.
                if(negative0 != negative1){
                    return negative0 ? -1 : 1;
                }
                // Negative end times come first, then later end times before earlier ones, as the
                // field note says; entries without a tag go last.
                return Long.compare(t1.getEndTime(), t0.getEndTime());
            });
        }else {
            // A null or empty list becomes a fresh list with one entry whose tag carries only the
            // default insurance name from resources, so moment_tags is never empty after init.
            moment_tags = new ArrayList<>();
            TagEntity tagEntity = TagEntity.newBuilder().tag_name(Global.getString(R.string.insurance_default_name)).build();
            TagDetailEntity defaultEntity = new TagDetailEntity(null, -1, tagEntity);
            moment_tags.add(defaultEntity);
        }
    }

    public boolean remove(TagDetailEntity detailEntity){
        if(null == moment_tags){
            return false;
        }

        // detailEntity and its getKeyInDB() value are dereferenced, so both must be non-null. Keys
        // are compared ignoring case, and only the first match is removed.
        int index = -1;
        for(TagDetailEntity TagDetailEntity : moment_tags){
            if(detailEntity.getKeyInDB().equalsIgnoreCase(TagDetailEntity.getKeyInDB())){
                index = moment_tags.indexOf(TagDetailEntity);
                break;
            }
        }
        // Returns false when no key matches, leaving the list untouched.
        if(index < 0){
            return false;
        }else{
            moment_tags.remove(index);
            return true;
        }
    }
}
