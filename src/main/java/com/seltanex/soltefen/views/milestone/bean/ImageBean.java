/*
 * Carries one picture's local path with optional moment and client ids, plus upload progress and
 * state flags. Equality and hashing rest on localPath alone, so two beans for the same file count
 * as one in sets and in list lookups.
 */
package com.seltanex.soltefen.views.milestone.bean;

import android.text.TextUtils;

public class ImageBean {
    public String localPath;
    public String momentId;
    public String clientId;
    public boolean isAdded;   //标识：图片是否已经添加到动态创建需要的列表中。CreateMilesteonActivity
    public float  progress;
    public boolean isUploading;

    public ImageBean() {
    }

    public ImageBean(String localPath) {
        this.localPath = localPath;
    }

    public ImageBean(String localPath, String momentId) {
        this.localPath = localPath;
        this.momentId = momentId;
    }

    public ImageBean(String localPath, String momentId, String clientId) {
        this.localPath = localPath;
        this.momentId = momentId;
        this.clientId = clientId;
    }

    @Override
    public int hashCode() {
        return localPath == null ? 0 : localPath.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // A bean whose path is null or empty equals only the same instance, even though every
        // null-path bean hashes to 0.
        return object instanceof ImageBean && !TextUtils.isEmpty(localPath) && localPath.equals(((ImageBean) object).localPath);

    }
}
