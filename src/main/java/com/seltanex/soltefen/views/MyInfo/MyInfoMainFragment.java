/*
 * Builds the "me" tab: the signed-in user's avatar, name and contact line, an upload-progress
 * percentage, a settings badge, and a set of entry rows that onClick turns into activity launches
 * or web pages. Data arrives along three paths: EventBus events (user, member, data-safe, red
 * point), a server config fetched once by loadConfig, and upload-progress callbacks that are
 * throttled through ThisHandler. setUserVisibleHint is the hub: becoming visible refreshes the
 * views, subscribes to upload progress and creates the handler, while becoming hidden or
 * destroying the view releases both. The scroll offset is saved in onSaveInstanceState and
 * replayed through the handler the next time the fragment is shown.
 */
package com.seltanex.soltefen.views.MyInfo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.OnLongClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.IntentHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.UpdateChecker;
import com.seltanex.soltefen.helper.UploadProgressHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.eventbus.UpdateUserEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.MyInfo.BabyAndBuddy.BabyAndBuddyActivity;
import com.seltanex.soltefen.views.MyInfo.EmergencyRecovery.EmergencyRecoveryGuideActivity;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.MyInfo.entity.SettingConfig;
import com.seltanex.soltefen.events.DataSafeReadEvent;
import com.seltanex.soltefen.views.MyInfo.feedback.FeedbackHistoryActivity;
import com.seltanex.soltefen.views.VideoSpace.RedEnvelopeActivity;
import com.seltanex.soltefen.views.VideoSpace.cyteTro.CyteTro_PolicyV2_Activity;
import com.seltanex.soltefen.views.baby.skin.SkinCustomActivity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.home.HomeBaseActivity;
import com.seltanex.soltefen.views.notification.RedPointHelper;
import com.seltanex.soltefen.views.shop.ShopActivity;
import com.seltanex.soltefen.widgets.THToast;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyInfoMainFragment extends FragmentBase implements View.OnClickListener, UploadProgressHelper.OnTotalUploadProgressChangeListener {

    /**
     * Message code for a throttled upload-progress refresh; currentUploadQueueProgress replaces
     * any pending message with this code, so a burst of callbacks collapses into a single refresh.
     */
    private static final int HANDLER_REFRESH_UPLOAD_PROGRESS = 1;
    /**
     * Message code that restores the saved scroll offset; setUserVisibleHint sends it only when
     * rebackScrollTo is positive.
     */
    private static final int HANDLER_SCROLL_TO = 5;

    /**
     * Attaches an empty argument bundle, so getArguments() on the new fragment returns a bundle
     * rather than null.
     */
    public static MyInfoMainFragment newInstance(){
        MyInfoMainFragment fragment = new MyInfoMainFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ScrollView mSV;
    private ImageView avatarIV;
    private TextView nameTV, emailTV, emptyTV, recommendRedbgTv;
    private RelativeLayout userBtn;
    private ViewGroup bookshelfBtn;
    private LinearLayout babyManageBtn, uploadQueueBtn, recommentBtn, settingBtn,
            helpBtn, rateBtn, rateFBBtn;
    private TextView uploadQueueStateTV, myInfo_setting_aboutTV;
    private ImageView uploadErrorStateIV;
    /**
     * Scroll offset read back from "scrollY"; it stays positive until ThisHandler scrolls to it
     * and then drops to 0, so the restore happens once.
     */
    private int rebackScrollTo;
    /**
     * Non-null only between a visible hint and the next hidden hint or onDestroyView; progress
     * callbacks and scroll restores need it.
     */
    private ThisHandler thisHandler;
    /**
     * Link from the server config; the recommend row does nothing while this is null or empty.
     */
    String redpackets_url;
    /**
     * Request code for the help page; a RESULT_OK returned under it opens the emergency recovery
     * guide.
     */
    private final int REQUEST_CODE_FEEDBACK = 2;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Only a recreated fragment has a saved offset; a fresh one keeps 0, which means no scroll
        // is restored.
        if (savedInstanceState != null) {
            rebackScrollTo = savedInstanceState.getInt("scrollY", 0);
        }
    }

    /**
     * Looks up the views and wires most rows to onClick. The fields set here are what
     * refreshUserInfo, refreshSetting and refreshUploadProgress null-check, so those refreshes do
     * nothing until this has run.
     */
    @Override
    public void initViews() {
        toolbarHelper.hide();
        ((ActivityBase) getActivity()).setStatusBarLightMode();
        mSV =  (ScrollView) getView().findViewById(R.id.myInfo_main_SV);
        avatarIV = ((ImageView) getView().findViewById(R.id.myInfo_main_avatarIV));
        nameTV = findTextView(R.id.myInfo_main_userNameTV);
        emailTV = findTextView(R.id.myInfo_main_emailTV);
        emptyTV = findTextView(R.id.myInfo_main_emptyTV);
        userBtn = (RelativeLayout) findRelativeLayoutWithClick(R.id.myInfo_main_userBtn, this);
        bookshelfBtn = findLinearLayout(R.id.bookShelf, this);
        // When MyInfoMainActivity hosts the fragment, the user header loses its padding.
        if(getActivity() instanceof MyInfoMainActivity){
            userBtn.setPadding(0, 0, 0, 0);
        }
        if(Global.isChinese()){
            findTextView(R.id.myinfo_main_translateTipsTV).setVisibility(View.GONE);
        }

        rateBtn = findLinearLayout(R.id.myInfo_setting_rateBtn, this);
        if( DeviceUtils.isGoogleChannel() )
            rateBtn.setVisibility(View.VISIBLE);

        //facebook 评分
        rateFBBtn = findLinearLayout(R.id.myInfo_setting_rateFBBtn, this);
        if(  Global.isOverseaAccount() ){
            findTextView(R.id.myInfo_setting_rateTV).setText(GooglePlayRateHelper.getAppStoreRateString());
            getView().findViewById(R.id.myInfo_setting_rateRedPoint).setVisibility(GooglePlayRateHelper.isNeedShowRedPoint() ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.myInfo_setting_rateFBRedPoint).setVisibility(FacebookRateHelper.isNeedShowRedPoint() ? View.VISIBLE : View.GONE);
            rateBtn.setVisibility(View.VISIBLE);
            rateFBBtn.setVisibility(View.VISIBLE);
        }

        //不显示谷歌和脸书评分
        rateBtn.setVisibility(View.GONE);
        rateFBBtn.setVisibility(View.GONE);

        babyManageBtn = findLinearLayout(R.id.myInfo_main_babyManageBtn, this);
        uploadQueueBtn = findLinearLayout(R.id.myInfo_main_uploadQueueBtn, this);
        recommentBtn = findLinearLayout(R.id.myInfo_main_recommendBtn, this);
        // This badge starts in its layout state; loadConfig sets its visibility once the config
        // arrives.
        recommendRedbgTv = findTextViewWithClick(R.id.tv_recommend_redbag, null);
        helpBtn = findLinearLayout(R.id.myInfo_main_helpBtn, this);
        settingBtn = findLinearLayout(R.id.myInfo_main_settingBtn, this);
        myInfo_setting_aboutTV = findTextView(R.id.myInfo_setting_aboutTV);
        uploadQueueStateTV = (TextView) findTextView(R.id.myInfo_main_uploadQueueCount);
        uploadErrorStateIV = ((ImageView) getView().findViewById(R.id.myInfo_main_uploadQueueError));
        findLinearLayout(R.id.myInfo_main_SkinBtn, this);
        findLinearLayout(R.id.myInfo_main_feedbackBtn, this);
        // The membership row appears only in the family-tree build. It is looked up twice: once to
        // show it and once to attach onClick.
        if (Global.isFamilyTree()) {
            findLinearLayout(R.id.myInfo_main_vip, null).setVisibility(View.VISIBLE);
            findLinearLayout(R.id.myInfo_main_vip, null).setOnClickListener(this::onClick);
        }
        // Calls the red-point handler directly, so the feedback dot matches the current unread
        // state before any event is posted.
        onEvent(RedPointHelper.getInstance());

        // Outside the family-tree build the fragment marks itself visible at once, which runs the
        // refresh path in setUserVisibleHint.
        if (!Global.isFamilyTree()) {
            setUserVisibleHint(true);
        }

    }

    /**
     * Lazy loading is off only when the context is MyInfoMainActivity; loadDataOnCreate then
     * forces the visible path itself.
     */
    @Override
    public boolean isLazyLoad() {
        if (getContext() instanceof MyInfoMainActivity) {
            return false;
        }
        return true;
    }

    @Override
    protected void loadDataOnCreate() {
        // loadConfig is asynchronous. Its callback fills redpackets_url later, so a tap on the
        // recommend row before then does nothing.
        loadConfig();
        refreshSetting();
        // EventBus delivers sticky events as soon as a subscriber registers, so a UpdateUserEvent
        // or MemberUpdateEvent posted earlier refreshes the header right here.
        EventBus.getDefault().register(this);
        if (!isLazyLoad()) {
            setUserVisibleHint(true);
        }
    }

    /**
     * Sticky, so the latest user update posted before registration still reaches the fragment.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserEvent event){
        refreshUserInfo();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event){
        // The user id is turned into a string to compare with the member id. For example, user id
        // 42 matches member "42", and only updates to the user's own member record refresh the
        // header.
        if((UserProvider.getUserId() + "").equals(event.member.getMId())) {
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSafeReadEvent event){
        refreshSetting();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedPointHelper redPointHelper) {
        getView().findViewById(R.id.feedback_red_poing).setVisibility(RedPointHelper.getInstance().hasUnreadFeedback() ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns early before initViews has set emptyTV, or when no user is signed in. In the
     * family-tree build the avatar comes from the user's member record when one exists; otherwise
     * it is the user's avatar URL in a circle, with the male default image as the placeholder.
     */
    private void refreshUserInfo(){
        if(UserProvider.getUser() == null || emptyTV == null){
            return;
        }
        if(Global.isFamilyTree()){
            IMember me = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"");
            if(me != null){
                me.showMemberAvatar(avatarIV);
            }else{
                ImageLoaderHelper.getInstance().showCircle(UserProvider.getUser() != null ? UserProvider.getUser().getAvatar() : null , avatarIV, R.drawable.family_tree_avatar_male);
            }
        }else {
            ImageLoaderHelper.getInstance().showCircle(UserProvider.getUser() != null ? UserProvider.getUser().getAvatar() : null , avatarIV, R.drawable.family_tree_avatar_male);
        }
        // Without a display name the email becomes the headline. emailTV is made INVISIBLE rather
        // than GONE, so it keeps its space in the layout.
        if(TextUtils.isEmpty(UserProvider.getUser().display_name)){
            nameTV.setText(UserProvider.getUser().email);
            emailTV.setVisibility(View.INVISIBLE);
            nameTV.setVisibility(View.VISIBLE);
            emptyTV.setVisibility(View.GONE);
        }else{
            String userName = UserProvider.getUser().email;
            // A nickname the user never set that begins the email, such as display name "abc" with
            // an email starting "abc", counts as a placeholder: the empty prompt replaces both
            // text lines.
            if(Global.isNeverSetNickname() && !TextUtils.isEmpty(userName) && userName.startsWith(UserProvider.getUser().display_name)){
                nameTV.setVisibility(View.GONE);
                emailTV.setVisibility(View.GONE);
                emptyTV.setVisibility(View.VISIBLE);
            }else {
                emptyTV.setVisibility(View.GONE);
                // The family-tree build prefers the real name when one is set.
                if(Global.isFamilyTree() && !TextUtils.isEmpty(UserProvider.getUser().name)) {
                    nameTV.setText(UserProvider.getUser().name);
                }else {
                    nameTV.setText(UserProvider.getUser().display_name);
                }
                nameTV.setVisibility(View.VISIBLE);
                // Phone takes priority for the second line. Email is shown only for accounts whose
                // sign_up_type is "email"; otherwise the line is removed.
                if(!TextUtils.isEmpty(UserProvider.getUser().phone)){
                    emailTV.setText(UserProvider.getUser().phone);
                    emailTV.setVisibility(View.VISIBLE);
                }else if("email".equals(UserProvider.getUser().sign_up_type)){
                    emailTV.setText(UserProvider.getUser().email);
                    emailTV.setVisibility(View.VISIBLE);
                }else{
                    emailTV.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Only a HomeBaseActivity host has tab red points to refresh; any other host is skipped.
     */
    private void refreshInfoCount(){

        if(getActivity()!= null && getActivity() instanceof HomeBaseActivity) {
            ((HomeBaseActivity)getActivity()).mUIHelper.refreshTabRedPointState();
        }
    }

    /**
     * Cases that only set a target class break out to the shared startActivity at the end. Cases
     * that need extras, a helper, a result or a condition return early.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.myInfo_main_SkinBtn:
                intent.setClass(getActivity(), SkinCustomActivity.class);
                break;
            case R.id.myInfo_main_userBtn:
                intent.setClass(getActivity(), EditUserInfoActivity.class);
                break;
            case R.id.myInfo_main_vip:
                {
                    IMember me = MemberProvider.getInstance().getMemberById(UserProvider.getUserId()+"");
                    // Needs both the member record and its baby; otherwise the tap does nothing.
                    if (null != me && null != me.getBaby()) {
                        CyteTro_PolicyV2_Activity.startCyteTro_PolicyV2_Activity(getContext(), me.getBaby().id, "settings");
                    }
                    return;
                }
            case R.id.myInfo_main_red_package:
                {
                    RedEnvelopeActivity.launchActivity(getContext(),UserProvider.getUserId()+"");
                    return;
                }
            case R.id.myInfo_main_babWikiBtn:
                loadBabyWikiFragment();
                return;
            case R.id.myInfo_main_babyManageBtn:
                intent.setClass(getActivity(), BabyAndBuddyActivity.class);
                break;

            case R.id.myInfo_main_uploadQueueBtn:
                IntentHelper.startUploadQueueActivity(getActivity());
                return;
            case R.id.myInfo_main_recommendBtn:
                if(!TextUtils.isEmpty(redpackets_url)) {
                    SwitchToUriHelper.switchTo(getActivity(), Uri.parse(redpackets_url), null);
                }
                return;
            case R.id.myInfo_main_settingBtn:
                intent.setClass(getActivity(), MyInfoSettingActivity.class);
                break;
            case R.id.myInfo_main_helpBtn:
                // Two joinUrl calls build the API server URL, then the url_add string, then
                // "help".
                String helpUrl = StringHelper.joinUrl(StringHelper.joinUrl(THNetworkHelper.getAPIServerUrl(false),Global.getString(R.string.url_add)),"help");
                intent.setClass(getActivity(), WebSafeBaseActivity.class);
                intent.putExtra("url", helpUrl);
                intent.putExtra("action", true);
                intent.putExtra("extra", Global.getString(R.string.setting_help));
                intent.putExtra("show_feedback", true);
                // Started for a result so that onActivityResult can react under
                // REQUEST_CODE_FEEDBACK.
                startActivityForResult(intent, REQUEST_CODE_FEEDBACK);
                return;
            case R.id.myInfo_main_feedbackBtn:
                FeedbackHistoryActivity.launchActivity(getActivity());
                return;
            case R.id.myInfo_setting_rateBtn:
                // Hides the red dot right away on tap; initViews sets it again from
                // GooglePlayRateHelper the next time the views are built.
                getView().findViewById(R.id.myInfo_setting_rateRedPoint).setVisibility(View.GONE);
                GooglePlayRateHelper.toGooglePlayRate(getActivity());
                return;
            case R.id.myInfo_setting_rateFBBtn:
                getView().findViewById(R.id.myInfo_setting_rateFBRedPoint).setVisibility(View.GONE);
                FacebookRateHelper.toFacebookLike(getActivity());
                return;
            case R.id.bookShelf:
                getProductList();
                return;

        }
        startActivity(intent);
    }

    /**
     * Wired by the generated binding class, not by onClick. Copies the phone number if there is
     * one, otherwise the email. Returns false when both are empty, so the long press is not
     * consumed.
     */
    @OnLongClick(R.id.myInfo_main_userBtn)
    boolean longClickMyInfo(View view){
        String phone = UserProvider.getUser().phone;
        if(!TextUtils.isEmpty(phone)){
            ClipboardManager clipboard = (ClipboardManager)view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("phoneNum", phone);
            clipboard.setPrimaryClip(clip);
            THToast.show(R.string.copyToClipboardDone);
            return true;
        }else{
            String email = UserProvider.getUser().email;
            if(!TextUtils.isEmpty(email)){
                ClipboardManager clipboard = (ClipboardManager)view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("email", email);
                clipboard.setPrimaryClip(clip);
                THToast.show(R.string.copyToClipboardDone);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes go to the base class. Under the feedback code only RESULT_OK opens
        // the recovery guide, and any other result is ignored.
        if (requestCode == REQUEST_CODE_FEEDBACK) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getActivity(), EmergencyRecoveryGuideActivity.class));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Same URL scheme as the help page but on the web server: web server URL, then url_add, then
     * "wikis/dashboard". It is started without a result.
     */
    protected void loadBabyWikiFragment() {
        String babyWikiUrl = StringHelper.joinUrl(StringHelper.joinUrl(THNetworkHelper.getWebServerUrl(false),Global.getString(R.string.url_add)),"wikis/dashboard");
        Intent intent = new Intent(getActivity(), WebSafeBaseActivity.class);
        intent.putExtra("url", babyWikiUrl);
        intent.putExtra("action", true);
        intent.putExtra("extra", Global.getString(R.string.setting_wiki));
        startActivity(intent);
    }

    /**
     * Each callback cancels the pending refresh and schedules a new one 500 ms out. While
     * callbacks keep coming faster than that, the refresh waits until they pause. Callbacks are
     * ignored while the fragment is hidden, because thisHandler is then null.
     */
    @Override
    public void currentUploadQueueProgress(int photoVideoProgress) {
        if(thisHandler == null){
            return;
        }
        thisHandler.removeMessages(HANDLER_REFRESH_UPLOAD_PROGRESS);
        thisHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_UPLOAD_PROGRESS, 500);
    }

    /**
     * Values 0 to 99 show as text, for example 37 becomes "37%". 100 or a negative value hides the
     * counter. The error icon is hidden on every refresh that gets past the checks.
     */
    private void refreshUploadProgress(){
        if(getView() == null){
            return;
        }
        if(uploadQueueStateTV == null){
            return;
        }
        uploadErrorStateIV.setVisibility(View.GONE);
        int progress = UploadProgressHelper.getInstance().getProgress();
        if(progress < 100 && progress >= 0){
            uploadQueueStateTV.setText(progress + "%");
            uploadQueueStateTV.setVisibility(View.VISIBLE);
        }else{
            uploadQueueStateTV.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the about badge to "new" when UpdateChecker reports an update. Otherwise it shows the
     * new-tips text while Global.getDataSafe() is false, and otherwise it hides the badge.
     * DataSafeReadEvent runs this again.
     */
    private void refreshSetting(){
        if(null == myInfo_setting_aboutTV){
            return;
        }
        UpdateChecker checker = new UpdateChecker(getActivity(), null, false);
        boolean updateVersion = checker.updateVersion();
        if (updateVersion) {
            myInfo_setting_aboutTV.setText(R.string.more_about_new);
            myInfo_setting_aboutTV.setVisibility(View.VISIBLE);
        } else if (!Global.getDataSafe()) {
            myInfo_setting_aboutTV.setText(R.string.newTips);
            myInfo_setting_aboutTV.setVisibility(View.VISIBLE);
        }else{
            myInfo_setting_aboutTV.setVisibility(View.GONE);
        }
    }

    private void getProductList(){
        startShopActivity();
    }

    private void startShopActivity(){
        Intent intent = new Intent(getContext(), ShopActivity.class);
        startActivity(intent);
    }

    /**
     * When visible, it refreshes counts, upload progress and the header, subscribes to progress,
     * builds a handler and replays a saved scroll. When hidden, releaseHandler undoes the
     * subscription and drops the handler.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            refreshInfoCount();
            refreshUploadProgress();
            refreshUserInfo();
            UploadProgressHelper.getInstance().addUploadProgressListener(this);

            // hide shop entry when it is not enabled
            if(bookshelfBtn != null && !THNetworkHelper.isShowShopEntry() ){
                bookshelfBtn.setVisibility(View.GONE);
            }
            // The handler must exist before the scroll message is sent and before progress
            // callbacks, which are dropped while it is null.
            thisHandler = new ThisHandler(MyInfoMainFragment.this);
            // The scroll is queued on the handler instead of being done inline.
            if (rebackScrollTo > 0) {
                thisHandler.sendEmptyMessage(HANDLER_SCROLL_TO);
            }
        }else {
            releaseHandler();
        }
    }

    /**
     * Listener removal depends on the handler being non-null, so a second call, for example hidden
     * and then onDestroyView, does nothing.
     */
    private void releaseHandler() {
        if (thisHandler != null) {
            thisHandler.release();
            thisHandler = null;
            UploadProgressHelper.getInstance().removeUploadProgressListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in loadDataOnCreate, so no event is delivered once the view is
        // gone.
        EventBus.getDefault().unregister(this);
        releaseHandler();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads mSV without a check, so this expects initViews to have run.
        outState.putInt("scrollY",mSV.getScrollY());
    }

    /**
     * The soft reference lets the fragment be collected while messages are still queued. Each
     * access goes through getReference, which yields null once the fragment is collected or the
     * handler is released.
     */
    private static class ThisHandler extends Handler {
        private SoftReference<MyInfoMainFragment> mReference;
        public ThisHandler(MyInfoMainFragment activity){
            mReference = new SoftReference<MyInfoMainFragment>(activity);
        }

        public MyInfoMainFragment getReference(){
            if(mReference == null || mReference.get() == null){
                return  null;
            }
            return mReference.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                case HANDLER_REFRESH_UPLOAD_PROGRESS:
                    if(getReference() == null) return;
                    getReference().refreshUploadProgress();
                    break;
                case HANDLER_SCROLL_TO:
                    // Checks the offset again and resets it to 0 after scrolling, so a later
                    // visible hint does not scroll a second time.
                    if(getReference() != null && getReference().mSV != null && getReference().rebackScrollTo > 0) {
                        getReference().mSV.scrollTo(0, getReference().rebackScrollTo);
                        getReference().rebackScrollTo = 0;
                    }
                    break;

            }
        }

        /**
         * Clearing the reference turns any still-queued messages into no-ops; they stay in the
         * queue.
         */
        public void release(){
            mReference = null;
        }
    }

    /**
     * Fetches the settings config on creation. On success it stores the recommend link and shows
     * its badge only for a non-empty link. The red-packet row is shown and wired to onClick only
     * when the server enables it, the build is family-tree and the account is not overseas. A null
     * result or a failure leaves the layout as it was.
     */
    private void loadConfig(){
        NormalServerFactory.getMeConfig(new THDataCallback<SettingConfig>() {
            @Override
            public void dataLoadSuccess(int currentPageIndex,final SettingConfig data) {
               if(data != null){
                   redpackets_url = data.redpackets_url;
                   recommendRedbgTv.setVisibility(TextUtils.isEmpty(redpackets_url) ? View.GONE : View.VISIBLE);
                   if(data.show_redpacket_in_me_tab && Global.isFamilyTree() && !Global.isOverseaAccount()){
                       ViewGroup parent = findLinearLayout(R.id.myInfo_main_red_package, null);
                       if(parent != null){
                           parent.setVisibility(View.VISIBLE);
                           parent.setOnClickListener(MyInfoMainFragment.this::onClick);
                       }
                   }
               }
            }

            @Override
            public void dataLoadFail(int currentPageIndex, ServerError errorCode) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.myinfo_main_fragment;
    }
}
