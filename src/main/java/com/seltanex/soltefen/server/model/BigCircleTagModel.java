/*
 * Tag descriptor, typed by one of the TYPE_ constants, that carries display data, participants, a
 * media count and activity end details. Tags sort by priority, then by media count.
 */
package com.seltanex.soltefen.server.model;

import java.util.List;

public class BigCircleTagModel implements Comparable<BigCircleTagModel>{
    public static final String TYPE_LOCATION = "location";//地点/活动
    public static final String TYPE_PEOPLE = "people";//某个时候的人
    public static final String TYPE_BRAND = "brand";//逗大咖
    public static final String TYPE_ACTIVITY = "activity";//订阅专栏
    public String id;
    public int priority;
    public String name;
    public String name_py;
    public String description;
    public String type;
    public String logo;
    public String background;
    public long media_count;
    public List<TagJoinBean> joins;
    public long activity_end_at;
    public String activity_button;

    public class TagJoinBean {
        public long id;
        public String profile_picture;//头像URL
        public String display_name;//显示名字
        public String vip_level;
    }

    @Override
    public int compareTo(BigCircleTagModel bean) {
        return priority <= bean.priority ? (priority == bean.priority ? Long.compare(media_count, bean.media_count) : -1):1;
    }
}
