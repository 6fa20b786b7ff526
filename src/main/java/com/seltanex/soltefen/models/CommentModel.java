/*
 * Holds one comment or like, stored through ORMLite in the comments table and passed between
 * Android components as a Parcelable. It is filled from a notification model by create, or
 * converted to and from a LikesModel. Its getters derive display text, type checks and the id of
 * the item the comment belongs to. Parcel writing and reading share one fixed field order.
 * Instances sort by creation time, while equality depends on id alone.
 */
package com.seltanex.soltefen.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DatabaseField;

import com.seltanex.soltefen.app.Global;

import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;

import java.util.ArrayList;
import java.util.Date;

import app.babies.UserSession;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "comments")
public class CommentModel implements Parcelable, Comparable<CommentModel> {
    /**
     * Values of type that the isType methods check, compared ignoring case.
     */
    public static final String TYPE_COMMENT = "comment";
    public static final String TYPE_LIKE = "like";
    public static final String TYPE_RED_LIKE = "red_like";

    @DatabaseField(id = true)
    public long id;

    /**
     * Not a database column and not parceled, so it is lost both when stored and when parceled.
     */
    public ArrayList<ATSCommentModel> ats;

    /**
     * Defaults to true and is neither a column nor parceled; only the LikesModel constructor and
     * createLike carry it across.
     */
    public boolean active = true;
    @DatabaseField
    private String type;
    @DatabaseField
    public long user_id;
    @DatabaseField
    public boolean anonymous;
    @DatabaseField
    public Date created_at;
    @DatabaseField
    public String reply_name;
    @DatabaseField
    public String content;
    @DatabaseField
    public String display_name;
    @DatabaseField
    public String profile_picture;
    @DatabaseField
    public String commentable_type;
    @DatabaseField
    public String likable_type;
    @DatabaseField
    public String collection_id;
    @DatabaseField
    public String commentable_id;
    @DatabaseField
    public String likable_id;

    @DatabaseField
    public String notify_to;
    @DatabaseField
    public String atsJson;

    /**
     * Copies a notification into this comment. The id comes from comment_id, and the sender's user
     * id and picture are taken only when from_user is set. display_name is then set from who in
     * every case, so who is the value that remains.
     */
    public void create(NotificationV2Model model) {
        this.id = model.comment_id;
        if(model.from_user != null) {
            this.user_id = Long.valueOf(model.from_user_id);
            this.display_name = model.from_relation;
            this.profile_picture = model.from_profile_picture;
        }
        this.display_name = model.who;
        // reply_name changes only for replies; otherwise it keeps its earlier value.
        if(model.reply)
            this.reply_name = model.reply_name;
        // time is in seconds, and multiplying by 1000L gives milliseconds in long arithmetic, e.g.
        // 1500 becomes 1,500,000.
        this.created_at = new Date(model.time*1000L);
        this.content = model.content;
        this.type = model.type;
    }

    public CommentModel() {}
    public CommentModel(long user_id, String type, String display_name) {
        this.user_id = user_id;
        this.type = type;
        this.display_name = display_name;
    }

    /**
     * Builds a LikesModel from the like-related fields, mapping commentable_id to event_id; id,
     * content, reply_name and the likable fields are not carried over.
     */
    public LikesModel createLike() {
        LikesModel likesModel = new LikesModel();
        likesModel.active = active;
        likesModel.anonymous = anonymous;
        likesModel.created_at = created_at;
        likesModel.display_name = display_name;
        likesModel.collection_id = collection_id;
        likesModel.event_id = commentable_id;
        likesModel.profile_picture = profile_picture;
        likesModel.type = type;
        likesModel.user_id = user_id;

        return likesModel;
    }

    /**
     * Reverse of createLike, with event_id becoming commentable_id. A null argument leaves every
     * field at its default, so active stays true.
     */
    public CommentModel(LikesModel likesModel) {
        if (likesModel == null) {
            return;
        }
        user_id = likesModel.user_id;
        type = likesModel.type;
        profile_picture = likesModel.profile_picture;
        commentable_id = likesModel.event_id;
        collection_id = likesModel.collection_id;
        display_name = likesModel.display_name;
        created_at = likesModel.created_at;
        anonymous = likesModel.anonymous;
        active = likesModel.active;
    }

    /**
     * Two comments are equal when their ids match, whatever their other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof CommentModel)) {
            return false;
        }

        return this.id == ((CommentModel) o).id;
    }

    /**
     * Upper-cases the first character and keeps the rest, so "anna" gives "Anna" and "a" gives
     * "A"; null or empty is returned unchanged.
     */
    public String getCmtDisplayName() {
        if (!TextUtils.isEmpty(display_name)) {
            return display_name.substring(0, 1).toUpperCase() + (display_name.length() > 1 ? display_name.substring(1) : "");
        }
        return display_name;
    }

