/*
 * Shows a moment's photos in one of two album layouts and turns taps on the photo slots into
 * either a full-screen photo viewer or the full album screen. setData builds the MainAlbumBean and
 * picks the layout, and onClick dispatches each slot tap to seeBigPhoto with a fixed index. The
 * bean field is shared between them, so setData must run before any tap can reach seeBigPhoto.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.babycircle.mainpage.FriendCircleAlbumActivity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.view.CircleAlbumLayout;
import com.seltanex.soltefen.views.common.BigPhoto.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.home.list.beans.MainAlbumBean;
import com.seltanex.soltefen.views.home.list.views.MainAlbumLayout;

import java.util.List;

public class AlbumViewVH extends HeaderFooterHolder {

    /**
     * The moments from the last bound entity; they are wrapped into bean on every setData call.
     */
    private List<NMoment> nMoments;
    /**
     * Rebuilt on each setData, so a recycled holder never shows the photos of the row it displayed
     * before.
     */
    private MainAlbumBean bean;

    @BindView(R.id.ll_root)
    public RelativeLayout rootLayout;

    @BindView(R.id.albumLayout)
    public MainAlbumLayout albumLayout;
    @BindView(R.id.circleAlbumLayout)
    public CircleAlbumLayout circleAlbumLayout;

    public AlbumViewVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BaseEntity t, ActivityBase context, int position) {
        super.setData(t, context, position);

        nMoments = t.getNMoment();
        bean = new MainAlbumBean("");
        bean.setData(nMoments, "", false);
        // More than three images use the circle album layout
        if(nMoments != null && nMoments.size() > 3 && t.getImageCount() > 3) {
            // Exactly one layout is visible after each bind, because a recycled holder may still
            // show the other one.
            albumLayout.setVisibility(View.GONE);
            circleAlbumLayout.setVisibility(View.VISIBLE);
            circleAlbumLayout.setData(t.getImageCount(), bean);
        }else{
            circleAlbumLayout.setVisibility(View.GONE);
            albumLayout.setVisibility(View.VISIBLE);
            albumLayout.setData(bean);
        }
    }

    @OnClick({R.id.album_layout_iv1, R.id.album_layout_iv2, R.id.album_layout_iv3, R.id.circle_album_layout_iv1, R.id.circle_album_layout_iv2, R.id.circle_album_layout_iv3, R.id.circle_album_layout_iv4})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cases are matched against the clicked view's own id.
        switch (v.getId()) {
            case R.id.album_layout_iv1:
                seeBigPhoto(v, 0);
                break;
            case R.id.album_layout_iv2:
                seeBigPhoto(v, 1);
                break;
            case R.id.album_layout_iv3:
                seeBigPhoto(v, 2);
                break;
            case R.id.circle_album_layout_iv1:
                seeBigPhoto(v, 0);
                break;
            case R.id.circle_album_layout_iv2:
                seeBigPhoto(v, 1);
                break;
            case R.id.circle_album_layout_iv3:
                seeBigPhoto(v, 2);
                break;
            case R.id.circle_album_layout_iv4:
                // The fourth circle slot opens the fourth photo only when there are exactly 4
                // images. With more than 4 it opens the album screen for the whole entity instead,
                // and with fewer than 4 the tap does nothing.
                if (entity.getImageCount() == 4)
                {
                    seeBigPhoto(v, 3);
                }
                else if (entity.getImageCount() > 4)
                {
                    FriendCircleAlbumActivity.startFriendAlbumActivity(v.getContext(), entity);
                }
                break;
        }
    }

    /**
     * Opens the photo viewer at the given index over the same list that was handed to the layouts.
     * Because of this, slot indices 0 to 3 line up with the photos the layouts show, and the
     * tapped view is passed along with the request.
     */
    private void seeBigPhoto(View target, int index) {
        BigPhotoShowerActivity.launchActivity4Moments(target.getContext(), new BigPhotoShowerActivity.EnterBeanFreeStyle(index, bean.getData())
                        .setClickToBack(true)
                        .setShowTopBar(true)
                        .setShowPageIndicator(true),
                target);
    }
}
