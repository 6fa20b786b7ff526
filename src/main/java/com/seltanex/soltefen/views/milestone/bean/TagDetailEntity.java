/*
 * Holds one tag's record for a baby as an ORMLite row in tag_detail, and turns the tag's moments
 * into the grouped rows that the detail screens show. The tag and one moment are stored as JSON
 * columns, which getTag and getMoment parse on first use. Before the row is saved, init writes
 * them back and sets the key. Ordinary tags group moments by calendar day in getSortForList and
 * getSortImages. Height and weight tags group them by day and measured value in
 * getSortDatasByValue and getSortForListByValue. Every grouping adds to the shared picture_count
 * and video_count, and the row builders append to the cached itemBeans, so callers reset these
 * before a full rebuild.
 */
package com.seltanex.soltefen.views.milestone.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.factory.GallaLinServerRepository;
import com.seltanex.soltefen.views.baby.height_and_weight.HeightAndWeightBean;
import com.seltanex.soltefen.views.image_tag.tagInstance.NewHeightAndWeightBean;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import app.support.SimpleSubscriber;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.tag.search.TagHelper;

import schedulers.ThreadPools;

import app.babies.BabyCache;

import app.network.ServerCallback;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tag_detail")
public class TagDetailEntity extends SortModel {

    /**
     * Primary key, built as baby_id + "_" + tag id, so baby 12 with tag "t9" gives "12_t9". init
     * rebuilds it every time, while getKeyInDB builds it only when it is empty.
     */
    @DatabaseField(id = true)
    public String tag_record_id;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public String tag_id;
    /**
     * JSON form of tag. init writes it and getTag parses it back.
     */
    @DatabaseField
    public String tag_str;
    /**
     * Locally counted media. getPictureCount and getVideoCount prefer the tag's own positive
     * counts over these.
     */
    @DatabaseField
    public int picture_count;
    @DatabaseField
    public int video_count;
    /**
     * In seconds, since setTimeKey and the date getters multiply it by 1000.
     */
    @DatabaseField
    public long moment_taken_at_gmt;
    /**
     * JSON form of moment. init writes it and getMoment parses it back.
     */
    @DatabaseField
    public String moment_str;
    /**
     * In seconds; createLocal sets it from the clock divided by 1000.
     */
    @DatabaseField
    public long tag_record_updated_at;
    @DatabaseField
    public boolean active;

    /**
     * Not a column; it is parsed from tag_str on the first getTag call. Several methods read this
     * field directly, so callers invoke getTag first to make sure it is filled.
     */
    public TagEntity tag;
    public NMoment moment;

    public Integer next_page;

    public List<NMoment> moments;

    /**
     * Maps a day key to its day entry. getSortImages reuses and clears it.
     */
    private Map<Long, SpecialTagEntity> datas;

    /**
     * Day entries, newest day first, set by initForSpecial or sortImages. getLatestData and
     * getLatestDateFormatTime read only the first one.
     */
    public List<SpecialTagEntity> sortDatas;

    /**
     * Holds one height/weight bean per moment that has a matching tag, rebuilt from scratch on
     * each by-value grouping in getSortDatasByValue.
     */
    public List<HeightAndWeightBean> heightDatas;

    /**
     * Cached display rows. Every builder appends to it, so it must be cleared before a full
     * rebuild or rows appear twice.
     */
    private List<TagDetailItemBean> itemBeans;

    public List<TagEntity.TagAttribute> tag_field_info;

    //tag share
    private List<NMoment> photoTags;
    private List<NMoment> videoTags;

    /**
     * Record ids of this tag, collected from the grouped moments by setTagRecordIds.
     */
    public HashSet<String> tagRecordIds;

    public TagDetailEntity() {
        super();
    }

    public TagDetailEntity(String tagId, long takenAtGmt, TagEntity tag) {
        // baby_id -1 means unknown. The grouping methods replace any value of zero or below with
        // the first moment's baby id.
        this(tagId, takenAtGmt, -1, tag);
    }

    public TagDetailEntity(String tag_id, long taken_at_gmt, long baby_id, TagEntity tag) {
        super();
        this.tag_id = tag_id;
        this.baby_id = baby_id;
        this.tag = tag;
        this.moment_taken_at_gmt = taken_at_gmt;
    }

    /**
     * A row to store for one baby's tag that has no records yet: active, keyed baby_id + "_" +
     * tag id, with the tag JSON filled in and the update time set to now (seconds).
     */
    public static TagDetailEntity createLocal(long babyId, TagEntity tag) {
        TagDetailEntity entity = new TagDetailEntity(tag.tag_id, 0, babyId, tag);
        entity.active = true;
        entity.tag_record_updated_at = System.currentTimeMillis() / 1000;
        // init writes tag_str and builds the key from babyId and the tag id. With no moments held,
        // baby_id stays as given.
        entity.init();
        return entity;
    }

