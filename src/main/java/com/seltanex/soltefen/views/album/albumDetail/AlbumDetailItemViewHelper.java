/*
 * Drives the bottom bar, title bar and caption area of the album detail screen for whichever
 * moment the owning AlbumDetailActivity reports as current. ButterKnife binds the views from the
 * activity in the constructor, and one click handler routes taps to caption editing, comments,
 * likes, sharing, tagging, the upload queue, the more-actions menu and the image editor.
 * updateDetail is the main refresh: it rebuilds the title, counts, upload status, caption and tags
 * from the current moment, and it applies edit permissions last. Caption expansion is state shared
 * by isExpand, the pager's fake drag and the cover view, and expandDes keeps them in step.
 * Share-link preparation, editor category lookup, at-count queries and cover changes run on
 * background schedulers and touch views only on the main thread.
 */
package com.seltanex.soltefen.views.album.albumDetail;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.events.PullDownToRefreshEvent;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ShareIconListModel;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.ImageEdit.ImageEditActivity;
import com.seltanex.soltefen.views.ImageEdit.ImageEditChooseHelper;
import com.seltanex.soltefen.views.ImageEdit.ImageEditChooser;
import com.seltanex.soltefen.views.ImageEdit.bean.CategoryEntity;
import com.seltanex.soltefen.views.ImageEdit.bean.ImageData;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.album.BottomMenuDialog;
import com.seltanex.soltefen.views.album.albumComment.ATCommentDialog;
import com.seltanex.soltefen.views.album.albumComment.NewCommentsActivity;
import com.seltanex.soltefen.views.album.dataHelper.ATCommentHelper;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuDialogAdapter;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;
import com.seltanex.soltefen.views.baby.redBag.RedBagLikeDialog;
import com.seltanex.soltefen.views.milestone.view.GrowthListDialog;
import com.seltanex.soltefen.views.upload.queue.UploadQueueActivity;
import com.seltanex.soltefen.widgets.PrivacySpinner;
import com.seltanex.soltefen.widgets.ShareSocialLayout;
import com.seltanex.soltefen.widgets.SimpleDialogTwoBtn;
import com.seltanex.soltefen.widgets.SimpleShareDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import velvenor.freedom.controller.ViewPagerBound;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import static com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper.IMG_WIDTH_MIDDLE;
import static com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper.IMG_WIDTH_SMALL;

/**
 * Acts as the listener for the privacy spinner, the share picker and the editor choose bar, so
 * those widgets call back into the same current-moment logic used by the click handlers.
 */
public class AlbumDetailItemViewHelper implements PrivacySpinner.PrivacySelectListener, ShareSocialLayout.OnShareSelectedListener, ImageEditChooser.OnChooseBarClickListener {

    @BindView(R.id.layoutAlbumDetailBar)
    FrameLayout layoutAlbumDetailBar;
    @BindView(R.id.tvTitleInTitleBar)
    TextView tvTitleInTitleBar;
    @BindView(R.id.tvTextInTitleBar)
    TextView tvTextInTitleBar;

    @BindView(R.id.layoutTitleBar)
    LinearLayout layoutTitleBar;
    @BindView(R.id.btnAlbumMoreBtn)
    public ImageView mMoreBtn;
    @BindView(R.id.btnAlbumBeautifyBtn)
    public FrameLayout mBeautifyBtn;
    @BindView(R.id.album_social_beautifyNew)
    public TextView beautifyNewFlag;

    @BindView(R.id.tvCaption)
    TextView tvCaption;
    @BindView(R.id.btnExpand)
    TextView tvExpand;

    @BindView(R.id.vCover)
    View vCover;
    /**
     * True while the caption is expanded to 20 lines. It must only change next to a call to
     * expandDes, because the cover view and the pager's fake drag are toggled there and not
     * derived from this flag.
     */
    boolean isExpand = false;
    @BindView(R.id.btnAddCaptionForMoment)
    public TextView mAddCaptionBtn;
    @BindView(R.id.album_social_uploadingStateTV)
    public TextView mUploadingStateTV;

    @BindView(R.id.layoutDescription)
    public LinearLayout layoutDescription;

    @BindView(R.id.stlv_tag)
    TagFlowView tagListView;
    @BindView(R.id.comment_edit_root)
    LinearLayout mCmtRoot;
    @BindView(R.id.comment_edit_et)
    EditText mCmtET;
    @BindView(R.id.album_social_cmtTV)
    TextView btnComment;
    @BindView(R.id.album_social_likeTV)
    TextView btnLike;
    @BindView(R.id.album_social_atTV)
    public TextView atBtn;
    @BindView(R.id.album_social_shareTV)
    TextView shareTV;
    @BindView(R.id.album_social_cmtBtn)
    LinearLayout cmtBtnLL;
    @BindView(R.id.album_social_shareBtn)
    LinearLayout btnShare;
    @BindView(R.id.album_social_atBtn)
    public LinearLayout atBtnLL;
    @BindView(R.id.album_social_tagBtn)
    LinearLayout tagBtnLL;

    @BindView(R.id.btnPrint)
    TextView btnPrint;

    @BindView(R.id.viewPager)
    ViewPagerBound viewPager;

    public AlbumDetailActivity mActivity;

    /**
     * Upload task of the current local moment that mDataHelper is registered on. It is swapped in
     * updateDetail and cleared in recycleUploadListener, so at most one task reports to the screen
     * at a time.
     */
    private THUploadTask mUploadTask;

    private AlertDialog menuDialog;
    MenuDialogAdapter menuAdapter;

    @BindView(R.id.like_dialog_likeBtn)
    TextView likeTV;
    @BindView(R.id.like_dialog)
    FrameLayout likeDialog;

    /**
     * Share icon config read from Global when the helper is built. It may stay null until
     * checkShareIconAndLoad fetches it, and the menu and share paths each check for null before
     * reading it.
     */
    public ShareIconListModel shareIconListModel;

