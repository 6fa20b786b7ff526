/*
 * Shows one album moment, a photo, GIF or video, as a full-screen page inside
 * AlbumSingleDetailActivity, at the list position passed in its arguments. initViews takes the
 * host activity and its shared AlbumLargeModel, and refreshUI then picks this page's moment from
 * that list by index. Still photos first load a small preview into the gesture view, then fetch
 * the large file on an io thread into the subsampling view, which hides the preview once it is
 * ready. A tap closes the activity, and a long press opens a tag-delete dialog or a bottom action
 * menu. Videos play from a local file when one exists, else from the remote path.
 */
package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.views.impl.activity.ActivityBaseHelper;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.th_base.media.photos.ImageLoaderListener;
import com.seltanex.soltefen.helper.ImageLoader.RotateTransformation;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentDownloadActivity;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.NMomentUploadedDaoOfflineDBA;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.views.ImageEdit.ImageEditActivity;
import com.seltanex.soltefen.views.ImageEdit.ImageEditChooseHelper;
import com.seltanex.soltefen.views.ImageEdit.bean.CategoryEntity;
import com.seltanex.soltefen.views.ImageEdit.bean.ImageData;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.widget.ImageTagDialog;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.album.BottomMenuDialog;
import com.seltanex.soltefen.views.album.singleDetail.AlbumLargeModel;
import com.seltanex.soltefen.views.album.singleDetail.AlbumSingleDetailActivity;
import com.seltanex.soltefen.views.milestone.event.DelAllMomentInTagEvent;
import com.seltanex.soltefen.views.milestone.view.GrowthListDialog;
import com.seltanex.soltefen.views.upload.post.PostActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.th_video.THVideoPlayActivity;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.network.ServerCallback;

