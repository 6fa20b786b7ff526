/*
 * Builds records of the stickers, filters or themes a user chose, used or shared for a family
 * member's moment. The static factories share, choose and use each set record_type, the member's
 * baby id (or -1 without a member), the user id from UserSession.getUserId(), and used_for as
 * "pet", "child" or "adult". Each then fills camera_themes through the CameraThemes.format
 * overload that matches its source. Two of those overloads also read height, weight or sign values
 * from PreferenceStore under keys built from the member id.
 */
package com.seltanex.soltefen.views.album.beauty.bean;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.views.camera.sticker.BBStickerView;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;

public class StickerRecord {

    /**
     * record_type takes one of these strings, and each factory writes its own.
     */
    public static final String CHOOSE_TYPE = "choose";
    public static final String USE_TYPE = "use";
    public static final String SHARE_TYPE = "share";
    public static final String SEARCH_TYPE = "search";

    private long baby_id;

    private List<CameraThemes> camera_themes;

    /**
     * Set only by use, from the filter's eid; the other factories leave it null.
     */
    private String material_id;

    private String record_type;

    private String used_for;

    private long user_id;

    public long getBaby_id() {
        return baby_id;
    }

    public List<CameraThemes> getCamera_themes() {
        return camera_themes;
    }

    public String getRecord_type() {
        return record_type;
    }

