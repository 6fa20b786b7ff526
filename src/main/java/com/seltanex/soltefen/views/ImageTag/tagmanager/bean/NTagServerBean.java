/*
 * Models one tag as the server sends it, plus client fields: itemType and l_babyId choose its
 * display slot in the list holder, and queryLocal guards refreshLocal. The getLatestData methods
 * read height and weight values, units and times from tagging_record, and for footprint_map tags
 * use moments_count and created_at. refreshLocal looks up locally stored moments for the tag off
 * the main thread. Then, on the main thread, it adds their counts and pictures to the server
 * figures and reports to a callback.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class NTagServerBean {
    public String id;
    public String tag_name;
    public String tag_flag;//[pgraphy_birthday] [height] [weight] [footprint_map] [daily]
    public boolean isMilestoneRecommend;//是否为里程碑或者和推荐相关的标签
    public String tag_icon;//图标url
    public boolean today_is_shot;

    public int moments_count;
    public int videos_count;
    public int pictures_count;
    public int records_count;
    public String[] covers;//标签画廊菜单用到的缩略图

    public boolean active = true;
    public String tag_description;

    public Date created_at;//记录的最后一条时间

    public String sub_title;

    /**
     * -999 means not yet computed; getRecommend_days replaces it with a value derived from days.
     */
    public int recommend_days = -999;
    public int days;//小日子点亮天数
    public String corner_mark;//如果标签还没有被点亮显示的小标签

    public String content;

    public String open_url;//在app内打开 h5 页面跳转地址
    public String moment_url;//打开 moment 页面跳转地址

    public Introduction introduction;//帮助介绍信息

    public TagEntity tagging_record;

    //Moments 页面要显示的 Moment
    public List<NMoment> moments;

    /**
     * Never cleared in this class, so refreshLocal queries at most once per instance.
     */
    public boolean queryLocal = false;//当前标签是否请求过本地

    public VideoBean video;
    public boolean has_assets;//是否有动图
    public StatsBean stats;//图片销售信息
    public String gif_url;//动图的url，当has_assets为true时候展示
    public boolean done;//是否已经上传到 server
    public boolean shadow;//是否展示连环画的时间戳覆盖效果

    public boolean close;//取消该任务入口

    /**
     * 身高标签中关联的体重标签，只有身高标签中有值
     */
    public NTagServerBean weightTag;

    /**
     * Chosen by NAllTagServerBean.process, for example 5 for height, 2 for gallery and 6 for other
     * tags.
     */
    public int itemType;
    public long l_babyId;

    /**
     * 标签的难易度
     */
    public int getRecommend_days() {
        // Computed once from days; if the helper itself returns -999, the computation repeats on
        // every read.
        if(recommend_days == -999) {
            recommend_days = DateHelper.formatMilestoneDays(days);
        }
        return recommend_days;
    }

    public String getLatestDataValue() {
        // Height and weight give the record's value in the record's own unit. footprint_map gives
        // moments_count as text, for example "12". Any other flag, or height or weight without a
        // record, gives null.
        if(!"height".equals(tag_flag) && !"weight".equals(tag_flag)) {
            if ("footprint_map".equals(tag_flag))
                return "" + moments_count;
        }
        else if(tagging_record != null)
        {
            return tagging_record.getHeightOrWeightValue(tagging_record.getHeightOrWeightUnit());
        }
        return null;
    }

    public String getLatestDataUnit() {
        if(("height".equals(tag_flag) || "weight".equals(tag_flag)) && tagging_record != null) {
            return tagging_record.getHeightOrWeightUnit();
        }
        return null;
    }

    public long getLatestDataTime() {
        // Gives created_at in milliseconds for footprint_map and the record's date for height and
        // weight. It gives 0 for any other flag or when the needed field is null.
        if(!"height".equals(tag_flag) && !"weight".equals(tag_flag)) {
            if ("footprint_map".equals(tag_flag) && created_at != null) {
                return created_at.getTime();
            }
        }
        else if(tagging_record != null)
        {
            return tagging_record.getHeightOrWeightDate();
        }
        return 0;
    }

    public TagEntity getTag(){
        return tagging_record;
    }

    /**
     * 是否是推荐标签
     */
    public boolean isRecommendTag(){
        // A tag flagged "recommend" stops counting as recommended once it has any moment.
        return "recommend".equals(tag_flag) && moments_count == 0;
    }

    /**
     * 必须有标签id
     * 获取本地标签封面
     */
    public void refreshLocal(THDataCallback<Object> callback){
        // Uses id and falls back to tagging_record.tag_id when id is null or empty.
        String tag_id = id;
        if(TextUtils.isEmpty(tag_id)){
            if(getTag() != null) {
                tag_id = getTag().tag_id;
            }
        }
        // When no id is found or a query already ran, nothing happens and the callback is never
        // called.
        if(TextUtils.isEmpty(tag_id) || queryLocal){
            return;
        }
        queryLocal = true;

        // The lookup runs on the helper's other scheduler and the result is delivered on the
        // Android main thread, so the field updates and the callback both happen there.
        Single.just(tag_id).map(new Func1<String, List<NMoment>>() {
            @Override
            public List<NMoment> call(String tagId) {
                // This runs on a background scheduler. The counts are added in onNext onto the
                // server counts rather than reset. With 3 server moments and 2 local ones,
                // moments_count becomes 5.
                List<NMoment> moments = NMomentFactory.getInstance().getMomentByTagId(tagId);
                // An empty result becomes null, so onNext reports failure for both no list and an
                // empty list.
                if (moments == null || moments.isEmpty()) {
                    return null;
                }
                return moments;
            }
        }).subscribeOn(ThreadExecutorHelper.otherSchedulers()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<List<NMoment>>() {
            @Override
            public void onNext(List<NMoment> localMoments) {
                super.onNext(localMoments);
                // queryLocal is set before the query starts, so a second call made meanwhile does
                // not query again, and a result with no local moments still marks the tag as queried.
                if (localMoments == null) {
                    // The callback must not be null; both outcomes pass 0 and null.
                    callback.dataLoadFail(0, null);
                } else {
                    List<String> tempMoments = new ArrayList<>();
                    for (NMoment tm : localMoments) {
                        if (tm.isVideo()) {
                            videos_count++;
                        } else {
                            pictures_count++;
                        }
                        moments_count++;

                        // Every local moment contributes its picture to covers, videos included.
                        tempMoments.add(tm.getPicture());
                    }
                    LogHelper.d("查到本地moment数据", "tagId:" + id + ",name:" + tag_name + ",size:" + tempMoments.size());
                    //如果有网络数据的封面，就把网络数据的封面放在最前面
                    if(covers != null && covers.length != 0){
                        // Server covers stay first and in their own order, because inserting from
                        // the last one to index 0 preserves order. Example: covers [s1, s2] and
                        // local pictures [p1] give [s1, s2, p1].
                        for (int i = covers.length - 1; i >= 0; i--) {
                            tempMoments.add(0, covers[i]);
                        }
                    }
                    covers = tempMoments.toArray(new String[0]);
                    callback.dataLoadSuccess(0, null);
                }
            }
        });
    }

    public static class StatsBean {
        public double donate_amount;//累计已捐款
        public double sales_amount;// "累计已售出",
        public String image_url;// "画册",
        public int assets_count;
    }

    public static class VideoBean implements Parcelable {

        public String url;
        public int height;
        public int width;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as height, width, url; the Parcel constructor must read in that same order
            // or the values come back swapped.
            dest.writeInt(this.height);
            dest.writeInt(this.width);
            dest.writeString(this.url);
        }

        public VideoBean() {
        }

        protected VideoBean(Parcel in) {
            this.height = in.readInt();
            this.width = in.readInt();
            this.url = in.readString();
        }

        /**
         * Android rebuilds the object from a Parcel through this creator and the protected
         * constructor.
         */
        public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    public static class Introduction implements Parcelable {
        private String type;//header_title/body_text/body_image/relative_tags
        private String url;// 图片url

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as type then url, the same order the Parcel constructor reads them in.
            dest.writeString(this.type);
            dest.writeString(this.url);
        }

        public Introduction() {
        }

        protected Introduction(Parcel in) {
            this.type = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<Introduction> CREATOR = new Parcelable.Creator<Introduction>() {
            @Override
            public Introduction createFromParcel(Parcel source) {
                return new Introduction(source);
            }

            @Override
            public Introduction[] newArray(int size) {
                return new Introduction[size];
            }
        };
    }
}
