/*
 * Binds the gallery screen's views to SimplePhotoLocalGridActivity fields and attaches click
 * handlers to seven of them. Every lookup targets a view that must exist, so a missing id or wrong
 * type throws during construction. Each clickable view is kept in its own field so unbind can
 * remove its listener after the activity fields are nulled.
 */
package com.seltanex.soltefen.views.upload.local_gallery;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.mv.widget.BottomSelectedImagesView;
import com.seltanex.soltefen.widgets.PressTextView;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

/**
 * The target is held until unbind; a null value means the bindings were already cleared.
 */
public class SimplePhotoLocalGridActivity_ViewBinding implements Unbinder {
    public SimplePhotoLocalGridActivity target;

    /**
     * These seven fields hold the views that received click listeners, apart from the activity's
     * own fields, so the listeners can still be detached after those fields are nulled.
     */
    public View normalAlbumView;
    public View locationAlbumView;
    public View filterView;
    public View uploadView;
    public View upgradeVipPlusView;
    public View qualityTextView;
    public View qualityImageView;

    @UiThread
    public SimplePhotoLocalGridActivity_ViewBinding(final SimplePhotoLocalGridActivity target, View source) {
        this.target = target;

        View view;
        // Bound as a plain View without a cast, so any view type with this id is accepted.
        target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");
        target.btnAlbumFolder = Utils.findRequiredViewAsType(source, R.id.btn_select_folder, "field 'btnAlbumFolder'", PressTextView.class);
        // A view with a listener is looked up once with findRequiredView, then cast separately for
        // the field; the listener is attached to that same view.
        view = Utils.findRequiredView(source, R.id.btn_normal_album, "field 'btnNormalAlbum' and method 'clickAllGalleryBtn'");
        target.btnNormalAlbum = Utils.castView(view, R.id.btn_normal_album, "field 'btnNormalAlbum'", TextView.class);
        normalAlbumView = view;
        // Each click handler uses ButterKnife's DebouncingOnClickListener, which drops a click
        // that arrives while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAllGalleryBtn(p0);
            }
        });
        // Clicks on this button go to clickUnuploadedGalleryBtn.
        view = Utils.findRequiredView(source, R.id.btn_location_album, "field 'btnLocationAlbum' and method 'clickUnuploadedGalleryBtn'");
        target.btnLocationAlbum = Utils.castView(view, R.id.btn_location_album, "field 'btnLocationAlbum'", TextView.class);
        locationAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUnuploadedGalleryBtn(p0);
            }
        });
        // Clicks on btn_filter call clickClose, not a filter method.
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'clickClose'");
        target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", PressTextView.class);
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClose(p0);
            }
        });
        // The upload button's clicks go to toUpload with the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'toUpload'");
        target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", PressTextView.class);
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toUpload(p0);
            }
        });
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", LinearLayout.class);
        target.tagIconIv = Utils.findRequiredViewAsType(source, R.id.tagIconIv, "field 'tagIconIv'", ImageView.class);
        target.tagNameTv = Utils.findRequiredViewAsType(source, R.id.tagNameTv, "field 'tagNameTv'", TextView.class);
        // Bound as a ViewStub; inflating it later replaces the stub in the layout.
        target.stubPermission = Utils.findRequiredViewAsType(source, R.id.stub_permission, "field 'stubPermission'", ViewStub.class);
        target.fragmentRoot = Utils.findRequiredViewAsType(source, R.id.fragment_root, "field 'fragmentRoot'", ViewGroup.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", ViewGroup.class);
        target.mvSelectedView = Utils.findRequiredViewAsType(source, R.id.rv_mv_images, "field 'mvSelectedView'", BottomSelectedImagesView.class);
        // The layout itself is clickable and routes its clicks to clickUpgradeVipPlus.
        view = Utils.findRequiredView(source, R.id.ll_upgrade_vip_plus, "field 'upgradeVipPlusLayout' and method 'clickUpgradeVipPlus'");
        target.upgradeVipPlusLayout = Utils.castView(view, R.id.ll_upgrade_vip_plus, "field 'upgradeVipPlusLayout'", LinearLayout.class);
        upgradeVipPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickUpgradeVipPlus(p0);
            }
        });
        // The live-photo switch and icon are bound as fields only, with no listener here.
        target.mLivePhotoSwitch = Utils.findRequiredViewAsType(source, R.id.live_photo_switch, "field 'mLivePhotoSwitch'", SwitchButton.class);
        target.mLivePhotoIcon = Utils.findRequiredViewAsType(source, R.id.live_photo_icon, "field 'mLivePhotoIcon'", ImageView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
        target.imageVideoCountsTextView = Utils.findRequiredViewAsType(source, R.id.images_video_counts, "field 'imageVideoCountsTextView'", TextView.class);
        // Both the quality text and the quality image route to clickQuality, so a tap on either
        // one does the same thing.
        view = Utils.findRequiredView(source, R.id.gallery_quality_text, "field 'qualityTextView' and method 'clickQuality'");
        target.qualityTextView = Utils.castView(view, R.id.gallery_quality_text, "field 'qualityTextView'", TextView.class);
        qualityTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuality(p0);
            }
        });
        // Its own listener and field let unbind detach it separately from the text view.
        view = Utils.findRequiredView(source, R.id.gallery_quality_image, "field 'qualityImageView' and method 'clickQuality'");
        target.qualityImageView = Utils.castView(view, R.id.gallery_quality_image, "field 'qualityImageView'", ImageView.class);
        qualityImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickQuality(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SimplePhotoLocalGridActivity target = this.target;
        // Fails on a second call before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so every later unbind call fails at the check above.
        this.target = null;

        // Nulls every activity field set by the constructor, including ones without listeners.
        target.maskView = null;
        target.btnAlbumFolder = null;
        target.btnNormalAlbum = null;
        target.btnLocationAlbum = null;
        target.btnFilter = null;
        target.btnUpload = null;
        target.tagLayout = null;
        target.tagIconIv = null;
        target.tagNameTv = null;
        target.stubPermission = null;
        target.fragmentRoot = null;
        target.bottomBar = null;
        target.mvSelectedView = null;
        target.upgradeVipPlusLayout = null;
        target.mLivePhotoSwitch = null;
        target.mLivePhotoIcon = null;
        target.countTextView = null;
        target.imageVideoCountsTextView = null;
        target.qualityTextView = null;
        target.qualityImageView = null;

        // Listeners are removed through the saved views, because the activity fields were nulled
        // above; each saved view is then nulled too.
        normalAlbumView.setOnClickListener(null);
        normalAlbumView = null;
        locationAlbumView.setOnClickListener(null);
        locationAlbumView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        upgradeVipPlusView.setOnClickListener(null);
        upgradeVipPlusView = null;
        qualityTextView.setOnClickListener(null);
        qualityTextView = null;
        qualityImageView.setOnClickListener(null);
        qualityImageView = null;
    }
}