import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SingleDetailFragment extends FragmentBase implements ImageLoaderListener {

    public static final int REQUEST_CODE_PERMISSION_STORAGE = 1;

    /**
     * Shows the quick preview, and GIFs, with pinch and pan gestures, and carries the moment's
     * transition name.
     */
    @BindView(R.id.imageView)
    GestureImageView imageView;
    @BindView(R.id.pgbLoading)
    ProgressBar pgbLoading;
    @BindView(R.id.imgPlay)
    ImageView imgPlay;
    @BindView(R.id.tvUploadState)
    TextView tvUploadState;
    @BindView(R.id.big_photo_index_tv)
    TextView indexTv;
    @BindView(R.id.big_photo_des_layout)
    RelativeLayout desLayout;
    @BindView(R.id.big_photo_des_tv)
    TextView desTv;
    @BindView(R.id.big_photo_time_tv)
    TextView desTimeTv;

    /**
     * Shows the large still image from a file on disk. It is laid over imageView and only hides it
     * once it reports onReady.
     */
    @BindView(R.id.album_big_photo_vp_item_giv)
    SubsamplingScaleImageView mGIV;
    /**
     * Index into mData.mData. It is read from the "position" argument and checked against the list
     * size by checkMomentValid.
     */
    public int mPosition;
    AlbumSingleDetailActivity mActivity;
    /**
     * The same model object the host activity holds, so deletions made through the activity change
     * the list this page reads.
     */
    public AlbumLargeModel mData;
    MenuDialogAdapter menuAdapter;
    MenuDialogAdapter shareAdapter;
    private boolean isVideo;
    private AlertDialog menuDialog;
    private AlertDialog shareDialog;
    /**
     * True only after a successful load whose URL matches originUrl. refreshUI and
     * showOriginPicture reset it to false.
     */
    private boolean showedOrigin;
    private String originUrl;
    /**
     * The pending large-image load. refreshUI cancels it before starting a new one, so a file from
     * an earlier refresh cannot land in mGIV.
     */
    BaseRxSubscriber imageSubcription;
    GrowthListDialog growthListDialog;

    /**
     * The position is stored under the "position" key, which getIntentDataInActivityBase reads
     * back. Pages are expected to be built through this factory.
     */
    public static SingleDetailFragment newInstance(int position) {
        SingleDetailFragment fragment = new SingleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_album_large_item;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        mPosition = getArguments().getInt("position");
    }

    @Override
    protected void loadDataOnCreate() {
        refreshUI();
    }

    @Override
    public void initViews() {
        // The cast needs the host to be AlbumSingleDetailActivity. mData is taken from it by
        // reference, so refreshUI depends on this having run first.
        mActivity = (AlbumSingleDetailActivity) getActivity();
        mData = mActivity.mData;
    }

    /**
     * Resolves this page's moment, sets the upload label and play icon, and starts the image
     * loads. It wires tap and long-press handlers and fills the caption and index text. It may
     * auto-play a lone video.
     */
    public void refreshUI() {

        getView().setTag(mPosition);
        // The spinner stays up until OnImageLoaderSuccess hides it, and OnImageLoaderFail leaves
        // it showing.
        pgbLoading.setVisibility(View.VISIBLE);

        // A position outside the list hides the whole page instead of showing stale content.
        final NMoment moment = checkMomentValid();
        if (moment == null) {
            getView().setVisibility(View.GONE);
            return;
        }
        getView().setVisibility(View.VISIBLE);

        // Cached so that playVideo can test it without fetching the moment again.
        isVideo = moment.isVideo();
        refreshMomentStatus();
        moment.getPictures(ImageLoaderHelper.IMG_WIDTH_BIG, true, true);
        // Each refresh starts from the scaled image, so the "see original" state is cleared.
        showedOrigin = false;
        // GIFs go only through the gesture view, with this fragment as the listener so the spinner
        // hides on success. They get no subsampling load and no mGIV handlers.
        if (moment.isGif()) {
            ImageLoaderHelper.getInstance().show(moment.getPicture(), imageView, this);
        } else {
            // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, halving preview memory.
            // Hardware bitmaps are disallowed, and the image is rotated by the moment's stored
            // orientation.
            RequestOptions ro = new RequestOptions()
                    .disallowHardwareConfig()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(R.drawable.photo_template_disable)
                    .transform(new RotateTransformation(moment.orientation));
            // The small-width preview appears at once. Its listener is null, so it never touches
            // the spinner or showedOrigin.
            ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), imageView, ro, 0, null);

            // Cancels the earlier large-image load and recycles mGIV to release the bitmap it held
            // before a new one is set.
            if (imageSubcription != null) {
                imageSubcription.unsubscribe();
                imageSubcription =null;
                mGIV.recycle();
            }
            // Both callbacks return early once the fragment has no activity, so no views are
            // touched after detach.
            imageSubcription = new BaseRxSubscriber<File>() {
                @Override
                public void onError(Throwable e) {
                    if(getActivity() == null) {
                        return;
                    }
                    // Reports the large URL, which never equals originUrl here, so only the
                    // spinner state is affected.
                    OnImageLoaderFail(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_LARGE));
                }

                @Override
                public void onNext(File file) {
                    if(getActivity() == null) {
                        return;
                    }
                    mGIV.setVisibility(View.VISIBLE);
                    mGIV.setImage(ImageSource.uri(file.getAbsolutePath()));

                    // Hides the spinner. imageView stays visible until mGIV fires onReady.
                    OnImageLoaderSuccess(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_LARGE), null);
                }
            };

            // Single.just(0) is only a trigger. The blocking syncGetBmpAsFile runs on the io
            // scheduler, and the file is delivered to imageSubcription on the main thread.
            Single.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(integer -> ImageLoaderHelper.getInstance().syncGetBmpAsFile(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_LARGE)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imageSubcription);

            // When the large image is ready, the preview underneath is hidden. If decoding fails,
            // a placeholder drawable replaces it, so the page does not stay blank.
            mGIV.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
                @Override
                public void onReady() {
                    super.onReady();
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onImageLoadError(Exception e) {
                    super.onImageLoadError(e);
                    mGIV.setImage(ImageSource.resource(R.drawable.photo_template_disable));
                }
            });
            // Returning false leaves the long-click event unconsumed.
            mGIV.setOnLongClickListener(view -> {
                onLongClickEvent(moment);

                return false;
            });

            mGIV.setOnClickListener(view -> onClickEvent());
        }

        // Installed for both GIFs and still photos, so taps and long presses on the preview behave
        // the same as on mGIV.
        imageView.getController().setOnGesturesListener(new GestureController.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                onClickEvent();
                return super.onSingleTapConfirmed(event);
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                super.onLongPress(e);
                onLongClickEvent(moment);
            }
        });

        // The transition name is keyed to the moment's selected id.
        ViewHelper.setTransitionName(imageView, moment.getSelectedId());

        setMomentDes(moment);

        // Auto-play happens only when canPlay's three conditions all hold.
        if (canPlay()) {
            playVideo();
        }
    }

    /**
     * Before finishing, the preview is made visible again and mGIV hidden, so the view carrying
     * the transition name is the one on screen when the activity closes.
     */
    private void onClickEvent() {
        if (getActivity() != null) {
            imageView.setVisibility(View.VISIBLE);
            mGIV.setVisibility(View.GONE);
            ActivityBaseHelper.finishActivity(getActivity());
        }
    }

    /**
     * Does nothing when there is no model or the model is a buddy's album. In tag mode it offers
     * to remove the moment's tag; otherwise it opens the action menu.
     */
    private void onLongClickEvent(NMoment moment) {
        if (mData == null || mData.isBuddy()) {
            return;
        }

        if (mActivity.fromTag) {
            //详情页删除
            ImageTagDialog.showDeleteDialog(getFragmentManager(), Global.getString(R.string.delete_image), Global.getString(R.string.delete_image_msg), new ImageTagDialog.OnResultListener() {
                @Override
                public void deleteClick(TagEntity tag) {
                    moment.removeTagFromMoment(new NMoment.onTagResultListener() {
                        @Override
                        public void onSuccessed() {
                            // If this was the last moment in the list, the activity is closed and
                            // DelAllMomentInTagEvent is posted so other screens learn the tag is
                            // empty. Otherwise the activity's delete helper removes just this
                            // moment.
                            if (mData.mData.size() == 1) {
                                getActivity().finish();
                                EventBus.getDefault().post(new DelAllMomentInTagEvent(-1, ""));
                            } else {
                                mActivity.mMomentDeleteHelper.doDeleteOnSuccess(moment);
                            }
                        }

                        @Override
                        public void onFailed() {
                            THToast.show(R.string.prompt_deleted_fail);
                        }
                    });
                }
            });
        } else {
            showOptionDialog();
        }
    }

    /**
     * Fills the caption, the date line and the page index. Text in the caption becomes scrollable,
     * and an empty caption hides it.
     */
    private void setMomentDes(NMoment moment) {
        String momentDes = "";
        if (!TextUtils.isEmpty(moment.content)) {
            desTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            momentDes = momentDes + moment.content;
            desTv.setText(momentDes);
            desTv.setVisibility(View.VISIBLE);
        } else {
            desTv.setVisibility(View.GONE);
        }
        String ymdByBaby = DateHelper.ymddayFromBirthday(moment.getBabyId(),new Date(moment.taken_at_gmt));
        String pretty = DateHelper.prettifyDate(new Date(moment.taken_at_gmt));
        // The date line is either the age-from-birthday text followed by the prettified date in
        // parentheses, or the prettified date alone when the age text is empty.
        String dayByBaby = !TextUtils.isEmpty(ymdByBaby)?ymdByBaby + "(" + pretty + ")":pretty;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(dayByBaby);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        // The first span colours the age text dark gray and the second colours the rest normal
        // gray. For example, with 5 characters of age text, dark gray covers 0–5 and gray covers 5
        // to the end, including the parentheses. With empty age text the first span is empty and
        // the whole line is gray.
        spannableStringBuilder.setSpan(colorSpan, 0, ymdByBaby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.normal_gray));
        spannableStringBuilder.setSpan(colorSpan2, ymdByBaby.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        desTimeTv.setText(spannableStringBuilder);
        // Shown one-based, so position 0 in a list of 5 reads "1/5".
        indexTv.setText((mPosition+1) + "/" + mData.mData.size());
    }

    /**
     * Builds the bottom action menu for the current moment and dispatches the chosen item by its
     * numeric id. Moments that are invalid or still local get no menu.
     */
    private void showOptionDialog() {
        NMoment nMoment = checkMomentValid();
        if (nMoment == null) {
            return;
        }
        if (nMoment.isLocal()) {
            return;
        }
        if (menuDialog != null) {
            try {
                menuDialog.dismiss();
            } catch (Exception e) {
            }
        }

        if(nMoment == null || nMoment.isLocal()) return;

        // Edit, set cover, filter, download and delete are always offered. Avatar and background
        // are offered only for pictures.
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(12, R.drawable.item_photo_action_edit, Global.getString(R.string.btn_edit)));
        if (nMoment.isPicture()) {
            items.add(new MenuItem(6, R.drawable.item_photo_action_head, Global.getString(R.string.dlg_more_profile)));
            items.add(new MenuItem(5, R.drawable.item_photo_action_background, Global.getString(R.string.dlg_more_background)));
        }
        // Both star entries use the same label; only the icon reflects the current starred state.
        if (nMoment.isStar()) {
            items.add(new MenuItem(4, R.drawable.item_photo_action_unstar, Global.getString(R.string.addStar)));
        } else {
            items.add(new MenuItem(4, R.drawable.item_photo_action_star, Global.getString(R.string.addStar)));
        }
        items.add(new MenuItem(16, R.drawable.item_album_set_cover, Global.getString(R.string.album_set_cover)));
        items.add(new MenuItem(14, R.drawable.item_beautiful, Global.getString(R.string.circle_public_image_filter_title)));
        items.add(new MenuItem(2, R.drawable.item_photo_action_download, Global.getString(R.string.dlg_more_download)));
        items.add(new MenuItem(1, R.drawable.item_photo_action_delete, Global.getString(R.string.dlg_delete)));

        BottomMenuDialog.show(mActivity, items, 4, new BottomMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                // Cases match the ids given above. nMoment is the moment captured when the menu
                // was built.
                switch (item.id) {
                    case 14:
                        toBeautiful();
                        break;
                    case 6:
                        setProfilePic();
                        break;
                    case 5:
                        setBackground();
                        break;
                    case 1:
                        deleteMoment();
                        break;
                    case 2:
                        downloadFile();
                        break;
                    case 12:
                        PostActivity.launch(mActivity, nMoment.id, true);
                        break;
                    case 4:
                        updateMomentStar();
                        break;
                    case 16:
                        setCoverWithMoment(nMoment);
                        break;
                    case 15:
                        showGrowthListDialog(nMoment);
                        break;
                }
            }
        });
    }

    /**
     * Older list-style menu. Its items depend on whether the host is in moment-deleting mode and
     * on whether the moment is a video. "See original" is offered only while showedOrigin is
     * false.
     */
    @Deprecated
    private void showOptionDialogOld() {
        NMoment nMoment = checkMomentValid();
        if (nMoment == null) {
            return;
        }
        if (nMoment.isLocal()) {
            return;
        }
        if (menuDialog != null) {
            try {
                menuDialog.dismiss();
            } catch (Exception e) {
            }
        }

        List<MenuItem> items = new ArrayList<>();
        // In deleting mode only download, and "see original" for photos not yet showing it, are
        // offered.
        if (((AlbumSingleDetailActivity) getActivity()).isDeletingMoments()) {
            if (nMoment.isVideo()) {
                items.add(new MenuItem(2, getString(R.string.dlg_more_download)));
            } else if (!showedOrigin) {
                items.add(new MenuItem(3, getString(R.string.album_single_see_origin)));
                items.add(new MenuItem(2, getString(R.string.dlg_more_download)));
            } else {
                items.add(new MenuItem(2, getString(R.string.dlg_more_download)));
            }
        } else {
            if (nMoment.isVideo()) {
                items.add(new MenuItem(2, Global.getString(R.string.dlg_more_download)));
                items.add(new MenuItem(4, Global.getString(R.string.addStar)));
            } else {
                items.add(new MenuItem(6, Global.getString(R.string.dlg_more_profile)));
                items.add(new MenuItem(5, Global.getString(R.string.dlg_more_background)));
                items.add(new MenuItem(4, Global.getString(R.string.addStar)));
                if (!showedOrigin) {
                    items.add(new MenuItem(3, Global.getString(R.string.album_single_see_origin)));
                }
                items.add(new MenuItem(2, Global.getString(R.string.dlg_more_download)));
            }
            items.add(new MenuItem(1, Global.getString(R.string.dlg_delete)));
            items.add(new MenuItem(7, Global.getString(R.string.dlg_share_single_large)));
        }

        menuAdapter = new MenuDialogAdapter(items);
        menuDialog = new AlertDialog.Builder(getContext()).setAdapter(menuAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Fetches the moment again at click time rather than using the one captured when
                // the menu was built.
                NMoment nMoment = checkMomentValid();
                if (nMoment == null) {
                    return;
                }
                // For videos only delete, download and share are handled; any other id does
                // nothing.
                if (nMoment.isVideo()) {
                    switch (menuAdapter.getItem(which).id) {
                        case 1:
                            deleteMoment();
                            break;
                        case 2:
                            downloadFile();
                            break;
                        case 7:
                            showShareDialog();
                            break;
                    }
                } else {
                    switch (menuAdapter.getItem(which).id) {
                        case 1:
                            deleteMoment();
                            break;
                        case 2:
                            downloadFile();
                            break;
                        case 3:
                            showOriginPicture();
                            break;
                        case 4:
                            updateMomentStar();
                            break;
                        case 5:
                            setBackground();
                            break;
                        case 6:
                            setProfilePic();
                            break;
                        case 7:
                            showShareDialog();
                            break;
                    }
                }
            }
        }).show();

        // Copies the shown dialog window's attributes and overrides only the width, fixing it at
        // 240dp.
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(menuDialog.getWindow().getAttributes());
        p.width = DeviceUtils.dpToPx(240.0);
        menuDialog.getWindow().setAttributes(p);
    }

    @Deprecated
    private void showShareDialog() {
        NMoment nMoment = checkMomentValid();
        if (nMoment == null) {
            return;
        }

        if (shareDialog != null) {
            try {
                shareDialog.dismiss();
            } catch (Exception e) {
            }
        }

        List<MenuItem> items = new ArrayList<>();
        if (!Global.isOverseaAccount()) {
            items.add(new MenuItem(9, Global.getString(R.string.trans_share_weixin_visible)));
            items.add(new MenuItem(8, Global.getString(R.string.trans_share_weixin_circle_visible)));
        } else {
            items.add(new MenuItem(10, Global.getString(R.string.trans_share_facebook_visible)));
            items.add(new MenuItem(11, Global.getString(R.string.trans_share_instagram_visible)));
        }
        shareAdapter = new MenuDialogAdapter(items);
        shareDialog = new AlertDialog.Builder(getContext()).setAdapter(shareAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NMoment nMoment = checkMomentValid();
                if (nMoment == null) {
                    return;
                }
                String type;
                switch (shareAdapter.getItem(which).id) {
                    case 9:
                        type = "weixin";
                        break;
                    case 8:
                        type = "WX_FRIEND";
                        break;
                    case 10:
                        type = "facebook";
                        break;
                    case 11:
                        type = "SHARE_INSTAGRAM";
                        break;
                    default:
                        type = "SHARE_MORE";
                        break;
                }
                shareTo(nMoment, type);
            }
        }).show();

        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.copyFrom(shareDialog.getWindow().getAttributes());
        p.width = DeviceUtils.dpToPx(240.0);
        shareDialog.getWindow().setAttributes(p);
    }

    @Deprecated
    private void shareTo(NMoment nMoment, String shareType) {
        FragmentActivity activity = getActivity();
        if (activity == null || !(activity instanceof SNSBaseActivity)) {
            return;
        }
        SNSBaseActivity sNSBaseActivity = (SNSBaseActivity) activity;

        ShareIconListModel configs = Global.getShareIconConfig();
        boolean isSpecialTheme = false;
        if(configs != null)
            isSpecialTheme = configs.isSpecial(shareType, false);
        ActivitySocialHelper.shareTo(sNSBaseActivity, sNSBaseActivity.shareDialog, nMoment, configs != null ? configs.getSmallCircleTheme() : null, isSpecialTheme, shareType, null);
    }

    /**
     * Flips the starred flag on the in-memory moment before handing it to NMomentFactory, so the
     * factory call sees the new value.
     */
    public void updateMomentStar() {
        NMoment moment = checkMomentValid();
        if (moment != null)
            moment.star = !moment.isStar();
        NMomentFactory.getInstance().setMomentToAlbumCover(moment, true);
    }

    /**
     * The factory receives the host activity and the moment at the current position.
     */
    private void setBackground() {
        NMomentFactory.getInstance().setMomentToBabyBackground(getActivity(), checkMomentValid());
    }

    private void setProfilePic() {
        NMomentFactory.getInstance().setMomentToAvatar(getActivity(), checkMomentValid());
    }

    /**
     * Needs an attached activity and a valid moment, then delegates the confirmation dialog to the
     * activity's delete helper.
     */
    private void deleteMoment() {
        if (getActivity() == null) {
            return;
        }

        NMoment moment = checkMomentValid();
        if (moment == null) {
            return;
        }

        if (mActivity != null && mActivity instanceof AlbumSingleDetailActivity) {
            mActivity.mMomentDeleteHelper.showDeleteDialog(moment, true, null);
        }
    }

    private void downloadFile() {
        NMoment moment = checkMomentValid();
        if (moment == null || getActivity() == null) {
            return;
        }
        ArrayList<NMoment> moments = new ArrayList<>();
        moments.add(moment);
        // Passes 2 when the moment is flagged for original download and 1 otherwise.
        NMomentDownloadActivity.startWithMoments(getActivity(), moments, moment.downloadOriginal ? 2 : 1);
    }

    /**
     * Returns the moment at mPosition, or null when there is no model, the list is empty, or the
     * index is past the end. For example, with 3 moments, position 3 gives null.
     */
    private NMoment checkMomentValid() {
        if (mData == null || mData.size() < 1 || mPosition >= mData.mData.size()) {
            return null;
        }
        return mData.mData.get(mPosition);
    }

    /**
     * Only videos that are not fake pictures show the play icon and possibly an upload label.
     */
    private void refreshMomentStatus() {
        NMoment nMoment = checkMomentValid();
        if (nMoment == null) {
            return;
        }

        if (!nMoment.isVideo() || nMoment.isFakePicture()) {
            tvUploadState.setVisibility(View.GONE);
            imgPlay.setVisibility(View.GONE);
        } else {
            // Queued, failed, repeated and paused uploads all read as "uploading", and "uploaded"
            // reads as "processing". Ready or empty states hide the label, and any other state
            // leaves the label as it was.
            if ("wait_for_upload".equalsIgnoreCase(nMoment.state)
                    || "fatal".equalsIgnoreCase(nMoment.state)
                    || "repeat".equalsIgnoreCase(nMoment.state)
                    || "pause".equalsIgnoreCase(nMoment.state)) {
                tvUploadState.setVisibility(View.VISIBLE);
                tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_uploading));
            } else if ("uploaded".equalsIgnoreCase(nMoment.state)) {
                tvUploadState.setVisibility(View.VISIBLE);
                tvUploadState.setText(Global.getString(R.string.label_upload_queue_state_processing));
            } else if ("ready".equalsIgnoreCase(nMoment.state) || TextUtils.isEmpty(nMoment.state)) {
                tvUploadState.setVisibility(View.GONE);
            }
            // The play icon is shown for every real video, whatever its upload state.
            imgPlay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True only for a single-item list holding a video whose upload label is hidden, meaning it is
     * ready, has an empty state, or has a state that left the label hidden.
     */
    private boolean canPlay() {
        NMoment nMoment = checkMomentValid();
        if (nMoment == null) {
            return false;
        }
        return mData.size() == 1 && nMoment.isVideo() && View.GONE == tvUploadState.getVisibility();
    }

    @Override
    public void OnImageLoaderSuccess(String url, Bitmap btm) {
        if (StringHelper.equal(url, originUrl)) {
            showedOrigin = true;
        }
        if (pgbLoading != null) {
            pgbLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnImageLoaderFail(String url) {
        if (StringHelper.equal(url, originUrl)) {
            showedOrigin = false;
        }
        if (pgbLoading != null) {
            pgbLoading.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.imgPlay)
    public void onClick(View v) {
        if (v.getId() == R.id.imgPlay) {
            playVideo();
        }
    }

    /**
     * Loads the full-size picture, the URL with no width, into the preview view, rotated by
     * orientation. The listener callbacks decide whether showedOrigin ends up true.
     */
    private void showOriginPicture() {
        showedOrigin = false;
        NMoment nMoment = checkMomentValid();
        if (nMoment == null) {
            return;
        }

        if (pgbLoading != null) {
            pgbLoading.setVisibility(View.VISIBLE);
        }

        originUrl = nMoment.getPicture();
        ImageLoaderHelper.getInstance().rotate(originUrl, imageView, nMoment.orientation, this);
    }

    /**
     * The play button is disabled until onNext re-enables it, so repeated taps cannot start
     * several launches. No subscribeOn is set, so the source body runs on the calling thread.
     */
    public void playVideo() {
        imgPlay.setEnabled(false);
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (isVideo) {
                    NMoment nMoment = checkMomentValid();
                    if (nMoment != null) {
                        String videoPath = "";
                        // The path order is the moment's local path first, then the local path
                        // recorded in the offline upload table for its server id. A path is used
                        // only if the file exists and is non-empty.
                        if (!TextUtils.isEmpty(nMoment.local_res_path)) {
                            videoPath = nMoment.local_res_path;
                        } else {
                            videoPath = NMomentUploadedDaoOfflineDBA.getInstance().getLocalPathForServerId(nMoment.id);
                        }
                        Uri uri = null;
                        if (!TextUtils.isEmpty(videoPath)) {
                            File tempFile = new File(videoPath);
                            if (tempFile.exists() && tempFile.length() != 0) {
                                videoPath = ImageHelper.getFullFileUri(videoPath);
                                uri = Uri.parse(videoPath);
                            }
                        }
                        // Falls back to the remote video path only when no usable local file was
                        // found.
                        if (uri == null && !TextUtils.isEmpty(nMoment.video_path)) {
                            videoPath = nMoment.video_path;
                            uri = Uri.parse(videoPath);
                        }

                        // Neither a local file nor a remote path is available
                        if (uri != null) {
                            THVideoPlayActivity.play(getContext(), uri.toString(), new THVideoPlayActivity.VideoPlayerListener() {
                                @Override
                                public void onPlayStart() {
                                }

                                @Override
                                public void onPlayerError(String message) {
                                    // Playback errors are logged to the server with an "E3:"
                                    // prefix.
                                    LogForServer.e("THVideoPlayer播放失败", "E3:"+message);
                                }

                                @Override
                                public void onPlayEnd() {
                                }
                            });
                        }

                        // Reached for every valid video moment, whether or not a URI was found and
                        // playback launched.
                        Global.toMonitorPlayException("G");
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                if (imgPlay != null)
                    imgPlay.setEnabled(true);
            }
        });
    }

    /**
     * On an io thread, finds the filter category to open first. The result is the list index of
     * the category whose id matches the last updated sticker type, defaulting to 0. For example,
     * category ids [3, 7, 9] with last type 7 give index 1.
     */
    private void toBeautiful(){
        Single.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        int lastType = 0;
                        ImageEditChooseHelper helper = new ImageEditChooseHelper(getActivity(), false);
                        helper.loadData();
                        int lastUpdateStickerType = helper.getLastUpdateType();
                        List<CategoryEntity> lastTypes = helper.getChooserData();
                        if (lastTypes != null) {
                            for (int i = 0; i < lastTypes.size(); i++) {
                                if (lastUpdateStickerType == lastTypes.get(i).getId()) {
                                    lastType = i;
                                    break;
                                }
                            }
                        }
                        // Clears the stored new-sticker name each time the editor is opened this
                        // way.
                        SharedPreferenceProvider.getInstance().removeAppSP("NEW_STICKER_NAME");

                        return lastType;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>(){
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);
                        // Passes the list index as categoryType, with selectId 0.
                        onClick(integer, 0);
                    }
                });
    }

    /**
     * Opens ImageEditActivity for the current moment. It passes the category, the selection, the
     * full picture path, and an ImageData carrying the moment's ids, time, privacy, and thumbnail
     * and middle-size URLs.
     */
    public void onClick(int categoryType, int selectId) {
        if (mActivity == null) {
            return;
        }
        NMoment nMoment = checkMomentValid();
        if (nMoment== null) {
            return;
        }
        Intent intent = new Intent(mActivity, ImageEditActivity.class);
        intent.putExtra("categoryType", categoryType);
        intent.putExtra("selectId", selectId);
        intent.putExtra("imagePath", nMoment.getPicture());

        ImageData data = new ImageData();
        data.baby_id = nMoment.baby_id;
        data.event_id = nMoment.event_id;
        data.parentId = nMoment.parentId;
        data.taken_at_gmt = nMoment.taken_at_gmt;
        data.momentId = nMoment.id;
        data.privacy = nMoment.getPrivacy();
        // The thumbnail is requested at width 100.
        data.thumbUrl = nMoment.getPicture(100);
        data.middleUrl = nMoment.getPicture(ImageLoaderHelper.IMG_WIDTH_MIDDLE);
        intent.putExtra("IMAGE_DATA", data);

        mActivity.startActivity(intent);
    }

    /**
     * An uncancellable waiting dialog covers the cover update and is closed on both success and
     * error.
     */
    private void setCoverWithMoment(NMoment selectMoment) {
        mActivity.showWaitingUncancelDialog();
        NEventsFactory.getInstance().updateCover(selectMoment, new ServerCallback<NEvents>() {
            @Override
            public void onSuccess(int requestId, NEvents rm) {
                mActivity.hideProgressDialog();
            }

            @Override
            public void onError(int requestId, ServerError error) {
                mActivity.hideProgressDialog();
            }
        });
    }

    /**
     * Any earlier growth dialog is dismissed first, so only one is open at a time.
     */
    private void showGrowthListDialog(NMoment moment) {
        if (mActivity == null) {
            return;
        }
        if (growthListDialog != null) {
            growthListDialog.dismiss();
        }
        growthListDialog = new GrowthListDialog(mActivity);
        growthListDialog.setMoment(mActivity, moment);
        growthListDialog.show();
    }
}
