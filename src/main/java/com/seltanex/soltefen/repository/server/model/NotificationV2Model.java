/*
 * Holds one notification as an ORMLite row keyed by id, where only fields marked @DatabaseField
 * are stored, so moments, visitors, user_feeds, tag and calendar_event each have a JSON string
 * column as well. init() writes those objects into their string columns, cuts moments and feeds to
 * 20, and copies the sender from from_user into flat columns, so those columns hold the data only
 * after init() has run. After a load the object fields are null, and getMoments, getVisitors,
 * getUserFeeds, getTag and getCalendarEvent rebuild them from the strings on first use. The
 * remaining methods read these fields to pick a badge icon, set the title and avatar, find a route
 * and split the text into lines.
 */
package com.seltanex.soltefen.repository.server.model;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import app.cluster.MediaFilter;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.CalendarSchedule;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.User;
import notify2.PushNotificationHelper;
import com.seltanex.soltefen.views.familytree.model.BabyInvitation;
import com.seltanex.soltefen.views.familytree.model.FamilyFeedsServerBean;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.Date;
import java.util.List;

@DatabaseTable(tableName = "NotificationV2Model")
public class NotificationV2Model {

    public int unreadMsgCounts;
    @DatabaseField
    public long time;
    /**
     * Primary key of the table, so each stored notification needs a distinct id.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String alert;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String open_url;
    @DatabaseField
    public boolean external_browser;
    @DatabaseField
    public boolean circle;
    @DatabaseField
    public String category;// baby_content, family, buddy, system, shop, tag
    @DatabaseField
    public String type;
    @DatabaseField
    public String who;
    @DatabaseField
    public String relation;
    @DatabaseField
    public String relations;
    @DatabaseField
    public long from;
    @DatabaseField
    public Date reveal_at;
    @DatabaseField
    public String flag;
    @DatabaseField
    public String jobkey;
    @DatabaseField
    public long res_id;
    @DatabaseField
    public String res_id_str;
    @DatabaseField
    public String moment_type;
    @DatabaseField
    public String moment_from;
    @DatabaseField
    public boolean message_html;
    @DatabaseField
    public boolean reply;
    @DatabaseField
    public String reply_name;
    @DatabaseField
    public boolean read;
    @DatabaseField
    public String from_relation;
    @DatabaseField
    public String from_profile_picture;
    @DatabaseField
    public String from_user_id;
    /**
     * Unlike the other from_* fields this one is not a column, so after a load it is set again
     * only by initFrom() when from_user is present.
     */
    public String from_name;
    @DatabaseField
    public String from_gender;
    @DatabaseField
    public long like_id;
    @DatabaseField
    public String like_type;
    @DatabaseField
    public long comment_id;
    @DatabaseField
    public long reply_to_id;
    public ShareInfo shareInfo;

    @DatabaseField
    public String title;
    @DatabaseField
    public long vip_expiration;
    @DatabaseField
    public String msg;
    @DatabaseField
    public long to;
    @DatabaseField
    public boolean page;
    @DatabaseField
    public String template_id;
    public float direction;
    public String address;
    public String feedAddress;
    public String event;
    @DatabaseField
    public String event_id;
    @DatabaseField
    public String event_layout;
    public String date;
    @DatabaseField
    public String layout_type;
    @DatabaseField
    public String layout_type2;
    public String action_toast;
    @DatabaseField
    public boolean show;
    public String action;
    public String action_path;
    /**
     * Sender as a nested object; initFrom() flattens it into the from_* fields, which are the
     * stored ones.
     */
    public From from_user;
    public String task_id;
    public String screenshotUrl;
    /**
     * JSON of user_feeds written by init() and parsed back by restoreUserFeeds().
     */
    @DatabaseField
    public String userFeedStr;
    /**
     * Set by init() from open_url: either the URL path or the value of its ids query parameter.
     */
    @DatabaseField
    public String userFeedIdStr;
    public List<FamilyFeedsServerBean.FamilyFeedsBean> user_feeds;
    public THLatLng lnglat;//经纬度
    @DatabaseField
    public String orderStr;
    @DatabaseField
    public String subject;
    @DatabaseField
    public String content;
    @DatabaseField
    public String tag_name;
    @DatabaseField
    public String tag_str;
    public TagEntity tag;
    public List<String> tagging_names;
    @DatabaseField
    public int days;
    public String sender_message;
    /** The shared or reminded todo carried by todo/share notifications. */
    public THTodo todo;
    public String map_url;
    public List<User> visitors;
    @DatabaseField
    public String visitorStr;
    public String outer_msg;
    /**
     * JSON of at most 20 moments, written by init() and parsed back by restoreMoment().
     */
    @DatabaseField
    public String momentsStr;
    public List<NMoment> moments;
    @DatabaseField
    public int moments_count;
    @DatabaseField
    public int pictures;
    @DatabaseField
    public int texts;
    @DatabaseField
    public int videos;
    @DatabaseField
    public String picture_url;
    @DatabaseField
    public int picture_width;
    @DatabaseField
    public int picture_height;
    @DatabaseField
    public String video_url;
    public List<BabyInvitation> babyInvitations;
    @DatabaseField
    public boolean use_ai_message;
    @DatabaseField
    public String mark;
    public int version_code;
    public String foot_image_url;
    public String image_url;
    public boolean image_displayed_as_circle;
    /**
     * Stored JSON form of calendar_event; getCalendarEvent() parses it while the object is null.
     */
    @DatabaseField
    public String calendar_event_str;
    private CalendarSchedule calendar_event;