    public String getUsed_for() {
        return used_for;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setBaby_id(long baby_id) {
        this.baby_id = baby_id;
    }

    public void setCamera_themes(List<CameraThemes> camera_themes) {
        this.camera_themes = camera_themes;
    }

    public void setRecord_type(String record_type) {
        this.record_type = record_type;
    }

    public void setUsed_for(String used_for) {
        this.used_for = used_for;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * One theme entry per sticker or resource. Fields that the chosen format overload does not
     * fill stay null or 0.
     */
    public static class CameraThemes {
        private String birthday;
        private String color;
        private String height;
        private long id;
        private String relation;
        private long taken_at_gmt;
        private String weight;

        public String getBirthday() {
            return birthday;
        }

        public String getColor() {
            return color;
        }

        public String getHeight() {
            return height;
        }

        public long getId() {
            return id;
        }

        public String getRelation() {
            return relation;
        }

        public long getTaken_at_gmt() {
            return taken_at_gmt;
        }

        public String getWeight() {
            return weight;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public void setTaken_at_gmt(long taken_at_gmt) {
            this.taken_at_gmt = taken_at_gmt;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * m must be non-null, because its capture time is read unconditionally. With a null
         * effect, only birthday and time are set, and this overload never fills height, weight or
         * relation.
         */
        public static CameraThemes format(ShortVideoEditMeta.Sticker effect, IMember member, NMoment m) {
            CameraThemes cameraThemes = new CameraThemes();
            if (member != null && member.getMBirthday() != null) {
                cameraThemes.setBirthday(DateUtils2.formatIsoDate(member.getMBirthday()));
            }
            cameraThemes.setTaken_at_gmt(m.getTaken_at_gmt());
            if (effect != null) {
                cameraThemes.setId(effect.id.intValue());
                if (effect.color != null) {
                    cameraThemes.setColor(effect.color.getColor());
                }
            }
            return cameraThemes;
        }

        public static CameraThemes format(BBEffect effect, StickerColor color, IMember member, NMoment m) {
            CameraThemes cameraThemes = new CameraThemes();
            // With a null effect the id becomes 0, and no birthday or category value is read even
            // when a member is given.
            cameraThemes.setId(effect != null ? effect.getId().intValue() : 0);
            cameraThemes.setTaken_at_gmt(m.getTaken_at_gmt());
            cameraThemes.setColor(color != null ? color.getColor() : null);
            if (member != null && effect != null) {
                if (member.getMBirthday() != null) {
                    cameraThemes.setBirthday(DateUtils2.formatIsoDate(member.getMBirthday()));
                }
                // Only one category is read. For example, category "weight" with member id 42
                // reads "weight_value_42" and gives "" when nothing is stored. A "sign" value
                // lands in relation, and any other category adds nothing.
                if (TextUtils.equals(effect.getL_category(), "height")) {
                    // Each key joins a fixed prefix with member.getMId(), so every member keeps
                    // its own stored height, weight and sign.
                    String h = PreferenceStore.getInstance().getString("height_value_" + member.getMId(), "");
                    cameraThemes.setHeight(h);
                } else if (TextUtils.equals(effect.getL_category(), "weight")) {
                    String w = PreferenceStore.getInstance().getString("weight_value_" + member.getMId(), "");
                    cameraThemes.setWeight(w);
                } else if (TextUtils.equals(effect.getL_category(), "sign")) {
                    String s = PreferenceStore.getInstance().getString("sign_" + member.getMId(), "");
                    cameraThemes.setRelation(s);
                }
            }
            return cameraThemes;
        }

        /**
         * server is dereferenced at once, so it must be non-null. Unlike the BBEffect overload,
         * birthday and category values need only a member here.
         */
        public static CameraThemes format(BBResServerBean server, IMember member, NMoment m) {
            CameraThemes cameraThemes = new CameraThemes();
            cameraThemes.setId(server.getFId());
            cameraThemes.setTaken_at_gmt(m.getTaken_at_gmt());
            cameraThemes.setColor(server.getColor() != null ? server.getColor().getColor() : null);
            if (member != null) {
                if (member.getMBirthday() != null) {
                    cameraThemes.setBirthday(DateUtils2.formatIsoDate(member.getMBirthday()));
                }
                if (TextUtils.equals(server.getCategory(), "height")) {
                    String h = PreferenceStore.getInstance().getString("height_value_" + member.getMId(), "");
                    cameraThemes.setHeight(h);
                } else if (TextUtils.equals(server.getCategory(), "weight")) {
                    String w = PreferenceStore.getInstance().getString("weight_value_" + member.getMId(), "");
                    cameraThemes.setWeight(w);
                } else if (TextUtils.equals(server.getCategory(), "sign")) {
                    String s = PreferenceStore.getInstance().getString("sign_" + member.getMId(), "");
                    cameraThemes.setRelation(s);
                }
            }
            return cameraThemes;
        }
    }

    /**
     * Returns null when the moment has no edits or no sticker list, so callers must check. An
     * empty sticker list still yields a record with an empty camera_themes.
     */
    public static StickerRecord share(NMoment moment) {
        final ShortVideoEditMeta ed = moment.getEdits();
        if (ed == null || ed.stickers == null) {
            return null;
        }
        StickerRecord record = new StickerRecord();
        record.record_type = SHARE_TYPE;
        // If no member matches the moment's baby_id, baby_id becomes -1, used_for becomes "adult",
        // and the themes are built without a birthday.
        IMember member = FamilyMemberCache.getInstance().getMemberByBabyId(moment.baby_id);
        record.baby_id = member != null ? member.getBabyId() : -1;
        // user_id comes from UserSession.getUserId(), not from the member.
        record.user_id = UserSession.getUserId();
        String usedFor;
        if (member != null) {
            // Pet is checked before child, so a member for which both isPet and isChild are true
            // counts as "pet".
            if (member.isPet()) {
                usedFor = "pet";
            } else if (member.isChild()) {
                usedFor = "child";
            } else {
                usedFor = "adult";
            }
        } else {
            usedFor = "adult";
        }
        record.used_for = usedFor;
        record.camera_themes = new ArrayList<>();

        for (ShortVideoEditMeta.Sticker effect : ed.stickers) {
            record.camera_themes.add(CameraThemes.format(effect, member, moment));
        }
        return record;
    }

    /**
     * camera_themes stays null, not an empty list, when server is null; otherwise it holds exactly
     * one entry.
     */
    public static StickerRecord choose(IMember member, NMoment moment, BBResServerBean server) {
        StickerRecord record = new StickerRecord();
        record.record_type = CHOOSE_TYPE;
        record.baby_id = member != null ? member.getBabyId() : -1;
        record.user_id = UserSession.getUserId();
        String usedFor;
        if (member != null) {
            if (member.isPet()) {
                usedFor = "pet";
            } else if (member.isChild()) {
                usedFor = "child";
            } else {
                usedFor = "adult";
            }
        } else {
            usedFor = "adult";
        }
        record.used_for = usedFor;

        if (server != null) {
            record.camera_themes = new ArrayList<>();
            record.camera_themes.add(CameraThemes.format(server, member, moment));
        }
        return record;
    }

    /**
     * material_id is filled only when a filter is given. camera_themes stays null for a null
     * viewList; otherwise it holds one entry per sticker view, in list order, each built from that
     * view's sticker and color.
     */
    public static StickerRecord use(IMember member, NMoment m, ShortVideoEditMeta.Filter filter, ArrayList<BBStickerView> viewList) {
        StickerRecord record = new StickerRecord();
        record.record_type = USE_TYPE;
        record.baby_id = member != null ? member.getBabyId() : -1;
        record.user_id = UserSession.getUserId();

        if (filter != null) {
            record.material_id = String.valueOf(filter.eid);
        }
        String usedFor;
        if (member != null) {
            if (member.isPet()) {
                usedFor = "pet";
            } else if (member.isChild()) {
                usedFor = "child";
            } else {
                usedFor = "adult";
            }
        } else {
            usedFor = "adult";
        }
        record.used_for = usedFor;

        if (viewList != null) {
            record.camera_themes = new ArrayList<>();
            for (BBStickerView view : viewList) {
                record.camera_themes.add(CameraThemes.format(view.getSticker(), view.getColor(), member, m));
            }
        }
        return record;
    }
}
