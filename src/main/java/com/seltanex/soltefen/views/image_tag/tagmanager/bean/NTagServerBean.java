/*
 * Holds one tag as the server returns it, plus flags the client sets for display and
 * recommendation. The getLatestData methods pick their source by tag_flag: height and weight tags
 * read tagging_record, and footprint_map tags read created_at or moments_count. getRecommend_days
 * computes its value on first call and caches it in recommend_days. refreshLocal looks up local
 * moments for the tag on a background scheduler, then, on the main thread, adds their counts onto
 * the server counts, merges their pictures into covers and reports through the callback.
 */
package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.MomentRepository;
import com.seltanex.soltefen.views.image_tag.milestone.bean.AIInfoData;

import app.network.ServerCallback;
import app.support.SimpleSubscriber;

import view.Logger2;

import schedulers.ThreadPools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 服务器返回的tag信息
 */

public class NTagServerBean implements Serializable {
    /**
     * Marks recommend_days as not yet computed, so getRecommend_days knows to work it out.
     */
    public static final int INVALID_DAYS = -999;

    /**
     * May be empty, in which case refreshLocal takes the id from tagging_record through getTag.
     */
    public String id;

    public int days;
    public StatsBean stats;
    public String corner_mark;
    public long l_babyId;
    public String open_url;
    public String tag_icon;
    public String tag_flag;
    public String tag_name;
    public String tag_description;
    public String sub_title;
    public String gif_url;
    public String moment_url;
    public int videos_count;
    public int pictures_count;
    public boolean done;
    public boolean close;
    public String content;
    public String title;
    public boolean active = true;
    public String[] covers;
    public Date created_at;
    public List<NMoment> moments;
    public int moments_count;
    public int records_count;
    public boolean has_assets;
    public boolean today_is_shot;
    public VideoBean video;
    public Introduction introduction;
    public TagEntity tagging_record;

    public int itemType; // 当前item属于什么类型，在这里进行标记

    /**
     * Filled on the first getRecommend_days call; code that reads the field directly can still see
     * INVALID_DAYS.
     */
    public int recommend_days = INVALID_DAYS;
    public boolean isRecommend = false;
    public boolean isShowInTimeline = true; // 是否在Timeline中显示
    public NTagServerBean weightTag;
    public boolean shadow; // 阴影tag，预览用的

    public boolean isMilestoneRecommend; // AI发现里里程碑推荐

    public boolean queryLocal = false; // 是否已经查询过了本地数据库可封面了

    public AIInfoData aiInfoData; // 推荐时包含的AI信息
    public long gallaLinId = -1; // 推荐时包含的AI信息

    public AIInfoData getAiInfoData() {
        return aiInfoData;
    }

    public void setAiInfoData(AIInfoData aiInfoData) {
        this.aiInfoData = aiInfoData;
    }

    public static class StatsBean {
        public int assets_count;
        public String image_url;
        public double donate_amount;
        public double sales_amount;
    }

    /**
     * The write and read order must match: type first, then url. Swapping one side alone would
     * load each value into the other field.
     */
    public static class Introduction implements Parcelable {
        private String url;
        private String type;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public static final Creator<Introduction> CREATOR = new Creator<Introduction>() {
            @Override
            public Introduction createFromParcel(Parcel source) {
                return new Introduction(source);
            }

            @Override
            public Introduction[] newArray(int size) {
                return new Introduction[size];
            }
        };

        public Introduction() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(type);
            dest.writeString(url);
        }

