/*
 * Models a push message as a three-level tree of Parcelable beans: PushBean holds display_type,
 * msg_id and a BodyBean, the BodyBean holds a CustomBean, and the CustomBean holds a title and a
 * NoticeBean with the notice fields. Gson builds the tree from a JSON string in objectFromData,
 * matching JSON keys to the Java field names. For Parcel transport, each level writes its own
 * fields and then its child through writeParcelable. Its Parcel constructor reads them back in the
 * same order. The getters and setters only read and write fields.
 */
package com.seltanex.soltefen.client;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

public class PushBean implements Parcelable {

    private String display_type;
    private BodyBean body;
    private String msg_id;

    /**
     * Makes a new Gson per call and maps JSON keys to field names as written, so the payload must
     * use keys such as "display_type" and "msg_id". Keys absent from the JSON leave the field
     * null. A null string gives null back, and malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static PushBean objectFromData(String str) {

        return new Gson().fromJson(str, PushBean.class);
    }

    public BodyBean getBody() {
        return body;
    }

    public String getDisplay_type() {
        return display_type;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    /**
     * Includes body through BodyBean.toString, which in turn prints CustomBean and NoticeBean, so
     * logging a PushBean prints the whole tree.
     */
    @NonNull
    @Override
    public String toString() {
        return "PushBean{" +
                "display_type='" + display_type + '\'' +
                ", body=" + body +
                ", msg_id='" + msg_id + '\'' +
                '}';
    }

    public static class BodyBean implements Parcelable {

        private CustomBean custom;

        /**
         * Parses a JSON object holding only the "custom" key, for callers that already hold the
         * body part rather than the full push message.
         */
        public static BodyBean objectFromData(String str) {

            return new Gson().fromJson(str, BodyBean.class);
        }

        public CustomBean getCustom() {
            return custom;
        }

        public void setCustom(CustomBean custom) {
            this.custom = custom;
        }

        @NonNull
        @Override
        public String toString() {
            return "BodyBean{" +
                    "custom=" + custom +
                    '}';
        }

        public static class CustomBean implements Parcelable {

            private String title;
            /**
             * Not the same as PushBean.body: at this level the JSON key "body" holds the notice
             * object, so the same key name carries a different type at each depth.
             */
            private NoticeBean body;

            public NoticeBean getBody() {
                return body;
            }

            public String getTitle() {
                return title;
            }

