/*
 * Holds one template row: the twelve persisted fields mapped by LastTheDayTemplateDao, plus two
 * compose-complete flags and a parsed AliyunMVConfig that the DAO neither writes nor reads. The
 * config accessors fall back to null or to fresh empty collections when no config is set.
 * moveMuteMusic copies a bundled mute track into the template folder.
 */
package com.soltefen.th_videoeditor.model;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastTheDayTemplate {
    /**
     * Primary key; it is null before insert, after which the DAO writes the new rowId back.
     */
    private Long id;
    /**
     * DBHelper matches incoming records to stored rows by this value.
     */
    private Long uniId;
    private Integer taskId;
    private String name;
    private String url;
    /**
     * Template folder on disk; null means not downloaded yet, and the paster images and folder9.16
     * are read beneath it.
     */
    private String path;
    private int effectType;
    /**
     * Ascending order used by getEnableTemplateList.
     */
    private int sort;
    private String md5;
    private int category;
    private boolean autoDownload;
    private boolean enable;
    /**
     * Kept only in memory, so these flags are false on every entity read back from the database.
     */
    private boolean composeMuteComplete;
    private boolean composeComplete;

    /**
     * Not persisted; it stays null until setConfig is called.
     */
    private AliyunMVConfig config;

    /**
     * @param mute 是否静音合成
     */
    public void setComposeComplete(boolean mute, boolean complete) {
        if (mute) {
            composeMuteComplete = complete;
        } else {
            composeComplete = complete;
        }
    }

    /**
     * Reads the flag chosen by mute, the counterpart of setComposeComplete.
     */
    public boolean isComposeComplete(boolean mute) {
        if (mute) {
            return composeMuteComplete;
        } else {
            return composeComplete;
        }
    }

    public LastTheDayTemplate() {
    }

    /**
     * Argument order matches column order; readEntity calls this, so the compose flags start false
     * and config starts null.
     */
    public LastTheDayTemplate(Long id, Long uniId, Integer taskId, String name, String url, String path, int effectType, int sort, String md5, int category, boolean autoDownload, boolean enable) {
        this.id = id;
        this.uniId = uniId;
        this.taskId = taskId;
        this.name = name;
        this.url = url;
        this.path = path;
        this.effectType = effectType;
        this.sort = sort;
        this.md5 = md5;
        this.category = category;
        this.autoDownload = autoDownload;
        this.enable = enable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUniId() {
        return uniId;
    }

    public void setUniId(Long uniId) {
        this.uniId = uniId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getEffectType() {
        return effectType;
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean getAutoDownload() {
        return autoDownload;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setConfig(AliyunMVConfig config) {
        this.config = config;
    }

    public AliyunMVConfig getConfig() {
        return config;
    }

    public AliyunMVConfig.Extra getExtra() {
        return config != null ? config.getExtra() : null;
    }

    /**
     * Without a config, these return a new empty collection on each call, so additions to it are
     * not kept.
     */
    public List<Integer> getDurations() {
        return config != null ? config.getDurations() : new ArrayList<Integer>();
    }

    public List<AliyunMVConfig.Paster> getMvPaster() {
        return config != null ? config.getMvPaster() : new ArrayList<AliyunMVConfig.Paster>();
    }

    public Map<String, AliyunMVConfig.FramePicture> getSpecialClipsConfig() {
        return config != null ? config.getSpecialClipsConfig() : new HashMap<String, AliyunMVConfig.FramePicture>();
    }

    public void moveMuteMusic(Context context) {
        File muteFile = new File(getPath() + "/folder9.16", "mute_music.mp3");
        // Copying only when the file is missing makes repeated calls cheap.
        if (!muteFile.exists()) {
            InputStream is = null;
            FileOutputStream os = null;
            try {
                // Any IOException here, such as one from a missing folder9.16 directory, is caught
                // below.
                muteFile.createNewFile();
                is = context.getAssets().open("mute_music.mp3");
                os = new FileOutputStream(muteFile);
                int byteCount;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream; each chunk writes only the byteCount bytes
                // that were read.
                while ((byteCount = is.read(buffer)) != -1) {
                    os.write(buffer, 0, byteCount);
                }
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is deleted so that the exists check above lets the next call
                // retry.
                muteFile.delete();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Each stream is closed in its own try, so a failure closing one still closes the
                // other.
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