        public Introduction(Parcel in) {
            this.type = in.readString();
            this.url = in.readString();
        }
    }

    /**
     * Fields are written and read as height, width, url; both sides must keep this order or the
     * values get mixed up.
     */
    public static class VideoBean implements Parcelable {
        public int height;
        public int width;
        public String url;

        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };

        public VideoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.height);
            dest.writeInt(this.width);
            dest.writeString(this.url);
        }

        public VideoBean(Parcel in) {
            this.height = in.readInt();
            this.width = in.readInt();
            this.url = in.readString();
        }
    }

    // 获取tag的时间轴数据本地化存储时间截
    public long getLatestDataTime() {
        // Height and weight tags return the record's date, and footprint_map tags return
        // created_at in milliseconds. Any other flag, or a missing record or date, gives 0.
        if("height".equals(tag_flag) || "weight".equals(tag_flag)) {
            if(tagging_record != null) {
                return tagging_record.getHeightOrWeightDate();
            }
        } else if("footprint_map".equals(tag_flag)) {
            if(created_at != null) {
                return created_at.getTime();
            }
        }
        return 0;
    }

    public String getLatestDataValue() {
        // Height and weight values come back formatted in the record's own unit. A footprint_map
        // tag gives its moment count as text, for example 12 becomes "12". Every other case gives
        // null.
        if("height".equals(tag_flag) || "weight".equals(tag_flag)) {
            if(tagging_record != null) {
                return tagging_record.getHeightOrWeightValue(tagging_record.getHeightOrWeightUnit());
            }
        } else if("footprint_map".equals(tag_flag)) {
            return moments_count + "";
        }
        return null;
    }

    public String getLatestDataUnit() {
        // Only height and weight tags with a record have a unit. The footprint_map branch is
        // empty, so that tag falls through to null like any other.
        if("height".equals(tag_flag) || "weight".equals(tag_flag)) {
            if(tagging_record != null) {
                return tagging_record.getHeightOrWeightUnit();
            }
        }  else if("footprint_map".equals(tag_flag)) {

        }
        return null;
    }

    public int getRecommend_days() {
        if(recommend_days == INVALID_DAYS) {
            // 只计算一次
            recommend_days = DateUtils2.roundAgeDays(days);
        }
        return recommend_days;
    }

    public boolean isRecommendTag() {
        // Only an empty recommend tag counts. Once refreshLocal adds local moments, moments_count
        // goes above 0 and this turns false.
        return "recommend".equals(tag_flag) && moments_count == 0;
    }

    // 从本地查询最新封面和数量
    public void refreshLocal(final ServerCallback callback) {
        // ID为空时从record中查
        String id = null;
        // The bean's own id wins when it is not empty; otherwise the record's tag_id is used. If
        // both are empty, no lookup runs and the callback is never called.
        if(!TextUtils.isEmpty(this.id)) {
            id = this.id;
        } else if(getTag() != null) {
            id = getTag().tag_id;
        }

        // queryLocal is set before the lookup starts, so a second call made meanwhile does not
        // look up again.
        if(!TextUtils.isEmpty(id) && !queryLocal) {
            // The flag is never cleared, so each bean does at most one local lookup, even when
            // that lookup found nothing.
            queryLocal = true;
            Single.just(id)
              .map(new Func1<String, List<NMoment>>() {
                  @Override
                  public List<NMoment> call(String id) {
                      List<NMoment> localMoments = MomentRepository.getInstance().getMomentsByBaby(id);
                      // Both a null and an empty result become null, so onLocalMomentsLoaded can
                      // treat "nothing local" as a single case.
                      return localMoments != null && !localMoments.isEmpty() ? localMoments : null;
                  }
              })
              .subscribeOn(ThreadPools.otherScheduler())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new SimpleSubscriber<List<NMoment>>(){

                  @Override
                  public void onNext(List<NMoment> moments) {
                      onLocalMomentsLoaded(moments);
                  }

                  public void onLocalMomentsLoaded(List<NMoment> moments) {
                      super.onNext(moments);
                      if(moments == null) {
                          // Reached when no local moments exist; counts and covers stay as the
                          // server sent them.
                          callback.onError(0, null);
                      } else {
                          // These counts add onto the values already held, on the main thread.
                          List<String> localMoments = new ArrayList<>();
                          for (NMoment moment : moments) {
                              if (moment.isVideo()) {
                                  // For example, with server counts of 3 pictures and 0 videos,
                                  // two local pictures and one local video give pictures_count 5,
                                  // videos_count 1 and moments_count 3 higher.
                                  videos_count++;
                              } else {
                                  pictures_count++;
                              }
                              moments_count++;

                              localMoments.add(moment.getPicture());
                          }
                          Logger2.logDebug("查到本地moment数据", "tagId:" + NTagServerBean.this.id + ",name:" + NTagServerBean.this.tag_name + ",size:" + localMoments.size());

                          // 获取到本地封面Moment之后，网络返回的封面数据也需要补上去
                          if(covers != null && covers.length > 0) {
                              // Inserting from the end at index 0 keeps the server order and puts
                              // server covers ahead of local pictures. For example, covers [a, b]
                              // and local [x] become [a, b, x].
                              for (int i = covers.length - 1; i >= 0; i--) {
                                  localMoments.add(0, covers[i]);
                              }
                          }

                          // Replaces covers with the merged list, so later readers see server
                          // covers followed by local pictures.
                          covers = localMoments.toArray(new String[0]);
                          callback.onSuccess(0, null);
                      }
                  }
              });
        }
    }

    /**
     * Used by refreshLocal as the fallback source of the tag id when id is empty.
     */
    public TagEntity getTag() {
        return tagging_record;
    }
}