    @DatabaseField
    public String path;
    public String profile_picture;

    /**
     * Held only in memory through its setter and getter; never stored.
     */
    private List<TagEntity> cacheNotificationTags;

    /**
     * Set from outside through setItemType(); setTitleWithTextView() uses it to choose between the
     * message text and the system title.
     */
    private int itemType;
    /**
     * data and payload are read only by resolveRoute(), payload first, and each may be a JSON
     * object or a string holding JSON.
     */
    private JsonElement data;
    private JsonElement payload;
    private String routeURL;

    public void setUserFeeds(List<FamilyFeedsServerBean.FamilyFeedsBean> feeds) {
        this.user_feeds = feeds;
    }

    public static class From {
        public String gender;
        public String profile_picture;
        public String id;
        public String name;
        public String relation;

        public From() {
        }
    }

    public static class ShareInfo {
        public String image;
        public String openUrl;
        public String title;
        public String content;

        public ShareInfo() {
        }
    }

    public void init() {
        // One Gson instance serializes every list and object below.
        Gson gson = new Gson();
        if (moments != null && moments.size() > 0) {
            // subList gives a view of the first 20 entries, so for 35 moments both moments and
            // momentsStr keep entries 0 to 19. An empty list leaves momentsStr unchanged.
            if (moments.size() > 20) {
                moments = moments.subList(0, 20);
            }

            momentsStr = gson.toJson(moments);
        }

        // Visitors are not capped, and an empty list is stored as [].
        if (visitors != null) {
            this.visitorStr = gson.toJson(visitors);
        }
        if (user_feeds != null) {
            if (user_feeds.size() > 20) {
                user_feeds = user_feeds.subList(0, 20);
            }
            for (FamilyFeedsServerBean.FamilyFeedsBean feedsBean : user_feeds) {
                // Each kept feed also has its layout_detail cut to its first 20 entries before the
                // whole list is serialized.
                if (feedsBean.layout_detail != null && feedsBean.layout_detail.size() > 20) {
                    feedsBean.layout_detail = feedsBean.layout_detail.subList(0, 20);
                }
            }
            userFeedStr = gson.toJson(user_feeds);
        }

        if (tag != null) {
            this.tag_str = gson.toJson(tag);
        }

        // userFeedIdStr changes only when open_url is present: for notification type 2 it is the
        // URL path, otherwise the ids query parameter, which is null when that parameter is
        // absent.
        if (!TextUtils.isEmpty(open_url)) {
            Uri uri = Uri.parse(open_url);
            if (PushNotificationHelper.getNotificationType(this) == 2) {
                userFeedIdStr = uri.getPath();
            } else {
                userFeedIdStr = uri.getQueryParameter("ids");
            }
        }

        if (calendar_event != null) {
            calendar_event_str = gson.toJson(calendar_event);
        }

        // Runs last so the flat sender columns are filled in the same pass.
        initFrom();
    }

