/*
 * Holds one page of a tag listing and arranges it for display. process stamps every tag with the
 * baby id and an itemType, routes height, gallery and daily tags into fixTag and the rest into
 * normalTags, and links the weight tag to the height tag. On a first page it also inserts blank
 * entries whose itemType alone marks a section. getRecommendTags then drops recommended tags whose
 * names already appear among the normal tags, and addNextPageData appends later pages to
 * normalTags.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NAllTagServerBean {
    public List<NTagServerBean> tags;
    public List<NTagServerBean> city_tags = new ArrayList<>();// 城市标签
    public List<NTagServerBean> recommend_tags;// 推荐标签
    public NTagServerBean kids_art;

    public NTagServerBean tag_guidance;
    public String next_page;//下一页的索引

    /**
     * Stays -1 until process runs; getBabyId falls back to it when tags is null or empty.
     */
    public long localBabyId = -1;

    /**
     * Kept as fields so that a weight tag appearing anywhere in the list can be linked to the
     * height tag after the loop ends.
     */
    private NTagServerBean heightTag;
    private NTagServerBean weightTag;

    /**
     * Created lazily and stays null if no tag reached it, which getNormalTagsCount reports as 0.
     */
    private List<NTagServerBean> normalTags;// 正常的标签
    /**
     * Built on the first getRecommendTags call and returned unchanged afterwards.
     */
    private List<NTagServerBean> recommendTagsCache;

    public List<NTagServerBean> fixTag = new ArrayList<>();// 固定标签

    public void process(long babyId) {
        process(babyId, false);
    }

    /**
     * With nextPageProcess true the blank section entries are skipped, so they are added only
     * once. Height, gallery and daily tags from a later page are still appended to fixTag, and
     * recommend_tags is re-stamped on every call.
     */
    public void process(long babyId, boolean nextPageProcess) {
        this.localBabyId = babyId;

        boolean hasGalleryTag = false;
        if (tags != null) {
            for (NTagServerBean tTagServerBean : tags) {
                if (tTagServerBean == null) {
                    continue;
                }
                tTagServerBean.l_babyId = babyId;
                if ("height".equals(tTagServerBean.tag_flag)) {//身高
                    tTagServerBean.itemType = 5;
                    heightTag = tTagServerBean;
                    fixTag.add(tTagServerBean);
                } else if ("weight".equals(tTagServerBean.tag_flag)) {//体重
                    // A weight tag goes into neither fixTag nor normalTags and keeps its itemType;
                    // it is reached only through heightTag.weightTag.
                    weightTag = tTagServerBean;
                } else if ("footprint_map".equals(tTagServerBean.tag_flag)) {//画廊
                    tTagServerBean.itemType = 2;
                    fixTag.add(tTagServerBean);
                    hasGalleryTag = true;
                } else if ("daily".equals(tTagServerBean.tag_flag)) {//每日一拍
                    tTagServerBean.itemType = 4;
                    fixTag.add(tTagServerBean);
                } else if ("pgraphy_birthday".equals(tTagServerBean.tag_flag)) {//pgraphy写真日历
                    if (normalTags == null) {
                        normalTags = new ArrayList<>();
                    }
                    tTagServerBean.itemType = 7;
                    normalTags.add(tTagServerBean);
                } else {//其他
                    if (normalTags == null) {
                        normalTags = new ArrayList<>();
                    }
                    tTagServerBean.itemType = 6;
                    normalTags.add(tTagServerBean);
                }
                // Every non-null tag ends up with a tagging record that carries its own id, name
                // and flag.
                if (tTagServerBean.tagging_record == null) {
                    tTagServerBean.tagging_record = new TagEntity();
                }
                tTagServerBean.tagging_record.tag_id = tTagServerBean.id;
                tTagServerBean.tagging_record.tag_name = tTagServerBean.tag_name;
                tTagServerBean.tagging_record.tag_flag = tTagServerBean.tag_flag;
            }

            // 新手引导
            if (!fixTag.isEmpty() && tag_guidance != null && !Global.showMainTabTagGuideFlag()) {
                // Runs only when tag_guidance is set and the Global flag call returns false. The
                // guidance entry goes right after the first footprint_map entry, so [height,
                // gallery, daily] becomes [height, gallery, guidance, daily].
                for (int i = 0; i < fixTag.size(); i++) {
                    NTagServerBean tmp = fixTag.get(i);
                    if (tmp != null && "footprint_map".equals(tmp.tag_flag)) {
                        tag_guidance.itemType = 6;
                        //放到画廊后面
                        fixTag.add(i + 1, tag_guidance);
                        break;
                    }
                }
            }

            // Linked only when both flags occur in this call's tags.
            if(heightTag != null && weightTag != null) {
                heightTag.weightTag = weightTag;
            }
        }

        if(!nextPageProcess) {
            NTagServerBean recommendTag = new NTagServerBean();
            // Example with guidance shown: [height, gallery, guidance, daily] becomes [3, height,
            // gallery, guidance, daily]. The gallery is then taken out and, when there are city
            // tags, put back at index 2 as itemType 11, giving [3, height, gallery(11), guidance,
            // daily]. Without guidance it goes back at index 1.
            if (hasGalleryTag) {
                recommendTag.itemType = 3;
                fixTag.add(0, recommendTag);
                // 把画廊标签移到城市标签的位置
                recommendTag = null;
                // Finds the first entry with itemType 2; the guidance entry has 6 and the new
                // blank entry has 3, so neither matches.
                for (NTagServerBean tag : fixTag) {
                    if(tag.itemType == 2){
                        recommendTag = tag;
                        break;
                    }
                }
                if(recommendTag != null){
                    fixTag.remove(recommendTag);
                    // With no city tags the gallery is removed and not put back into fixTag.
                    if (city_tags != null && !city_tags.isEmpty()) {
                        recommendTag.itemType = 11;
                        //如果显示了新手引导，引导放在画廊位置，位置跟city一致
                        if(tag_guidance != null && !Global.showMainTabTagGuideFlag()){
                            fixTag.add(2, recommendTag);
                        }
                        else {
                            fixTag.add(1, recommendTag);
                        }
                    }
                }
            }
            else {
                // Without a gallery, a blank itemType 11 entry stands for the city section, then a
                // blank itemType 3 entry is put in front of everything.
                if (city_tags != null && !city_tags.isEmpty()) {
                    recommendTag = new NTagServerBean();
                    recommendTag.itemType = 11;
                    if(tag_guidance != null && !Global.showMainTabTagGuideFlag()){
                        fixTag.add(1, recommendTag);
                    }
                    else{
                        fixTag.add(0, recommendTag);
                    }
                }

                recommendTag = new NTagServerBean();
                recommendTag.itemType = 3;
                fixTag.add(0, recommendTag);
            }

            // The close flag is stored per baby, under a key ending in the baby id; kids art goes
            // to index 1 only while that flag is false.
            boolean closeKidsArt = SoltefenKVProvider.getInstance().getUserKVBoolean("KIDS_ART_CLICK_CLOSE" + babyId, false);
            if (!closeKidsArt && kids_art != null) {
                kids_art.itemType = 16;
                kids_art.l_babyId = babyId;
                fixTag.add(1, kids_art);
            }

            // Inserted last at index 1, so a first page starts with type 3, then type 12, then
            // kids art (16) when present, then the rest.
            recommendTag = new NTagServerBean();
            recommendTag.itemType = 12;
            fixTag.add(1, recommendTag);
        }

        // Runs on every call, next pages included.
        if (recommend_tags != null) {
            for (NTagServerBean recommendBean : recommend_tags) {
                recommendBean.itemType = 9;
                recommendBean.l_babyId = babyId;
            }
        }
    }

    public List<NTagServerBean> getFixTag() {
        return fixTag;
    }

    public List<NTagServerBean> getNormalTags() {
        if(normalTags == null){
            normalTags = new ArrayList<>();
        }
        return normalTags;
    }

    public List<NTagServerBean> getCityTag(){
        if(city_tags == null){
            city_tags = new ArrayList<>();
        }
        return city_tags;
    }

    /**
     * 去除所有的在已添加标签中的推荐标签
     */
    public List<NTagServerBean> getRecommendTags() {
        // The result is cached on the first call, so later changes to normalTags or recommend_tags
        // do not show in it.
        if(recommendTagsCache != null){
            return recommendTagsCache;
        }
        // With no normal tags the server list itself is cached and returned, and it may be null.
        if(normalTags == null || normalTags.isEmpty()){
            recommendTagsCache = recommend_tags;
        }
        else {
            recommendTagsCache = new ArrayList<>();
            if(recommend_tags == null){
                return recommendTagsCache;
            }
            // Each named normal tag removes at most one recommended tag with the same name from
            // recommend_tags itself. The break right after remove ends the loop before it steps
            // again. Example: normal names A and B with recommended A and C leave C.
            for (NTagServerBean normalTag : normalTags) {
                if(normalTag.getTag() == null || normalTag.getTag().getTagName() == null){
                    continue;
                }
                for (NTagServerBean recommendBean : recommend_tags) {
                    if(normalTag.getTag().getTagName().equals(recommendBean.tag_name)){
                        recommend_tags.remove(recommendBean);
                        break;
                    }
                    if(recommend_tags.isEmpty()){
                        break;
                    }
                }
            }
            if(!recommend_tags.isEmpty()){
                recommendTagsCache.addAll(recommend_tags);
            }
        }
        return recommendTagsCache;
    }

    /**
     * Null or empty data is ignored; the appended tags do not pass through process, so no itemType
     * or baby id is set on them here.
     */
    public void addNextPageData(List<NTagServerBean> data, boolean eof){
        if(data == null || data.isEmpty()){
            return;
        }

        getNormalTags().addAll(data);
    }

    public int getNormalTagsCount() {
        return normalTags != null ? normalTags.size() : 0;
    }

    public int getRecommendTagsCount() {
        // Called to build the cache; a null cache, which happens when there are no normal tags and
        // no recommend_tags, counts as 0.
        getRecommendTags();
        return recommendTagsCache != null ? recommendTagsCache.size() : 0;
    }

    public long getBabyId() {
        if (this.tags != null && this.tags.size() > 0) {
            // l_babyId is set by process, so before process this gives the field default.
            return tags.get(0).l_babyId;
        }
        return localBabyId;
    }
}
