/*
 * Drives the personal-info tab: it wires each entry row to one click handler and fills the user
 * header, avatar, notification badge, upload progress, an update or data-safety tip, and a strip
 * of up to three products. Data arrives from three async callbacks (product list, settings config,
 * last notifications) and from EventBus events, and each writes straight into the views looked up
 * in initActivityBaseView. A handler that exists only between onResume and onPause debounces
 * upload-progress updates and restores the saved scroll offset once the product strip is filled.
 * The offset saved in onSaveInstanceState comes back through getIntentDataInActivityBase into
 * rebackScrollTo.
 */
package com.seltanex.soltefen.MyInfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.seltanex.soltefen.EmergencyRecovery.EmergencyRecoveryGuideActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.MyInfo.BabyAndBuddy.BabyAndBuddyActivity;
import com.seltanex.soltefen.MyInfo.entity.SettingConfig;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.bookshelf.ProductDetailActivity;
import com.seltanex.soltefen.events.DataSafeReadEvent;
import com.seltanex.soltefen.events.UploadingErrorStateEvent;
import com.seltanex.soltefen.events.UserAvatarUpdatedEvent;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.UploadProgressHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.UpdateChecker;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.views.MyInfo.FacebookRateHelper;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.notification.NotificationManager;
import com.seltanex.soltefen.notification.view.NotificationV2Activity;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.CalendarServerFactory;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.NotificationV2Model;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.views.baby.skin.SkinCustomActivity;
import com.seltanex.soltefen.views.HomeBaseActivity;
import com.seltanex.soltefen.views.NewRecommendForAppActivity;
import com.seltanex.soltefen.views.WebSafeBaseActivity;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.seltanex.soltefen.views.insurance.allInsList.AllInsListActivity;
import com.seltanex.soltefen.views.shop.ShopActivity;
import com.seltanex.soltefen.views.uploadQueue.UploadQueueActivity;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as click listener for every row passed this at lookup, and as upload-progress listener
 * only while resumed.
 */
public class MyInfoMainFragment extends FragmentBase implements View.OnClickListener, UploadProgressHelper.OnTotalUploadProgressChangeListener {

    /**
     * Message codes for ThisHandler; the progress code is removed and re-posted on each update so
     * pending refreshes collapse into one.
     */
    private static final int HANDLER_REFRESH_UPLOAD_PROGRESS = 1;
    private static final int HANDLER_SCROLL_TO = 5;

    private ScrollView mSV;
    private RelativeLayout userBtn;
    private ImageView avatarIV;
    private TextView nameTV;
    private TextView emailTV;
    private TextView emptyTV;
    private LinearLayout rateFBBtn;
    private LinearLayout rateBtn;
    private LinearLayout notifyBtn;
    private LinearLayout babyManageBtn;
    private LinearLayout insuranceBtn;
    private LinearLayout uploadQueueBtn;
    private LinearLayout helpBtn;
    private LinearLayout recommentBtn;
    private LinearLayout settingBtn;
    private TextView recommendRedbgTv;
    private TextView notificationCountTV;
    private TextView uploadQueueStateTV;
    private ImageView uploadErrorStateIV;

    /**
     * Scroll offset from saved state; 0, the default when nothing was saved, turns the scroll-back
     * off, since both the sender and ThisHandler require a value above 0.
     */
    private int rebackScrollTo;

    /**
     * Set only when the product list returns exactly one product, so a shelf tap opens that
     * product directly; a longer list or a failed load clears it.
     */
    private Product onlyOneProduct;
    private TextView myInfo_setting_aboutTV;

    /**
     * Attaches an empty argument bundle so the fragment starts with non-null arguments.
     */
    public static MyInfoMainFragment newInstance() {
        MyInfoMainFragment f = new MyInfoMainFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Null on a first start, leaving rebackScrollTo at 0.
        if(savedInstanceState != null) {
            rebackScrollTo = savedInstanceState.getInt("scrollY", 0);
        }
    }

