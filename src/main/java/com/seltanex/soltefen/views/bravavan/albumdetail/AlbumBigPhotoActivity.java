/*
 * Shows a list of moments as a full-screen photo pager, with a caption, tags, privacy subtitle,
 * likes and comments for the page in view. Launchers post an AlbumBigPhotoEnterBean as a sticky
 * EventBus event, and the activity reads it back on creation; when the bean carries only an event
 * id, the moments are fetched first. processData prepares the shared-element placeholder image and
 * hands the bean to the pager adapter, whose setData jumps to the chosen page and calls
 * onPageSelected. onPageSelected rebuilds all per-page UI: title, tags, like count, likers and
 * comment count. The like list, lastMomentId and loadLikeTask are shared between page changes,
 * like toggles and the Rx likes request, so each page change resets them before new data arrives.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SpanUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.base.Role;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BravavanHomeService;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.LikesModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageTag.tagmanager.SearchImageTagActivity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.TagFlowView;
import com.seltanex.soltefen.views.album.BottomMenuDialog;
import com.seltanex.soltefen.views.album.albumComment.SocialForMomentActivity;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;
import com.seltanex.soltefen.views.baby.redBag.RedBagLikeDialog;
import com.seltanex.soltefen.views.bravavan.albumdetail.event.OpenCmtsEvent;
import com.seltanex.soltefen.views.bravavan.widget.BravaVanLikesView;
import com.seltanex.soltefen.views.upload.post.PostActivity;
import com.seltanex.soltefen.widgets.EditCaptionDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view and as its own pager's page listener; most UI changes go through
 * onPageSelected or the like and comment helpers below.
 */
public class AlbumBigPhotoActivity extends SNSBaseActivity implements AlbumBigPhotoContract.View, ViewPager.OnPageChangeListener {
    @BindView(R.id.album_big_photo_vp)
    BaseViewPager mVP;
    @BindView(R.id.album_big_photo_title_tv)
    TextView mTitleTV;
    @BindView(R.id.album_big_photo_subtitle_tv)
    TextView mSubTitleTV;
    @BindView(R.id.top_layout)
    RelativeLayout mTopLayout;
    /**
     * Placeholder image laid over the pager during the shared-element enter transition;
     * hideFakeView removes it.
     */
    @BindView(R.id.album_big_photo_fake_root)
    ViewGroup mFakeRoot;
    @BindView(R.id.album_big_photo_fake_iv)
    ImageView mFakeIV;

    @BindView(R.id.album_big_photo_desc_tv_root)
    ViewGroup mDescRoot;
    @BindView(R.id.album_big_photo_desc_tv)
    TextView mDescTV;
    @BindView(R.id.view_tag)
    TagFlowView tagListView;
    @BindView(R.id.album_big_photo_tag_btn)
    ImageView mTagBtn;
    @BindView(R.id.album_big_photo_menu_btn)
    ImageView mMoreBtn;

    @BindView(R.id.social_layout)
    ViewGroup mSocialBar;
    @BindView(R.id.bravavan_social_like_tv)
    TextView mLikeTextTV;
    @BindView(R.id.bravavan_social_like_iv)
    ImageView mLikeIV;
    @BindView(R.id.bravavan_social_like_count_tv)
    TextView mLikeTV;
    @BindView(R.id.bravavan_social_likesView)
    BravaVanLikesView mLikesView;

    @BindView(R.id.bravavan_social_cmt_tv)
    TextView mCmtTextTV;
    @BindView(R.id.bravavan_social_cmt_iv)
    ImageView mCmtIv;

    @BindView(R.id.bravavan_social_cmt_count_tv)
    TextView mCmtTV;

    /**
     * Overlay with the plain-like and red-bag-like choices, toggled by the social bar's like
     * button and closed by most other actions.
     */
    @BindView(R.id.like_dialog_layout)
    FrameLayout mLikeDialog;

    /**
     * Visibility is never set directly; refreshBottomDivideShowState derives it from the caption,
     * likes, social bar and tag views.
     */
    @BindView(R.id.v_divide)
    View mBottomDivide;


    /**
     * Likers for the page in view: cleared in onPageSelected, filled by loadLikeData and adjusted
     * after the user's own like toggle.
     */
    private List<LikesModel> currentLikeModels = new ArrayList<>();
    /**
     * isSharedAnimEnd and notifyToHideFakeView pair the transition-end callback with hideFakeView,
     * so whichever of the two happens second hides the placeholder.
     */
    private boolean isSharedAnimEnd = false;
    private boolean notifyToHideFakeView;

    /**
     * Taken from the sticky event; when it is null, loadDataOnCreate finishes the activity.
     */
    private AlbumBigPhotoEnterBean mEnterBean;
    private AlbumBigPhotoPresenter mPresenter;
    private AlbumBigPhotoVPAdapter mAdapter;
    /**
     * At most one likes request is kept; it is cancelled before a new one starts and in onDestroy.
     */
    private Subscription loadLikeTask;

