/*
 * Shows a share card for a growth event (the first moment's picture, the caption and the content)
 * and sends it to a platform the user chooses. The event arrives as a sticky EventBus event posted
 * by startMilestoneShareActivity. The two main buttons change icon, label and platform key
 * depending on Global.isOverseaAccount, and a third button is shown only for non-overseas
 * accounts. A share runs in three steps: onShareSelected validates the event and may ask for text,
 * shareEvent gets a share URL from the server and turns the first picture into a local file on the
 * io thread, and dealShareFromHandler passes everything to SNSShareHelper on the main thread.
 */
package com.seltanex.soltefen.views.milestone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.sns.SNSBaseActivity;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.SNSShareHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.GrowthServiceFactory;
import com.seltanex.soltefen.server.model.NEventsShareUrl;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.ActivitySocialHelper;
import com.seltanex.soltefen.views.milestone.bean.GrowthEvent;
import com.seltanex.soltefen.widgets.SimpleShareDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.io.File;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MilestoneShareActivity extends SNSBaseActivity{

    @BindView(R.id.iv_share_image)
    public ImageView ivShareImage;
    @BindView(R.id.tv_share_title)
    public TextView tvShareTitle;
    @BindView(R.id.tv_share_msg)
    public TextView tvShareDes;
    @BindView(R.id.iv_share_wechat)
    public TextView tvShareWechat;
    @BindView(R.id.iv_share_weibo)
    public LinearLayout tvShareWeibo;
    @BindView(R.id.iv_share_circle)
    public TextView tvShareFriend;

    private GrowthEvent mEvent;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Null when the activity was started without a posted event; the card then stays blank and
        // every share attempt shows the failure toast.
        mEvent = EventBus.getDefault().removeStickyEvent(GrowthEvent.class);
    }

    @Override
    public int onCreateBase() {
        // The status bar colour is set here, before the layout id is returned.
        setStatusBarColor(R.color.black);
        return R.layout.activity_milestone_share;
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    protected void initActivityBaseView() {
        hideActionBar();

        if (mEvent != null) {
            // Only the first moment's picture is shown, at the small width that is also used for
            // the shared image.
            if(mEvent.moments != null && mEvent.moments.size() > 0)
                ImageLoaderHelper.getInstance().show(mEvent.moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), ivShareImage);
            tvShareTitle.setText(mEvent.caption);
            tvShareDes.setText(mEvent.content);
        }

        if(!Global.isOverseaAccount()) {
            tvShareWechat.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.wechat_icon_round), null, null);
            tvShareFriend.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.icon_circle_round), null, null);
            tvShareWechat.setText(Global.getString(R.string.trans_share_weixin_visible));
            tvShareFriend.setText(Global.getString(R.string.trans_share_weixin_circle_visible));
            // The third button is shown only in this branch. The overseas branch uses INVISIBLE
            // rather than GONE, so the button keeps its space in the layout.
            tvShareWeibo.setVisibility(View.VISIBLE);
        }
        else{
            tvShareWechat.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.facebook_icon_round_big), null, null);
            tvShareFriend.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.btn_photo_share_gram), null, null);
            tvShareWechat.setText(Global.getString(R.string.trans_share_facebook_visible));
            tvShareFriend.setText(Global.getString(R.string.trans_share_instagram_visible));
            tvShareWeibo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * All four ids go through one handler; the close id just finishes the activity.
     */
    @OnClick({R.id.iv_share_wechat, R.id.iv_share_circle, R.id.iv_share_weibo, R.id.iv_share_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share_wechat:
                onWechatShareClick();
                break;
            case R.id.iv_share_weibo:
                onWeiboShareClick();
                break;
            case R.id.iv_share_circle:
                onCircleShareClick();
                break;
            case R.id.iv_share_close:
                finish();
                break;
        }
    }

    private void onCircleShareClick() {
        // These keys are sent to the server and to SNSShareHelper. "WX_FRIEND" is also the only
        // key that triggers the text dialog and the title swap further on.
        String platName = "WX_FRIEND";
        if (Global.isOverseaAccount()) {
            platName = "SHARE_INSTAGRAM";
        }
        onShareSelected(platName);
    }

    private void onWechatShareClick() {
        String platName = "weixin";
        if (Global.isOverseaAccount()) {
            platName = "facebook";
        }
        onShareSelected(platName);
    }

    private void onWeiboShareClick() {
        onShareSelected("weibo");
    }

    private void onShareSelected(String shareAction) {
        // Needs a non-null first moment, because that moment supplies the picture for both the
        // dialog and the share.
        if(mEvent == null || mEvent.moments == null || mEvent.moments.isEmpty() || mEvent.moments.get(0) == null) {
            THToast.show(R.string.prompt_share_failed);
            return;
        }

        // Only "WX_FRIEND" lets the user type a message first, and the share starts only when the
        // dialog reports a click. All other keys share at once with no custom text.
        if ("WX_FRIEND".equalsIgnoreCase(shareAction)) {
            ActivitySocialHelper.showShareTextDialog(this, 0, mEvent.moments.get(0).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), new SimpleShareDialog.OnShareClickListener() {
                @Override
                public void onShareClick(String shareTxt) {
                    shareEvent(shareAction, shareTxt);
                }
            });
        }
        else{
            shareEvent(shareAction, null);
        }
    }

    /**
     * Returns false only when there is no event id. True means the URL request was sent; whether
     * the share succeeds is reported later through toasts and callbacks.
     */
    public boolean shareEvent(String platForm, String shareTxt) {
        String eventId = mEvent!=null?mEvent.id:null;
        if (TextUtils.isEmpty(eventId)) {
            return false;
        }

        String photoUrl = null;
        // Only the first moment's picture is used; photoUrl stays null when the list is empty.
        Iterator<NMoment> iterator = mEvent.moments.iterator();
        if (iterator.hasNext()) {
            NMoment photo = iterator.next();
            photoUrl = photo.getLoadPicturePath(ImageLoaderHelper.IMG_WIDTH_SMALL);
        }
        final String finalPhotoUrl = photoUrl;

        GrowthServiceFactory.getGrowthShareUrl(eventId, null, platForm, new THDataCallback<NEventsShareUrl>() {
            @Override
            public void dataLoadSuccess(int resultCode, NEventsShareUrl eventsModel) {

                // Because of subscribeOn, the map step runs on the io thread, so the blocking
                // syncGetBmpAsFile download stays off the main thread, while onNext is delivered
                // on the main thread.
                Single.just(eventsModel)
                        .map(new Func1<NEventsShareUrl, NEventsShareUrl>() {
                            @Override
                            public NEventsShareUrl call(NEventsShareUrl eventsShareUrl) {
                                File imgPath = ImageLoaderHelper.getInstance().syncGetBmpAsFile(finalPhotoUrl);
                                if (imgPath == null || !imgPath.exists()) {
                                    // topic is reused to carry the local image path to onNext; it
                                    // is null when the file could not be produced, and the share
                                    // then goes ahead without an image.
                                    eventsShareUrl.topic = null;
                                } else {
                                    eventsShareUrl.topic = imgPath.getPath();
                                }
                                return eventsShareUrl;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxSubscriber<NEventsShareUrl>() {
                            @Override
                            public void onNext(NEventsShareUrl eventsShareUrl) {
                                hideProgressDialog();

                                String imgPath = eventsShareUrl.topic;
                                String url = eventsShareUrl.url;
                                String title = eventsShareUrl.app_message_title;
                                // Typed text takes priority over the server's description, and for
                                // "WX_FRIEND" it also becomes the title. For example, typing
                                // "First steps!" makes both the title and the description "First
                                // steps!".
                                String description = !TextUtils.isEmpty(shareTxt) ? shareTxt : eventsShareUrl.app_message_description;
                                if ("WX_FRIEND".equalsIgnoreCase(platForm)) {
                                    title = description;
                                }
                                dealShareFromHandler(imgPath, platForm, url, title, description);
                            }
                        });
            }

            @Override
            public void dataLoadFail(int errorCode, ServerError error) {
                THToast.show(R.string.prompt_share_failed);
                hideProgressDialog();
            }
        });
        return true;
    }

    public void dealShareFromHandler(String imgPath, String platForm, String shareUrl, String title, String description) {
        // A share needs a URL; an empty one from the server ends with the failure toast.
        if (!TextUtils.isEmpty(shareUrl)) {
            String shareMsg = Global.getString(R.string.dlg_share_photos);
            SNSShareHelper.dealShare(shareDialog, this, this, 2, platForm, shareUrl, title, description, imgPath, shareUrl);
        } else {
            THToast.show(R.string.prompt_share_failed);
        }
    }

    public static void startMilestoneShareActivity(Context context, GrowthEvent event){
        Intent intent = new Intent(context, MilestoneShareActivity.class);
        // The event is posted sticky before the activity starts, so getIntentDataInActivityBase
        // can take it off the bus.
        EventBus.getDefault().postSticky(event);
        context.startActivity(intent);
    }
}