    /**
     * Rows looked up with this as listener reach onClick; their ids must be cases in its switch to
     * do anything. Fields set here are read later by the refresh methods and the async callbacks.
     */
    @Override
    protected void initActivityBaseView() {
        getActionbarBase().hide();
        ((ActivityBase)getActivity()).setStatusBarLightTheme();

        mSV = (ScrollView) getView().findViewById(R.id.myInfo_main_SV);
        avatarIV = findImageViewById(R.id.myInfo_main_avatarIV);
        nameTV = findTextViewById(R.id.myInfo_main_userNameTV);
        emailTV = findTextViewById(R.id.myInfo_main_emailTV);
        emptyTV = findTextViewById(R.id.myInfo_main_emptyTV);
        userBtn = findRelativeLayoutById(R.id.myInfo_main_userBtn, this);
        notifyBtn = findLinearLayoutById(R.id.myInfo_main_NotifyBtn, this);
        // Kept only locally; showBookShelf finds the row again by id.
        LinearLayout bookShelfBtn= findLinearLayoutById(R.id.bookShelf, this);
        // Inside MyInfoMainActivity the header row loses its padding.
        if(getActivity() instanceof MyInfoMainActivity) {
            userBtn.setPadding(0, 0, 0, 0);
        }

        if(Global.isChinese()) {
            findTextViewById(R.id.myinfo_main_translateTipsTV).setVisibility(View.GONE);
        }

        rateBtn = findLinearLayoutById(R.id.myInfo_setting_rateBtn, this);
        rateFBBtn = findLinearLayoutById(R.id.myInfo_setting_rateFBBtn, this);
        // Rate rows appear only for overseas accounts; each red point shows when its helper asks
        // for it, and onClick hides it once the row is tapped.
        if(Global.isOverseaAccount()) {
            findTextViewById(R.id.myInfo_setting_rateTV).setText(GooglePlayRateHelper.getAppStoreRateString());
            getView().findViewById(R.id.myInfo_setting_rateRedPoint).setVisibility(GooglePlayRateHelper.isNeedShowRedPoint() ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.myInfo_setting_rateFBRedPoint).setVisibility(FacebookRateHelper.isNeedShowRedPoint() ? View.VISIBLE : View.GONE);
            rateBtn.setVisibility(View.VISIBLE);
            rateFBBtn.setVisibility(View.VISIBLE);
        }
        babyManageBtn = findLinearLayoutById(R.id.myInfo_main_babyManageBtn, this);
        // Wired for clicks only; no field keeps this row, and the same holds for the skin and
        // feedback rows below.
        findLinearLayoutById(R.id.myInfo_main_insurance, this);
        uploadQueueBtn = findLinearLayoutById(R.id.myInfo_main_uploadQueueBtn, this);
        recommentBtn = findLinearLayoutById(R.id.myInfo_main_recommendBtn,this);
        // No click listener: the red-packet badge is display-only and loadConfig toggles it.
        recommendRedbgTv = findTextViewById(R.id.tv_recommend_redbag,null);
        helpBtn = findLinearLayoutById(R.id.myInfo_main_helpBtn, this);
        settingBtn = findLinearLayoutById(R.id.myInfo_main_settingBtn, this);
        myInfo_setting_aboutTV = findTextViewById(R.id.myInfo_setting_aboutTV);
        notificationCountTV = findTextViewById(R.id.myInfo_main_NotifyCount);
        uploadQueueStateTV = findTextViewById(R.id.myInfo_main_uploadQueueCount);
        uploadErrorStateIV = findImageViewById(R.id.myInfo_main_uploadQueueError);
        findLinearLayoutById(R.id.myInfo_main_SkinBtn, this);
        findLinearLayoutById(R.id.myInfo_main_feedbackBtn, this);

        // The shelf is hidden by the same check again in showBookShelf.
        if (!THNetworkHelper.isShowShopEntry()) {
            bookShelfBtn.setVisibility(View.GONE);
        }
        recommentBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the async loads together; their callbacks can finish in any order and each touches
     * only its own views. EventBus registration comes last and is paired with the unregister in
     * onDestroyView.
     */
    @Override
    protected void loadDataOnCreate() {
        loadConfig();
        initAvatar();
        refreshSetting();
        showBookShelf();
        Baby baby= BabyProvider.getInstance().getCurrentBaby();
        // The badge is fetched only for a current baby that is not a buddy; otherwise it keeps its
        // layout state.
        if (baby!=null&&!baby.isBuddy()){
            // The new notifications since the last fetch are the unread ones.
            NotificationManager.getInstance().getLastNotification(new com.seltanex.soltefen.network.THDataCallback<com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel>() {
                @Override
                public void dataLoadSuccess(int code, com.seltanex.soltefen.repository.server.model.NotificationV2ServerModel obj) {
                    // A null result leaves the badge alone; a null list counts as 0, which hides
                    // it.
                    if (obj != null) {
                        refreshNotificationV2(obj.list == null ? 0 : obj.list.size());
                    }
                }
            });
        }
        // On registration the sticky avatar subscriber receives the latest posted avatar event at
        // once.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky with the default thread mode, so it runs on the posting thread, and also on
     * registration with the last avatar event.
     */
    @Subscribe(sticky = true)
    public void onUserAvatarUpdated(UserAvatarUpdatedEvent e) {
        initAvatar();
    }
    /**
     * Delivered on the main thread; a data-safety change re-evaluates the tip in refreshSetting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSafeReadEvent event){
        refreshSetting();
    }
    private void initAvatar() {
        // With no user a null URL is passed together with the rounded default head drawable.
        String avatarUrl= UserProvider.getUser()!=null?UserProvider.getUser().getAvatar():null;
        ImageLoaderHelper.getInstance().showCircle(avatarUrl,avatarIV,R.drawable.image_head_user_rounded);
    }

    /**
     * Picks which of the three header views show. With no user nothing changes.
     */
    private void refreshUserInfo() {
        if(UserProvider.getUser() == null)
            return;

        // Empty display name: the email takes the name line and the second line goes INVISIBLE, so
        // it keeps its space.
        if(TextUtils.isEmpty(UserProvider.getUser().display_name)) {
            nameTV.setText(UserProvider.getUser().email);
            emailTV.setVisibility(View.INVISIBLE);
            nameTV.setVisibility(View.VISIBLE);
            emptyTV.setVisibility(View.GONE);
        }
        else {
            String str = UserProvider.getUser().email;
            // Nickname never set and the email begins with the display name, e.g. name "ann" and
            // an email starting "ann": both lines hide and only the empty placeholder shows.
            if (Global.isNeverSetNickname()&&!TextUtils.isEmpty(str) && str.startsWith(UserProvider.getUser().display_name)) {
                nameTV.setVisibility(View.GONE);
                emailTV.setVisibility(View.GONE);
                emptyTV.setVisibility(View.VISIBLE);
            } else {
                emptyTV.setVisibility(View.GONE);
                nameTV.setText(UserProvider.getUser().display_name);
                nameTV.setVisibility(View.VISIBLE);
                // A phone sign-up whose display name equals the number would repeat it, so that
                // case drops to the final else and the second line is hidden.
                if("phone".equals(UserProvider.getUser().sign_up_type) && !TextUtils.equals(UserProvider.getUser().display_name, UserProvider.getUser().phone)) {
                    emailTV.setText(UserProvider.getUser().phone);
                    emailTV.setVisibility(View.VISIBLE);
                }
                else if("email".equals(UserProvider.getUser().sign_up_type)) {
                    emailTV.setText(UserProvider.getUser().email);
                    emailTV.setVisibility(View.VISIBLE);
                }
                else {
                    emailTV.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshInfoCount() {
        // Only the home activity has tab red points to recompute; other hosts are skipped.
        if (getActivity()!=null&&getActivity() instanceof HomeBaseActivity){
            ((HomeBaseActivity) getActivity()).mUIHelper.refreshTabRedPointState();
        }
    }

    /**
     * A count above 0 is shown; 0 or less resets the text to "0" and hides the badge. The tab red
     * points are then recomputed as in refreshInfoCount. Returns early if the view was never
     * looked up.
     */
    private void refreshNotificationV2(int infoCounts) {
        if (notificationCountTV == null)
            return;
        if (infoCounts>0){
            notificationCountTV.setText(String.valueOf(infoCounts));
            notificationCountTV.setVisibility(View.VISIBLE);
        }else {
            notificationCountTV.setText(String.valueOf(0));
            notificationCountTV.setVisibility(View.GONE);
        }

        if (getActivity()!=null&&getActivity() instanceof HomeBaseActivity){
            ((HomeBaseActivity) getActivity()).mUIHelper.refreshTabRedPointState();
        }
    }

    @Override
    public void onClick(View v) {

        String url;
        // Rows that open a screen with no extras only set the class on it and break to the single
        // startActivity at the end; rows that launch by themselves or need extras return early.
        Intent it = new Intent();

        switch(v.getId()) {
            case R.id.myInfo_main_userBtn:
                it.setClass(getActivity(), EditUserInfoActivity.class);
                break;
            case R.id.myInfo_setting_rateBtn:
                // Hidden on tap so the red point stays off for this view.
                getView().findViewById(R.id.myInfo_setting_rateRedPoint).setVisibility(View.GONE);
                GooglePlayRateHelper.toGooglePlayRate(getActivity());
                return;
            case R.id.myInfo_setting_rateFBBtn:
                getView().findViewById(R.id.myInfo_setting_rateFBRedPoint).setVisibility(View.GONE);
                FacebookRateHelper.toFacebookLike(getActivity());
                return;
            case R.id.myInfo_main_babyManageBtn:
                it.setClass(getActivity(), BabyAndBuddyActivity.class);
                break;
            case R.id.myInfo_main_insurance:
                AllInsListActivity.startAllInsListActivity(getContext());
                return;
            case R.id.myInfo_main_recommendBtn:
                // A non-empty red-packet URL from loadConfig opens as a uri; before the config
                // arrives or when it is empty the recommend screen opens.
                if(!TextUtils.isEmpty(redpackets_url)){
                    SwitchToUriHelper.switchTo(getActivity(), Uri.parse(redpackets_url), null);
                }else {
                    NewRecommendForAppActivity.launchActivity(getContext());
                }

                return;
            case R.id.myInfo_main_NotifyBtn:
                it.setClass(getActivity(), NotificationV2Activity.class);
                // The badge is cleared and everything marked read before the screen starts, so
                // coming back shows no count.
                refreshNotificationV2(0);
                NotificationManager.getInstance().setAllNotificationRead();
                break;
            case R.id.myInfo_main_uploadQueueBtn:
                it.setClass(getActivity(), UploadQueueActivity.class);
                break;
            case R.id.myInfo_main_helpBtn:
                // Help URL: API server base, then the url_add string, then "help", each step
                // joined by StringHelper.joinUrl.
                url = StringHelper.joinUrl(StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false), Global.getString(R.string.url_add)), "help");
                UmengCommitHelper.onEvent(getActivity(), "Go_In_Help");
                it.setClass(getActivity(), WebSafeBaseActivity.class);
                it.putExtra("url", url);
                it.putExtra("action", true);
                it.putExtra("extra", Global.getString(R.string.setting_help));
                it.putExtra("show_feedback", true);
                // Started for result so a RESULT_OK reply leads to the recovery guide in
                // onActivityResult.
                startActivityForResult(it, REQUEST_CODE_FEEDBACK);
                return;
            case R.id.myInfo_main_SkinBtn:
                it.setClass(getActivity(), SkinCustomActivity.class);
                break;
            case R.id.myInfo_main_feedbackBtn:
                FeedbackHistoryActivity.launchActivity(getActivity());
                return;
            case R.id.myInfo_main_babWikiBtn:
                loadBabyWikiFragment();
                return;
            case R.id.myInfo_main_settingBtn:
                it.setClass(getActivity(), MyInfoSettingActivity.class);
                break;
            case R.id.bookShelf:
                getProductList();
                return;

        }

        startActivity(it);
    }
    /**
     * Request code of the help page; onActivityResult handles only this code and passes all others
     * to the superclass.
     */
    private final int REQUEST_CODE_FEEDBACK=2;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FEEDBACK) {
            // Only an OK result opens the recovery guide; any other result from the help page does
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getActivity(), EmergencyRecoveryGuideActivity.class));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens a web activity, not a fragment, at web server base plus url_add plus
     * "wikis/dashboard"; it uses the web server where help uses the API server, and omits the
     * show_feedback flag and the result request.
     */
    protected void loadBabyWikiFragment() {
        String url = StringHelper.joinUrl(StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false), Global.getString(R.string.url_add)), "wikis/dashboard");
        UmengCommitHelper.onEvent(getActivity(), "Go_In_Wiki");
        Intent it = new Intent(getActivity(), WebSafeBaseActivity.class);
        it.putExtra("url", url);
        it.putExtra("action", true);
        it.putExtra("extra", Global.getString(R.string.setting_wiki));
        startActivity(it);
    }

