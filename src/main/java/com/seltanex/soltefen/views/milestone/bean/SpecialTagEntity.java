/*
 * Holds the moments of one tag or one day together with their display text, and splits them into
 * TagDetailItemBean list rows. addMoment appends a moment and, each time the count reaches a
 * multiple of three, records a row of those three moments. getSubItems returns a header row, those
 * full rows, and a final row with the leftover one or two moments. removeMoments rebuilds the rows
 * by re-adding the remaining moments in order.
 */
package com.seltanex.soltefen.views.milestone.bean;

import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.tag.search.TagHelper;

public class SpecialTagEntity{
    public List<NMoment> moments;
    public TagEntity tag;
    public long baby_id,taken_at_gmt;
    public String currentDate;
    public String dayDesc;
    public String value;
    public String valueUnit;
    public TagDetailEntity tagDetailEntity;
    /**
     * Created on the first addTagRecordId call; being a set, it keeps one copy of a repeated id.
     */
    public HashSet<String> tagRecordIds;
    /**
     * Full three-moment rows built by addMoment; moments passed to the constructor create no rows
     * on their own.
     */
    public List<TagDetailItemBean> itemBeans;

    public SpecialTagEntity(TagEntity tag, long baby_id, List<NMoment> moments) {
        this.tag = tag;
        this.baby_id = baby_id;
        this.moments = moments;
    }

    private List<TagDetailItemBean> getItemBeans(){
        if (null == itemBeans)
            itemBeans = new ArrayList<>();
        return itemBeans;
    }

    /**
     * 每三张图，加一个SpecialTagEntity
     */
    public void addMoment(NMoment nMoment){
        if (null == moments)
            moments = new ArrayList<>();
        moments.add(nMoment);
        // Counts include moments passed to the constructor: with one moment already there, the
        // second addMoment call brings the size to 3 and makes a row of moments 0 to 2, and size 6
        // makes a row of moments 3 to 5.
        if (moments.size()>0&&moments.size()%3==0) {
            // Copies the last three moments into a new list, so the row keeps them when moments
            // changes later.
            SpecialTagEntity specialTagEntity = new SpecialTagEntity(tag, baby_id, new ArrayList<>(moments.subList(moments.size() - 3, moments.size())));
            specialTagEntity.setCurrentDate(currentDate);
            getItemBeans().add(new TagDetailItemBean(3, tagDetailEntity, specialTagEntity));
        }
    }

    public void addTagRecordId(String tagRecordId){
        if (null == tagRecordIds)
            tagRecordIds = new HashSet<>();
        tagRecordIds.add(tagRecordId);
    }

    public long getBabyId() {
        if (this.baby_id <= 0 && null != moments && moments.size()>0) {
            // Falls back to the first moment's baby id, or -1 when that moment is null, and stores
            // the result in baby_id.
            baby_id = moments.get(0) != null ? moments.get(0).baby_id : -1;
        }
        return baby_id;
    }
    public String getDayDesc() {
        // For a height or weight tag with no dayDesc and a non-empty value other than "0.0",
        // returns name, value and unit joined by spaces without storing the text; otherwise
        // returns dayDesc, which may be null.
        if (TextUtils.isEmpty(dayDesc) && null != tag && !TextUtils.isEmpty(value) && !"0.0".equalsIgnoreCase(value)) {
            if (TagHelper.isHeightTag(tag.tag_id,tag.tag_name) || TagHelper.isWeightTag(tag.tag_id,tag.tag_name))
                return tag.tag_name+" "+value+" "+valueUnit;
        }
        return dayDesc;
    }
    public String getTagId(){
        return tag != null ? tag.tag_id : null;
    }

    /**
     *  删除照片，影响到利用moments拆分的subItem
     */
    public void removeMoments(List<NMoment> moments){
        if (null == this.moments || this.moments.size() == 0)
            return;
        this.moments.removeAll(moments);
        // Rows are rebuilt from scratch: re-adding the survivors through addMoment regroups them
        // in threes, so removing one moment from six leaves one full row plus two leftovers for
        // getSubItems.
        getItemBeans().clear();
        ArrayList<NMoment> copy = new ArrayList<>(this.moments);
        this.moments.clear();
        for (NMoment nMoment : copy){
            addMoment(nMoment);
        }
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setDayDesc(String dayDesc) {
        this.dayDesc = dayDesc;
    }

    public String getPostDescBean() {
        return getPostDescBean(false);
    }
    public String getPostDescBean(boolean cancel) {
        HashMap<String, String> resultMap = new HashMap<>();
        // With cancel, the day's text is sent as an empty string; the result is a one-entry JSON
        // object keyed by currentDate.
        String desc = cancel ? "" : dayDesc;
        resultMap.put(currentDate, desc);
        return Global.getGson().toJson(resultMap);
    }

    /**
     * 图片大于3张进行拆分  赋值到TagDetailItemBean
     */
    public List<TagDetailItemBean> getSubItems() {
        List<TagDetailItemBean> tagDetailItemBeanList = new ArrayList<TagDetailItemBean>();
        // Type 2 is the header row for this entity, and it comes first.
        tagDetailItemBeanList.add(new TagDetailItemBean(2, tagDetailEntity, this));
        if (getItemBeans().size()>0)
            tagDetailItemBeanList.addAll(itemBeans);
        // Leftover moments after the last full row: with 7 moments, 7 % 3 = 1, so subList(6, 7)
        // forms the last row; type 5 is used only when the whole list has one moment, and type 3
        // otherwise.
        if (null != moments && moments.size() % 3!=0 ) {
            SpecialTagEntity specialTagItem = new SpecialTagEntity(tag,baby_id,new ArrayList<>(moments.subList(moments.size()-moments.size()%3,moments.size())));
            specialTagItem.setCurrentDate(currentDate);
            tagDetailItemBeanList.add(new TagDetailItemBean(moments.size()==1 ? 5: 3, tagDetailEntity, specialTagItem));
        }
        return tagDetailItemBeanList;
    }
}
