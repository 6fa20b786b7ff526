/*
 * Wraps a URL as an album photo that is never a video; filePath returns the URL, while the local
 * path is a separate field set and read through the interface.
 */
package com.seltanex.soltefen.views.pig2019.home.presenters;

import com.soltefen.th_videoeditor.model.IAlbumPhoto;

public class Test implements IAlbumPhoto {

    public String url;

    public Test(String url) {
        this.url = url;
    }

    @Override
    public String filePath() {
        return url;
    }

    @Override
    public void setLocalPath(String path) {
        this.localPath = path;
    }

    @Override
    public String getLocalPath() {
        return localPath;
    }

    public String localPath;

    @Override
    public boolean isVideo() {
        return false;
    }
}