    private void generateKeyInDB() {
        this.tag_record_id = baby_id + "_" + getTagId();
    }

    /**
     * Lazily keys rows that were loaded or built without init. An existing key is kept even if
     * baby_id changes later.
     */
    public String getKeyInDB() {
        if( TextUtils.isEmpty(tag_record_id) ) {
            generateKeyInDB();
        }
        return tag_record_id;
    }

    /**
     * The parsed tag's id wins over the tag_id column, whether the tag was set directly or parsed
     * from tag_str.
     */
    public String getTagId() {
        return getTag() != null ? getTag().tag_id : tag_id;
    }

    public void setTag(TagEntity tag) {
        // Keeps the column in step with the object; tag_str is refreshed only by init.
        this.tag_id = tag.tag_id;
        this.tag = tag;
    }

    public TagEntity getTag() {
        // Parses once. After that the cached object is returned, so later edits to tag_str are not
        // seen.
        if( tag == null && !TextUtils.isEmpty(tag_str) ) {
            tag = Global.getGson().fromJson(tag_str, TagEntity.class);
        }
        return tag;
    }

    public NMoment getMoment() {
        if (moment == null && !TextUtils.isEmpty(moment_str)) {
            moment = Global.getGson().fromJson(moment_str, NMoment.class);
        }
        return moment;
    }

    public int getVideoCount() {
        // A positive count on the tag object wins; zero or a negative count falls back to the
        // locally counted value.
        if( getTag() != null && getTag().videos_count > 0 ) {
            return getTag().videos_count;
        }
        return video_count;
    }

    public int getPictureCount() {
        if( getTag() != null && getTag().pictures_count > 0 ) {
            return getTag().pictures_count;
        }
        return picture_count;
    }

    public List<NMoment> getMoments() {
        if( moments == null ) {
            moments = new ArrayList<>();
        }
        return moments;
    }

    /**
     * When rows already exist, only the new moments are counted and grouped. Their day groups are
     * appended after the existing rows, even for a day that already has a group. When there are no
     * rows yet, counts restart at zero and everything is regrouped from the full moments list,
     * which by then holds the new items.
     */
    public void addMoments(List<NMoment> moms) {
        if (moms != null && moms.size() > 0) {
            getMoments().addAll(moms);
            if (itemBeans != null && itemBeans.size() > 0) {
                if (isSpecial()) {
                    getSortForListByValue(getTag() != null ? getTag().tag_name : "", moms);
                } else {
                    getSortForList(moms);
                }
            } else {
                picture_count = 0;
                video_count = 0;
                getSortForList();
            }
        }
    }

    /**
     * Removes only the first moment whose id matches, ignoring case. Rows and counts are left as
     * they are.
     */
    public void removeMoment(String momId) {
        if( TextUtils.isEmpty(momId) ) {
            return;
        }

        NMoment mom = null;
        for (NMoment moment : moments) {
            if (momId.equalsIgnoreCase(moment.id)) {
                mom = moment;
                break;
            }
        }
        if (mom != null) {
            moments.remove(mom);
        }
    }

    /**
     * Rebuilds from the remaining moments. Rows and counts are cleared first so the grouping does
     * not add to the old totals. Special tags group by value under the tag name; others group by
     * day.
     */
    public void removeMoments(List<NMoment> moms) {
        if (moms != null && moms.size() > 0) {
            getMoments().removeAll(moms);
            if (itemBeans != null && itemBeans.size() > 0) {
                itemBeans.clear();
                picture_count = 0;
                video_count = 0;
                if (isSpecial()) {
                    getSortForListByValue(getTag() != null ? getTag().tag_name : "", getMoments());
                } else {
                    getSortForList(getMoments());
                }
            } else {
                picture_count = 0;
                video_count = 0;
                getSortForList();
            }
        }
    }

    public String getSocialId() {
        return getTag() != null ? getTag().baby_moment_tag_attr_id : null;
    }

    public List<TagDetailItemBean> getItemBeans() {
        return itemBeans;
    }

    /** Drops the cached list rows, so getSortForList builds them again from the moments. */
    public void clearListData() {
        if (itemBeans != null) {
            itemBeans.clear();
        }
    }

