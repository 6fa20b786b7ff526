/*
 * Defines what the big-photo presenter may ask of its view: take the enter bean, titles,
 * comment-count refreshes and the full-screen toggle, and report the ViewPager's current position.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail;

import com.seltanex.soltefen.base.BaseMVPView;

public interface AlbumBigPhotoContract {
    interface View extends BaseMVPView<AlbumBigPhotoPresenter> {
        void setData(AlbumBigPhotoActivity.AlbumBigPhotoEnterBean moments);
        void setTitle(String title, String sub);
        void updateCommentCount(String momentId);
        void fullScreenAnim(boolean ifShow);
        int getCurrentVPPosition();
    }
}
