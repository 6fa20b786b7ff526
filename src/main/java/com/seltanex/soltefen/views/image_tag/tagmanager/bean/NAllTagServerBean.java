package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.image_tag.milestone.bean.AIInfoData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds one page of tag data from the server and rearranges it for display. process must run
 * first: it stamps the baby id on the tags, sorts them by tag_flag into fixTag and normalTags,
 * adds synthetic entries distinguished by itemType, links weight to height and types the
 * recommendations. getRecommendTags then filters recommendations against normalTags once and
 * caches the result, and addNextPageData appends later pages.
 */
public class NAllTagServerBean {
    public List<NTagServerBean> tags;
    public List<NTagServerBean> recommend_tags;
    public String next_page;//下一页
    public boolean baby_ai_entry;
    public AIInfoData ai_info;

    private NTagServerBean heightTag;//处理身高体重数据
    private NTagServerBean weightTag;
    public long localBabyId = -1;
    private List<NTagServerBean> normalTags;
    /**
     * Filled once by getRecommendTags and never reset, so later changes to normalTags or
     * recommend_tags do not show up in it.
     */
    private List<NTagServerBean> recommendTagsCache;
    public List<NTagServerBean> fixTag = new ArrayList<>();//除了普通tag外的功能非正常的tag
    public List<NTagServerBean> city_tags = new ArrayList<>();//城市guide数据集合
    public NTagServerBean tag_guidance;

    public long getBabyId() {
        // Uses the first tag's id, which process sets to localBabyId; with no tags it returns
        // localBabyId itself, which is -1 until process runs.
        return tags != null && tags.size() > 0 ? tags.get(0).l_babyId : localBabyId;
    }

    public List<NTagServerBean> getCityTag(){
        if (city_tags == null){
            city_tags = new ArrayList<>();
        }
        return city_tags;
    }

    public List<NTagServerBean> getFixTag() {
        return fixTag;
    }

    public List<NTagServerBean> getNormalTags() {
        if(normalTags == null) {
            normalTags = new ArrayList<>();
        }
        return normalTags;
    }

    public List<NTagServerBean> getRecommendTags() {
        if(recommendTagsCache != null) {
            return recommendTagsCache;
        }
        // With no normal tags, the cache is recommend_tags itself, which may be null. Otherwise
        // each normal tag removes at most one recommendation with the same name from
        // recommend_tags, and the rest are copied; for example, normal names [A, B] against
        // recommendations [B, C] leave [C]. Calling this before process caches the unfiltered list
        // for good.
        if(normalTags == null || normalTags.isEmpty()) {
            recommendTagsCache = recommend_tags;
        } else {
            recommendTagsCache = new ArrayList<>();
            if(recommend_tags == null) {
                return recommendTagsCache;
            }
            for(NTagServerBean n : normalTags) {
                if(n.getTag() == null || n.getTag().getTagName() == null) continue;
                for(NTagServerBean r : recommend_tags) {
                    if(n.getTag().getTagName().equals(r.tag_name)) {
                        // The break right after the remove stops the for-each from continuing over
                        // the changed list, which would throw ConcurrentModificationException.
                        recommend_tags.remove(r);
                        break;
                    }
                    if(recommend_tags.isEmpty()) break;
                }
            }
            if(!recommend_tags.isEmpty()) {
                recommendTagsCache.addAll(recommend_tags);
            }
        }
        return recommendTagsCache;
    }

    public int getNormalTagsCount() {
        if(normalTags != null) {
            return normalTags.size();
        } else {
            return 0;
        }
    }

    public int getRecommendTagsCount() {
        List<NTagServerBean> recommend = getRecommendTags();
        if(recommend != null) {
            return recommend.size();
        } else {
            return 0;
        }
    }


    public void process(long babyId, boolean isSpecialMode) {
        process(babyId, false, isSpecialMode);
    }

