/*
 * Drives the large photo and video screen of DetailPhotoLargeActivity: it fills the screen from a
 * moment, builds the share and "more" popup menus, and handles caption, star and like clicks.
 * setContent stores the moment in the static DetailPhotoLargeActivity.moment, and every listener
 * here reads the moment back from that field, so setContent has to run before any of them fire.
 * Sharing runs from showSharePopUpMenu to menuItemClickListener. From there it either shares
 * straight away or first fetches a share URL and then calls dealShareFromHandler.
 * showMorePopUpMenu works the same way and hands its clicks to moreMenuItemClickListener.
 */
package com.seltanex.soltefen.views.largephoto;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseActivityHelper;
import com.seltanex.soltefen.controls.EditCaptionDialog;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.PopupMenuWithIconHelper;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.ShareMenuHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.NMomentServerFactory;
import com.seltanex.soltefen.server.model.LikesModel;
import com.seltanex.soltefen.views.DetailPhotoLargeActivity;
import com.seltanex.soltefen.views.PostActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import velvenor.freedom.controller.PopupMenuIconItem;
import velvenor.freedom.controller.PopupMenuWithIcon;
import velvenor.freedom.os.io.FileUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LargeViewHelper extends BaseActivityHelper<DetailPhotoLargeActivity> {

    public LargeViewHelper(DetailPhotoLargeActivity activity) {
        super(activity);
    }
    /**
     * Handles a pick from the share menu. WeChat chat or friends sharing of a non-video moment
     * goes straight to SNSShareHelper. Any other platform needs a share URL from the server first,
     * and a moment that is temporary or local, or a screen without a baby, only gets a loading
     * toast.
     */
    public PopupMenuWithIcon.OnItemClickListener menuItemClickListener = new PopupMenuWithIcon.OnItemClickListener() {
        @Override
        public void onItemClick(int id, Object tag) {
            if(mActivity == null || DetailPhotoLargeActivity.moment == null)
                return;
            // The current path is read now, before the asynchronous URL request, so the share uses
            // the image that was on screen when the item was picked.
            final String platForm = ShareMenuHelper.getSharePlatformFromInt(id);
            final String tmpPath = mActivity.getCurrentPath();

            final NMoment moment = DetailPhotoLargeActivity.moment;
            if( ("weixin".equalsIgnoreCase(platForm) || "WX_FRIEND".equalsIgnoreCase(platForm)) && !moment.isVideo() ){
                THToast.show(R.string.prompt_share_waiting);

                String content = null;
                // from is 0 for a picture and 1 for anything else; content stays null unless the
                // moment is a picture.
                int from = 1;
                if(moment.isPicture()) {
                    from = 0;
                    content = Global.getString(R.string.dlg_share_photo);
                }
                SNSShareHelper.dealShare(mActivity.shareDialog, mActivity, LargeViewHelper.this.mActivity, from, platForm, moment.getPicture(), content, 
                        moment.content, moment.getPicture(), moment.getVideoPath());
                
            }
            else if (moment != null && mActivity.mBaby != null && !moment.id.equals("tmp") && !moment.isLocal()) {
                // The uncancelable dialog stays up until one of the two callbacks below hides it.
                showWaitingUncancelDialog();
                SNSShareHelper.getShareUrl(new DataCallback<String>() {
                    @Override
                    public void dataLoadSuccess(String url, Object... args) {
                        // An empty current path falls back to the moment's picture URL as the
                        // local path.
                        dealShareFromHandler(url, platForm, TextUtils.isEmpty(tmpPath) ? moment.getPicture() : tmpPath);
                        hideProgressDialog();
                    }

                    @Override
                    public void dataLoadFail(Object... args) {
                        THToast.show(R.string.prompt_share_failed);
                        hideProgressDialog();
                    }
                }, moment.id);
            } else {
                THToast.show(R.string.prompt_edit_img_loading);
            }
        }
    };
    /**
     * Handles the "more" menu. On each item except download, a true result from
     * mActivity.checkMoreClick ends the case with no action.
     */
    public PopupMenuWithIcon.OnItemClickListener moreMenuItemClickListener = new PopupMenuWithIcon.OnItemClickListener() {
        @Override
        public void onItemClick(int id, Object tag) {
            final NMoment moment = DetailPhotoLargeActivity.moment;
            switch (id){
                case R.id.action_more_edit_photo:
                    if(mActivity.checkMoreClick(id))    break;

                    // A moment that still needs syncing cannot be edited; the method returns
                    // before PostActivity is started.
                    if( moment.isNeedSync ){
                        THToast.show(R.string.isProcessingWait);
                        return;
                    }

                    Intent i = new Intent(mActivity, PostActivity.class);
                    // PostActivity gets the moment id under FLAG_MOMENT_EDIT.
                    i.putExtra("FLAG_MOMENT_EDIT", moment.id);
                    mActivity.startActivity(i);
                    break;
                case R.id.action_more_set_pic:
                    if( mActivity == null || mActivity.checkMoreClick(id) )    break;
                    // Finding the file runs on the io scheduler, and the result comes back on the
                    // main thread. A local moment uses its own picture path. A remote one uses the
                    // cached middle-width image, but only when that file exists and is not empty;
                    // otherwise the path stays null.
                    Single.just(0).map(integer -> {
                        String path = null;
                        if (moment.isLocal()) {
                            path = moment.getPicture();
                        } else {
                            File picFile = ImageLoaderHelper.getFile(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
                            if (picFile != null && picFile.exists() && picFile.length() > 0) {
                                path = picFile.getAbsolutePath();
                            }
                        }
                        return path;
                    }).subscribeOn(Schedulers.io()) .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(path -> {
                                // A null or empty path means the image is not on disk yet, so the
                                // user is told it is still loading and no crop screen opens.
                                if(!TextUtils.isEmpty(path)) {
                                    ViewHelper.startClipPhotoActivity(mActivity,
                                            28,
                                            Uri.fromFile(new File(path)),
                                            200,
                                            200);
                                }else{
                                    THToast.show(R.string.prompt_edit_img_loading);
                                }
                            });

                    break;
                case R.id.action_more_set_wallpaper:
                    if(mActivity.checkMoreClick(id))    break;
                    // Resolves the image path the same way as the profile-picture case; only the
                    // crop size differs.
                    Single.just(0).map(integer -> {
                        String path = null;
                        if (moment.isLocal()) {
                            path = moment.getPicture();
                        } else {
                            File picFile = ImageLoaderHelper.getFile(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE));
                            if (picFile != null && picFile.exists() && picFile.length() > 0) {
                                path = picFile.getAbsolutePath();
                            }
                        }
                        return path;
                    }).subscribeOn(Schedulers.io()) .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(path -> {
                                if(!TextUtils.isEmpty(path)) {
                                    // The crop width is the screen width less Global.dpToPx(20),
                                    // and the height is DeviceUtils.dpToPx(126.0). For example, if
                                    // those calls give 60 and 378 on a 1080-pixel-wide screen, the
                                    // crop is 1020 by 378.
                                    ViewHelper.startClipPhotoActivity(
                                            mActivity,
                                            27,
                                            Uri.fromFile(new File(path)),
                                            (DeviceUtils.screenWPixels - Global.dpToPx(20)),
                                            DeviceUtils.dpToPx(126.0));
                                }else{
                                    THToast.show(R.string.prompt_edit_img_loading);
                                }
                            });
                    break;
                case R.id.action_more_download:
                    if(mActivity == null)   return;
                    if(mActivity.checkMoreClick(id))    break;
                    // Without write access to external storage, this branch only asks for the
                    // permission, passing 1 as the request code, and starts no download. The
                    // download starts only when the permission is already granted and the download
                    // helper exists.
                    int platFormPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (platFormPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    } else {
                        if(mActivity.mFileDownloadHelper != null) {
                            mActivity.mFileDownloadHelper.startDownload();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Binds a moment to the screen. The moment is stored in the shared static field and its id in
     * tmpNMomentId. The options menu is then invalidated so it is rebuilt for this moment.
     */
    public void setContent(NMoment moment) {
        if(mActivity == null)    return;
        DetailPhotoLargeActivity.moment = moment;
        this.mActivity.tmpNMomentId = moment.id;
        mActivity.invalidateOptionsMenu();
        // A zero taken_at_gmt falls back to the pending event's time, or to 0 when there is none.
        // With 0 and no event, the date shown is new Date(0).
        long taken_at = moment.taken_at_gmt == 0 ? (mActivity.mTmpEvents != null ? mActivity.mTmpEvents.taken_at_gmt : 0) : (moment.taken_at_gmt);

        // A moment with the id "tmp" only gets its date set. Captions, counts, flags and privacy
        // are left as they were.
        if( moment.id.equals("tmp") ){
            mActivity.mActionBarDateView.setContent(DateHelper.prettifyDate(new Date(taken_at)), DateHelper.ymddayFromMD(moment.months, moment.days));
        }
        else{
            // The date is set only for the "picture" and "video" types; any other type leaves the
            // date view unchanged.
            if (moment.type.equals("picture")) {
                mActivity.btnAdd.setText(R.string.label_add_photo_caption);
                mActivity.mActionBarDateView.setContent(DateHelper.prettifyDate(new Date(taken_at)), DateHelper.ymddayFromMD(moment.months, moment.days));
            } else if(moment.type.equals("video")){
                mActivity.btnAdd.setText(R.string.label_add_video_caption);
                mActivity.mActionBarDateView.setContent(DateHelper.prettifyDate(new Date(taken_at)), DateHelper.ymddayFromMD(moment.months, moment.days));
            }

            String oriUrl = moment.getPicture();
            if (!TextUtils.isEmpty(oriUrl)) {
                // The GIF check comes first, so a moment whose picture URL has a MIME type ending
                // in "gif" counts as a GIF even when its type is "video". An empty URL clears both
                // flags.
                String type = FileUtils.getMimeType(oriUrl);
                if(type != null && type.endsWith("gif")){
                    mActivity.isGif = true;
                    mActivity.isVideo = false;
                }
                else if(moment.type.equals("video")){
                    mActivity.isVideo = true;
                    mActivity.isGif = false;
                } else {
                    mActivity.isGif = false;
                    mActivity.isVideo = false;
                }
            }
            else{
                mActivity.isGif = false;
                mActivity.isVideo = false;
            }

            // The same relation text goes to the empty-caption label and to the expandable caption
            // view.
            String relationStr = StringHelper.getRelationVisibleByKey(moment.relation);
            ((TextView)mActivity.findViewById(R.id.captionNullCrateBy)).setText(relationStr);
            mActivity.expandableTextView.setCreateBy(relationStr);

            // With no caption, the add button shows only for the user's own baby, and the
            // empty-caption label shows instead of the text. With a caption, both are hidden and
            // the text is shown.
            if (TextUtils.isEmpty(moment.content)) {
                mActivity.expandableTextView.setVisibility(View.GONE);
                if (BabyProvider.getInstance().isMyBaby(mActivity.babyId)) {
                    mActivity.findViewById(R.id.btnAdd).setVisibility(View.VISIBLE);
                } else {
                    mActivity.findViewById(R.id.btnAdd).setVisibility(View.GONE);
                }
                mActivity.findViewById(R.id.captionNullCrateBy).setVisibility(View.VISIBLE);

            } else {
                mActivity.findViewById(R.id.btnAdd).setVisibility(View.GONE);
                mActivity.findViewById(R.id.captionNullCrateBy).setVisibility(View.GONE);
                mActivity.expandableTextView.setText(moment.content);
                mActivity.expandableTextView.setVisibility(View.VISIBLE);
            }


            ViewHelper.updateComLike(mActivity.tvComNum, mActivity.tvLikeNum, moment
                    .comments_count, moment.likes_count);
            ViewHelper.setLikeButton(mActivity.btnLike, moment.isLike(), true);
            mActivity.showStarBtnState(moment.isStar());

            // The privacy list hides the option for the current user whenever the moment was
            // posted by someone else.
            mActivity.mPrivacyAdapter.setHideMyself(moment.user_id != UserProvider.getUserId());
            int position = mActivity.mPrivacyAdapter.getPositionByPrivacy(moment.getPrivacy());
            // The privacy position is stored as the spinner's tag as well as its selection.
            mActivity.mSpinnerPrivacy.setTag(position);
            mActivity.mSpinnerPrivacy.setSelection(position);
        }
    }

    /**
     * Builds the "more" menu from the moment type. A non-picture moment gets edit and download. A
     * picture gets set profile picture, set background, edit and download. Clicks go to
     * moreMenuItemClickListener.
     */
    public void showMorePopUpMenu(View anchorView){
        if(mActivity == null)   return;

        final NMoment moment = DetailPhotoLargeActivity.moment;
        final List<PopupMenuIconItem> menuItems = new ArrayList<>();
        if(!moment.isPicture()){
            menuItems.add(new PopupMenuIconItem(R.drawable.icon_edit_photo, Global.getString(R.string.dlg_more_edit_video), R.id.action_more_edit_photo));
            menuItems.add(new PopupMenuIconItem(R.drawable.icon_download_photo, Global.getString(R.string.dlg_more_download_photo), R.id.action_more_download));
        }
        else{
            menuItems.add(new PopupMenuIconItem(R.drawable.icon_set_pic, Global.getString(R.string.dlg_more_profile), R.id.action_more_set_pic));
            menuItems.add(new PopupMenuIconItem(R.drawable.icon_set_wallpaper, Global.getString(R.string.dlg_more_background), R.id.action_more_set_wallpaper));
            menuItems.add(new PopupMenuIconItem(R.drawable.icon_edit_photo, Global.getString(R.string.dlg_more_edit_photo), R.id.action_more_edit_photo));

            // A positive picture_file_size puts the size in the download label, formatted by
            // StringHelper.sizeFromB. A size of zero or less uses the plain label.
            if(moment.picture_file_size > 0) {
                menuItems.add(new PopupMenuIconItem(R.drawable.icon_download_photo, Global.getString(R.string.dlg_more_download_photo_with_size, StringHelper.sizeFromB((int)moment.picture_file_size)), R.id.action_more_download));
            }
            else{
                menuItems.add(new PopupMenuIconItem(R.drawable.icon_download_photo, Global.getString(R.string.dlg_more_download_photo), R.id.action_more_download));
            }
        }

        PopupMenuWithIcon popupManu = new PopupMenuWithIcon(mActivity, menuItems, moreMenuItemClickListener);
        // The menu position also depends on whether the moment is a picture or a video.
        PopupMenuWithIconHelper.setPopupManuPosition(popupManu, true, moment.isPicture() ? PopupMenuWithIconHelper.POPUP_MENU_WHERE.POPUP_TOP_MORE_MENU_PICTURE : PopupMenuWithIconHelper.POPUP_MENU_WHERE.POPUP_TOP_MORE_MENU_VIDEO);
        popupManu.show();
    }

    /**
     * A local moment that has not been uploaded cannot be shared, so only a toast is shown.
     */
    public void showSharePopUpMenu(MenuItem view){
        if(mActivity == null || DetailPhotoLargeActivity.moment == null)    return;
        if (DetailPhotoLargeActivity.moment.isLocal) {
            THToast.show(R.string.wait_uploading);
        } else{
            // 0 = picture menu, 2 = video menu
            ShareMenuHelper.showSharePopUpMenu(mActivity, DetailPhotoLargeActivity.moment.isPicture() ? 0 : 2, menuItemClickListener);
        }
    }

    /**
     * Shares a moment once its server share URL is known. The URL is passed last, and the image is
     * passed as localPath.
     */
    public void dealShareFromHandler(String resUrl, String platForm, String localPath) {
        if(mActivity == null)   return;

        final NMoment moment = DetailPhotoLargeActivity.moment;
        String content;
        // The video text is used only for a non-picture moment when a baby is set; every other
        // case uses the photo text.
        if (moment.isPicture()) {
            if (mActivity.mBaby != null) {
                content = Global.getString(R.string.dlg_share_photo);
            } else {
                content = Global.getString(R.string.dlg_share_photo);
            }
        } else {
            if (mActivity.mBaby != null) {
                content = Global.getString(R.string.dlg_share_video);
            } else {
                content = Global.getString(R.string.dlg_share_photo);
            }
        }

        THToast.show(R.string.prompt_share_waiting);
        // The 2 passed here is the from value for this path, in contrast to 0 and 1 in the direct
        // WeChat share.
        SNSShareHelper.dealShare(mActivity.shareDialog, mActivity, LargeViewHelper.this.mActivity, 2, platForm, moment.getPicture(), content, moment.content, localPath, resUrl);
    }

    /**
     * Gives the add-caption button its own pressed look. ACTION_DOWN shows the pressed drawable.
     * Any other action except ACTION_MOVE, such as UP or CANCEL, restores the normal drawable.
     */
    public View.OnTouchListener onAddTouched = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mActivity.btnAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.btn_add_caption_pressed, 0, 0, 0);
                mActivity.btnAdd.setTextColor(Global.getColor(R.color.soltefen_txt_lightGray));
            } else if (event.getAction() != MotionEvent.ACTION_MOVE && mActivity.btnAdd != null) {
                mActivity.btnAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_add_caption, 0, 0, 0);
                mActivity.btnAdd.setTextColor(Global.getColor(R.color.soltefen_txt_lightGray));

                // The listener returns true and so consumes every touch, which means the button's
                // own click handling never runs. performClick is called here on ACTION_UP to fire
                // the click itself.
                if (event.getAction() == MotionEvent.ACTION_UP &&
                        v.getId() == mActivity.btnAdd.getId()) {
                    mActivity.btnAdd.performClick();
                    mActivity.btnAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.button_add_caption, 0, 0, 0);
                    mActivity.btnAdd.setShadowLayer(0, 0, 0, Global.getColor(R.color.white));
                    mActivity.btnAdd.setTextColor(Global.getColor(R.color.soltefen_txt_drakBlue));
                }
            }
            return true;
        }
    };

    /**
     * Opens the caption editor. Nothing happens when offline (only a toast), when the moment is
     * null or "tmp", or when the current baby is a buddy.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final NMoment moment = DetailPhotoLargeActivity.moment;
            if (!NetworkUtils.isNetworkAvailable()) {
                THToast.show(R.string.offline_edit_tip);
            } else if (moment != null && !moment.id.equals("tmp")) {
                // A UUID in tmpNMomentId means the moment has no server id yet, so editing waits
                // for the upload.
                if (StringHelper.isUUID(mActivity.tmpNMomentId)) {
                    THToast.show(R.string.wait_uploading);
                } else if (!BabyProvider.getInstance().getCurrentBaby().isBuddy()) {
                    // 3 = video caption, 1 = moment caption
                    EditCaptionDialog dialogEdit = new EditCaptionDialog(mActivity, R.style.theme_dialog_transparent2,
                            mActivity.tmpNMomentId, moment.type.equals("video") ? 3 : 1,
                            mActivity.checkEditResultHandler);
                    // The dialog is prefilled with the current caption, or with null when the
                    // caption is empty.
                    if (!TextUtils.isEmpty(moment.content)) {
                        dialogEdit.setCaptionSet(moment.content);
                    } else {
                        dialogEdit.setCaptionSet(null);
                    }
                    dialogEdit.show();
                }
            }
        }
    };

    /**
     * Toggles the star through the server helper. It does so only when checkNetworkAndLocal passes
     * and the helper exists; the new state is the opposite of the moment's current star.
     */
    public View.OnClickListener starClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final NMoment moment = DetailPhotoLargeActivity.moment;
            if (mActivity.checkNetworkAndLocal() && mActivity.mLargeServerHelper != null) {
                mActivity.mLargeServerHelper.updateMomentStar(moment, !moment.isStar(), mActivity.isBuddy);
            }
        }
    };

    /**
     * Toggles the like. Nothing happens for a null or "tmp" moment, and a UUID id is still
     * uploading, so only a toast is shown.
     */
    public View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final NMoment moment = DetailPhotoLargeActivity.moment;
            if (!NetworkUtils.isNetworkAvailable()) {
                THToast.show(R.string.offline_edit_tip);
            } else if (moment == null || moment.id.equals("tmp")) {

            } else if (StringHelper.isUUID(moment.id)) {
                THToast.show(R.string.prompt_uploading);
            } else {
                // The new state is the opposite of the Boolean held in the button's tag. A null
                // tag would throw when unboxed. For example, a tag of true with 5 likes gives like
                // = false and 4 likes.
                boolean like = !(boolean) mActivity.btnLike.getTag();
                // The moment, the counts and the button change at once, before the request is
                // sent. A failed request restores them and writes the restored moment back.
                moment.isLike = like;
                if (like) {
                    moment.likes_count++;
                } else {
                    moment.likes_count--;
                }
                ViewHelper.updateComLike(mActivity.tvComNum, mActivity.tvLikeNum, moment
                        .comments_count, moment.likes_count);
                ViewHelper.setLikeButton(mActivity.btnLike, like, true);
                // A successful reply changes nothing, so the counts shown stay at the values set
                // above.
                NMomentServerFactory.postMomentLikeOrDislike(moment.id, like, new Callback<LikesModel>() {
                    @Override
                    public void success(LikesModel nLikes, Response response) {
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Rolls back the change. Continuing the example, like goes back to true
                        // and the count back to 5.
                        moment.isLike = !like;
                        if (like) {
                            moment.likes_count--;
                        } else {
                            moment.likes_count++;
                        }
                        // The views are refreshed only if this moment is still the one shown. If
                        // another moment was bound meanwhile, only the moment object and the
                        // database get the rollback.
                        if (mActivity != null && moment == DetailPhotoLargeActivity.moment) {
                            ViewHelper.updateComLike(mActivity.tvComNum, mActivity.tvLikeNum, moment
                                    .comments_count, moment.likes_count);
                            ViewHelper.setLikeButton(mActivity.btnLike, !like, true);
                        }
                        NMomentFactory.getInstance().updateMomentInDB(moment);
                    }
                });
                // The changed like state is written to the database at once, without waiting for
                // the server's reply.
                NMomentFactory.getInstance().updateMomentInDB(moment);
            }
        }
    };
}
