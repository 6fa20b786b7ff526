package com.seltanex.soltefen.views.ImageEdit.bean;

import com.google.gson.JsonElement;

import java.util.Date;
import java.util.List;

/**
 * One page of the image editor's materials (fonts, stickers, frames, filters) from the server,
 * with the mark to ask for the next page. Each item is kept as a FodderBean after download.
 */
public class FodderEntity {
    private boolean next;
    private long next_since;
    private List<ListBean> list;

    public boolean isNext() {
        return next;
    }

    public long getNext_since() {
        return next_since;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One material: its kind (type), package, files and extra info. */
    public static class ListBean {
        private long id;
        private String type;
        private String packet;
        private boolean active;
        private boolean vip;
        private String image_url;
        private String thumb_url;
        private JsonElement info;
        private String content;
        private String attachment_url;
        private Date created_at;
        private Date updated_at;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getPacket() {
            return packet;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isVip() {
            return vip;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getThumb_url() {
            return thumb_url;
        }

        /** Extra settings of the material as the server sent them (stored as JSON). */
        public JsonElement getInfo() {
            return info;
        }

        public String getContent() {
            return content;
        }

        public String getAttachment_url() {
            return attachment_url;
        }

        public Date getCreated_at() {
            return created_at;
        }

        public Date getUpdated_at() {
            return updated_at;
        }
    }
}
