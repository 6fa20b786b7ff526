/*
 * Shows a share-invite prompt for one baby and cycles through that baby's newest moments as a
 * cross-fading slideshow. The static showDialog runs local eligibility checks. It then loads
 * moments off the main thread and, only if some come back, creates the dialog, passes it the data
 * through setData and shows it. processData shows the first moment in iv, records a show count and
 * time that later showDialog calls read, and starts a loop: animLoadPhotos fades the next moment
 * in on iv2, and finishAnim copies it into iv and starts the next step while the dialog is
 * showing.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.uploader.helpers.THUploadTaskManager;
import com.seltanex.soltefen.views.bravavan.widget.VideoStateImageView;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.invite.model.InviteBabyPermissionBean;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadShareNotifyDialog extends BaseDialog{

    /**
     * iv holds the picture currently on screen; iv2 sits over it and is faded in with the next
     * picture, which finishAnim then copies into iv.
     */
    VideoStateImageView iv;
    VideoStateImageView iv2;
    TextView tv;

    TextView wechatBtn;
    TextView facebookBtn;
    TextView skipBtn;

    /**
     * Set only through setData before the dialog is shown; processData reads moments.get(0) when
     * the list is non-null, and showDialog only builds the dialog with a non-empty list.
     */
    long babyId;
    List<NMoment> moments;

    @Override
    public boolean removeDimAmount() {
        return false;
    }

    /**
     * Index of the next moment to fade in, taken modulo the list size; it starts at 1 because
     * processData already shows moment 0. With 3 moments the fades show 1, 2, 0, 1 and so on; with
     * 1 moment every fade reloads moment 0. isAniming keeps a second fade from starting while one
     * is pending.
     */
    private int currentIndex = 1;
    private boolean isAniming = false;

    @Override
    public int getLayoutInflate() {
        return R.layout.upload_share_notify_dialog;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);

        iv = parentView.findViewById(R.id.upload_share_notify_iv);
        iv2 = parentView.findViewById(R.id.upload_share_notify_iv2);
        tv = parentView.findViewById(R.id.upload_share_notify_count_tv);

        wechatBtn = parentView.findViewById(R.id.upload_share_notify_wechat_btn);
        facebookBtn = parentView.findViewById(R.id.upload_share_notify_facebook_btn);
        skipBtn = parentView.findViewById(R.id.upload_share_notify_skip_btn);

        wechatBtn.setOnClickListener(v -> clickView(v));
        facebookBtn.setOnClickListener(v -> clickView(v));
        skipBtn.setOnClickListener(v -> clickView(v));

        // Images are square and 20dp narrower than the dialog, which is the screen width minus
        // 30dp. On a 1080px-wide screen at 3px per dp, the dialog is 990px wide and each image is
        // 930px on a side.
        int imgW = DeviceUtils.screenWPixels - DeviceUtils.dpToPx(30.0) - DeviceUtils.dpToPx(20.0);
        ViewHelper.resetLayoutParams(iv)
                .setWidth(imgW)
                .setHeight(imgW)
                .requestLayout();
        ViewHelper.resetLayoutParams(iv2)
                .setWidth(imgW)
                .setHeight(imgW)
                .requestLayout();

        setCustomWidthAndHeight(DeviceUtils.screenWPixels - DeviceUtils.dpToPx(30.0), null);

        THStatisticsUtils.recordEventOnlyToOurServer("upload_complete_invite_dialog_show", null);
    }

    @Override
    public void processData() {
        super.processData();

        if( moments == null ) return;

        ImageLoaderHelper.getInstance().show(moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_BIG), iv);
        if(moments.get(0).isVideo())
            iv.setVideoState(DateHelper.getDurationFromMill(moments.get(0).getDduration() * 1000L));

        // The count badge appears only when there is more than one moment.
        if(moments.size() == 1){
            tv.setVisibility(View.GONE);
        }else{
            tv.setText(""+moments.size());
            tv.setVisibility(View.VISIBLE);
        }

        // Oversea accounts get the Facebook button instead of WeChat; otherwise both keep the
        // layout's visibility.
        if( Global.isOverseaAccount() ) {
            facebookBtn.setVisibility(View.VISIBLE);
            wechatBtn.setVisibility(View.GONE);
        }

        // These two values feed showDialog's limits: at most three shows in total and at least 20
        // hours between shows.
        SoltefenKVProvider.getInstance().putAppKVInt("UploadShareNotifyDialogShowTimes", SoltefenKVProvider.getInstance().getAppKVInt("UploadShareNotifyDialogShowTimes", 0)+1);
        SoltefenKVProvider.getInstance().putAppKVLong("UploadShareNotifyDialogShowDate", System.currentTimeMillis());

        animLoadPhotos();
    }

    private void animLoadPhotos(){
        if(isAniming) return;
        else isAniming = true;

        // The overlay starts fully transparent so the new picture becomes visible only through the
        // fade.
        iv2.setAlpha(0);
        iv2.clearAnimation();
        iv2.setVisibility(View.VISIBLE);

        final int index = currentIndex % moments.size();

        // The picture is fetched synchronously on a new thread, so the UI is not blocked; the
        // fetch result is discarded and only the url continues. After a further 2-second delay the
        // url reaches the main thread, where it is shown on iv2 and faded in over 2000ms.
        Single
                .just(moments.get(index).getPicture(ImageLoaderHelper.IMG_WIDTH_BIG))
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String url) {
                        ImageLoaderHelper.getInstance().syncGetBmp(url);
                        return url;
                    }
                })
            .delay(2, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseRxSubscriber<String>(){
                @Override
                public void onNext(String url) {
                    ImageLoaderHelper.getInstance().show(url, iv2);
                    if(moments.get(index).isVideo()){
                        iv2.setVideoState(DateHelper.getDurationFromMill(moments.get(index).getDduration() * 1000L));
                    }
                    // Both end and cancel call finishAnim, so the loop continues even when a fade
                    // is interrupted.
                    iv2.animate().alpha(1).setDuration(2000).setListener(new THAnimatorListener(){
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finishAnim(url);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            super.onAnimationCancel(animation);
                            finishAnim(url);
                        }
                    }).start();
                }
            });

    }

    private void finishAnim(String url){
        // The picture is moved to the base view before the overlay is hidden, so the old picture
        // does not flash back.
        ImageLoaderHelper.getInstance().show(url, iv);
        iv2.setVisibility(View.GONE);
        // A view's animate() hands back the same animator each time, so the old listener is
        // removed here to keep it from firing on the next fade.
        iv2.animate().setListener(null);
        iv2.clearAnimation();
        currentIndex++;
        isAniming = false;

        // The loop continues only while the dialog is on screen; after dismissal it stops once the
        // current step ends.
        if( getDialog() != null && getDialog().isShowing() ) {
            animLoadPhotos();
        }
    }

    private void clickView(View v){
        switch (v.getId()){
            case R.id.upload_share_notify_wechat_btn:
                shareSNS("wechat");
                break;
            case R.id.upload_share_notify_facebook_btn:
                shareSNS("facebook");
                break;
            case R.id.upload_share_notify_skip_btn:
                // Skipping sets the flag that showDialog checks first, so the prompt is not
                // offered again; the share buttons do not set it.
                SoltefenKVProvider.getInstance().putAppKVBoolean("UploadShareNotifyDialog", true);
                dismissAllowingStateLoss();
                break;
        }
    }

    private void shareSNS(String source){
        THStatisticsUtils.recordEventOnlyToOurServer("upload_complete_invite_dialog_click", null);

        // The invite covers only this baby, with view permission, wrapped in the list form that
        // inviteBySource takes.
        List<InviteBabyPermissionBean> inviteBabyBeans = new ArrayList<>();
        InviteBabyPermissionBean ibp = new InviteBabyPermissionBean(MemberProvider.getInstance().getMemberByBabyId(babyId));
        ibp.permission = "can_view";
        inviteBabyBeans.add(ibp);
        InviteBabyPermissionBean par = new InviteBabyPermissionBean(inviteBabyBeans);

        // The dialog closes 4 seconds later only when the invite call returns true; otherwise it
        // stays open.
        if( Pig2019InviteMsgHelper.getInstance().inviteBySource(getContext(), ""+UserProvider.getUserId(), source, true, par, "share") ) {
            ThreadHelper.postUIThreadDelayed(() -> dismissAllowingStateLoss(), 4, TimeUnit.SECONDS);
        }
    }

    private void setData(long babyId, List<NMoment> moments){
        this.babyId = babyId;
        this.moments = moments;
    }

    /**
     * Returns true once every local check passes and the moments query has started, not when the
     * dialog appears. The account must be between 24 hours and 7 days old, both ends included. An
     * account created 3 days ago is 259,200,000ms old, which lies between 86,400,000 and
     * 604,800,000.
     */
    public static boolean showDialog(FragmentManager fm, long babyId){
        // 这些条件如果不满足，就不弹出
        if( UserProvider.getUser() != null
                && UserProvider.getUser().created_at != null
                && UserProvider.getUser().created_at.getTime() != 0
                && System.currentTimeMillis() - UserProvider.getUser().created_at.getTime() >= 24 * 3600 * 1000
                && System.currentTimeMillis() - UserProvider.getUser().created_at.getTime() <= 7 * 24 * 3600 * 1000 ) {
            if(SoltefenKVProvider.getInstance().getAppKVBoolean("UploadShareNotifyDialog", false))
                return false;

            IMember m = MemberProvider.getInstance().getMemberByBabyId(babyId);
            if(m == null) return false;

            // A families_count of 3 or more, or 3 or more family members, stops the prompt.
            if(m instanceof UserEntity && ((UserEntity) m).families_count != null && ((UserEntity) m).families_count >= 3)
                return false;
            if(m.getFamilyMembers() != null && m.getFamilyMembers().length >= 3)
                return false;
            if(THUploadTaskManager.getInstance().hasUnuploadTask())
                return false;
            if(SoltefenKVProvider.getInstance().getAppKVInt("UploadShareNotifyDialogShowTimes", 0) >= 3)
                return false;
            // With no stored date the default 0 makes the gap huge, so the first show passes this
            // check.
            if(System.currentTimeMillis() - SoltefenKVProvider.getInstance().getAppKVLong("UploadShareNotifyDialogShowDate", 0) < 20 * 3600 * 1000)
                return false;

            // 本地条件通过后，再查询最新的照片，有照片才弹出
            Single
                .just(babyId)
                .map(new Func1<Long, List<NMoment>>() {
                    @Override
                    public List<NMoment> call(Long aLong) {
                        return NMomentFactory.getInstance().getNewestMomentsByBabyIdAndDate(aLong, System.currentTimeMillis() + 604800L + 1000L, ""+UserProvider.getUserId());
                    }
                })
                .delay(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NMoment>>(){
                    @Override
                    public void onNext(List<NMoment> moments) {
                        // A null or empty result leaves the dialog unshown, even though showDialog
                        // has already returned true.
                        if(moments == null || moments.isEmpty()) return;
                        UploadShareNotifyDialog dialog = new UploadShareNotifyDialog();
                        dialog.setData(babyId, moments);
                        dialog.show(fm);
                    }
                });
        } else {
            return false;
        }

        return true;
    }
}