    @Override
    protected AppCompatBaseActivity.PendingTransitionStyle getPendingTransitionStyle() {
        return AppCompatBaseActivity.PendingTransitionStyle.AnimFade;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // launchActivity posts the bean as a sticky event just before starting this activity, so
        // the last posted bean is the one read here; the intent itself carries no extras.
        mEnterBean = EventBus.getDefault().getStickyEvent(AlbumBigPhotoEnterBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the sticky bean keeps it from lingering in EventBus after this screen is gone,
        // and the presenter is released and any pending likes request is cancelled.
        if(mEnterBean!=null)
            EventBus.getDefault().removeStickyEvent(mEnterBean);
        if(mPresenter!=null)
            mPresenter.destory();
        if(loadLikeTask!=null && !loadLikeTask.isUnsubscribed())
            loadLikeTask.unsubscribe();
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();
        clearStatusBarLightTheme();

        // The adapter is attached before any data is given, so the getAdapter() check in its
        // setData passes and the initial page jump can run.
        mAdapter = new AlbumBigPhotoVPAdapter(getSupportFragmentManager());
        mVP.setAdapter(mAdapter);
        mVP.addOnPageChangeListener(this);

        // Three entry paths: a non-empty moment list is shown directly; no list but an event id
        // fetches the event first; anything else closes the screen.
        if(mEnterBean!=null && mEnterBean.moments!=null && mEnterBean.moments.size()>=1){
            mLikesView.setAvatarWidth(DeviceUtils.dpToPx(24));
            mLikesView.setIconWidth(DeviceUtils.dpToPx(20));
            processData();
        }else if(mEnterBean!=null && mEnterBean.moments==null && !TextUtils.isEmpty(mEnterBean.eventId)){
            // The fetched event supplies the whole list, so this flag is cleared; when
            // loadDataOnCreate reads it after this point, it skips loadMoreData.
            mEnterBean.isLoadMore = false;
            showDataLoadProgressDialog();
            NEventsFactory.getInstance().getEventFromServer(mEnterBean.eventId, new THDataCallback<NEvents>() {
                @Override
                public void dataLoadSuccess(int code, NEvents data) {
                    hideProgressDialog();
                    // A missing, empty or inactive event closes the screen rather than showing an
                    // empty pager.
                    if(data==null || data.moments==null || data.moments.size()<=0 || !data.active)
                        finish();
                    else{
                        mEnterBean.moments = data.moments;
                        // A bean built from an event id has no index yet, because
                        // setCurrentMomentId could not search a null list; the selected id is
                        // matched here instead. For example, a match on the third moment gives
                        // index 2, and no match leaves -1, which is then clamped to 0.
                        for(int i=0; i<mEnterBean.moments.size(); i++){
                            if(mEnterBean.moments.get(i).id.equals(mEnterBean.selectedMomentId)){
                                mEnterBean.index = i;
                                break;
                            }
                        }
                        if(mEnterBean.index<0)
                            mEnterBean.index = 0;
                        processData();
                    }
                }

                @Override
                public void dataLoadFail(int code, ServerError e) {
                    finish();
                }
            });
        }else{
            finish();
        }
    }

    private void processData(){
        // A negative index returns before anything is bound, including the adapter data and the
        // button visibilities.
        if(mEnterBean.index<0)
            return;
        NMoment m = mEnterBean.moments.get(mEnterBean.index);
        // The placeholder takes the moment's selected id as its transition name, so the window's
        // shared-element enter transition animates it; onPageSelected gives the same id to the
        // matching page fragment.
        if(DeviceUtils.isUpAsLollipop()) {
            ViewCompat.setTransitionName(mFakeIV, m.getSelectedId());
            getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    isSharedAnimEnd = true;
                    if (notifyToHideFakeView) {
                        hideFakeView();
                    }
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
        }

        // The small-width picture is loaded into the placeholder so something is on screen while
        // the full page loads.
        ImageLoaderHelper.getInstance().show(m.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), mFakeIV);
        // setData also selects the page and runs onPageSelected, so this fills the title, tags and
        // social data.
        mAdapter.setData(mEnterBean);
        // The tag button is hidden for feeds and whenever canShowTagBtn rejects the current
        // moment.
        mTagBtn.setVisibility(mEnterBean.isFeed||!canShowTagBtn(m)?View.GONE:View.VISIBLE);
        mMoreBtn.setVisibility(mEnterBean.showOptionMenu?View.VISIBLE:View.GONE);
        mSocialBar.setVisibility(mEnterBean.showSocialBar?View.VISIBLE:View.GONE);
        // The likers strip follows the social bar's visibility; updateLikeView later hides it
        // again when there are no likers.
        mLikesView.setVisibility(!mEnterBean.showSocialBar?View.GONE:View.VISIBLE);
    }

    @Override
    protected void loadDataOnCreate() {
        // Without a bean nothing can be shown. The presenter is built from the same bean, and it
        // loads more only while isLoadMore is still true, which is its default.
        if(mEnterBean==null){
            finish();
            return;
        }
        mPresenter = new AlbumBigPhotoPresenter(this, mEnterBean);
        if(mEnterBean.isLoadMore)
            mPresenter.loadMoreData();
    }

