/*
 * Holds a member's AI settings as fields, with getters and setters named after their keys.
 */
package com.seltanex.soltefen.views.ai.model;

public class AISetting {
    private Long baby_id;
    /**
     * Boxed so it can be absent; isAi reports an absent value as false.
     */
    private Boolean ai;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean ai_wifi_upload;
    /**
     * Stored as raw strings; nothing here parses them.
     */
    private String ai_privacy;
    private String visible_for_ids;

    public long getBaby_id() {
        return baby_id;
    }

    public void setBaby_id(long baby_id) {
        this.baby_id = baby_id;
    }

    public boolean isAi() {
        return ai != null && ai;
    }

    public void setAi(boolean ai) {
        this.ai = ai;
    }

    public boolean isAi_wifi_upload() {
        return ai_wifi_upload;
    }

    public void setAi_wifi_upload(boolean ai_wifi_upload) {
        this.ai_wifi_upload = ai_wifi_upload;
    }


    public String getAi_privacy() {
        return ai_privacy;
    }

    public void setAi_privacy(String ai_privacy) {
        this.ai_privacy = ai_privacy;
    }

    public String getVisible_for_ids() {
        return visible_for_ids;
    }

    public void setVisible_for_ids(String visible_for_ids) {
        this.visible_for_ids = visible_for_ids;
    }
}