    public String getContent() {
        return content;
    }

    /**
     * Event comments give null; all others fall back to getDataId.
     */
    public String getDataIdForReply() {
        if (isEventComment()) {
            return null;
        } else {
            return getDataId();
        }
    }

    public Date getDateTime() {
        return created_at;
    }

    public String getRelationship() {
        return display_name;
    }

    /**
     * True when the comment's author is someone other than the signed-in user.
     */
    public boolean getRepliable() {
        return UserSession.getUserId() != getUserId();
    }

    /**
     * Applies the same first-letter capitalising as getCmtDisplayName, here to reply_name.
     */
    public String getReply() {
        if (!TextUtils.isEmpty(reply_name)) {
            return reply_name.substring(0, 1).toUpperCase() + (reply_name.length() > 1 ? reply_name.substring(1) : "");
        }
        return reply_name;
    }

    /**
     * A reply header from format resource res with the display name and the reply name. Both are
     * HTML-escaped before the formatted string is parsed as HTML, so only the template's own markup
     * becomes styling.
     */
    public Spanned formatReplyHtml(int res) {
        // String.valueOf turns a null display name into the text "null" before it is encoded.
        return Html.fromHtml(Global.getFormattedString(res, TextUtils.htmlEncode(String.valueOf(getCmtDisplayName())), TextUtils.htmlEncode(getReply())));
    }

    public String getType() {
        return type;
    }

    public long getUserId() {
        return user_id;
    }

    /**
     * A commentable or likable type equal to "Event", in any case, marks an event comment.
     */
    public boolean isEventComment() {
        return "Event".equalsIgnoreCase(commentable_type) || "Event".equalsIgnoreCase(likable_type);
    }

    public boolean isTypeComment() {
        return TYPE_COMMENT.equalsIgnoreCase(getType());
    }

    /**
     * Besides "like", the reaction types "cute", "funny" and "stunned" count as likes; "red_like"
     * does not and has its own check.
     */
    public boolean isTypeLike() {
        return TYPE_LIKE.equalsIgnoreCase(getType())
                || "cute".equalsIgnoreCase(getType())
                || "funny".equalsIgnoreCase(getType())
                || "stunned".equalsIgnoreCase(getType());
    }

    public boolean isTypeRedLike() {
        return TYPE_RED_LIKE.equalsIgnoreCase(getType());
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRelationship(String relationship) {
        this.display_name = relationship;
    }

    /**
     * 点赞类型/评论类型
     * <p>
     * @param type type    "comment""like"<br>
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(long user_id) {
        this.user_id = user_id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<CommentModel> CREATOR = new Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only these twelve fields cross the parcel; created_at, active, ats, collection_id,
        // notify_to and atsJson come back with defaults. The Parcel constructor must read them in
        // exactly this order.
        dest.writeLong(this.id);
        dest.writeLong(this.user_id);
        dest.writeString(this.type);
        dest.writeByte(this.anonymous ? (byte) 1 : (byte) 0);
        dest.writeString(this.reply_name);
        dest.writeString(this.content);
        dest.writeString(this.display_name);
        dest.writeString(this.profile_picture);
        dest.writeString(this.commentable_type);
        dest.writeString(this.likable_type);
        dest.writeString(this.commentable_id);
        dest.writeString(this.likable_id);
    }

    /**
     * Reads the fields in the order writeToParcel writes them; anonymous travels as one byte, and
     * any nonzero value means true.
     */
    public CommentModel(Parcel in) {
        this.id = in.readLong();
        this.user_id = in.readLong();
        this.type = in.readString();
        this.anonymous = in.readByte() != 0;
        this.reply_name = in.readString();
        this.content = in.readString();
        this.display_name = in.readString();
        this.profile_picture = in.readString();
        this.commentable_type = in.readString();
        this.likable_type = in.readString();
        this.commentable_id = in.readString();
        this.likable_id = in.readString();
    }

    /**
     * Orders by creation time, earliest first. Equal times return 0, and a missing time counts
     * as the earliest.
     */
    @Override
    public int compareTo(@NonNull CommentModel o) {
        long mine = created_at == null ? 0L : created_at.getTime();
        long theirs = o.getDateTime() == null ? 0L : o.getDateTime().getTime();
        return Long.compare(mine, theirs);
    }

    /**
     * likable_id takes priority over commentable_id. An empty string counts as absent, and null
     * comes back when both are absent.
     */
    public String getDataId() {
        if(!TextUtils.isEmpty(likable_id))
            return likable_id;
        if(!TextUtils.isEmpty(commentable_id))
            return commentable_id;
        return null;
    }
}
