/*
 * Maps one row of the moments_uploaded table through ORMLite, recording a local file against a
 * baby and user. The constructors fill it from four sources: an image path, a moment that is
 * checked on disk, a moment taken without disk access, or a pipe-separated text record.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.imageload.ImageUtils;

import app.babies.UserSession;

import com.seltanex.soltefen.helper.ViewUtils;

import java.util.UUID;

import view.Logger2;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "moments_uploaded")
public class NMomentUploaded {
    @DatabaseField(id = true)
    public String id;

    @DatabaseField(index = true)
    public long baby_id;
    @DatabaseField
    public long user_id;
    @DatabaseField
    public long lastModified;

    @DatabaseField
    public String path;
    /**
     * Has no DatabaseField annotation, so it is not stored in the table.
     */
    public String path1;

    @DatabaseField
    public long size;//文件大小
    @DatabaseField
    public String upload_flag;

    @Deprecated
    @DatabaseField
    public String uniq_key;

    @Deprecated
    @DatabaseField
    public boolean is_sync;//是否已经同步到server

    @Override
    @NonNull
    public String toString() {
        return "NMomentUploaded{" +
                "id='" + id + '\'' +
                ", baby_id=" + baby_id +
                ", user_id=" + user_id +
                ", lastModified=" + lastModified +
                ", path='" + path + '\'' +
                ", path1='" + path1 + '\'' +
                ", size=" + size +
                ", upload_flag='" + upload_flag + '\'' +
                ", uniq_key='" + uniq_key + '\'' +
                ", is_sync=" + is_sync +
                '}';
    }

    public NMomentUploaded(){}

    /**
     * If the path is empty or the file is missing, the constructor returns at once and every field
     * keeps its default.
     */
    public NMomentUploaded(long babyId, String imageLocalPath) {
        if(TextUtils.isEmpty(imageLocalPath) || !ImageUtils.Companion.fileExists(imageLocalPath)) return;

        baby_id = babyId;
        user_id = UserSession.getUserId();
        path = imageLocalPath;
    }

    public NMomentUploaded(NMoment moment) {
        if(moment!=null){
            id = moment.id;
            baby_id = moment.baby_id;
            user_id = moment.user_id;
            path = moment.getLocalPath();
            upload_flag = moment.getUploadFlag();
            // Paths starting with "content" skip the file checks. A null path makes startsWith
            // throw inside the try, which leaves lastModified and size at 0.
            try{
                if(!path.startsWith("content")){
                    boolean fileExist = ImageUtils.Companion.fileExists(path);
                    if(fileExist){
                        lastModified = ViewUtils.getPhotoTakenTime(moment.getLocalPath());
                        size = ImageUtils.Companion.fileSize(moment.getLocalPath());
                    }
                }
            }catch (Exception ignored){
            }
        }
    }

    /**
     * Fills the same fields without touching the file system, taking lastModified from the
     * moment's taken_at_gmt.
     */
    public NMomentUploaded(NMoment moment, int useless) {
        if(moment!=null){
            id = moment.id;
            baby_id = moment.baby_id;
            user_id = moment.user_id;
            path = moment.getLocalPath();
            upload_flag = moment.getUploadFlag();
            lastModified = moment.taken_at_gmt;
        }
    }

    public NMomentUploaded(String id, NMoment moment) {
        this(moment, 0);
        this.id = id;
    }

    /**
     * The separator is escaped because split takes a regex. Trailing empty parts are dropped, so
     * "7|1|2|0|" yields only four parts and reading sub[4] fails. For example,
     * "00|12|34|0|/a.jpg|2048" gives a random id, baby 12, user 34, path /a.jpg and size 2048.
     */
    public NMomentUploaded(String localSqlTxt) {
        String[] sub = localSqlTxt.split("\\|");
        try{
            String tempId = sub[0];
            if(TextUtils.equals(tempId, "00")){
                id = UUID.randomUUID().toString();
            }else{
                id = tempId;
            }

            // An empty baby part becomes -1 and an empty user part becomes the current user id.
            baby_id = !TextUtils.isEmpty(sub[1])?Long.valueOf(sub[1]):-1;
            user_id = !TextUtils.isEmpty(sub[2])?Long.valueOf(sub[2]):UserSession.getUserId();
            lastModified = Long.valueOf(sub[3]);
            path = sub[4];
            if(sub.length>5) {
                size = Long.valueOf(sub[5]);
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger2.logError("kestrel", "异常数据："+e.getMessage());
        }
    }
}