    @Override
    public void setPresenter(AlbumBigPhotoPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setData(AlbumBigPhotoEnterBean data) {
        // Called with new data from the presenter; onPageSelected is then run for the current item
        // so the per-page UI matches the changed list.
        mAdapter.setData(data);
        onPageSelected(mVP.getCurrentItem());
    }

    @Override
    public void setTitle(String title, String subtitle) {
        // An empty subtitle hides its view instead of leaving a blank line.
        if(TextUtils.isEmpty(subtitle))
            mSubTitleTV.setVisibility(View.GONE);
        else{
            mSubTitleTV.setText(subtitle);
            mSubTitleTV.setVisibility(View.VISIBLE);
        }
        mTitleTV.setText(title);
    }

    /**
     * Four cases: empty and editable shows a hint with an edit icon in the hint color; empty and
     * not editable hides the view; non-empty shows the text, with a white edit icon only when
     * editable; every non-empty caption is white.
     */
    public void setDesc(String desc){
        if(TextUtils.isEmpty(desc)){
            if(mEnterBean.canEditCaption) {
                mDescTV.setText(new SpanUtils().append(Global.getString(R.string.hint_milestone_description)).appendSpace(5).appendImage(R.drawable.icon_edit_des_default, 2).create());
                mDescTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));
                mDescTV.setVisibility(View.VISIBLE);
            }
            else
                mDescTV.setVisibility(View.GONE);
        } else {
            if(mEnterBean.canEditCaption){
                mDescTV.setText(new SpanUtils().append(desc).appendSpace(5).appendImage(R.drawable.icon_edit_des_white, 2).create());
            }else
                mDescTV.setText(desc);
            mDescTV.setTextColor(ResourceUtils.getColorResource(R.color.white));
            mDescTV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getCurrentVPPosition() {
        return mVP.getCurrentItem();
    }

    /**
     * Returns null for a missing moment and for a local one, so like, red-bag and comment actions
     * skip moments that only exist on the device.
     */
    private NMoment getCurrentMoment(){
        NMoment moment = mAdapter.getDataByPosition(mVP.getCurrentItem());
        if(moment==null || moment.isLocal())
            return null;
        else
            return moment;
    }

    /**
     * The member is looked up by the moment's baby id, falling back to the currently selected
     * member; a null moment gives no member and so false.
     */
    public boolean canShowTagBtn(NMoment moment){
        IMember member = null;
        if(moment!=null){
            member = MemberProvider.getInstance().getMemberByBabyId(moment.baby_id);
            if(member==null){
                member = MemberProvider.getInstance().getCurrentSelectedMember();
            }
        }
        if(member==null){
            return false;
        }else{
            // && binds tighter than ||, so the result is: the member is the user, or the
            // relationship is "pet", or the member is a manager with no phone.
            return member.getMId().equalsIgnoreCase(""+ UserProvider.getUserId()) ||
                    "pet".equalsIgnoreCase(member.getMRelationship()) ||
                    Role.isManager(member.getPermissionTo()) && TextUtils.isEmpty(member.getMPhone());
        }
    }

    @OnClick(R.id.album_big_photo_back_btn)
    void clickBack(){
        onBackPressed();
    }

    @OnClick(R.id.album_big_photo_tag_btn)
    void clickTagBtn(){
        // Opens the tag search for the page in view, passing its id and taken time.
        NMoment moment = mAdapter.getDataByPosition(mVP.getCurrentItem());
        if(moment!=null)
            SearchImageTagActivity.launchActivity(this, moment.id, moment.taken_at_gmt);
    }

    @OnClick(R.id.album_big_photo_desc_tv)
    void clickDesc(){
        // Caption editing is gated by the bean flag. The dialog gets 1 for pictures and 3
        // otherwise.
        if(!mEnterBean.canEditCaption) return;
        NMoment moment = mAdapter.getDataByPosition(mVP.getCurrentItem());
        if(moment==null)
            return;
        EditCaptionDialog dialog = new EditCaptionDialog((ActivitySolteFenInterface) getContext(), R.style.theme_dialog_transparent2, moment.id, moment.isPicture() ? 1 : 3, null);
        if (!TextUtils.isEmpty(moment.content)) {
            // The stored caption holds the two-character sequence backslash-n, which is turned
            // into real line breaks for editing.
            dialog.setCaptionSet(moment.content.replace("\\n", "\n"));
        } else {
            dialog.setCaptionSet(null);
        }
        dialog.show();
    }

    @OnClick(R.id.album_big_photo_menu_btn)
    void clickMenuBtn(View btn){
        final NMoment moment = mAdapter.getDataByPosition(mVP.getCurrentItem());
        // Missing or local moments get no menu at all.
        if (moment==null || moment.isLocal())
            return;
        // Parsed as isFeed(...) || (!isUserManager && !canEditByUser): feeds, and users who can
        // neither manage nor edit, get the two-item popup.
        if(MemberProvider.getInstance().isFeed(MemberProvider.getInstance().getCurrentSelectedMemberId()) || !moment.isUserManager() && !moment.canEditByUser() ){
            showLiteMenu(btn);
            return;
        }
        // Managers add cover and star items, everyone gets download and share, and editors add
        // edit and delete. The numeric ids are what the switch below dispatches on.
        List<MenuItem> list = new ArrayList<>();
        if (moment.isUserManager()) {
            list.add(new MenuItem(16, R.drawable.item_album_set_cover, Global.getString(R.string.album_set_cover)));

            // Both star states use the same title and differ only in the icon.
            if (moment.isStar())
                list.add(new MenuItem(4, R.drawable.item_photo_action_unstar, Global.getString(R.string.addStar)));
            else
                list.add(new MenuItem(4, R.drawable.item_photo_action_star, Global.getString(R.string.addStar)));
        }

        list.add(new MenuItem(2, R.drawable.item_photo_action_download, Global.getString(R.string.dlg_more_download)));
        list.add(new MenuItem(7, R.drawable.icon_share_arrow, Global.getString(R.string.btn_share)));
        if (moment.canEditByUser()) {
            list.add(new MenuItem(12, R.drawable.item_photo_action_edit, Global.getString(R.string.btn_edit)));
            list.add(new MenuItem(1, R.drawable.item_photo_action_delete, Global.getString(R.string.dlg_delete)));
        }
        BottomMenuDialog.show(btn.getContext(), list, item -> {
            switch (item.id) {
                case 7:
                    toShare(moment);
                    break;
                case 6:
                    setProfilePic(moment);
                    break;
                case 16:
                    setCoverWithMoment(moment);
                    break;
                case 5:
                    setBackground(moment);
                    break;
                case 2:
                    downloadFile(moment);
                    break;
                case 4:
                    updateMomentStar(moment);
                    break;
                case 1:
                    deleteMoment(moment);
                    break;
                case 12:
                    PostActivity.launchEditActivity(AlbumBigPhotoActivity.this, moment.id, true);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The suppression is needed because MenuBuilder and MenuPopupHelper are restricted
     * support-library classes; going through MenuPopupHelper is what allows setForceShowIcon.
     */
    @SuppressLint("RestrictedApi")
    private void showLiteMenu(View btn){
        PopupMenu popupMenu = new PopupMenu(this, btn);
        popupMenu.inflate(R.menu.album_big_photo_menu);
        android.view.MenuItem item = popupMenu.getMenu().findItem(R.id.menu_download);
        SpannableString downloadString = new SpannableString(item.getTitle());
        // The span covers the whole title, giving download and share the dark gray text color.
        downloadString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray)), 0, downloadString.length(), 0);
        item.setTitle(downloadString);

        item = popupMenu.getMenu().findItem(R.id.menu_share);
        SpannableString shareString = new SpannableString(item.getTitle());
        shareString.setSpan(new ForegroundColorSpan(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray)), 0, shareString.length(), 0);
        item.setTitle(shareString);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(android.view.MenuItem item) {
                // The current moment is read when the item is tapped, not when the popup opened,
                // so it follows any page swipe made meanwhile.
                NMoment moment = mAdapter.getDataByPosition(mVP.getCurrentItem());
                switch (item.getItemId()) {
                    case R.id.menu_download:
                        downloadFile(moment);
                        break;
                    case R.id.menu_share:
                        toShare(moment);
                        break;
                }
                // Returning false reports the click as not consumed to the popup.
                return false;
            }
        });
        MenuPopupHelper popupHelper = new MenuPopupHelper(getContext(), (MenuBuilder) popupMenu.getMenu(), btn);
        popupHelper.setForceShowIcon(true);
        popupHelper.show();
    }

    @OnClick({R.id.bravavan_social_likeBtn, R.id.like_dialog_redlikeBtn, R.id.like_dialog_likeBtn})
    void clickLikeBtn(View view){
        // The social bar's like button only toggles the overlay. The two overlay buttons act on
        // the current non-local moment and then close the overlay.
        switch (view.getId()){
            case R.id.bravavan_social_likeBtn:
                if(mLikeDialog.getVisibility()==View.VISIBLE){
                    mLikeDialog.setVisibility(View.GONE);
                }else{
                    mLikeDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.like_dialog_redlikeBtn:
                NMoment moment = getCurrentMoment();
                if(moment==null)
                    return;
                UmengCommitHelper.onEvent(this, "Like_hongbao", "DetailView");
                // The red-bag dialog is shown for the moment's baby and id, and the overlay is
                // hidden right away.
                RedBagLikeDialog.show(getSupportFragmentManager(), moment.baby_id, 10, moment.id);
                mLikeDialog.setVisibility(View.GONE);
                break;
            case R.id.like_dialog_likeBtn:
                likeClick();
                mLikeDialog.setVisibility(View.GONE);
                break;
        }
    }

    private void hideLikeDialog(){
        if(mLikeDialog.getVisibility()==View.VISIBLE){
            mLikeDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Offline taps show a toast and change nothing, not even the animation.
     */
    private void likeClick(){
        final NMoment moment = getCurrentMoment();
        if(moment==null)
            return;
        if(!NetworkUtils.isNetAvailable()){
            THToast.show(R.string.prompt_network_off);
            return;
        }
        // Any running animation is cancelled first, so repeated taps restart the bounce: up to
        // 1.2x over 200 ms, then back to 1x.
        mLikeIV.animate().cancel();
        mLikeIV.animate().scaleX(1.2f).scaleY(1.2f).setDuration(200).setListener(new THAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mLikeIV.animate().scaleX(1f).scaleY(1f).setListener(new THAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        mLikeIV.animate().cancel();
                    }
                }).start();
            }
        }).start();

        // This toggles the like: it sends the opposite of the moment's current isLike. The moment
        // is captured at tap time, and the views are updated only if it is still on screen.
        NMomentFactory.getInstance().postMomentLikeOrDislike(10, moment.id, !moment.isLike(), new THDataCallback<LikesModel>() {
            // The success handler runs whatever page is in view; the moment and the database copy
            // are always updated, but the views are updated only further down.
            @Override
            public void dataLoadSuccess(int code, LikesModel data) {
                // After a successful call, the local like state is set from the like state of the
                // returned model. The count is adjusted in updateMoment.
                updateMoment(moment, data!=null && data.isLike());
                // If the user swiped away meanwhile, only the views are left alone: the moment's
                // state and database copy were already updated above.
                if(moment!=getCurrentMoment())
                    return;
                showLikesInfo(moment);

                // A liked result appends the returned model. An unlike removes the first entry
                // carrying the user's id, and the loop breaks right after the removal.
                if(data!=null && data.isLike()){
                    currentLikeModels.add(data);
                }else {
                    for (LikesModel model:currentLikeModels) {
                        if(model!=null && model.user_id==UserProvider.getUserId()) {
                            currentLikeModels.remove(model);
                            break;
                        }
                    }
                }
                // moment.isLike here is the value updateMoment just wrote.
                updateLikeView(currentLikeModels, moment.isLike);
            }

            @Override
            public void dataLoadFail(int code, ServerError e) {
                // Only a toast; the like state and count are left unchanged on failure.
                THToast.show(R.string.apply_request_failed);
            }
        });
    }

    @OnClick(R.id.bravavan_social_cmtBtn)
    void clickCmtsBtn(){
        // Opens the comments screen for the current moment and slides the caption panel down out
        // of view; onActivityResult slides it back on request code 4353.
        if(getCurrentMoment()!=null) {
            SocialForMomentActivity.launchActivity(this, getCurrentMoment().getId());
            bottomAnim(false);
        }
        hideLikeDialog();
    }

    /**
     * Neighbour fragments have their transition id cleared and only the selected one gets it, so a
     * single page matches the placeholder's transition name. instantiateItem returns the existing
     * fragment for a position or creates it.
     */
    @Override
    public void onPageSelected(int position) {
        NMoment moment = mAdapter.getDataByPosition(position);
        if(position>0){
            Object obj = mAdapter.instantiateItem(mVP, position-1);
            if(obj instanceof AlbumBigPhotoVPItemFragment){
                ((AlbumBigPhotoVPItemFragment) obj).setTransitionAnimId(null);
            }
        }
        if(position<mAdapter.getCount()-1){
            Object obj = mAdapter.instantiateItem(mVP, position+1);
            if(obj instanceof AlbumBigPhotoVPItemFragment){
                ((AlbumBigPhotoVPItemFragment) obj).setTransitionAnimId(null);
            }
        }
        Object obj = mAdapter.instantiateItem(mVP, position);
        if(obj instanceof AlbumBigPhotoVPItemFragment){
            ((AlbumBigPhotoVPItemFragment) obj).setTransitionAnimId(moment.getSelectedId());
        }

        // Resetting the list and lastMomentId here lets loadLikeData start a fresh request for the
        // new page.
        currentLikeModels.clear();
        lastMomentId = null;
        setTitleText(moment);
        setTag(moment);
        // A null updated_at is taken to mean the moment lacks server data; it is fetched, and the
        // result is applied only if that moment is still in view.
        if(moment.updated_at!=null){
            setSocialData(moment);
        }else{
            NMomentFactory.getInstance().getMomentFromServer(moment.getId(), new THDataCallback<NMoment>() {
                @Override
                public void dataLoadSuccess(int code, NMoment data) {
                    // On success the match is by id, because the server returns a new object.
                    if(mAdapter.getDataByPosition(mVP.getCurrentItem()).id.equals(data.id))
                        setSocialData(data);
                }

                @Override
                public void dataLoadFail(int code, ServerError errorCode) {
                    // On failure the match is by identity with the captured moment, which then
                    // supplies whatever social data it already holds.
                    if(mAdapter.getDataByPosition(mVP.getCurrentItem())==moment)
                        setSocialData(moment);
                }
            });
        }

        refreshBottomDivideShowState();

        // Run on every page selection, but the sticky event is removed on first use, so comments
        // open at most once per posted event.
        openCmtsPage();
    }

    /**
     * Likers are requested only when the count is positive. With zero likes, lastMomentId is
     * cleared and the strip hidden, so a later positive count triggers a request.
     */
    private void setSocialData(NMoment moment){
        showLikesInfo(moment);
        if(moment.likes_count>0){
            loadLikeData(moment);
        }else{
            lastMomentId = null;
            updateLikeView(null, false);
        }
        showCmtsInfo(moment);
    }

    String lastMomentId;
    /**
     * lastMomentId skips a second request for the same moment. setSocialData clears it when a
     * moment has no likes, and onPageSelected clears it along with the like list.
     */
    private void loadLikeData(NMoment moment){
        // equalsIgnoreCase(null) is false, so the first call after a reset always proceeds.
        if(moment.getId().equalsIgnoreCase(lastMomentId)){
            return;
        }

        lastMomentId = moment.getId();
        // The previous request is dropped first, so a slow response for an earlier page cannot add
        // its likers to this one.
        if(loadLikeTask!=null && !loadLikeTask.isUnsubscribed()){
            loadLikeTask.unsubscribe();
            loadLikeTask = null;
        }
        // listLikes runs inside map on the io scheduler, so the blocking network call stays off
        // the main thread; results are delivered on the main thread.
        loadLikeTask = Observable.just(moment.getId())
                .subscribeOn(Schedulers.io())
                .map(s -> NormalServerFactory.listLikes(10, s, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<LikesModel>>() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors only reach the base subscriber; the likers strip keeps whatever
                        // it last showed.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<LikesModel> likesModels) {
                        super.onNext(likesModels);
                        // Only active likes are appended to currentLikeModels, which
                        // onPageSelected cleared, and the view is redrawn with the moment's own
                        // like flag.
                        if(likesModels!=null && likesModels.size()>0){
                            for(LikesModel model:likesModels){
                                if(model.active)
                                    currentLikeModels.add(model);
                            }
                        }
                        updateLikeView(currentLikeModels, moment.isLike());
                    }
                });
    }

    /**
     * Local or missing moments leave the views untouched. A count of 3 shows " · 3", zero clears
     * the text, and the icon shows the liked or unliked drawable.
     */
    private void showLikesInfo(NMoment moment){
        if(moment==null || moment.isLocal())
            return;
        if(moment.likes_count>0){
            mLikeTV.setText(" · "+moment.likes_count);
        }else{
            mLikeTV.setText(null);
        }

        if(moment.isLike()){
            mLikeIV.setImageResource(R.drawable.bravavan_liked);
        }else{
            mLikeIV.setImageResource(R.drawable.icon_like_white);
        }
    }

    /**
     * The count moves by one in the direction of the new state, then is clamped: liking at 0 gives
     * 1; unliking at 0 gives -1, clamped to 0. A null server model reaches here as false and
     * counts as an unlike.
     */
    private void updateMoment(NMoment moment, boolean isLike){
        if(moment==null)
            return;
        moment.isLike = isLike;
        if(moment.isLike()){
            moment.likes_count++;
            if(moment.likes_count<1)
                moment.likes_count = 1;
        }else{
            moment.likes_count--;
            if(moment.likes_count<0)
                moment.likes_count = 0;
        }
        // The write to NMomentFactory is passed to ThreadHelper.runOnPrimeThread instead of being
        // made on this thread.
        freshMomentInDB(moment);
    }
    private void freshMomentInDB(NMoment nMoment) {
        ThreadHelper.runOnPrimeThread(() -> NMomentFactory.getInstance().addOrUpdateDataNoNotify(nMoment));
    }
    /**
     * Does nothing when the bean hides the social bar. An empty or null list hides the strip;
     * otherwise the list is wrapped in a BravavanLikesModel, whose list is passed to the view.
     */
    private void updateLikeView(List<LikesModel> modelList, boolean isLike){
        if(!mEnterBean.showSocialBar)
            return;

        if(modelList==null || modelList.size()<=0){
            mLikesView.setVisibility(View.GONE);
        }else{
            BravavanHomeService.BravavanLikesModel likesModel = new BravavanHomeService.BravavanLikesModel(null, modelList, isLike);
            mLikesView.setLikesData(likesModel.list);
            mLikesView.setVisibility(View.VISIBLE);
        }
        refreshBottomDivideShowState();
    }
    private void refreshBottomDivideShowState(){
        // Parsed as (likes, social bar and tags all hidden) || caption hidden. A hidden caption
        // gives GONE; a visible caption with all three others hidden gives INVISIBLE, which keeps
        // its space; the divider is VISIBLE only with the caption and at least one of the others
        // shown.
        mBottomDivide.setVisibility(mLikesView.getVisibility()!=View.VISIBLE && mSocialBar.getVisibility()!=View.VISIBLE && tagListView.getVisibility()!=View.VISIBLE || mDescTV.getVisibility()!=View.VISIBLE?(mDescTV.getVisibility()==View.VISIBLE?View.INVISIBLE:View.GONE):View.VISIBLE);
    }

    /**
     * Same format as the like count: 4 comments show " · 4", and zero or a null moment clears the
     * text.
     */
    private void showCmtsInfo(NMoment moment){
        if(moment!=null && moment.comments_count>0){
            mCmtTV.setText(" · "+moment.comments_count);
        }else{
            mCmtTV.setText(null);
        }
    }
    /**
     * Applied only when the page in view is the non-local moment with that id (compared
     * case-insensitively); the count goes up by one and is saved.
     */
    @Override
    public void updateCommentCount(String momentId){
        NMoment moment = getCurrentMoment();
        if(moment == null || !moment.getId().equalsIgnoreCase(momentId))
            return;
        moment.comments_count++;
        showCmtsInfo(moment);
        freshMomentInDB(moment);
    }

    public void openCmtsPage(){
        // Removing the sticky event consumes it, and the 300 ms delay gives the page time to
        // settle before clickCmtsBtn runs.
        OpenCmtsEvent event = EventBus.getDefault().removeStickyEvent(OpenCmtsEvent.class);
        if(mVP!=null && event!=null){
            mVP.postDelayed(() -> clickCmtsBtn(), 300);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The tag list uses its dark-background style and read-only mode, and is hidden when the
     * moment has no tags.
     */
    private void setTag(NMoment moment){
        tagListView.forBlackBg = true;
        tagListView.setMoment(this, moment
                , moment.getTaken_at_gmt());
        tagListView.setDatas(false, moment!=null?moment.getTags():null);
        tagListView.setEditMode(false);
        tagListView.setVisibility(moment==null || moment.getTags()==null || moment.getTags().size()<=0?View.GONE:View.VISIBLE);
    }

    /**
     * In family-tree mode with a known member, the title is the age at the taken date when a
     * birthday exists, otherwise the plain date, and the method returns there.
     */
    private void setTitleText(NMoment moment) {
        setDesc(moment.content);
        if (moment != null && Global.isFamilyTree()) {
            IMember itemIMember = MemberProvider.getInstance().getMemberByBabyId(moment.baby_id);
            if (itemIMember != null) {
                if (itemIMember.getMBirthday() == null)
                    setTitle(DateHelper.formatYMDDate(new Date(moment.getTaken_at_gmt())), PrivacyAdapter.getPrivacyName(moment.getPrivacy()));
                else
                    setTitle(DateHelper.ymddayFromBirthday(new Date(itemIMember.getMBirthday()), new Date(moment.getTaken_at_gmt())), PrivacyAdapter.getPrivacyName(moment.getPrivacy()));
                return;
            }
        }
        // Otherwise a known baby gets a title from months and days, and any other moment gets its
        // created time, or its taken time when that is null. The subtitle is always the privacy
        // name.
        boolean flag = BabyProvider.getInstance().getBabyById(Long.valueOf(moment.baby_id)) != null;
        String stringBuilder = flag ? DateHelper.ymddayFromMD(moment.months, moment.days)
                : DateHelper.prettifyDate(moment.created_at != null ? moment.created_at : new Date(moment.taken_at_gmt));

        if (flag) {
            setTitle(stringBuilder, PrivacyAdapter.getPrivacyName(moment.getPrivacy()));
        } else {
            setTitle(stringBuilder, PrivacyAdapter.getPrivacyName(moment.getPrivacy()));
        }
    }

    public void toShare(NMoment moment) {
        NMomentFactory.getInstance().shareMoment(this, moment);
    }

    /**
     * The star flag is flipped locally first, then the moment is passed to setMomentToAlbumCover
     * with true.
     */
    public void updateMomentStar(final NMoment moment) {
        moment.star = !moment.isStar();
        NMomentFactory.getInstance().setMomentToAlbumCover(moment, true);
    }

    private void setBackground(NMoment moment) {
        NMomentFactory.getInstance().setMomentToBabyBackground(this, moment);
    }

    private void setProfilePic(NMoment moment) {
        NMomentFactory.getInstance().setMomentToAvatar(this, moment);
    }

    /**
     * On success the moment is removed and the adapter re-attached, so the pager rebuilds its
     * fragments; when none remain, the home screen is started.
     */
    private void deleteMoment(final NMoment moment) {

        NMomentFactory.getInstance().deleteMoment(this, moment, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int code, ResponseBody data) {
                mAdapter.remove(moment);
                mVP.setAdapter(mAdapter);
                if (mAdapter.getCount() == 0) {
                    Global.startHome(SolteFenApplication.getInstance());
                }
                THToast.show(R.string.prompt_deleted);
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int code, ServerError e) {
                THToast.show(R.string.prompt_deleted_fail);
                hideProgressDialog();
            }
        });
    }

    /**
     * An uncancellable wait dialog covers the cover change and is hidden on both outcomes; nothing
     * else on screen changes.
     */
    private void setCoverWithMoment(NMoment moment) {
        showWaitingUncancelDialog();
        NEventsFactory.getInstance().changeEventCover(moment, new THDataCallback<NEvents>() {
            @Override
            public void dataLoadSuccess(int code, NEvents data) {
                hideProgressDialog();
            }

            @Override
            public void dataLoadFail(int code, ServerError e) {
                hideProgressDialog();
            }
        });
    }

    private void downloadFile(NMoment moment) {
        NMomentFactory.getInstance().downloadMoment(this, moment);
    }

    /**
     * If the transition already ended, the placeholder is hidden now; otherwise the flag makes the
     * transition-end listener hide it.
     */
    public void hideFakeView(){
        if(isSharedAnimEnd){
            mFakeRoot.setVisibility(View.GONE);
        }else{
            notifyToHideFakeView = true;
            // fallback in case the shared element transition never reports its end
            ThreadHelper.postUIThreadDelayed(() -> {
                if (mFakeRoot.getVisibility() == View.VISIBLE) {
                    mFakeRoot.setVisibility(View.GONE);
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For codes 28 and 27, only RESULT_OK results are passed on, together with the current
        // baby id. Code 4353 brings the caption panel back whatever the result.
        if(requestCode == 28){
            if(resultCode == Activity.RESULT_OK) {
                NMomentFactory.getInstance().processMomentToAvatar(requestCode, resultCode, data, BabyProvider.getInstance().getCurrentBabyId());
            }
        } else if(requestCode == 27){
            if(resultCode == Activity.RESULT_OK) {
                NMomentFactory.getInstance().processMomentToBabyBackground(requestCode, resultCode, data, BabyProvider.getInstance().getCurrentBabyId());
            }
        } else if(requestCode == 4353){
            bottomAnim(true);
        }
    }

    /**
     * true puts both panels back at translation 0; false slides the caption panel down by its
     * height and the top bar up by its height, over 200 ms. The like overlay is closed either way.
     */
    @Override
    public void fullScreenAnim(boolean isFullScreen) {
        bottomAnim(isFullScreen);
        topAnim(isFullScreen);
        hideLikeDialog();
    }

    private void bottomAnim(boolean isFullScreen){
        mDescRoot.animate().translationY(isFullScreen?0:mDescRoot.getHeight()).setDuration(200).start();
    }

    private void topAnim(boolean isFullScreen){
        mTopLayout.animate().translationY(isFullScreen?0:-mTopLayout.getHeight()).setDuration(200).start();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int onCreateBase() {
        return R.layout.album_big_photo_activity;
    }

    /**
     * Builds a bean from an event id, so the moments are fetched in initActivityBaseView;
     * showEditButton drives both the tag and option-menu flags.
     */
    public static void launchActivity(Context context, String eventId, String currentMomentId, Bundle options, boolean showEditButton){
        launchActivity(context, new AlbumBigPhotoEnterBean(eventId).setCurrentMomentId(currentMomentId).setShowTagBtn(showEditButton).setShowOptionMenu(showEditButton), Global.isFamilyTree()?options:null);
    }

    /**
     * Builds a bean from a ready list; setCurrentMomentId runs after the list is set, so the index
     * can be resolved here.
     */
    public static void launchActivity(Context context, List<NMoment> moments, String currentId, boolean showAll, Bundle options, boolean showEditButton){
        launchActivity(context, new AlbumBigPhotoEnterBean(moments).setShowAllMoments(showAll).setCurrentMomentId(currentId).setShowTagBtn(showEditButton).setShowOptionMenu(showEditButton), Global.isFamilyTree()?options:null);
    }

    /**
     * The bean must be posted before the start call, because the new activity reads it as a sticky
     * event. Transition options are used only in family-tree mode.
     */
    public static void launchActivity(Context context, AlbumBigPhotoEnterBean enterBean, Bundle options){
        Intent it = new Intent(context, AlbumBigPhotoActivity.class);
        EventBus.getDefault().postSticky(enterBean);
        ActivityCompat.startActivity(context, it, Global.isFamilyTree()?options:null);
    }

    /**
     * A non-static inner class, so it can move mVP and call the activity's onPageSelected
     * directly.
     */
    public class AlbumBigPhotoVPAdapter extends FragmentStatePagerAdapter{
        private AlbumBigPhotoEnterBean mData;

        public AlbumBigPhotoVPAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(AlbumBigPhotoEnterBean data){
            mData = data;

            // For example, with five moments and index 2, the pager jumps to 2, page 2's UI is
            // built, and index becomes -1. An out-of-range index, including that -1, builds page
            // 0's UI without moving the pager.
            notifyDataSetChanged();
            if(mData!=null && mData.moments!=null && mData.moments.size()>0) {
                if (mData.index >= 0 && mData.index < mData.moments.size()) {
                    // With no adapter attached yet, nothing is selected and the index is kept for
                    // a later call.
                    if(mVP.getAdapter()!=null) {
                        mVP.setCurrentItem(mData.index);
                        onPageSelected(mData.index);
                        mData.index = -1;
                    }
                } else
                    onPageSelected(0);
            }
        }

        public NMoment getDataByPosition(int position){
            // Returns null when there is no data or the position is past the end of the list.
            if(mData!=null && mData.moments!=null && position<mData.moments.size()){
                return mData.moments.get(position);
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created from its position alone.
            return AlbumBigPhotoVPItemFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            if(mData!=null && mData.moments!=null)
                return mData.moments.size();
            else
                return 0;
        }

        /**
         * Removes the moment, then stores in index the position to show next. For example, with 3
         * moments and page 2 in view, the size becomes 2 and 2 > 1, so index becomes 1; with page
         * 0 in view it stays 0.
         */
        public void remove(NMoment moment){
            mData.moments.remove(moment);
            if(mVP.getCurrentItem()>mEnterBean.moments.size()-1) {
                mData.index = mVP.getCurrentItem() - 1;
            }
            else
                mData.index = mVP.getCurrentItem();
            notifyDataSetChanged();
        }
    }

    /**
     * Launch settings passed through EventBus. index -1 means no page has been chosen yet.
     */
    public static class AlbumBigPhotoEnterBean{
        public boolean isLoadMore = true;
        public boolean showAllMoment = true;
        public boolean isFeed = false;
        public boolean showSocialBar = true;
        public boolean showTagBtn = true;
        public boolean showOptionMenu = true;
        public boolean canEditCaption = false;
        public int index = -1;
        public String eventId;
        public String selectedMomentId;
        public List<NMoment> moments;

        public AlbumBigPhotoEnterBean(String eventId) {
            this.eventId = eventId;
        }

        public AlbumBigPhotoEnterBean(List<NMoment> moments) {
            this.moments = moments;
        }

        public AlbumBigPhotoEnterBean setShowAllMoments(boolean showAllMoment){
            this.showAllMoment = showAllMoment;
            return this;
        }

        public AlbumBigPhotoEnterBean setMoments(List<NMoment> moments){
            this.moments = moments;
            return this;
        }

        public AlbumBigPhotoEnterBean setIsLoadMore(boolean isLoadMore){
            this.isLoadMore = isLoadMore;
            return this;
        }

        public AlbumBigPhotoEnterBean setIndex(int index){
            this.index = index;
            return this;
        }

        public AlbumBigPhotoEnterBean setIsFeed(boolean isFeed){
            this.isFeed = isFeed;
            return this;
        }

        public AlbumBigPhotoEnterBean setShowSocialBar(boolean show){
            this.showSocialBar = show;
            return this;
        }

        public AlbumBigPhotoEnterBean setShowTagBtn(boolean showTagBtn) {
            this.showTagBtn = showTagBtn;
            return this;
        }

        public AlbumBigPhotoEnterBean setShowOptionMenu(boolean showOptionMenu) {
            this.showOptionMenu = showOptionMenu;
            return this;
        }

        /**
         * The index is set only when moments are already present, so setMoments called after this
         * does not update it; event-id beans resolve it after the fetch instead.
         */
        public AlbumBigPhotoEnterBean setCurrentMomentId(String currentMomentId) {
            this.selectedMomentId = currentMomentId;
            if(!TextUtils.isEmpty(selectedMomentId) && moments!=null) {
                for (int i = 0; i < moments.size(); i++) {
                    if (moments.get(i).id.equals(currentMomentId)) {
                        setIndex(i);
                        break;
                    }
                }
            }
            return this;
        }

        public AlbumBigPhotoEnterBean setDescCanEdit(boolean canEdit){
            this.canEditCaption = canEdit;
            return this;
        }

        /**
         * Returns the explicit event id, else the first moment's event id, else null.
         */
        public @Nullable String getEventId(){
            if(!TextUtils.isEmpty(eventId))
                return eventId;
            else if(moments!=null && moments.size()>0)
                return moments.get(0).event_id;
            else
                return null;
        }

        public boolean isFeed(){
            return isFeed;
        }

        /**
         * Returns null for a position past the list; otherwise the picture for the given width.
         */
        public @Nullable String getPhotoByPosition(int position, int width){
            if(moments!=null && position<moments.size()){
                return moments.get(position).getPicture(width);
            }else{
                return null;
            }
        }
    }
}