    /**
     * Groups moments that carry a height, weight or target_name tag into entries keyed by day and
     * value. Only the first matching tag of each moment is used. Its matching field gives the
     * value and unit, and a datetime field gives the time in seconds; without fields, the moment's
     * own time is used. For example, two moments on one day that both measure 75.5 form one entry.
     * Values 75.5 and 76 on that day give two entries, with 76 first.
     */
    public List<SpecialTagEntity> getSortDatasByValue(final String target_name) {
        if (moments == null || moments.size() == 0) {
            return null;
        }

        if (heightDatas == null) {
            heightDatas = new ArrayList<>();
        }
        // Only heightDatas is reset here; picture_count and video_count keep adding to what
        // earlier calls left.
        heightDatas.clear();
        // Newest day first. On the same day an equal value counts as the same key, so those
        // moments merge into one entry. Otherwise the larger value sorts first.
        Map<SortKey, SpecialTagEntity> map = new TreeMap<>(new Comparator<SortKey>() {
            @Override
            public int compare(SortKey o1, SortKey o2) {
                if (o1.dayStartTime > o2.dayStartTime)
                    return -1;
                if (o1.dayStartTime < o2.dayStartTime)
                    return 1;

                if (o1.value == o2.value)
                    return 0;
                return Float.compare(o2.value, o1.value);
            }
        });
        // Record ids whose value parsed as zero. Each one is fetched again from the server after
        // the loop.
        HashSet<String> rmids = new HashSet<>();
        for (NMoment bean : moments) {
            if (!bean.isLocal) {
                bean.init();
            }
            if (!TextUtils.isEmpty(bean.type) && bean.baby_id > 0) {
                if (bean.isVideo()) {
                    video_count++;
                }
                if (bean.isPicture()) {
                    picture_count++;
                }

                if (baby_id <= 0) {
                    baby_id = bean.baby_id;
                }
            }

            if (bean.tags == null || bean.tags.size() == 0) {
                continue;
            }
            if (baby_id <= 0) {
                baby_id = BabyCache.getInstance().getCurrentBabyId();
            }
            for (TagEntity tag : bean.tags) {
                // Height and weight names always match, whatever target_name is.
                if (TagHelper.isHeightName(tag.tag_name) || TagHelper.isWeightName(tag.tag_name) || target_name.equals(tag.tag_name)) {
                    NewHeightAndWeightBean.Builder builder = NewHeightAndWeightBean.newBuilder();
                    builder.setBabyId(baby_id);

                    float value = 0f;
                    String valueUnit = "";
                    long sort_date = 0;
                    long takenAtSeconds = 0;

                    if (tag.tag_field_info != null && tag.tag_field_info.size() > 0) {
                        for (TagEntity.TagAttribute field : tag.tag_field_info) {
                            // If a tag has several matching fields, the last one parsed sets value
                            // and unit.
                            if (TagHelper.isHeightName(field.columns_name) || TagHelper.isWeightName(field.columns_name) || target_name.equals(field.columns_name)) {
                                try {
                                    value = TextUtils.isEmpty(field.columns_value) ? 0 : StringFormatUtils.toFloatSafe(field.columns_value);
                                    valueUnit = field.data_unit;

									if(TagHelper.isHeightTag(tag.tag_id, field.columns_name)) {
										builder.setHeight(value);
									}
									else if(TagHelper.isWeightTag(tag.tag_id, field.columns_name)) {
										builder.setWeight(value);
									}

									if(value == 0) {
                                        rmids.add(tag.tag_record_id);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("datetime".equals(field.columns_type)) {
                                try {
                                    // An empty datetime falls back to the moment's time converted
                                    // from milliseconds. A non-numeric value throws and is caught,
                                    // leaving the earlier values in place.
                                    takenAtSeconds = TextUtils.isEmpty(field.columns_value) ? (bean.taken_at_gmt / 1000) : Long.valueOf(field.columns_value);
                                    builder.setTakenAtGmt(takenAtSeconds * 1000);
                                    sort_date = DateUtils2.getYearDayKey(takenAtSeconds * 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        sort_date = DateUtils2.getYearDayKey(bean.taken_at_gmt);
                        takenAtSeconds = bean.taken_at_gmt / 1000;
                    }
                    // sort_date stays 0 when the tag has fields but none of type datetime.
                    SortKey key = new SortKey(sort_date, value, takenAtSeconds);
                    SpecialTagEntity temp = map.get(key);
                    if (temp == null) {
                        List<NMoment> list = new ArrayList<>();
                        // A moment joins the entry's list only if it has both a type and an id;
                        // its record id is added either way.
                        if (!TextUtils.isEmpty(bean.type) && !TextUtils.isEmpty(bean.id)) {
                            list.add(bean);
                        }
                        temp = new SpecialTagEntity(tag, baby_id, list);
                        temp.value = String.valueOf(value);
                        temp.valueUnit = valueUnit;
                        temp.taken_at_gmt = takenAtSeconds;
                        temp.setCurrentDate(DateUtils2.formatIsoDate(temp.taken_at_gmt * 1000));
                        temp.setDayDesc(getDayDesc(temp.currentDate));
                        temp.addTagRecordId(tag.tag_record_id);
                        // A zero value builds an entry that is then dropped, so that moment
                        // appears in no group. Its bean is still added to heightDatas.
                        if (value != 0) {
                            map.put(key, temp);
                        }
                    } else {
                        if (!TextUtils.isEmpty(bean.type) && !TextUtils.isEmpty(bean.id)) {
                            temp.moments.add(bean);
                        }
                        temp.addTagRecordId(tag.tag_record_id);
                    }
                    heightDatas.add(builder.build());
                    // Stops at the first matching tag, so each moment feeds at most one entry and
                    // one bean.
                    break;
                }
            }
        }

        if (rmids.size() > 0) {
            for (String recordId : rmids) {
                // Each refresh runs on the pool scheduler, and its result is not read in this
                // method.
                GallaLinServerRepository.fetchTagDetail(recordId)
                        .subscribeOn(ThreadPools.getScheduler())
                        .subscribe(new SimpleSubscriber());
            }
        }

        // Values come out in the comparator's order: newest day first, larger value first within a
        // day.
        return new ArrayList<>(map.values());
    }

    /**
     * Same grouping as getSortDatasByValue over the given moments, with two differences.
     * Zero-value entries are kept, and a moment joins an entry's list only if it has a type and a
     * client_id. Each entry's sub-rows are appended to itemBeans in map order without clearing it,
     * so callers that want a fresh list clear it first, as removeMoments does.
     */
    public List<TagDetailItemBean> getSortForListByValue(final String target_name, List<NMoment> moms) {
        if (moms == null || moms.size() == 0) {
            return null;
        }

        if (heightDatas == null) {
            heightDatas = new ArrayList<>();
        }
        heightDatas.clear();
        Map<SortKey, SpecialTagEntity> map = new TreeMap<>(new Comparator<SortKey>() {
            @Override
            public int compare(SortKey o1, SortKey o2) {
                if (o1.dayStartTime > o2.dayStartTime)
                    return -1;
                if (o1.dayStartTime < o2.dayStartTime)
                    return 1;

                if (o1.value == o2.value)
                    return 0;
                return Float.compare(o2.value, o1.value);
            }
        });
        for (NMoment bean : moms) {
            if (!bean.isLocal) {
                bean.init();
            }

            if (!TextUtils.isEmpty(bean.type) && bean.baby_id > 0) {
                if (bean.isVideo()) {
                    video_count++;
                }
                if (bean.isPicture()) {
                    picture_count++;
                }

                if (baby_id <= 0) {
                    baby_id = bean.baby_id;
                }
            }

            if (bean.tags == null || bean.tags.size() == 0) {
                continue;
            }

            if (baby_id <= 0) {
                baby_id = BabyCache.getInstance().getCurrentBabyId();
            }
            for (TagEntity tag : bean.tags) {
                if (TagHelper.isHeightName(tag.tag_name) || TagHelper.isWeightName(tag.tag_name) || target_name.equals(tag.tag_name)) {
                    NewHeightAndWeightBean.Builder builder = NewHeightAndWeightBean.newBuilder();
                    builder.setBabyId(baby_id);
                    float value = 0f;
                    String valueUnit = "";
                    //taken_at_gmt单位是毫秒
                    long sort_date = 0;
                    long takenAtSeconds = 0;
                    if (tag.tag_field_info != null && tag.tag_field_info.size() > 0) {
                        for (TagEntity.TagAttribute field : tag.tag_field_info) {
                            if (TagHelper.isHeightName(field.columns_name) || TagHelper.isWeightName(field.columns_name) || target_name.equals(field.columns_name)) {
                                try {
                                    value = TextUtils.isEmpty(field.columns_value) ? 0 : StringFormatUtils.toFloatSafe(field.columns_value);
                                    valueUnit = field.data_unit;

                                    if(TagHelper.isHeightTag(tag.tag_id, field.columns_name)) {
										builder.setHeight(value);
									}
									else if(TagHelper.isWeightTag(tag.tag_id, field.columns_name)) {
										builder.setWeight(value);
									}
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("datetime".equals(field.columns_type)) {
                                try {
                                    takenAtSeconds = TextUtils.isEmpty(field.columns_value) ? (bean.taken_at_gmt / 1000) : Long.valueOf(field.columns_value);
                                    builder.setTakenAtGmt(takenAtSeconds * 1000);
                                    sort_date = DateUtils2.getYearDayKey(takenAtSeconds * 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        sort_date = DateUtils2.getYearDayKey(bean.taken_at_gmt);
                        takenAtSeconds = bean.taken_at_gmt / 1000;
                    }
                    SortKey key = new SortKey(sort_date, value, takenAtSeconds);

                    SpecialTagEntity temp = map.get(key);
                    if (temp == null) {
                        List<NMoment> list = new ArrayList<>();
                        if (!TextUtils.isEmpty(bean.type) && !TextUtils.isEmpty(bean.client_id)) {
                            list.add(bean);
                        }
                        temp = new SpecialTagEntity(tag, baby_id, list);
                        temp.value = String.valueOf(value);
                        temp.valueUnit = valueUnit;
                        temp.taken_at_gmt = takenAtSeconds;
                        temp.setCurrentDate(DateUtils2.formatIsoDate(temp.taken_at_gmt * 1000));
                        temp.setDayDesc(getDayDesc(temp.currentDate));
                        temp.addTagRecordId(tag.tag_record_id);
                        map.put(key, temp);
                    } else {
                        if (!TextUtils.isEmpty(bean.type) && !TextUtils.isEmpty(bean.client_id)) {
                            temp.addMoment(bean);
                        }
                        temp.addTagRecordId(tag.tag_record_id);
                    }

                    heightDatas.add(builder.build());
                    break;
                }
            }
        }

        List<SpecialTagEntity> list = new ArrayList<>(map.values());
        if (itemBeans == null) {
            itemBeans = new ArrayList<>();
        }
        for (SpecialTagEntity temp : list) {
            itemBeans.addAll(temp.getSubItems());
        }
        return itemBeans;
    }

    /**
     * Returns the cached rows when there are any; otherwise groups the whole moments list by day.
     */
    public List<TagDetailItemBean> getSortForList() {
        if (itemBeans != null && itemBeans.size() > 0) {
            return itemBeans;
        }
        return getSortForList(moments);
    }

    /**
     * Key for the by-value maps. The comparators read only dayStartTime and value, so
     * takenAtSeconds never separates two entries.
     */
    public class SortKey {
        public long dayStartTime;
        public float value;
        public long takenAtSeconds;

        public SortKey(long key, float value, long takenAtSeconds) {
            this.dayStartTime = key;
            this.value = value;
            this.takenAtSeconds = takenAtSeconds;
        }
    }

    /**
     * Groups the given moments by day key, orders the day entries newest first, and appends each
     * entry's sub-rows to itemBeans. Every moment is counted as a picture or video, and matching
     * tag record ids are collected. Entries are built with the tag field, which stays null until
     * getTag has parsed tag_str.
     */
    public List<TagDetailItemBean> getSortForList(List<NMoment> moms) {
        if (moms == null || moms.size() == 0) {
            return null;
        }

        Map<Long, SpecialTagEntity> tempMap = new HashMap<>();
        for (NMoment mom : moms) {
            if (!mom.isLocal) {
                mom.init();
            }

            // The key comes from the time in milliseconds. Moments on the same day share one
            // entry, in the order they arrive.
            long date = DateUtils2.getYearDayKey(mom.taken_at_gmt);

            if (mom.isVideo()) {
                video_count++;
            }
            if (mom.isPicture()) {
                picture_count++;
            }

            if (baby_id <= 0) {
                baby_id = mom.baby_id;
            }

            for (TagEntity tag : mom.tags) {
                setTagRecordIds(tag);
            }

            SpecialTagEntity spec = tempMap.get(date);
            if (spec == null) {
                List<NMoment> list = new ArrayList<>();
                list.add(mom);
                spec = new SpecialTagEntity(tag, baby_id, list);
                // The entry time is stored in seconds, while its date string comes from the
                // millisecond time.
                spec.taken_at_gmt = mom.taken_at_gmt / 1000;
                spec.setCurrentDate(DateUtils2.formatIsoDate(mom.taken_at_gmt));
                spec.setDayDesc(getDayDesc(spec.currentDate));

                tempMap.put(date, spec);
            } else {
                spec.addMoment(mom);
            }
        }

        List<SpecialTagEntity> list = new ArrayList<>(tempMap.values());
        // Compares the first moment of each day entry, so the day whose first moment is later
        // comes first.
        Collections.sort(list, new Comparator<SpecialTagEntity>() {
            @Override
            public int compare(SpecialTagEntity lhs, SpecialTagEntity rhs) {
                return (lhs.moments.get(0).taken_at_gmt >= rhs.moments.get(0).taken_at_gmt) ? -1 : 1;
            }
        });

        if (itemBeans == null) {
            itemBeans = new ArrayList<>();
        }
        for (SpecialTagEntity temp : list) {
            itemBeans.addAll(temp.getSubItems());
        }

        return itemBeans;
    }

    /**
     * Only tags with this entity's id count, ignoring case. Their percent is copied onto this.tag
     * and their record id is collected. An empty tag id matches nothing.
     */
    private void setTagRecordIds(TagEntity tag) {
        if( !TextUtils.isEmpty(getTagId()) && getTagId().equalsIgnoreCase(tag.tag_id) ) {
            if( this.tag != null )
                this.tag.percent = tag.percent;
            if( tagRecordIds == null )
                tagRecordIds = new HashSet<>();
            tagRecordIds.add(tag.tag_record_id);
        }
    }

    /**
     * Cuts moments into grid rows of three, with a shorter last row; seven moments give rows 0-2,
     * 3-5 and 6. Each row holds a subList view backed by moments, so moments must not be
     * structurally changed while those rows are in use.
     */
    public List<TagDetailItemBean> getSortForGrid() {
        List<TagDetailItemBean> list = new ArrayList<>();
        if (moments != null && moments.size() > 0) {
            int number = 3;
            int count = moments.size() / number;
            for (int i = 0; i < count; i++) {
                SpecialTagEntity spec = new SpecialTagEntity(getTag(), baby_id, moments.subList(i * number, (i + 1) * number));
                TagDetailItemBean item = new TagDetailItemBean(3, this, spec);
                list.add(item);
            }
            if (moments.size() % number != 0) {
                SpecialTagEntity spec = new SpecialTagEntity(getTag(), baby_id, moments.subList(moments.size() - moments.size() % number, moments.size()));
                TagDetailItemBean item = new TagDetailItemBean(3, this, spec);
                list.add(item);
            }
        }
        return list;
    }

    /**
     * Like and comment state lives on the tag. With no tag, the setters do nothing and the getters
     * return 0, false or an empty type.
     */
    public int getLikesCount() {
        return (getTag() != null) ? getTag().getTagLikesCount() : 0;
    }
    public int getCmtsCount() {
        return (getTag() != null) ? getTag().getTagCmtsCount() : 0;
    }

    public void setTagCmtsCount(int cmtsCount) {
        if (getTag() != null) {
            getTag().setTagCmtsCount(cmtsCount);
        }
    }

    public void setIsLike(boolean isLiked, String type) {
        if (getTag() != null) {
            getTag().setIsLike(isLiked, type);
        }
    }

    public boolean isLiked() {
        return getTag() != null && getTag().isLike();
    }

    public String getLikeType() {
        return getTag() == null ? "" : getTag().like_type;
    }

    /**
     * Milliseconds of the tag's end date, or -1 when there is no tag or no end date.
     */
    public long getEndTime(){
        if(getTag()!=null&&getTag().getEndDate()!=null)return getTag().getEndDate().getTime();
        return -1;
    }

    public String getPercent() {
        return StringFormatUtils.formatPercent(getTag().percent);
    }

    /**
     * Uses the first sorted entry, which is the newest day's largest value. It is converted to the
     * height unit for a height tag code and to the weight unit otherwise. For example, an entry
     * "10" shown in "lb" with a different stored unit gives the tag name, "22.046" and "lb" joined
     * by spaces. A zero value gives only the tag name. Without sorted entries, the tag's own
     * latest text is used.
     */
    public String getLatestData() {
        if (sortDatas != null && !sortDatas.isEmpty()) {
            String toUnit = "";
            if (TagHelper.isHeightCode(getTagId())) {
                toUnit = TagHelper.getHeightUnit();
            } else {
                toUnit = TagHelper.getWeightUnit();
            }
            String weightStr = coverToUnitValue(sortDatas.get(0).value, sortDatas.get(0).valueUnit, toUnit);
            if (TextUtils.isEmpty(weightStr)) {
                return getTag().tag_name;
            }
            return getTag().tag_name + " " + coverToUnitValue(sortDatas.get(0).value, sortDatas.get(0).valueUnit, toUnit) + " " + toUnit;
        }
        return getTag() != null ? getTag().getLatestData() : null;
    }

    /**
     * Converts only when the units differ: a target of "inch" multiplies by 0.3937, "lb" by
     * 2.2046, and any other target keeps the number. The UK number format uses a dot as the
     * decimal mark and shows at most three decimals, so "50" to inch gives "19.685". Zero returns
     * an empty string, which callers treat as no data. fromUnit must not be null.
     */
    public String coverToUnitValue(String value, String fromUnit, String toUnit) {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.UK);
        format.setMaximumFractionDigits(3);

        double result = TextUtils.isEmpty(value) ? 0 : StringFormatUtils.toFloatSafe(value);
        if (!fromUnit.equals(toUnit)) {
            //转换单位
            if ("inch".equals(toUnit)) {
                //1cm=0.3937inch，1000克=2.20462磅
                result *= 0.3937;
            } else if ("lb".equals(toUnit)) {
                result *= 2.2046;
            }
        }
        int iValue = (int) result;

        if (result == 0) {
            return "";
        } else if (iValue == result) {
            return format.format(StringFormatUtils.toDoubleSafe(result+"")).replace(".0", "");
        } else {
            return format.format(StringFormatUtils.toDoubleSafe(result+""));
        }
    }

    /**
     * Sort time in milliseconds, taken in the same order as getUpdateFormatTime: the tag's
     * height/weight date, then moment_taken_at_gmt, then tag_record_updated_at (both seconds).
     */
    @Override
    public void setTimeKey() {
        if (getTag() != null && getTag().tag_field_info != null && getTag().getHeightOrWeightDate() > 0) {
            timeKey = getTag().getHeightOrWeightDate();
        } else if (moment_taken_at_gmt > 0) {
            timeKey = moment_taken_at_gmt * 1000;
        } else {
            timeKey = tag_record_updated_at * 1000;
        }
    }

    /**
     * Copies the entity's tag_field_info onto the tag when the tag has none, so the height/weight
     * date can be read from it. The date comes from that height/weight date, else
     * moment_taken_at_gmt, else tag_record_updated_at, the last two in seconds. With none set, the
     * text says there is no weight or height record; weight is chosen from the tag id and name.
     */
    public String getUpdateFormatTime() {
        if( tag_field_info != null && getTag() != null && getTag().tag_field_info == null ) {
            getTag().tag_field_info = tag_field_info;
        }

        if( getTag() != null && getTag().tag_field_info != null && getTag().getHeightOrWeightDate() > 0 ) {
            return Global.getFormattedString(R.string.updated_date, DateUtils2.formatDateDefault(new Date(getTag().getHeightOrWeightDate())));
        } else if( moment_taken_at_gmt > 0 ) {
            return Global.getFormattedString(R.string.updated_date, DateUtils2.formatDateDefault(new Date(moment_taken_at_gmt * 1000)));
        } else if( tag_record_updated_at > 0 ) {
            return Global.getFormattedString(R.string.updated_date, DateUtils2.formatDateDefault(new Date(tag_record_updated_at * 1000)));
        } else {
            return Global.getStringResource(TagHelper.isWeightTag(getTagId(), getTag().tag_name) ? R.string.without_weight_record : R.string.without_height_record);
        }
    }

    /**
     * Tries the newest sorted entry first (its time is in seconds), then the first moment, then
     * the tag's height/weight date. Returns null when all of these give 0.
     */
    public String getLatestDateFormatTime() {
        long dateTime = 0;
        if( sortDatas != null && !sortDatas.isEmpty()) {
            dateTime = sortDatas.get(0).taken_at_gmt * 1000;
        } else if( moments != null && !moments.isEmpty() ) {
            // NMoment.taken_at_gmt is already in milliseconds
            dateTime = moments.get(0).taken_at_gmt;
        } else {
            if( getTag() != null ) {
                dateTime = getTag().getHeightOrWeightDate();
            }
        }
        if( dateTime == 0 ) {
            return null;
        } else {
            return Global.getFormattedString(R.string.updated_date, DateUtils2.formatDateDefault(new Date(dateTime)));
        }
    }

    public boolean isExpired() {
        return getTag() != null && getTag().isExpired() ;
    }

    /**
     * Height or weight tag: checked by tag id alone when the tag is not parsed, and by id and name
     * otherwise.
     */
    public boolean isSpecial() {
        if(getTag() == null) {
            return TagHelper.isHeightCode(getTagId()) || TagHelper.isWeightCode(getTagId());
        }else {
            return TagHelper.isHeightTag(getTagId(), getTag().tag_name) || TagHelper.isWeightTag(getTagId(), getTag().tag_name);
        }
    }

    /**
     * Empty means no moments are held, whatever the counts say.
     */
    public boolean isEmpty() {
        return moments == null || moments.size() == 0;
    }

    /**
     * Must run before saving. It writes tag and moment into their JSON columns and inits each
     * moment. When there are moments, it takes baby_id from the first one, then rebuilds the key
     * from that baby_id.
     */
    public void init() {
        if( tag != null ) {
            tag_id = String.valueOf(tag.tag_id);
            tag_str = Global.getGson().toJson(tag);
        }
        if( moment != null ) {
            moment_str = Global.getGson().toJson(moment);
        }

        if( moments != null && moments.size() > 0 ) {
            for(NMoment m : moments) {
                m.init();
            }
            this.baby_id = moments.get(0).baby_id;
        }

        generateKeyInDB();
    }

    /*************** Special Tag Function **************/
    public List<NMoment> initForSpecial(List<NMoment> nMoments, final String target_name) {
        TagEntity tag = getTag();//防止未初始化

        if( nMoments != null ) {
            if( this.moments != null ) {
                this.moments.addAll(0, nMoments);
            } else {
                this.moments = nMoments;
            }
        }

        if (moments != null && moments.size() > 0) {
            sortDatas = getSortDatasByValue(target_name);
        }

        return moments;
    }

    /**
     * Passes the entry's baby id, tag id and post bean to removeTagFromPhoto; a null entry sends
     * nothing.
     */
    private void clearDesc(SpecialTagEntity tag, ServerCallback tagCallback) {
        if (tag == null) {
            return;
        }
        GallaLinServerRepository.removeTagFromPhoto(tag.getBabyId(), tag.getTagId(), tag.getPostDescBean(true), tagCallback);
    }

    /**
     * Looks up the day description for an ISO date string as produced by formatIsoDate. Returns
     * null when the tag or its map is missing. It reads the field directly, so the tag must
     * already be parsed.
     */
    public String getDayDesc(String dateStr) {
        String val = null;
        if (tag != null && tag.tag_day_desc != null) {
            val = tag.tag_day_desc.get(dateStr);
        }
        return val;
    }

    /**
     * Removes only the local description for that date key.
     */
    public void clearDesc(String key) {
        if (tag != null && tag.tag_day_desc != null && !TextUtils.isEmpty(key)) {
            tag.tag_day_desc.remove(key);
        }
    }

    /**
     * Works on the day entry shown at position: the given moments and that entry's rows are
     * removed first. With removeAll, the entry's tag removal is sent without a callback and no
     * rows come back. Otherwise the entry drops those moments and its rebuilt rows are inserted
     * again at position. Counts are not changed.
     */
    public void removeMoments(int position, boolean removeAll, List<NMoment> nMoments) {
        TagDetailItemBean tagDetailItemBean = itemBeans.get(position);
        SpecialTagEntity tag = tagDetailItemBean.specialTagEntity;
        List<TagDetailItemBean> list = tag.getSubItems();
        moments.removeAll(nMoments);
        itemBeans.removeAll(list);
        if (removeAll) {
            clearDesc(tag, null);
        } else {
            tag.removeMoments(nMoments);
            itemBeans.addAll(position, tag.getSubItems());
        }
    }

    /******************* Special Tag Function *******************/

    /******************* Tag share Function *******************/

    public void initForTagShare() {
        TagEntity tag = getTag();//防止未初始化
        if (moments != null && moments.size() > 0) {
            getSortDataForTagShare();
        }
    }

    /**
     * Sorts moments in place in reverse of NMoment's natural order, then splits them into fresh
     * video and photo lists. Moments with no id, or of neither type, are left out. Video wins if a
     * moment reports both.
     */
    public void getSortDataForTagShare() {
        photoTags = new ArrayList<>();
        videoTags = new ArrayList<>();
        Collections.sort(moments, Collections.reverseOrder());
        for (NMoment memory : moments) {
            //过滤脏数据
            if (TextUtils.isEmpty(memory.id)) {
                continue;
            }
            if (memory.isVideo()) {
                videoTags.add(memory);
            } else if (memory.isPicture()) {
                photoTags.add(memory);
            }
        }
    }

    public List<NMoment> getPhotoTags() {
        return photoTags;
    }

    public List<NMoment> getVideoTags() {
        return videoTags;
    }

    /******************* Tag share Function *******************/

    /******************* Image Detail Function *******************/

    public void sortImages() {
        TagEntity tag = getTag();//防止未初始化
        if (moments != null && moments.size() > 0) {
            sortDatas = getSortImages();
        }
    }

    /**
     * Uses the same day grouping as getSortForList, but keeps the groups in datas instead of
     * turning them into rows. Afterwards moments is rebuilt from the sorted groups, so moments on
     * days A, B, A with B newer become B, A, A.
     */
    private List<SpecialTagEntity> getSortImages() {
        if (moments == null || moments.size() == 0) {
            return null;
        }

        if (datas == null) {
            datas = new HashMap<>();
        }
        datas.clear();
        for (NMoment bean : moments) {
            if (!bean.isLocal) {
                bean.init();
            }
            long date = DateUtils2.getYearDayKey(bean.taken_at_gmt);

            if (bean.isVideo()) {
                video_count++;
            }
            if (bean.isPicture()) {
                picture_count++;
            }

            if (baby_id <= 0) {
                baby_id = bean.baby_id;
            }

            for (TagEntity tag : bean.tags) {
                setTagRecordIds(tag);
            }

            SpecialTagEntity temp = datas.get(date);
            if (temp == null) {
                List<NMoment> list = new ArrayList<>();
                list.add(bean);
                temp = new SpecialTagEntity(tag, baby_id, list);
                temp.taken_at_gmt = bean.taken_at_gmt / 1000;
                temp.setCurrentDate(DateUtils2.formatIsoDate(bean.taken_at_gmt));
                temp.setDayDesc(getDayDesc(temp.currentDate));
                datas.put(date, temp);
            } else {
                temp.addMoment(bean);
            }
        }

        List<SpecialTagEntity> list = new ArrayList<>(datas.values());
        Collections.sort(list, new Comparator<SpecialTagEntity>() {
            @Override
            public int compare(SpecialTagEntity lhs, SpecialTagEntity rhs) {
                return (lhs.moments.get(0).taken_at_gmt >= rhs.moments.get(0).taken_at_gmt) ? -1 : 1;
            }
        });
        // Each moment is already held by its group's list, so clearing loses none of them.
        moments.clear();
        for (int i = 0; i < list.size(); i++) {
            moments.addAll(list.get(i).moments);
        }
        return list;
    }

    /******************* Image Detail Function *******************/

}