            public void setBody(NoticeBean body) {
                this.body = body;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @NonNull
            @Override
            public String toString() {
                return "CustomBean{" +
                        "title='" + title + '\'' +
                        ", body=" + body +
                        '}';
            }

            public static class NoticeBean implements Parcelable {

                private String id;
                /**
                 * JSON numbers for time, baby_id and comment_id land in long fields, and an absent
                 * key leaves them at 0 rather than null.
                 */
                private long time;
                private String category;
                private String type;
                private String open_url;
                private String subject;
                private long baby_id;
                private String msg;
                private long comment_id;
                private String who;
                private String usn;
                private String routeURL;            //通知跳转url
                private String url;
                private String notif_image_url;
                private String notif_avatar_image_url;
                private String alert;

                public String getRouteURL() {
                    return routeURL;
                }

                public String getUrl() {
                    return url;
                }

                /**
                 * The getter and setter use camelCase, but Gson reads the field name, so the JSON
                 * key must be notif_image_url. The same holds for notif_avatar_image_url.
                 */
                public String getNotifImageUrl() {
                    return notif_image_url;
                }

                public String getNotifAvatarImageUrl() {
                    return notif_avatar_image_url;
                }

                public String getAlert() {
                    return alert;
                }

                public void setAlert(String alert) {
                    this.alert = alert;
                }

                public void setRouteURL(String routeURL) {
                    this.routeURL = routeURL;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setNotifImageUrl(String notif_image_url) {
                    this.notif_image_url = notif_image_url;
                }

                public void setNotifAvatarImageUrl(String notif_avatar_image_url) {
                    this.notif_avatar_image_url = notif_avatar_image_url;
                }

                public String getId() {
                    return id;
                }

                public long getTime() {
                    return time;
                }

                public String getCategory() {
                    return category;
                }

                public String getType() {
                    return type;
                }

                public String getOpen_url() {
                    return open_url;
                }

                public String getSubject() {
                    return subject;
                }

                public long getBaby_id() {
                    return baby_id;
                }

                public String getMsg() {
                    return msg;
                }

                public long getComment_id() {
                    return comment_id;
                }

                public String getWho() {
                    return who;
                }

                public String getUsn() {
                    return usn;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setOpen_url(String open_url) {
                    this.open_url = open_url;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public void setBaby_id(long baby_id) {
                    this.baby_id = baby_id;
                }

                public void setMsg(String msg) {
                    this.msg = msg;
                }

                public void setComment_id(long comment_id) {
                    this.comment_id = comment_id;
                }

                public void setWho(String who) {
                    this.who = who;
                }

                public void setUsn(String usn) {
                    this.usn = usn;
                }

                /**
                 * Prints only the first eleven fields and leaves out routeURL, url,
                 * notif_image_url, notif_avatar_image_url and alert, so log output built from this
                 * method does not show them.
                 */
                @NonNull
                @Override
                public String toString() {
                    return "NoticeBean{" +
                            "id='" + id + '\'' +
                            ", time=" + time +
                            ", category='" + category + '\'' +
                            ", type='" + type + '\'' +
                            ", open_url='" + open_url + '\'' +
                            ", subject='" + subject + '\'' +
                            ", baby_id=" + baby_id +
                            ", msg='" + msg + '\'' +
                            ", comment_id=" + comment_id +
                            ", who='" + who + '\'' +
                            ", usn='" + usn + '\'' +
                            '}';
                }

                /**
                 * Returns 0 because none of the fields are file descriptors or other special
                 * objects.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes 16 values: 13 strings and 3 longs (time, baby_id and comment_id). The
                 * Parcel constructor below must read them in exactly this order. If a string and a
                 * long swap places, or a field is added to only one side, every later read takes
                 * the wrong bytes. A new field has to go at the same position in both methods.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.id);
                    dest.writeLong(this.time);
                    dest.writeString(this.category);
                    dest.writeString(this.type);
                    dest.writeString(this.open_url);
                    dest.writeString(this.subject);
                    dest.writeLong(this.baby_id);
                    dest.writeString(this.msg);
                    dest.writeLong(this.comment_id);
                    dest.writeString(this.who);
                    dest.writeString(this.usn);
                    dest.writeString(this.routeURL);
                    dest.writeString(this.url);
                    dest.writeString(this.notif_image_url);
                    dest.writeString(this.notif_avatar_image_url);
                    dest.writeString(this.alert);
                }

                /**
                 * Gson can build instances through this no-arg constructor before it fills the
                 * fields. Android uses the Parcel constructor instead.
                 */
                public NoticeBean() {
                }

                /**
                 * Mirrors writeToParcel step by step: readString where a string was written and
                 * readLong where a long was written.
                 */
                public NoticeBean(Parcel in) {
                    this.id = in.readString();
                    this.time = in.readLong();
                    this.category = in.readString();
                    this.type = in.readString();
                    this.open_url = in.readString();
                    this.subject = in.readString();
                    this.baby_id = in.readLong();
                    this.msg = in.readString();
                    this.comment_id = in.readLong();
                    this.who = in.readString();
                    this.usn = in.readString();
                    this.routeURL = in.readString();
                    this.url = in.readString();
                    this.notif_image_url = in.readString();
                    this.notif_avatar_image_url = in.readString();
                    this.alert = in.readString();
                }

                /**
                 * Android finds the creator through a public static field that must be named
                 * exactly CREATOR. Without it, reading a NoticeBean from a Parcel fails at
                 * runtime.
                 */
                public static final Creator<NoticeBean> CREATOR = new Creator<NoticeBean>() {
                    @Override
                    public NoticeBean createFromParcel(Parcel source) {
                        return new NoticeBean(source);
                    }

                    @Override
                    public NoticeBean[] newArray(int size) {
                        return new NoticeBean[size];
                    }
                };
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the title first and the nested notice second. The Parcel constructor reads
             * them in that same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.title);
                // writeParcelable records the child's class name before its contents, which lets
                // readParcelable rebuild the right type. A null body is written as a null marker
                // and comes back as null.
                dest.writeParcelable(this.body, flags);
            }

            public CustomBean() {
            }

            /**
             * The child is read after the title so that the order matches writeToParcel.
             */
            public CustomBean(Parcel in) {
                this.title = in.readString();
                // The class loader from NoticeBean resolves the class name that writeParcelable
                // stored. Without it, the loader used on the receiving side might not find this
                // nested class.
                this.body = in.readParcelable(NoticeBean.class.getClassLoader());
            }

            /**
             * The field is named CREATOR because the platform looks it up by that exact name when
             * it reads a CustomBean from a Parcel.
             */
            public static final Creator<CustomBean> CREATOR = new Creator<CustomBean>() {
                @Override
                public CustomBean createFromParcel(Parcel source) {
                    return new CustomBean(source);
                }

                @Override
                public CustomBean[] newArray(int size) {
                    return new CustomBean[size];
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * BodyBean has only one field, so its Parcel form is just the nested CustomBean, or a null
         * marker when custom is null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.custom, flags);
        }

        public BodyBean() {
        }

        /**
         * Reads back the single CustomBean that writeToParcel wrote. CustomBean's class loader is
         * passed so its stored class name can be resolved.
         */
        public BodyBean(Parcel in) {
            this.custom = in.readParcelable(CustomBean.class.getClassLoader());
        }

        /**
         * Used when a BodyBean is read from a Parcel, including through readParcelable in
         * PushBean's Parcel constructor.
         */
        public static final Creator<BodyBean> CREATOR = new Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel source) {
                return new BodyBean(source);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel layout is display_type, then the nested body, then msg_id. The nested body
     * expands to the custom, title and notice values in turn, so msg_id comes after the whole
     * subtree.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These three writes must stay in the same order as the three reads in the Parcel
        // constructor. For example, moving msg_id first would put its string into display_type
        // when the object is read back.
        dest.writeString(this.display_type);
        dest.writeParcelable(this.body, flags);
        dest.writeString(this.msg_id);
    }

    public PushBean() {
    }

    /**
     * Rebuilds the tree from the top down: readParcelable on the body calls BodyBean's CREATOR,
     * which calls CustomBean's CREATOR, which calls NoticeBean's.
     */
    public PushBean(Parcel in) {
        this.display_type = in.readString();
        // BodyBean's class loader resolves the class name that writeParcelable stored for the
        // body. A null body written on the sending side comes back as null here.
        this.body = in.readParcelable(BodyBean.class.getClassLoader());
        this.msg_id = in.readString();
    }

    /**
     * Used when a PushBean is read from a Parcel, for example when it is sent as an Intent extra
     * and read back out on the other side.
     */
    public static final Creator<PushBean> CREATOR = new Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