    /**
     * Copies each sender field from from_user into its flat column; when from_user is null the
     * existing values, such as those loaded from the table, are kept.
     */
    public void initFrom() {
        if (from_user != null) {
            from_relation = from_user.relation;
            from_profile_picture = from_user.profile_picture;
            from_user_id = from_user.id;
            from_name = from_user.name;
            from_gender = from_user.gender;
        }
    }

    /**
     * The first moment with coordinates becomes the reference point. If MediaFilter.isValidLatLng is
     * false for any later moment, the result is (Double.MIN_VALUE, Double.MIN_VALUE), the smallest
     * positive double, not a negative one. Returns null when no moment has coordinates. Reads the
     * moments field directly, so nothing is restored from momentsStr here.
     */
    public THLatLng getLngLat() {
        if (moments != null && !moments.isEmpty()) {
            THLatLng thLatLng = null;
            for (NMoment nMoment : moments) {
                if (nMoment.lnglat != null) {
                    if (thLatLng == null) {
                        thLatLng = new THLatLng(nMoment.lnglat.lat, nMoment.lnglat.lng);
                    }
                    if (!MediaFilter.isValidLatLng(thLatLng, nMoment.lnglat.lat, nMoment.lnglat.lng)) {
                        return new THLatLng(Double.MIN_VALUE, Double.MIN_VALUE);
                    }
                }
            }
            return thLatLng;
        }

        return null;
    }

    /**
     * Parses momentsStr on first use; when the string is empty or fails to parse this returns null
     * and the next call tries again. The visitor, feed and tag getters below work the same way on
     * their own strings.
     */
    public List<NMoment> getMoments() {
        if (moments == null) {
            restoreMoment();
        }
        return moments;
    }

    public List<User> getVisitors() {
        if (visitors == null) {
            restoreVisitors();
        }
        return visitors;
    }

    public List<FamilyFeedsServerBean.FamilyFeedsBean> getUserFeeds() {
        if (user_feeds == null) {
            restoreUserFeeds();
        }
        return user_feeds;
    }

    public TagEntity getTag() {
        if (tag == null) {
            restoreTag();
        }
        return tag;
    }

    /**
     * Compares mark ignoring case; a null mark gives false.
     */
    public boolean isMessage() {
        return "social".equalsIgnoreCase(mark);
    }

    public boolean isInviteNotification() {
        return "invitation_create".equalsIgnoreCase(type) || "checked".equalsIgnoreCase(type);
    }

    // Badge icon by category and type; 0 when no badge applies
    public int getIcon() {
        int res = 0;

        // Switching on a String throws NullPointerException, so a null category gets no badge.
        if (category == null) {
            return res;
        }
        // The switch on category is case-sensitive, while every type check below ignores case.
        switch (category) {
            case "family":
                res = R.drawable.ms_badge_ohana;
                break;
            case "baby_content":
            case "moment":
            case "update":
            case "user_upload":
            case "event":
            case "photo":
                // Order matters: like, red_like and comment win over everything else, then the
                // photo badge, then the text badge, so a time capsule type reaches its badge only
                // when texts is 0 and the first moment is not text.
                if ("like".equalsIgnoreCase(type)) {
                    res = R.drawable.ms_badge_like;
                } else if ("red_like".equalsIgnoreCase(type)) {
                    res = R.drawable.ms_badge_redlike;
                } else if ("comment".equalsIgnoreCase(type)) {
                    res = R.drawable.ms_badge_comment;
                } else if ((("event".equalsIgnoreCase(category) && "caption".equalsIgnoreCase(type))
                        || ("moment".equalsIgnoreCase(category) && "content".equalsIgnoreCase(type)))
                        && getMoments() != null && getMoments().size() > 0 && getMoments().get(0) != null
                        && !getMoments().get(0).isText() && !getMoments().get(0).isRichText()) {
                    res = R.drawable.ms_badge_photos;
                } else if (texts > 0 || "buddy".equalsIgnoreCase(type) || "content".equalsIgnoreCase(type)
                        || (getMoments() != null && getMoments().size() > 0 && getMoments().get(0) != null
                        && (getMoments().get(0).isText() || getMoments().get(0).isRichText()))) {
                    res = R.drawable.ms_badge_text;
                } else if ("time_capsule_sealing".equalsIgnoreCase(type) || "time_capsule".equalsIgnoreCase(type)) {
                    res = R.drawable.ms_badge_capsule;
                } else {
                    res = R.drawable.ms_badge_voice;
                }
                break;
            case "system":
                if ("milestone".equalsIgnoreCase(type)) {
                    res = R.drawable.ms_badge_milestone;
                } else if ("last_moment".equalsIgnoreCase(type)) {
                    res = R.drawable.ms_badge_villagemoment;
                } else {
                    res = R.drawable.ms_badge_info;
                }
                break;
            case "tag":
                res = R.drawable.ms_badge_tagged;
                break;
            case "vip":
                res = R.drawable.ms_badge_vip;
                break;
            case "shop":
                res = R.drawable.ms_badge_shop;
                break;
            case "buddy":
                // A buddy category gets a badge only for type update; any other type leaves 0.
                if ("update".equalsIgnoreCase(type)) {
                    res = R.drawable.ms_badge_root;
                }
                break;
            default:
                break;
        }

        return res;
    }