    @Override
    protected boolean lazyLoad() {
        return true;
    }

    @Override
    public int onCreateBase() {
        return R.layout.myinfo_main_fragment;
    }

    /**
     * Each callback removes any pending refresh and schedules a new one 500 ms out, so a burst of
     * updates yields one refresh 500 ms after the last. While paused there is no handler and
     * updates are dropped; onResume refreshes directly instead.
     */
    @Override
    public void currentUploadQueueProgress(int currentProgress) {
        if(thisHandler != null) {
            thisHandler.removeMessages(HANDLER_REFRESH_UPLOAD_PROGRESS);
            thisHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_UPLOAD_PROGRESS, 500);
        }
    }

    /**
     * Progress 0 to 99 shows as "N%", e.g. 42 gives "42%". 100 or more, or a negative value, means
     * no upload is running: the text hides and a pending error event, if any, is shown and
     * consumed.
     */
    private void refreshUploadProgress() {
        if(getView() == null || uploadQueueStateTV == null)
            return;

        // Hidden first, so the error icon lasts only until the next refresh after the one that
        // consumed the event.
        uploadErrorStateIV.setVisibility(View.GONE);
        int progress = UploadProgressHelper.getInstance().getProgress();
        if(progress >= 100 || progress < 0) {
            uploadQueueStateTV.setVisibility(View.GONE);

            if(EventBus.getDefault().getStickyEvent(UploadingErrorStateEvent.class) != null) {
                uploadErrorStateIV.setVisibility(View.VISIBLE);
                // Removing the sticky event means a later refresh will not show the icon again.
                EventBus.getDefault().removeStickyEvent(UploadingErrorStateEvent.class);
            }
        }
        else {
            uploadQueueStateTV.setText(progress + "%");
            uploadQueueStateTV.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Tip priority: an available update shows the new-version text; otherwise an unset data-safety
     * flag shows the new-tips text; otherwise the tip hides. Skipped if the view was never looked
     * up.
     */
    private void refreshSetting() {
        if (myInfo_setting_aboutTV == null)
            return;
        UpdateChecker uc= new UpdateChecker(getActivity(),null,false);
        if(uc.updateVersion()){
            myInfo_setting_aboutTV.setText(R.string.more_about_new);
            myInfo_setting_aboutTV.setVisibility(View.VISIBLE);
        }else {
            if(!Global.getDataSafe()){
                myInfo_setting_aboutTV.setText(R.string.newTips);
                myInfo_setting_aboutTV.setVisibility(View.VISIBLE);
            }else {
                myInfo_setting_aboutTV.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Static, so it holds no implicit reference to the fragment; it reaches the fragment through a
     * SoftReference. Built with the no-argument constructor in onResume, it runs messages on the
     * main thread's looper.
     */
    private static class ThisHandler extends Handler {

        private SoftReference<MyInfoMainFragment> mReference;

        public ThisHandler(MyInfoMainFragment fragment) {
            mReference = new SoftReference<MyInfoMainFragment>(fragment);
        }

        /**
         * Null once release() dropped the reference or the soft reference was cleared.
         */
        public MyInfoMainFragment getReference() {
            if (mReference != null && mReference.get()!=null)
                return mReference.get();

            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_REFRESH_UPLOAD_PROGRESS:
                    MyInfoMainFragment f = getReference();
                    if(f == null)
                        return;
                    f.refreshUploadProgress();
                    break;
                case HANDLER_SCROLL_TO:
                    // Scrolls only when the fragment, its scroll view and a positive saved offset
                    // are all present.
                    if(getReference() != null && getReference().mSV != null && getReference().rebackScrollTo > 0)
                        getReference().mSV.scrollTo(0, getReference().rebackScrollTo);
                    break;
            }
        }

        /**
         * Called from onPause; messages still queued are delivered but find no fragment.
         */
        public void release() {
            mReference = null;
        }
    }

    /**
     * Non-null only between onResume and onPause; every place that posts to it checks for null
     * first.
     */
    private ThisHandler thisHandler;

    /**
     * Refreshes the parts that can change while another screen is on top, then starts listening
     * for progress and creates the handler.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshInfoCount();
        refreshUploadProgress();
        refreshUserInfo();
        UploadProgressHelper.getInstance().addUploadProgressListener(this);
        thisHandler = new ThisHandler(MyInfoMainFragment.this);
    }

    /**
     * Drops the handler and stops progress delivery; a refresh or scroll message already queued
     * then does nothing.
     */
    @Override
    public void onPause() {
        super.onPause();

        thisHandler.release();
        thisHandler = null;
        UploadProgressHelper.getInstance().removeUploadProgressListener(this);
    }

    private void getProductList() {
        // With exactly one cached product its detail opens with show_button set; with none,
        // several or a failed load the shop opens.
        if (onlyOneProduct==null){
            startShopActivity();
        }else {
            Intent it=new Intent(getContext(), ProductDetailActivity.class);
            it.putExtra("product",onlyOneProduct);
            it.putExtra("show_button",true);
            getContext().startActivity(it);
        }
    }
    private void startShopActivity(){
        Intent it=new Intent(getContext(), ShopActivity.class);
        startActivity(it);
    }

    /**
     * With the shop entry off the shelf hides and nothing loads; otherwise a short product list
     * fills three fixed slots.
     */
    private void showBookShelf(){
        if (!THNetworkHelper.isShowShopEntry()) {
            LinearLayout bookShelf = findLinearLayoutById(R.id.bookShelf);
            bookShelf.setVisibility(View.GONE);
            return;
        }
        CalendarServerFactory.getSmallProductList(new DataCallback<Product[]>() {
            @Override
            public void dataLoadSuccess(Product[] obj, Object... agr) {
                try {
                    // A null or empty result is handled as a failure, which hides the product
                    // list; the scroll-back is still requested.
                    if (obj==null||obj.length<1){
                        dataLoadFail("");
                        if(thisHandler != null && rebackScrollTo > 0)
                            thisHandler.sendEmptyMessage(HANDLER_SCROLL_TO);
                        return;
                    }
                    if (obj.length==1){
                        onlyOneProduct=obj[0];
                    }else {
                        onlyOneProduct=null;
                    }
                    int[] btnIds = new int[]{R.id.myinfo_shop_1Btn, R.id.myinfo_shop_2Btn, R.id.myinfo_shop_3Btn};
                    int[] ivIds = new int[]{R.id.myinfo_shop_1IV, R.id.myinfo_shop_2IV, R.id.myinfo_shop_3IV};
                    int[] tvIds = new int[]{R.id.myinfo_shop_1TV, R.id.myinfo_shop_2TV, R.id.myinfo_shop_3TV};
                    LinearLayout btn;
                    // Exactly three slots: slot i is filled and shown while i is below the product
                    // count, the rest go INVISIBLE and keep their space. E.g. 2 products fill
                    // slots 1 and 2 and hide slot 3; products past the third are ignored.
                    for (int i = 0; i < 3; i++) {
                        if (i < obj.length) {
                            // A product without an image clears the bitmap so a reused slot shows
                            // no old picture.
                            if (obj[i].image!=null){
                                ImageLoaderHelper.getInstance().show(obj[i].image.src,findImageViewById(ivIds[i]));
                            }else {
                                findImageViewById(ivIds[i]).setImageBitmap(null);
                            }
                            findTextViewById(tvIds[i]).setText(obj[i].name);
                            btn = findLinearLayoutById(btnIds[i]);
                            if (btn != null)
                                btn.setVisibility(View.VISIBLE);
                        } else {
                            btn = findLinearLayoutById(btnIds[i]);
                            if (btn != null)
                                btn.setVisibility(View.INVISIBLE);
                        }

                    }
                    // Posted after the slots are filled, so the scroll runs with the content in
                    // place; only while resumed and only when an offset was saved.
                    if(thisHandler != null && rebackScrollTo > 0)
                        thisHandler.sendEmptyMessage(HANDLER_SCROLL_TO);
                } catch (Exception e) {
                }
            }

            @Override
            public void dataLoadFail(Object... agr) {
                // Clearing the single product makes a later shelf tap open the shop.
                onlyOneProduct=null;
                LinearLayout l = findLinearLayoutById(R.id.myinfo_products_list);
                if (l != null) {
                    l.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 保存滚屏高度
     * */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "scrollY", the key getIntentDataInActivityBase reads back.
        outState.putInt("scrollY", mSV.getScrollY());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration at the end of loadDataOnCreate.
        EventBus.getDefault().unregister(this);
    }
    private void loadConfig(){
        // On success stores redpackets_url, which onClick reads, and shows the red-packet badge
        // only for a non-empty URL. A failure changes nothing, so the recommend row keeps opening
        // the recommend screen.
        NormalServerFactory.getMeConfig(new DataCallback<SettingConfig>() {
            @Override
            public void dataLoadSuccess(SettingConfig obj, Object... agr) {
                if(obj != null) {
                    redpackets_url = obj.redpackets_url;
                    recommendRedbgTv.setVisibility(TextUtils.isEmpty(redpackets_url)?View.GONE:View.VISIBLE);
                }
            }

            @Override
            public void dataLoadFail(Object... agr) {

            }
        });
    }

    /**
     * Null until loadConfig succeeds; set to whatever the config holds, possibly empty.
     */
    String redpackets_url;
}