    GrowthListDialog growthListDialog;

    public AlbumDetailItemViewHelper(AlbumDetailActivity act) {
        super();

        mActivity = act;
        // Binds every @BindView field and @OnClick method against the activity's view tree. It
        // must run before any other method here, because they all read the bound views.
        ButterKnife.bind(this, mActivity);

        shareIconListModel = Global.getShareIconConfig();
    }

    public void initActivityBaseView() {
        // The comment box is not focusable, so a tap goes to the click handler and opens the
        // comments screen instead of the keyboard.
        mCmtET.setFocusable(false);
        checkHasNewSticker();
        shareTV.setText(null);
    }

    private void checkHasNewSticker() {
        // A non-empty stored sticker name turns on the "new" badge on the beautify button.
        // toBeautiful removes the key and hides the badge again.
        String newSticker = SharedPreferenceProvider.getInstance().getAppSP().getString("NEW_STICKER_NAME", null);
        if(!TextUtils.isEmpty(newSticker)) {
            beautifyNewFlag.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrivacySelected(String privacy) {
        NMoment moment = mActivity.getCurrentMoment();
        if(moment == null)
            return;

        // Both conditions must hold, an uploaded moment and a non-empty privacy value, and the
        // update is sent only when the value differs from the moment's current privacy. This
        // avoids a server call when the same option is picked again.
        if(ActivitySocialHelper.isUploaded(moment.id, true))
        if(!TextUtils.isEmpty(privacy))
        {
            if(!privacy.equals(moment.getPrivacy()))
                mActivity.mDataHelper.updatePrivacy(mActivity, moment, privacy);
        }
    }

    @Override
    public void onClick(int type, int subId) {
        if(mActivity==null)
            return;
        NMoment m = mActivity.getCurrentMoment();
        if(m==null)
            return;

        // Opens the image editor on the current moment's picture. toBeautiful also calls this,
        // passing the index of the last-updated category as type and 0 as subId.
        Intent i = new Intent(mActivity, ImageEditActivity.class);
        i.putExtra("categoryType", type);
        i.putExtra("selectId", subId);
        i.putExtra("imagePath", m.getPicture());

        ImageData imageData = new ImageData();
        imageData.baby_id = m.baby_id;
        imageData.event_id = m.event_id;
        imageData.parentId = m.parentId;
        imageData.taken_at_gmt = m.taken_at_gmt;
        imageData.momentId = m.id;
        imageData.privacy = m.getPrivacy();
        // The editor gets a 100-pixel-wide thumbnail URL and a middle-width URL, along with the
        // ids, time and privacy it needs to save the edited image back to the same baby and event.
        imageData.thumbUrl = m.getPicture(100);
        imageData.middleUrl = m.getPicture(IMG_WIDTH_MIDDLE);
        i.putExtra("IMAGE_DATA", imageData);

        mActivity.startActivity(i);
    }

    @OnClick({R.id.action_bar, R.id.album_social_atBtn, R.id.album_social_cmtBtn, R.id.comment_edit_root,
            R.id.comment_edit_et, R.id.album_social_likeBtn, R.id.album_social_shareBtn, R.id.like_dialog,
            R.id.like_dialog_likeBtn, R.id.like_dialog_redlikeBtn, R.id.album_social_tagBtn, R.id.album_social_uploadingStateTV,
            R.id.btnAlbumMoreBtn, R.id.btnAlbumBeautifyBtn, R.id.btnExpand, R.id.vCover, R.id.tvCaption,
            R.id.btnAddCaptionForMoment, 2131297949})
    public void onClick(View view) {
        NMoment currentMoment;
        // Every branch reads the current moment fresh. Most branches first collapse an expanded
        // caption so the cover view and the pager's fake drag are released before another screen
        // or dialog opens.
        switch (view.getId()) {
            case R.id.action_bar:
            case R.id.btnAddCaptionForMoment:
            case R.id.tvCaption:
                // The action bar opens the editor with isNoContent false, while the caption and
                // add-caption views pass true. Editing only starts if the user may edit the moment
                // and the baby is one of the user's own.
                boolean isNoContent = view.getId()==R.id.btnAddCaptionForMoment || view.getId()==R.id.tvCaption;
                collapseDes();
                if(mActivity==null)
                    return;
                currentMoment = mActivity.getCurrentMoment();
                if(currentMoment==null)
                    return;

                if(currentMoment.canEditByUser() && BabyProvider.getInstance().isMyBaby(currentMoment.baby_id))
                    mActivity.mActivityHelper.startEditActivity(isNoContent);
                break;
            case R.id.album_social_atBtn:
            {
                collapseDes();
                if (mActivity.getCurrentMoment() == null)
                    return;
                UmengCommitHelper.onEvent(mActivity, "AT_Family", "DetailView");
                ATCommentDialog.launchAtCommentDialog(mActivity, false, mActivity.getCurrentMoment().getId(), mActivity.getCurrentMoment().getBabyId());
                break;
            }
            case R.id.comment_edit_et:
            case R.id.comment_edit_root:
                    // Either the comment box or its container opens the comments screen for the
                    // current moment, with true passed as the third argument. Nothing happens when
                    // no moment is current.
                    if(mActivity.getCurrentMoment()!= null)
                        NewCommentsActivity.startCommentsActivity(mActivity, mActivity.getCurrentMoment().id, true);
                break;
            case R.id.album_social_cmtBtn:
                collapseDes();
                UmengCommitHelper.onEvent(mActivity, "CommentShow", "DetailView");
                mActivity.mActivityHelper.startCommentActivity(true);
                break;
            case R.id.album_social_likeBtn:
                collapseDes();
                // Mainland accounts get the like popup; other accounts like directly (see
                // showMoreLikeDialog).
                showMoreLikeDialog();
                break;
            case R.id.like_dialog_likeBtn:
                clickLike();
                // The popup is hidden after the like call so one tap both likes and closes it.
                likeDialog.setVisibility(View.GONE);
                break;
            case R.id.like_dialog_redlikeBtn:
                NMoment moment = mActivity.getCurrentMoment();
                if (moment == null)
                    return;

                UmengCommitHelper.onEvent(mActivity, "Like_hongbao", "DetailView");
                // Opens the red-bag like dialog for the moment's baby and id, then hides the like
                // popup as the plain like button does.
                RedBagLikeDialog.show(mActivity.getSupportFragmentManager(), moment.baby_id, 10, moment.id);
                likeDialog.setVisibility(View.GONE);
                break;
            case R.id.like_dialog:
                likeDialog.setVisibility(View.GONE);
                break;
            case R.id.album_social_shareBtn:
                collapseDes();
                    NEventsFactory.getInstance().shareEvent(mActivity, this);
                break;
            case R.id.album_social_tagBtn:
                collapseDes();
                // Tagging is offered only for moments that already exist on the server. For a
                // local moment the tap only collapses the caption.
                if (mActivity != null && mActivity.getCurrentMoment() != null && !mActivity.getCurrentMoment().isLocal()) {
                    SearchImageTagActivity.launchActivity(mActivity, mActivity.getCurrentMoment().id, mActivity.getCurrentMoment().taken_at_gmt);
                }
                break;
            case R.id.album_social_uploadingStateTV:
                if (mActivity != null)
                    UploadQueueActivity.launchActivity(mActivity);
                break;
            case R.id.btnAlbumMoreBtn:
                collapseDes();
                currentMoment = mActivity.getCurrentMoment();
                if(currentMoment==null)
                    return;

                Baby babyById = BabyProvider.getInstance().getBabyById(currentMoment.baby_id);
                // No menu is shown when the baby is unknown or is a buddy. showDetailMenu applies
                // a further check and skips local moments.
                if(babyById==null || babyById.isBuddy())
                    return;

                showDetailMenu(currentMoment);
                break;
            case R.id.btnAlbumBeautifyBtn:
                collapseDes();
                toBeautiful();
                break;
            case R.id.btnExpand:
                // The flag flips before expandDes runs, so expandDes applies the new state. For
                // example, false becomes true, the caption grows to 20 lines and the cover
                // appears.
                isExpand = !isExpand;
                expandDes();
                break;
            case R.id.vCover:
                collapseDes();
                break;
            default:
                break;
        }
    }

    /**
     * Only acts when expanded. It flips the flag back and runs expandDes, which shrinks the
     * caption, ends the fake drag and hides the cover.
     */
    private void collapseDes() {
        if(isExpand) {
            isExpand = !isExpand;
            expandDes();
        }
    }

    private void expandDes() {
        if(isExpand) {
            tvExpand.setText(R.string.collapse);
            tvCaption.setMaxLines(20);
            // Starts a fake drag on the pager while the caption is expanded, and the collapse
            // branch ends it. The calls must stay paired, so isExpand has to alternate strictly
            // through this method.
            viewPager.beginFakeDrag();
        }
        else {
            tvExpand.setText(R.string.photoFromSoltefen);
            tvCaption.setMaxLines(2);
            viewPager.endFakeDrag();
        }
        // Posted so the bar's measured height is current after the max-lines change. The cover is
        // toggled by its own visibility, not by isExpand, so each call switches it once.
        layoutAlbumDetailBar.post(new Runnable() {
            @Override
            public void run() {
                if (vCover.getVisibility() == View.GONE) {
                    FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) vCover.getLayoutParams();
                    // The cover fills the height left above the bar. For example, 1800 px
                    // available and a 400 px bar give a 1400 px cover, and tapping it collapses
                    // the caption.
                    layoutParam.height = DeviceUtils.getHeightAvailable() - layoutAlbumDetailBar.getMeasuredHeight();
                    vCover.setLayoutParams(layoutParam);
                    vCover.setVisibility(View.VISIBLE);
                } else {
                    vCover.setVisibility(View.GONE);
                }

                NMoment momentFromDatabase = mActivity.getCurrentMoment();
                if(momentFromDatabase == null || mActivity.mData.mEvent == null)
                    return;

                // Editable moments get the caption followed by five spaces and the edit icon.
                // Others show plain text. This is the same rendering freshExpand uses for short
                // captions.
                if (momentFromDatabase.canEditByUser()) {
                    tvCaption.setText(new SpanUtils().append(momentFromDatabase.content).appendSpace(5)
                            .appendImage(R.drawable.icon_edit_des_default, 2)
                            .create());
                } else
                    tvCaption.setText(momentFromDatabase.content);

            }
        });
    }

    public void showMoreLikeDialog() {
        // Only mainland, non-oversea accounts see the like popup. Its button reads "unlike" when
        // the current moment is already liked and "like" otherwise.
        if (Global.isMainland() && !Global.isOverseaAccount()) {
            if (mActivity.getCurrentMoment() != null && mActivity.getCurrentMoment().isLike()) {
                likeTV.setText(R.string.unlike);
            }
            else
                likeTV.setText(R.string.like);
            likeDialog.setVisibility(View.VISIBLE);
        }
        else {
            clickLike();
        }
    }

    public void clickLike() {
        if(mActivity==null)
            return;
        UmengCommitHelper.onEvent(mActivity, "Like_Normal", "DetailView");
        // ActivitySocialHelper decides the like toggle, and the detail is refreshed only when it
        // reports true. When it reports false, the counts and icon stay as they were.
        boolean like = ActivitySocialHelper.clickLike(mActivity.getCurrentMoment());
        if(like) {
            updateDetail();
        }
    }

    private void showDetailMenu(final NMoment moment) {
        // A previous menu is dismissed first, and any exception from that dismiss is swallowed so
        // a stale dialog cannot stop the new one from opening.
        if (menuDialog != null) {
            try {
                menuDialog.dismiss();
            }
            catch (Exception e) {}
        }
        if (moment == null || moment.isLocal()) {
            return;
        }

        List<MenuItem> items = new ArrayList<>();
        // Managers get edit and set-as-album-cover items, plus avatar, background and beautify for
        // pictures. Star, download and delete are added for every moment that reaches this point.
        if (moment.isUserManager()) {
            items.add(new MenuItem(12, R.drawable.item_photo_action_edit, Global.getString(R.string.btn_edit)));

            if(moment.isPicture()) {
                items.add(new MenuItem(6, R.drawable.item_photo_action_head, Global.getString(R.string.dlg_more_profile)));
                items.add(new MenuItem(5, R.drawable.item_photo_action_background, Global.getString(R.string.dlg_more_background)));
                items.add(new MenuItem(14, R.drawable.item_beautiful, Global.getString(R.string.circle_public_image_filter_title)));
            }
            items.add(new MenuItem(16, R.drawable.item_album_set_cover, Global.getString(R.string.album_set_cover)));
        }

        if (moment.isStar()) {
            // Both star states use the same label, and only the icon shows whether the moment is
            // already starred.
            items.add(new MenuItem(4, R.drawable.item_photo_action_unstar, Global.getString(R.string.addStar)));
        } else {
            items.add(new MenuItem(4, R.drawable.item_photo_action_star, Global.getString(R.string.addStar)));
        }

        items.add(new MenuItem(2, R.drawable.item_photo_action_download, Global.getString(R.string.dlg_more_download)));

        items.add(new MenuItem(1, R.drawable.item_photo_action_delete, Global.getString(R.string.dlg_delete)));

        if (Global.isMainland() && !Global.isOverseaAccount()) {
            // The red-bag share item is added only when the first config entry has a non-empty
            // small icon. Its icon is then loaded from that value instead of a drawable.
            if(shareIconListModel!=null && shareIconListModel.list!=null && shareIconListModel.list.size()>0)
                if (!TextUtils.isEmpty(shareIconListModel.list.get(0).small_hongbao_icon)) {
                    items.add(new MenuItem(13, shareIconListModel.list.get(0).small_hongbao_icon, Global.getString(R.string.share_redbag)));
                }
        }

        BottomMenuDialog.show(mActivity, items, new BottomMenuDialog.BottomMenuListener() {
            @Override
            public void onBottomMenuClick(MenuItem item) {

                // Each branch is keyed by the MenuItem ids added above. Id 12 re-enters the
                // caption click path and id 16 changes the event cover.
                switch (item.id) {
                    case 4:
                        // Flips the starred flag in memory first, then hands the moment to
                        // NMomentFactory.setMomentToAlbumCover with true, which works from the new
                        // value.
                        moment.star = !moment.isStar();
                        NMomentFactory.getInstance().setMomentToAlbumCover(moment, true);
                        break;
                    case 6:
                        NMomentFactory.getInstance().setMomentToAvatar(mActivity, moment);
                        break;
                    case 5:
                        NMomentFactory.getInstance().setMomentToBabyBackground(mActivity, moment);
                        break;
                    case 1:
                        // Delete is offered to everyone, but only users who can edit the moment
                        // reach the confirmation. Other users get a permission toast.
                        if (moment.canEditByUser()) {
                            deleteMoment(moment);
                        } else {
                            THToast.show(R.string.operate_permission_tips);
                        }
                        break;
                    case 2:
                        NMomentFactory.getInstance().downloadMoment(mActivity, moment);
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11: {
                        // Maps the menu id to a share type string, and any id not matched keeps
                        // "SHARE_MORE". The config decides whether the share type is treated as
                        // special, with false as the default when no config is loaded.
                        String shareType = "SHARE_MORE";
                        switch (item.id) {
                            case 9:
                                shareType = "weixin";
                                break;
                            case 8:
                                shareType = "WX_FRIEND";
                                break;
                            case 10:
                                shareType = "facebook";
                                break;
                            case 11:
                                shareType = "SHARE_INSTAGRAM";
                                break;
                        }

                        boolean special = false;
                        ShareIconListModel config = Global.getShareIconConfig();
                        if(config!=null) {
                            special = config.isSpecial(shareType, false);
                        }

                        ActivitySocialHelper.shareTo(mActivity, ((AlbumDetailActivity)mActivity).shareDialog, moment, config != null ? config.getSmallCircleTheme() : null, special, shareType);
                    }break;
                    case 13: {
                        boolean special = false;
                        ShareIconListModel config = Global.getShareIconConfig();
                        if(config!=null) {
                            special = config.isSpecial("WX_FRIEND", false);
                        }

                        ActivitySocialHelper.shareTo(mActivity, ((AlbumDetailActivity)mActivity).shareDialog, moment, config != null ? config.getSmallCircleTheme() : null, special, "WX_FRIEND");
                    }break;
                    case 14: {
                        toBeautiful();
                    }break;
                    case 15:
                        showGrowthListDialog(moment);
                        break;
                    case 12:
                        // performClick runs the bound listener, so this takes the caption branch
                        // of onClick with isNoContent true. That branch repeats the permission
                        // checks.
                        tvCaption.performClick();
                        break;
                    case 16:
                        setCoverWithMoment(moment);
                        break;
                }
            }
        });
    }

    /**
     * Asks for confirmation first. A local moment is not deleted here, and the user is only
     * pointed to the upload list. A server moment shows a blocking wait dialog until the delete
     * callback returns.
     */
    final void deleteMoment(final NMoment moment) {
        if(mActivity==null)
            return;
        SimpleDialogTwoBtn dlg = new SimpleDialogTwoBtn(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moment.isLocal) {
                    THToast.show(R.string.delete_to_uploadList);
                }
                else {
                    mActivity.showWaitingUncancelDialog();
                    NMomentFactory.getInstance().deleteMomentOnServer(moment.id, new THDataCallback<ResponseBody>() {
                        @Override
                        public void dataLoadSuccess(int TAG, ResponseBody result) {
                            if(mActivity!=null) {
                                // On success the moment is removed from the activity and the wait
                                // dialog closed. The failure path always shows its toast and hides
                                // the dialog only if the activity is still attached.
                                mActivity.removeMoment(moment.id);
                                THToast.show(R.string.prompt_deleted);
                                mActivity.hideProgressDialog();
                            }
                        }

                        @Override
                        public void dataLoadFail(int TAG, ServerError result) {
                            THToast.show(R.string.prompt_deleted_fail);
                            if(mActivity!=null) {
                                mActivity.hideProgressDialog();
                            }
                        }
                    });
                }
            }
        });
        dlg.setFullScreen(true);
        dlg.setTitle(Global.getString(R.string.dlg_delete));
        // Videos and pictures get their own confirmation text. Any other type keeps the dialog's
        // default message.
        if (moment.type.equals("video")) {
            dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_video));
        } else if (moment.type.equals("picture")) {
            dlg.setDefMsgContent(Global.getString(R.string.dlg_confirm_delete_photo));
        }
        dlg.show();

    }

    public void updateDateUI() {
        if(mActivity.mData.mEvent==null)
            return;

        // Simple mode for a baby that is not a friend hides the whole bar and comment box. A buddy
        // view hides sharing, beautify, more and tags and pads the like popup. Any other view
        // shows the tag controls.
        if(mActivity.mData.isSimpleMode && !BabyProvider.getInstance().isFriend(mActivity.mData.babyId)) {
            layoutAlbumDetailBar.setVisibility(View.GONE);
            mCmtRoot.setVisibility(View.GONE);
        }
        else if(mActivity.mData.isBuddy()) {
            btnShare.setVisibility(View.GONE);
            mBeautifyBtn.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            likeDialog.setPadding(DeviceUtils.dpToPx(55), 0, 0, DeviceUtils.dpToPx(50));
            tagBtnLL.setVisibility(View.GONE);
            tagListView.setVisibility(View.GONE);
        }
        else {
            tagBtnLL.setVisibility(View.VISIBLE);
            tagListView.setVisibility(View.VISIBLE);
        }

        // The title is the prettified capture date, with the age from the baby's birthday in
        // parentheses when one is returned, for example "date(age)". With no age, the date is
        // shown alone.
        String day = DateHelper.ymddayFromBirthday(mActivity.mData.mEvent.baby_id, new Date(mActivity.mData.mEvent.taken_at_gmt));
        if (TextUtils.isEmpty(day))
            setTitleInTitleBar(DateHelper.prettifyDate(new Date(mActivity.mData.mEvent.taken_at_gmt)));
        else {
            setTitleInTitleBar(DateHelper.prettifyDate(new Date(mActivity.mData.mEvent.taken_at_gmt)) + "(" + day + ")");
        }
    }

    public void setTitleInTitleBar(String text) {
        tvTitleInTitleBar.setText(text);
    }

    public void setTextInTitleBar(String text) {
        tvTextInTitleBar.setText(text);
    }

    /**
     * Unregisters the screen's data helper from the tracked upload task. It does nothing unless
     * both the task and the activity are present.
     */
    public void recycleUploadListener() {
        if(mUploadTask != null && mActivity != null) {
            mUploadTask.removeUploadTaskListener(mActivity.mDataHelper);
            mUploadTask = null;
        }
    }

    public void updateDetail() {
        if(mActivity == null)
            return;

        // Returns early without a current moment or loaded event. Every step below assumes both
        // exist, and freshViewByRole runs last so its permission-based visibility wins.
        final NMoment currentMoment = mActivity.getCurrentMoment();
        if(currentMoment==null || mActivity.mData.mEvent==null)
            return;

        String day= DateHelper.ymddayFromBirthday(mActivity.mData.mEvent.baby_id, new Date(mActivity.mData.mEvent.taken_at_gmt));
        if (TextUtils.isEmpty(day))
            setTitleInTitleBar(DateHelper.prettifyDate(new Date(mActivity.mData.mEvent.taken_at_gmt)));
        else {
            setTitleInTitleBar(DateHelper.prettifyDate(new Date(mActivity.mData.mEvent.taken_at_gmt)) + "(" + day + ")");
        }

        // The title-bar text shows the privacy name, and it is hidden for buddy views. On Korean
        // builds its padding is cleared before it is shown.
        setTextInTitleBar(PrivacyAdapter.getPrivacyName(currentMoment.getPrivacy()));
        if(mActivity.mData!=null) {
            if(mActivity.mData.isBuddy()) {
                tvTextInTitleBar.setVisibility(View.GONE);
            }
            else {
                if(Global.isKorea())
                    tvTextInTitleBar.setPadding(0, 0, 0, 0);
                tvTextInTitleBar.setVisibility(View.VISIBLE);
            }
        }

        refreshAtFamilyCount();

        Baby b = BabyProvider.getInstance().getBabyById(currentMoment.baby_id);
        mCmtET.setHint(StringHelper.getCommentType(currentMoment, b==null ? true : b.isBuddy()));

        // Plain and red likes are summed. For example, 3 likes and 2 red likes show " 5". With no
        // likes an own non-buddy baby shows no text, while an unknown or buddy baby shows the
        // "like" label.
        int total = currentMoment.likes_count + currentMoment.red_likes_count;
        if (total > 0) {
            btnLike.setText(" " + String.valueOf(total));
        } else {
            if(b!=null && !b.isBuddy())
                btnLike.setText(null);
            else
                btnLike.setText(R.string.like);
        }

        // A red like takes priority over a plain like for the icon. Only a moment with neither
        // gets the unselected icon.
        if (currentMoment.red_like) {
            ViewHelper.setTextViewDrawable(btnLike, R.drawable.icon_redlike, 0, 0, 0);
        } else if (currentMoment.isLike()) {
            ViewHelper.setTextViewDrawable(btnLike, R.drawable.like_icon_selected, 0, 0, 0);
        } else {
            ViewHelper.setTextViewDrawable(btnLike, R.drawable.like_icon, 0, 0, 0);
        }

        if (currentMoment.comments_count > 0) {
            btnComment.setText(" " + String.valueOf(currentMoment.comments_count));
        } else {
            if(b!=null && !b.isBuddy())
                btnComment.setText(null);
            else
                btnComment.setText(R.string.cmts);
        }

        // The previous task listener is always released before looking up the task for this local
        // moment by client id. This keeps a paged-away moment from updating the bar.
        if(currentMoment.isLocal()) {
            recycleUploadListener();
            mUploadTask = THUploadTaskManager.getInstance().getUploadTaskById(currentMoment.client_id);
            if(mUploadTask != null)
                mUploadTask.addUploadTaskListener(mActivity.mDataHelper);
        }
        else
            recycleUploadListener();


        // Local moments swap the add-caption button for the upload state text. Uploaded moments,
        // video or not, show the caption button and hide the state text.
        if(currentMoment.isLocal()) {
            mAddCaptionBtn.setVisibility(View.GONE);
            mUploadingStateTV.setVisibility(View.VISIBLE);
            updateUploadStatus(mUploadTask);
        }
        else if(currentMoment.isVideo()) {
            mAddCaptionBtn.setVisibility(View.VISIBLE);
            mUploadingStateTV.setVisibility(View.GONE);
        }
        else {
            mAddCaptionBtn.setVisibility(View.VISIBLE);
            mUploadingStateTV.setVisibility(View.GONE);
        }
        freshExpand(currentMoment);
        checkShareIconAndLoad();

        if(shareIconListModel!=null)
            shareIconListModel.getSmallCircleIcon();

        // The tag view is rebound to the current moment and its tags in read-only mode on every
        // refresh.
        tagListView.setMoment(mActivity, currentMoment);
        tagListView.setDatas(false, currentMoment.getTags());
        tagListView.setEditMode(false);


        freshViewByRole();
    }

    private void freshViewByRole() {
        NMoment currentMoment = mActivity.getCurrentMoment();
        if(currentMoment == null)
            return;

        // Only an empty caption changes the add-caption button here. Non-editors get INVISIBLE,
        // which replaces the GONE set in freshExpand, so the button keeps its space without being
        // shown.
        if(TextUtils.isEmpty(currentMoment.content))
            mAddCaptionBtn.setVisibility(currentMoment.canEditByUser() ? View.VISIBLE : View.INVISIBLE);
        tvCaption.setClickable(currentMoment.canEditByUser());
        mAddCaptionBtn.setClickable(currentMoment.canEditByUser());
        // Clickability of the caption, the add-caption button and the action bar follows edit
        // permission. The title-bar arrow becomes transparent when the user cannot edit.
        mActivity.findViewById(R.id.action_bar).setClickable(currentMoment.canEditByUser());
        tvTextInTitleBar.setCompoundDrawables(null, null, ResourceUtils.getDrawable(currentMoment.canEditByUser() ? R.drawable.icon_edit_arrow : R.drawable.transparent), null);
    }

    private void freshExpand(final NMoment moment) {
        String des = moment.content;
        boolean hasDes = !TextUtils.isEmpty(des);

        if(hasDes) {
            mAddCaptionBtn.setVisibility(View.GONE);

            // Escaped "\n" sequences in the stored caption become real line breaks before the text
            // is measured and shown.
            String finalDes = des.replace("\\n", "\n");
            tvCaption.setVisibility(View.VISIBLE);

            // Line count is measured at 14 sp across the screen width minus 50 dp, with a suffix
            // appended to the text. More than 3 lines collapses the caption to 2 with an expand
            // button. For example, 5 measured lines show 2 lines plus "expand", while 3 lines show
            // all text with the edit icon.
            int measureHeight = ViewHelper.measureTextViewlineCount(finalDes + "占位", DeviceUtils.spToPx(14), DeviceUtils.screenWPixels - DeviceUtils.dpToPx(50));
            if(measureHeight > 3) {
                tvExpand.setVisibility(View.VISIBLE);
                tvCaption.setMaxLines(2);
                tvExpand.setText(isExpand ? R.string.collapse : R.string.photoFromSoltefen);
                tvCaption.setText(finalDes);
            } else {
                tvCaption.setMaxLines(20);
                tvExpand.setVisibility(View.GONE);
                if(moment.canEditByUser())
                    tvCaption.setText(new SpanUtils().append(finalDes).appendSpace(5)
                            .appendImage(R.drawable.icon_edit_des_default, 2)
                            .create());
                else
                    tvCaption.setText(finalDes);
            }
        }
        else {
            tvExpand.setVisibility(View.GONE);
            tvCaption.setVisibility(View.GONE);
            // With no caption, editors see the add-caption button. Its tip reads as a video
            // caption only for real videos, and fake pictures count as photos.
            mAddCaptionBtn.setVisibility(moment.canEditByUser() ? View.VISIBLE : View.GONE);

            String tips;
            if(moment.isVideo() && !moment.isFakePicture())
                tips = Global.getString(R.string.label_add_video_caption);
            else
                tips = Global.getString(R.string.label_add_photo_caption);
            mAddCaptionBtn.setText(new SpanUtils().appendImage(R.drawable.icon_edit_des_default, 2).appendSpace(5).append(tips)
                    .create());
        }
    }

    public void refreshAtFamilyCount() {
        // The at button's container is hidden in both branches, and buddy views return before the
        // count query. Other views continue, and the code then expects a current moment, since its
        // id is read directly.
        if(mActivity.mData!=null) {
            if(mActivity.mData.isBuddy()) {
                atBtnLL.setVisibility(View.GONE);
                return;
            }
            else
                atBtnLL.setVisibility(View.GONE);
        }

        // The at count for the moment is read on the io scheduler and shown on the main thread. A
        // count of 0 clears the text, and any positive count shows the number.
        Single.just(mActivity.getCurrentMoment().id)
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String momentId) {
                        return ATCommentHelper.getInstance().getMomentAtCount(momentId);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>(){
                    @Override
                    public void onNext(Long atCount) {
                        super.onNext(atCount);

                        if (atCount > 0) {
                            atBtn.setText(String.valueOf(atCount));
                        } else {
                            atBtn.setText(null);
                        }
                    }
                });
    }

    /**
     * Attempt budget shared across calls. The config is fetched at most 5 times per helper, and
     * only while it is still null and the network is up.
     */
    int checkCount = 5;
    public void checkShareIconAndLoad() {
        if(shareIconListModel==null && checkCount > 0 && NetworkUtils.isNetAvailable()) {
            checkCount--;
            UserServerFactory.getShareIconConfig()
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseRxSubscriber<ShareIconListModel>()
            {
                @Override
                public void onNext(ShareIconListModel shareIconListModel) {
                    // The fetched config is saved to Global and read back from there, so this
                    // helper uses the same stored copy as the rest of the app.
                    Global.saveShareIconConfig(shareIconListModel);
                    AlbumDetailItemViewHelper.this.shareIconListModel = Global.getShareIconConfig();
                }
            });
        }
    }

    public void updateUploadStatus(THUploadTask task) {
        if(task == null)
            return;

        // The bar is re-positioned before the text changes, so the state line sits in the visible
        // part of the album bar.
        mActivity.mViewPagerHelper.scrollAlbumBar();

        // state 201 is shown as finished
        if(task != null && task.getState() == 201) {
            mUploadingStateTV.setText(Global.getString(R.string.label_upload_queue_state_done));
            return;
        }
        // 0 and 100 read as uploading, 200 as processing, 500 as paused, 603 as already uploaded,
        // and any other 600–699 as failed. For example, state 300 with progress 0.456 gives the
        // uploading label followed by "45.6%". Unlisted states leave the text as it was.
        switch (task.getState()) {
            case 0:
            case 100:
                mUploadingStateTV.setText(Global.getString(R.string.label_upload_queue_state_uploading));
                break;
            case 200:
                mUploadingStateTV.setText(Global.getString(R.string.label_upload_queue_state_processing));
                break;
            case 500:
                mUploadingStateTV.setText(R.string.label_upload_queue_state_pause);
                break;
            case 300:
                mUploadingStateTV.setText(Global.getString(R.string.label_upload_queue_state_uploading) + String.format("%.1f%%", task.progress * 100));
                break;
            case 603:
                mUploadingStateTV.setText(R.string.label_upload_queue_tab_uploadsame);
                break;
            default:
                if (task.getState() >= 600 && task.getState() <= 699) {
                    mUploadingStateTV.setText(R.string.label_upload_queue_tab_mistake_moments);
                }
                break;
        }
    }

    /**
     * Slides the bar while paging, based on whether the current and next pages show the edit bar.
     * For example, with a 120 px bar and offset 0.25, leaving a shown page for a hidden one
     * scrolls to -30. Two shown pages keep it at 0, and two hidden pages keep it fully off at
     * -120.
     */
    public void scrollAlbumBar(int position, float positionOffset, int positionOffsetPixels) {
        AlbumDetailDisplayModel mData = mActivity.mData;
        if(mData==null)
            return;

        boolean showCurrent = mData.showEditBar(position);
        boolean showNext = mData.showEditBar( position+1);
        if(showCurrent) {
            if(showNext)
                layoutAlbumDetailBar.scrollTo(0, 0);
            else
                layoutAlbumDetailBar.scrollTo(0, -(int)(getBottomScrollBarHeight() * positionOffset));
        }
        else {
            if(showNext)
                layoutAlbumDetailBar.scrollTo(0, -(int)(getBottomScrollBarHeight() * (1f - positionOffset)));
            else {
                layoutAlbumDetailBar.scrollTo(0, -getBottomScrollBarHeight());
            }
        }
    }

    /**
     * Cached bar height, where 0 means not yet read. A dimension that resolves to 0 is read again
     * on every call.
     */
    private int bottomBarHeight = 0;
    private int getBottomScrollBarHeight() {
        if(bottomBarHeight!=0)
            return bottomBarHeight;
        return bottomBarHeight = DeviceUtils.getDimension(R.dimen.album_beauty_bar);
    }

    @Override
    public void onShareSelected(String shareType) {
        if(mActivity==null)
            return;
        NMoment currentMoment = mActivity.getCurrentMoment();
        if(currentMoment==null)
            return;

        // Only uploaded moments can be shared. WX_FRIEND first opens a text dialog with a small
        // preview image and shares the entered text, while other types share at once with no text.
        if (ActivitySocialHelper.isUploaded(currentMoment.id, true)) {
            if (shareType.equalsIgnoreCase("WX_FRIEND")) {
                int isText = shareType.equalsIgnoreCase("weixin")
                        || shareType.equalsIgnoreCase("facebook") ? 1 : 0;
                ActivitySocialHelper.showShareTextDialog(mActivity, isText, currentMoment.getPicture(IMG_WIDTH_SMALL), new SimpleShareDialog.OnShareClickListener() {
                    @Override
                    public void onShareClick(String text) {
                        shareSelectedDown(shareType, text);
                    }
                });
            } else {
                shareSelectedDown(shareType, null);
            }
        }
    }

    public void shareSelectedDown(String shareType, String text) {
        if(mActivity==null)
            return;
        NMoment currentMoment = mActivity.getCurrentMoment();
        if(currentMoment==null)
            return;

        if (ActivitySocialHelper.isUploaded(currentMoment.id, true)) {
            // Non-oversea accounts fetch a share URL for a set holding just this moment. Oversea
            // accounts share through ActivitySocialHelper with the stored config and do nothing if
            // no config is loaded.
            if (!Global.isOverseaAccount()) {
                if(mActivity!=null) {
                    mActivity.showDataLoadProgressDialog();
                }
                final String photoUrl = currentMoment.getLoadPicturePath(IMG_WIDTH_SMALL);
                HashSet<String> momentIds = new HashSet<>();
                momentIds.add(currentMoment.id);
                NEventsFactory.getInstance().getNEventsShareUrl(currentMoment.event_id, momentIds, shareType, new THDataCallback<NEventsShareUrl>() {
                    @Override
                    public void dataLoadSuccess(int TAG, NEventsShareUrl model) {
                        // The success callback loads the small image into a local file on the io
                        // scheduler and stores its path in topic, or null when no file exists. The
                        // share dialog then opens on the main thread.
                        Single.just(model)
                                .map(new Func1<NEventsShareUrl, NEventsShareUrl>() {
                                    @Override
                                    public NEventsShareUrl call(NEventsShareUrl model) {
                                        File R = ImageLoaderHelper.getInstance().syncGetBmpAsFile(photoUrl);
                                        model.topic = (R == null || !R.exists() ? null : R.getPath());
                                        return model;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseRxSubscriber<NEventsShareUrl>(){
                            @Override
                            public void onNext(NEventsShareUrl model) {
                                if(mActivity!=null) {
                                    mActivity.hideProgressDialog();
                                }
                                String imgPath = model.topic;
                                String shareUrl = model.url;
                                String title = model.app_message_title;
                                String content = model.app_message_description;
                                // User-entered text replaces the server description. For WX_FRIEND
                                // the title is also set to that content, so both fields carry the
                                // same text.
                                if (!TextUtils.isEmpty(text)) {
                                    content = text;
                                }
                                if ("WX_FRIEND".equalsIgnoreCase(shareType)) {
                                    title = content;
                                }
                                SNSShareHelper.dealShare(((AlbumDetailActivity)mActivity).shareDialog, mActivity, mActivity, 2, shareType, shareUrl, title, content, imgPath, shareUrl);
                            }
                        });
                    }

                    @Override
                    public void dataLoadFail(int TAG, ServerError error) {
                        // On failure a toast always shows, and the progress dialog is closed only
                        // while the activity is still attached.
                        THToast.show(R.string.prompt_share_failed);
                        if(mActivity!=null) {
                            mActivity.hideProgressDialog();
                        }
                    }
                });
            }
            else {
                ShareIconListModel config = Global.getShareIconConfig();
                if(config!=null) {
                    boolean special = config.isSpecial(shareType, false);
                    ActivitySocialHelper.shareTo(mActivity, ((AlbumDetailActivity)mActivity).shareDialog, currentMoment, config.getSmallCircleTheme(), special, shareType);
                }
            }
        }
    }

    private void toBeautiful() {
        Single.just(0)
                .map(new Func1<Integer, Integer>() {
                    @Override
                    public Integer call(Integer integer) {
                        // Finds the position of the last-updated editor category in the chooser
                        // list. For example, ids [3, 7, 9] with last type 7 give index 1, and no
                        // match or a null list gives 0.
                        Integer type = 0;
                        ImageEditChooseHelper chooseBarHelper = new ImageEditChooseHelper(mActivity, false);
                        chooseBarHelper.loadData();
                        int lastUpdateType = chooseBarHelper.getLastUpdateType();
                        List<CategoryEntity> list = chooseBarHelper.getChooserData();
                        if (list != null) {
                            for (int i=0; i < list.size(); i++) {
                                if (lastUpdateType == list.get(i).getId()) {
                                    type = i;
                                    break;
                                }
                            }
                        }
                        // The new-sticker key is cleared in the same background step, so the badge
                        // stays off on later checks once the editor has been opened this way.
                        SharedPreferenceProvider.getInstance().removeAppSP("NEW_STICKER_NAME");
                        return type;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>(){
                    @Override
                    public void onNext(Integer integer) {
                        super.onNext(integer);

                        beautifyNewFlag.setVisibility(View.GONE);
                        // The list position is passed as the editor's category type, with 0 as the
                        // sub id.
                        onClick(integer, 0);
                    }
                });
    }

    public void onDestroy() {
        // Clearing the activity makes later callbacks and handlers that check mActivity skip their
        // UI work.
        mActivity = null;
        recycleUploadListener();
    }

    private void setCoverWithMoment(NMoment moment) {
        if(mActivity==null)
            return;
        mActivity.showWaitingUncancelDialog();
        // Changes the event cover on the io scheduler behind a wait dialog. The refresh event is
        // posted even if the screen has closed, and on success the app then returns home.
        NEventsFactory.getInstance().changeEventCover(moment.event_id, moment.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<NEvents>(){
            @Override
            public void onNext(NEvents events) {
                EventBus.getDefault().post(new PullDownToRefreshEvent());
                if(mActivity==null)
                    return;
                mActivity.hideProgressDialog();
                THToast.show(R.string.prompt_update_successfully);
                Global.backToHome(mActivity);
            }

            @Override
            public void onError(Throwable e) {
                if(mActivity!=null) {
                    mActivity.hideProgressDialog();
                    THToast.show(R.string.prompt_modify_fail);
                }
            }
        });
    }

    private void showGrowthListDialog(NMoment moment) {
        // Any open growth dialog is dismissed before a new one is built, so only one is shown at a
        // time.
        if(growthListDialog!=null)
            growthListDialog.dismiss();
        growthListDialog = new GrowthListDialog(mActivity);
        growthListDialog.setMoment(mActivity, moment);
        growthListDialog.show();
    }

}