    /**
     * Shows the notification's icon: the shop icon for shop categories, else the sender's
     * picture, else the baby's avatar (a tap switches to that baby's home), else the logo. The
     * view's earlier click action is cleared first.
     */
    public void setIconWithImageView(android.widget.ImageView imageView) {
        imageView.setOnClickListener(null);
        if (category != null && category.startsWith("shop")) {
            imageView.setImageResource(R.drawable.notice_icon_shop);
        } else if (!TextUtils.isEmpty(from_profile_picture)) {
            com.seltanex.soltefen.imageLoader.ImageLoaderHelper.getInstance().showCircle(from_profile_picture, imageView);
        } else {
            final com.seltanex.soltefen.models.Baby baby = com.seltanex.soltefen.repository.provider.BabyProvider.getInstance().getBabyById(baby_id);
            if (baby != null) {
                com.seltanex.soltefen.helper.ViewHelper.showBabyCircleAvatar(baby, imageView);
                imageView.setOnClickListener(view -> {
                    // Exceptions from switching the current baby or opening home are caught and
                    // ignored, so the tap then does nothing more.
                    try {
                        com.seltanex.soltefen.repository.provider.BabyProvider.getInstance().setCurrentBabyId(baby_id);
                        Global.startHome(view.getContext());
                    } catch (Exception ignored) {
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.notification_logo);
            }
        }
    }

    public void setTitleWithTextView(TextView v) {
        // A system layout_type2 overrides itemType and always shows the system title.
        if ("system".equals(layout_type2)) {
            v.setText(R.string.notification_system);
            return;
        }

        // Only the item types listed here show the message text; any other value, including the
        // default 0, shows the system title.
        if (getItemType() == 1 ||
                getItemType() == 2 ||
                getItemType() == 3 ||
                getItemType() == 4 ||
                getItemType() == 6 ||
                getItemType() == 21 ||
                getItemType() == 19 ||
                getItemType() == 20 ||
                getItemType() == 25 ||
                getItemType() == 24 ||
                getItemType() == 23 ||
                getItemType() == 22 ||
                getItemType() == 17 ||
                getItemType() == 16 ||
                getItemType() == 18) { // message title with the sender's relation highlighted
            // Only the first occurrence of from_relation is highlighted. The start index is taken
            // before the first letter is uppercased.
            if (!TextUtils.isEmpty(from_relation) && !TextUtils.isEmpty(msg) && msg.contains(from_relation)) {
                int start = msg.indexOf(from_relation);
                // This overwrites the msg field itself. Example: msg "mom liked a photo" with
                // from_relation "mom" gives start 0, msg becomes "Mom liked a photo", and the span
                // covers 0 to 3.
                msg = msg.substring(0, 1).toUpperCase() + (msg.length() > 1 ? msg.substring(1) : "");

                SpannableString styledString = new SpannableString(msg);
                int end = start + from_relation.length();
                styledString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(styledString);

                return;
            }

            // Reached when from_relation is empty or not found in msg, so nothing is highlighted.
            v.setText(Global.capitalize(msg));
        } else {
            v.setText(R.string.notification_system);
        }
    }

    /**
     * Parses calendar_event_str only while calendar_event is null; a parse failure is printed and
     * leaves null, so the next call tries again.
     */
    public CalendarSchedule getCalendarEvent() {
        if (calendar_event == null) {
            if (!TextUtils.isEmpty(calendar_event_str)) {
                try {
                    calendar_event = new Gson().fromJson(calendar_event_str, CalendarSchedule.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return calendar_event;
    }

    public String getTemplateId() {
        return template_id;
    }

    public String getMark() {
        return mark;
    }

    public void restoreMoment() {
        if (moments == null) {
            if (!TextUtils.isEmpty(momentsStr)) {
                try {
                    moments = new Gson().fromJson(momentsStr, new TypeToken<List<NMoment>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void restoreTag() {
        if (tag == null) {
            if (!TextUtils.isEmpty(tag_str)) {
                try {
                    tag = new Gson().fromJson(tag_str, new TypeToken<TagEntity>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void restoreVisitors() {
        if (visitors == null) {
            if (!TextUtils.isEmpty(visitorStr)) {
                try {
                    visitors = new Gson().fromJson(visitorStr, new TypeToken<List<User>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void restoreUserFeeds() {
        if (user_feeds == null) {
            if (!TextUtils.isEmpty(userFeedStr)) {
                try {
                    user_feeds = new Gson().fromJson(userFeedStr, new TypeToken<List<FamilyFeedsServerBean.FamilyFeedsBean>>() {
                    }.getType());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs init(false) on every feed each time this is called, including when user_feeds was
        // already set and nothing was parsed.
        if (user_feeds != null) {
            for (FamilyFeedsServerBean.FamilyFeedsBean feedsBean : user_feeds) {
                feedsBean.init(false);
            }
        }
    }

    public void setCacheNotificationTags(List<TagEntity> cacheNotificationTags) {
        this.cacheNotificationTags = cacheNotificationTags;
    }

    public List<TagEntity> getCacheNotificationTags() {
        return cacheNotificationTags;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * Returns the field only when it is a JSON string; a missing field, JSON null, a number or a
     * nested object gives null.
     */
    private static String readRouteField(JsonObject root, String field) {
        JsonElement element = root.get(field);
        if (element == null || !element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) {
            return null;
        }
        return element.getAsString();
    }

    /**
     * Takes the first non-empty of open_url, routeURL and url, then falls back to payload, or to
     * data when payload is null or JSON null.
     */
    public String resolveRoute() {
        if (!TextUtils.isEmpty(open_url)) {
            return open_url;
        }

        if (!TextUtils.isEmpty(routeURL)) {
            return routeURL;
        }

        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        JsonElement payload;
        if (this.payload != null && !this.payload.isJsonNull()) {
            payload = this.payload;
        } else if (this.data != null) {
            payload = this.data;
        } else {
            return null;
        }

        // A string payload is parsed as JSON, so a string holding {"url":"r1"} yields r1;
        // malformed text returns null.
        if (payload.isJsonPrimitive() && payload.getAsJsonPrimitive().isString()) {
            try {
                payload = JsonParser.parseString(payload.getAsString());
            } catch (JsonParseException e) {
                return null;
            }
        }

        if (!payload.isJsonObject()) {
            return null;
        }

        JsonObject objectPayload = payload.getAsJsonObject();
        // Inside the payload open_url wins; url is read only when open_url is missing, empty or
        // not a string.
        String route = readRouteField(objectPayload, "open_url");
        if (TextUtils.isEmpty(route)) {
            route = readRouteField(objectPayload, "url");
        }
        return route;
    }

    /**
     * Whether this is a task handed to the user to claim: a "task" notification naming a task,
     * other than the alarm-clock reminders ("clock").
     */
    public boolean isTaskAssigned() {
        // category and type are compared case-sensitively here, unlike isMessage and getIcon.
        return "task".equals(category) && !"clock".equals(type) && !TextUtils.isEmpty(task_id);
    }

    /**
     * One line of the notification text as shown on the given chat side: the user's own (RIGHT)
     * rows read sender_message when it is set, all others read msg. The text is split at line
     * breaks; position 0 is the first line (the action), 1 the next (the content). A missing line
     * gives "".
     */
    public String getTextByPosition(MsgGravity gravity, int position) {
        String text = gravity == MsgGravity.RIGHT && !TextUtils.isEmpty(sender_message) ? sender_message : msg;
        if (TextUtils.isEmpty(text) || position < 0) {
            return "";
        }
        // split drops trailing empty pieces, so "Liked\n" yields one line and position 1 gives "".
        String[] lines = text.split("\n");
        return position < lines.length ? lines[position] : "";
    }
}
