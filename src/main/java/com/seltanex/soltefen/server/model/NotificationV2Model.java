/*
 * One notification, stored as an ORMLite row keyed by id and drawn into list item views. The
 * moments list and from_user object are not columns: init copies them into momentsStr and the
 * three from_ columns, and restoreMoment rebuilds moments after loading. So init should run before
 * a row is saved, and restoreMoment after it is read.
 */
package com.seltanex.soltefen.server.model;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.BabyProvider;

import java.lang.reflect.Type;
import java.util.List;

@DatabaseTable(tableName = "NotificationV2Model")
public class NotificationV2Model {

    @DatabaseField
    public long baby_id;
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String category;
    @DatabaseField
    public String msg;
    @DatabaseField
    public String subject;
    @DatabaseField
    public String url;
    @DatabaseField
    public String jobkey;
    @DatabaseField
    public int texts;
    @DatabaseField
    public String flag;
    @DatabaseField
    public long time;
    /**
     * Not a column; it is persisted only as JSON in momentsStr by init.
     */
    public List<NMoment> moments;
    @DatabaseField
    public String momentsStr;
    @DatabaseField
    public String from_relation;
    @DatabaseField
    public String from_profile_picture;
    @DatabaseField
    public String from_user_id;

    @DatabaseField
    public boolean external_browser;
    @DatabaseField
    public boolean circle;
    @DatabaseField
    public boolean page;
    @DatabaseField
    public long comment_id;
    @DatabaseField
    public long like_id;
    @DatabaseField
    public String content;
    @DatabaseField
    public String who;
    @DatabaseField
    public String open_url;
    @DatabaseField
    public String path;
    @DatabaseField
    public int videos;
    @DatabaseField
    public int pictures;
    @DatabaseField
    public boolean read;
    @DatabaseField
    public boolean reply;
    @DatabaseField
    public long reply_to_id;
    @DatabaseField
    public String reply_name;

    @DatabaseField
    public long from;

    @DatabaseField
    public long to;

    @DatabaseField
    public String type;

    @DatabaseField
    public String relations;

    @DatabaseField
    public String mark;

    @DatabaseField
    public long res_id;

    @DatabaseField
    public String res_id_str;

    @DatabaseField
    public boolean show;

    /**
     * Not a column; init flattens it into from_relation, from_profile_picture and from_user_id.
     */
    public From from_user;

    public int unreadMsgCounts;

    public void init() {
        // A null or empty list leaves momentsStr unchanged instead of writing an empty array.
        if(moments != null && moments.size() > 0) {
            momentsStr = new Gson().toJson(moments);
        }

        if(from_user != null) {
            from_relation = from_user.relation;
            from_profile_picture = from_user.profile_picture;
            from_user_id = from_user.id;
        }
    }

    public void restoreMoment() {
        // Does nothing when moments is already set, so an in-memory list is not overwritten. A
        // null or empty momentsStr leaves moments null.
        if(moments == null && !TextUtils.isEmpty(momentsStr)) {
            // The TypeToken keeps the List<NMoment> element type, which Gson needs to build
            // NMoment objects instead of generic maps.
            Type typeGroup = new TypeToken<List<NMoment>>(){}.getType();
            moments = new Gson().fromJson(momentsStr, typeGroup);
        }
    }

    public void setIconWithImageView(ImageView imageView) {
        // Cleared first so a click handler set for an earlier notification on the same view does
        // not stay attached. Only the baby-avatar branch sets a new one.
        imageView.setOnClickListener(null);
        // Icon priority: the shop icon for shop categories, then the sender's picture, then the
        // baby's avatar, then the notification logo when the baby is not found.
        if(category.startsWith("shop")){
            imageView.setImageResource(R.drawable.notice_icon_shop);
        } else if(!TextUtils.isEmpty(from_profile_picture)){
            ImageLoaderHelper.getInstance().showCircle(from_profile_picture, imageView);
        } else {
            final Baby baby = BabyProvider.getInstance().getBabyById(baby_id);
            if (baby != null) {
                ViewHelper.showBabyCircleAvatar(baby, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the baby avatar makes this notification's baby current and opens
                        // home. Any exception is ignored.
                        try {
                            BabyProvider.getInstance().setCurrentBabyId(baby_id);
                            Global.log4Timeout("TI4OUT-X7:");
                            Global.startHome(SolteFenApplication.getInstance());
                        } catch (Exception exception) {

                        }
                    }
                });
            } else {
                imageView.setImageResource(R.drawable.notification_logo);
            }
        }
    }

    public void setTitleWithTextView(TextView titleTextView) {
        // Only the first occurrence of from_relation is colored. Example: msg "Mom liked a photo"
        // with from_relation "Mom" gives start 0 and end 3, so characters 0 to 2 take the primary
        // color.
        if(!TextUtils.isEmpty(from_relation) && !TextUtils.isEmpty(msg) && msg.contains(from_relation)) {
            SpannableString spannableString = new SpannableString(msg);
            int start = msg.indexOf(from_relation);
            int end = start + from_relation.length();
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleTextView.setText(spannableString);
        } else {
            // When msg does not contain the relation, the plain text is shown with no span.
            titleTextView.setText(msg);
        }

    }

    public String getMark() {
        return mark;
    }

    public boolean isMessage() {
        // The match ignores case, so "SOCIAL" also counts; a null mark gives false.
        return "social".equalsIgnoreCase(mark);
    }

    public static class From {
        public String profile_picture;
        public String id;
        public String relation;

        From() {
        }
    }
}
