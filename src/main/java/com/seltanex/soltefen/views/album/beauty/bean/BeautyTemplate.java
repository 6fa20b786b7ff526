/*
 * Describes one beauty template as Gson reads it: identity, author, category, cover and render
 * URLs, a filter, and placement, rotation and size for each aspect ratio. Under Gson's default
 * naming, fields without @SerializedName take their JSON key from the field name, so renaming a
 * field changes which server key it maps to. The ratio keys such as "16_9" are not valid Java
 * names and are mapped explicitly. Every class here is Serializable, and BeautyTemplateApi wraps a
 * list of templates as one response body.
 */
package com.seltanex.soltefen.views.album.beauty.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BeautyTemplate implements Serializable {

    private AuthorBean author;
    /**
     * Absent booleans read as false, so a template without can_cache or locked reports false from
     * isCan_cache and isLocked.
     */
    private boolean can_cache;
    private String category;
    private String category_name;
    /**
     * Typed as Object, so Gson fills it with generic maps, lists, strings, numbers or booleans,
     * whatever the JSON holds. Callers must check the runtime type before use.
     */
    private Object counter_group;
    private String cover_url;
    /**
     * created_at stays a raw string while expires_at is a long; neither is parsed or compared
     * here.
     */
    private String created_at;
    private long expires_at;
    /**
     * The filter is a BBResServerBean, the same type that StickerRecord.CameraThemes.format
     * accepts for a server resource.
     */
    private BBResServerBean filter;
    /**
     * The template id is a long, while AuthorBean.id is an int.
     */
    private long id;
    private boolean locked;
    private String name;
    /**
     * position, rotate and size each hold one value per aspect ratio. A ratio missing from the
     * JSON leaves its entry null, or 0 for rotate.
     */
    private Position position;
    private String render_type;
    /**
     * render_url holds one URL and render_urls a list of URL and rule_key pairs. They are read
     * independently, and nothing here chooses between them.
     */
    private String render_url;
    private List<RenderUrls> render_urls;
    private RotateBean rotate;
    private SizeBean size;

    public AuthorBean getAuthor() {
        return author;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Object getCounter_group() {
        return counter_group;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public long getExpires_at() {
        return expires_at;
    }

    public BBResServerBean getFilter() {
        return filter;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Position getPosition() {
        return position;
    }

    public String getRender_type() {
        return render_type;
    }

    public String getRender_url() {
        return render_url;
    }

    public List<RenderUrls> getRender_urls() {
        return render_urls;
    }

    public RotateBean getRotate() {
        return rotate;
    }

    public SizeBean getSize() {
        return size;
    }

    public boolean isCan_cache() {
        return can_cache;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Nulls only render_urls. Every other field, render_url included, stays set, and
     * getRender_urls returns null until setRender_urls is called again.
     */
    public void recycle() {
        render_urls = null;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setCan_cache(boolean can_cache) {
        this.can_cache = can_cache;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCounter_group(Object counter_group) {
        this.counter_group = counter_group;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setExpires_at(long expires_at) {
        this.expires_at = expires_at;
    }

    public void setFilter(BBResServerBean filter) {
        this.filter = filter;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setRender_type(String render_type) {
        this.render_type = render_type;
    }

    public void setRender_url(String render_url) {
        this.render_url = render_url;
    }

    public void setRender_urls(List<RenderUrls> render_urls) {
        this.render_urls = render_urls;
    }

    public void setRotate(RotateBean rotate) {
        this.rotate = rotate;
    }

    public void setSize(SizeBean size) {
        this.size = size;
    }

    public static class AuthorBean implements Serializable {

        private int id;
        private String name;
        private String profile_picture;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProfile_picture() {
            return profile_picture;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfile_picture(String profile_picture) {
            this.profile_picture = profile_picture;
        }
    }

    /**
     * Gson maps the JSON keys "16_9", "1_1", "3_4" and "9_16" onto the four ratio fields. The
     * get_$ and set_$ accessors carry the same keys in their names.
     */
    public static class Position implements Serializable {

        @SerializedName("16_9")
        private XYBean ratio16x9;
        @SerializedName("1_1")
        private XYBean ratio1x1;
        @SerializedName("3_4")
        private XYBean ratio3x4;
        @SerializedName("9_16")
        private XYBean ratio9x16;

        public XYBean get_$16_9() {
            return ratio16x9;
        }

        public XYBean get_$1_1() {
            return ratio1x1;
        }

        public XYBean get_$3_4() {
            return ratio3x4;
        }

        public XYBean get_$9_16() {
            return ratio9x16;
        }

        public void set_$16_9(XYBean ratio16x9) {
            this.ratio16x9 = ratio16x9;
        }

        public void set_$1_1(XYBean ratio1x1) {
            this.ratio1x1 = ratio1x1;
        }

        public void set_$3_4(XYBean ratio3x4) {
            this.ratio3x4 = ratio3x4;
        }

        public void set_$9_16(XYBean ratio9x16) {
            this.ratio9x16 = ratio9x16;
        }

        /**
         * A float x and y pair; no range or unit is enforced here.
         */
        public static class XYBean implements Serializable {

            private float x;
            private float y;

            public float getX() {
                return x;
            }

            public float getY() {
                return y;
            }

            public void setX(float x) {
                this.x = x;
            }

            public void setY(float y) {
                this.y = y;
            }
        }
    }

    /**
     * Pairs a render URL with a rule key. Nothing in this class looks an entry up by its key.
     */
    public static class RenderUrls implements Serializable {

        private String render_url;
        private String rule_key;

        public String getRender_url() {
            return render_url;
        }

        public String getRule_key() {
            return rule_key;
        }

        public void setRender_url(String render_url) {
            this.render_url = render_url;
        }

        public void setRule_key(String rule_key) {
            this.rule_key = rule_key;
        }
    }

    /**
     * One int per aspect ratio under the same four keys. An absent key leaves 0.
     */
    public static class RotateBean implements Serializable {

        @SerializedName("16_9")
        private int ratio16x9;
        @SerializedName("1_1")
        private int ratio1x1;
        @SerializedName("3_4")
        private int ratio3x4;
        @SerializedName("9_16")
        private int ratio9x16;

        public int get_$16_9() {
            return ratio16x9;
        }

        public int get_$1_1() {
            return ratio1x1;
        }

        public int get_$3_4() {
            return ratio3x4;
        }

        public int get_$9_16() {
            return ratio9x16;
        }

        public void set_$16_9(int ratio16x9) {
            this.ratio16x9 = ratio16x9;
        }

        public void set_$1_1(int ratio1x1) {
            this.ratio1x1 = ratio1x1;
        }

        public void set_$3_4(int ratio3x4) {
            this.ratio3x4 = ratio3x4;
        }

        public void set_$9_16(int ratio9x16) {
            this.ratio9x16 = ratio9x16;
        }
    }

    /**
     * One WHBean per aspect ratio under the same four keys. An absent ratio yields a null WHBean,
     * so callers must null-check before reading width or height.
     */
    public static class SizeBean implements Serializable {

        @SerializedName("16_9")
        private WHBean ratio16x9;
        @SerializedName("1_1")
        private WHBean ratio1x1;
        @SerializedName("3_4")
        private WHBean ratio3x4;
        @SerializedName("9_16")
        private WHBean ratio9x16;

        public WHBean get_$16_9() {
            return ratio16x9;
        }

        public WHBean get_$1_1() {
            return ratio1x1;
        }

        public WHBean get_$3_4() {
            return ratio3x4;
        }

        public WHBean get_$9_16() {
            return ratio9x16;
        }

        public void set_$16_9(WHBean ratio16x9) {
            this.ratio16x9 = ratio16x9;
        }

        public void set_$1_1(WHBean ratio1x1) {
            this.ratio1x1 = ratio1x1;
        }

        public void set_$3_4(WHBean ratio3x4) {
            this.ratio3x4 = ratio3x4;
        }

        public void set_$9_16(WHBean ratio9x16) {
            this.ratio9x16 = ratio9x16;
        }

        /**
         * Absent height or width keys default to 0.
         */
        public static class WHBean implements Serializable {

            private int height;
            private int width;

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }


    /**
     * The response wrapper. list stays null when the JSON has no "list" key.
     */
    public static class BeautyTemplateApi implements Serializable {
        public List<BeautyTemplate> list;
    }

}