    public void process(long babyId, boolean isNoComputedFixtag, boolean isSpecialMode) {
        boolean inserted = false;
        localBabyId = babyId;
        if(tags != null) {
            for (NTagServerBean b : tags) {
                if(b == null) continue;
                b.l_babyId = localBabyId;
                // height goes to fixTag as type 5, and weight joins no list. Outside special mode,
                // footprint_map (2) and daily (4) also go to fixTag. pgraphy_birthday becomes a
                // normal tag of type 7, and any other flag becomes type 6.
                if("height".equals(b.tag_flag)) {
                    b.itemType = 5;
                    heightTag = b;
                    fixTag.add(b);
                } else if("weight".equals(b.tag_flag)) {
                    weightTag = b;
                }else if ("footprint_map".equals(b.tag_flag) && !isSpecialMode) {
                    b.itemType = 2;
                    fixTag.add(b);
                    inserted = true;
                } else if ("daily".equals(b.tag_flag) && !isSpecialMode) {
                    b.itemType = 4;
                    fixTag.add(b);
                } else if("pgraphy_birthday".equals(b.tag_flag)) {
                    if(normalTags == null) {
                        normalTags = new ArrayList<>();
                    }
                    b.itemType = 7;
                    normalTags.add(b);
                } else {
                    if(normalTags == null) {
                        normalTags = new ArrayList<>();
                    }
                    b.itemType = 6;
                    normalTags.add(b);
                }
                // Every non-null tag, whichever list it lands in, gets a tagging_record that
                // mirrors its id, name and flag.
                if(b.tagging_record == null) b.tagging_record = new TagEntity();
                b.tagging_record.tag_id = b.id;
                b.tagging_record.tag_name = b.tag_name;
                b.tagging_record.tag_flag = b.tag_flag;
            }

            // tag_guidance 插入到旅行地图之后
            if (!fixTag.isEmpty() && tag_guidance != null && !Global.isMainTabTagGuideShown() && !isSpecialMode) {
                // If fixTag holds no footprint_map, the guidance entry is not inserted at all.
                for (int i = 0; i < fixTag.size(); i++) {
                    NTagServerBean modelBean = fixTag.get(i);
                    if (modelBean != null && "footprint_map".equals(modelBean.tag_flag)) {
                        tag_guidance.itemType = 6;
                        fixTag.add(i + 1, tag_guidance);
                        break;
                    }
                }
            }

            if(heightTag != null && weightTag != null) {
                heightTag.weightTag = weightTag;
            }
        }
        //添加一些普通模式下的功能
        if(!isNoComputedFixtag && !isSpecialMode) {
            // Trace with footprint_map, an unseen guide, non-empty city_tags and baby_ai_entry:
            // [height, footprint, guidance, daily] becomes [3, height, footprint, guidance,
            // daily], then footprint returns as type 11 at index 2, and after that 16 is added
            // first and 12 at index 1, giving [16, 12, 3, height, 11, guidance, daily].
            NTagServerBean fixBean = new NTagServerBean();
            fixBean.itemType = 3;
            // 如果有旅行地图，插入到第一个位置
            if(inserted) {
                fixTag.add(0, fixBean);
                // 取出旅行地图项，有城市数据时作为城市guide重新插入
                Iterator<NTagServerBean> iterator = fixTag.iterator();
                NTagServerBean footprintMapBean = null;
                while (iterator.hasNext()) {
                    NTagServerBean bean = iterator.next();
                    if (bean.itemType == 2) {
                        footprintMapBean = bean;
                        break;
                    }
                }
                // When city_tags is empty, the footprint_map entry is removed and not added back.
                if (footprintMapBean != null) {
                    fixTag.remove(footprintMapBean);
                    if (city_tags != null && !city_tags.isEmpty()) {
                        footprintMapBean.itemType = 11;
                        if (tag_guidance != null && !Global.isMainTabTagGuideShown()) {// tag_guidance 存在
                            fixTag.add(2, footprintMapBean);
                        } else {
                            fixTag.add(1, footprintMapBean);
                        }
                    }
                }

            } else {
                // 插入各个城市
                if (city_tags != null && !city_tags.isEmpty()) {
                    // Without footprint_map, the city entry is a new blank bean, and the leading
                    // entry becomes 17 instead of 3 when baby_ai_entry is set.
                    NTagServerBean cityTag = new NTagServerBean();
                    cityTag.itemType = 11;
                    if (tag_guidance != null && !Global.isMainTabTagGuideShown()) {// tag_guidance 存在
                        fixTag.add(1, cityTag);
                    } else {
                        fixTag.add(0, cityTag);
                    }
                }

                fixBean = new NTagServerBean();
                if(baby_ai_entry){
                    fixBean.itemType = 17;
                }else {
                    fixBean.itemType = 3;
                }
                fixTag.add(0, fixBean);
            }

            if(baby_ai_entry){
                NTagServerBean baby_ai_bean = new NTagServerBean();
                baby_ai_bean.aiInfoData =ai_info;
                baby_ai_bean.itemType =16;
                fixTag.add(0,baby_ai_bean);
            }

            NTagServerBean addTagByScan = new NTagServerBean();
            addTagByScan.itemType = 12;
                // Index 1 comes after the optional AI entry at 0, so the scan entry ends up second
                // in fixTag.
                fixTag.add(1, addTagByScan);
        }else if(isSpecialMode && !isNoComputedFixtag){
            // Special mode adds only entries 19 and 20, ahead of anything fixTag already holds,
            // such as a height tag.
            NTagServerBean scanTag = new NTagServerBean();
            scanTag.itemType = 19;
            fixTag.add(0, scanTag);

            NTagServerBean localTag = new NTagServerBean();
            localTag.itemType = 20;
            fixTag.add(1, localTag);
        }

        // Recommendations get type 9 and the baby id in every mode, even when isNoComputedFixtag
        // is set.
        if (recommend_tags != null){
            for (NTagServerBean nTagServerBean : recommend_tags){
                nTagServerBean.itemType = 9;
                nTagServerBean.l_babyId = babyId;
            }
        }

    }

    /**
     * The recommendation cache is not recomputed, so names on later pages do not filter
     * recommendations that were already returned.
     */
    public void addNextPageData(List<NTagServerBean> nextPageData, boolean hasMore) {
        if(nextPageData != null && !nextPageData.isEmpty()) {
            getNormalTags().addAll(nextPageData);
        }
    }
}
