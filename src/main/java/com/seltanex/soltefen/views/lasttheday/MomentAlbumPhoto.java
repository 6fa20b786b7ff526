package com.seltanex.soltefen.views.lasttheday;

import android.text.TextUtils;

import com.seltanex.soltefen.models.NMoment;
import com.soltefen.th_videoeditor.model.IAlbumPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A moment as a photo of the "last the day" video preview: the preview downloads filePath (the
 * moment's local file when it still exists, else its online video or full-size picture) and plays
 * the downloaded copy from getLocalPath.
 */
public class MomentAlbumPhoto implements IAlbumPhoto {
    public final NMoment moment;
    private String localPath;

    public MomentAlbumPhoto(NMoment moment) {
        this.moment = moment;
    }

    /** One wrapper per moment, in the same order; null gives an empty list. */
    public static List<MomentAlbumPhoto> wrap(List<NMoment> moments) {
        List<MomentAlbumPhoto> result = new ArrayList<>();
        if (moments != null) {
            for (NMoment m : moments) {
                result.add(new MomentAlbumPhoto(m));
            }
        }
        return result;
    }

    @Override
    public boolean isVideo() {
        return moment.isVideo();
    }

    @Override
    public String filePath() {
        String local = moment.local_res_path;
        if (!TextUtils.isEmpty(local) && new File(local).exists()) {
            return local;
        }
        return moment.isVideo() ? moment.getVideoOnlineUrl() : moment.getPicture();
    }

    @Override
    public void setLocalPath(String path) {
        localPath = path;
    }

    /** The downloaded copy, or filePath when nothing had to be downloaded. */
    @Override
    public String getLocalPath() {
        return localPath != null ? localPath : filePath();
    }
}
