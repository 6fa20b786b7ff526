/*
 * Builds a shared invite screen where the user picks contacts and sends them an invitation by
 * email, by SMS or through the system share sheet. setContentView wires the views: a tab host
 * whose tabs come from currentTabs, a search box, a letter index bar and a floating letter overlay
 * added to the window. Choosing a tab goes through setPeopleFrom. For email or phone it asks for
 * contacts permission, loads that list once in a background task, caches it in emailList or
 * phoneList and pushes it to the adapter through updateDataInList. Subclasses supply the adapter,
 * the list view, the invite text and what follows a send; every send uses request code
 * INVITE_VIA_EVERY, so onActivityResult calls startNext.
 */
package com.seltanex.soltefen.base.activity.sns;

import com.seltanex.soltefen.sns.contact.ContactGetTask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Telephony;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ContactInfo;
import com.seltanex.soltefen.models.PeopleSelectModel;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.server.model.InviteCodeModel;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.controls.MyLetterListView;
import com.seltanex.soltefen.widgets.RelativeLayoutDefine;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.adapter.PeopleSelectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import velvenor.freedom.os.executor.AsyncTaskCust;

public abstract class SNSFriendsListBaseActivityWithNav extends SNSBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Posts the delayed OverlayThread that hides the letter overlay, so removeCallbacks here
     * cancels only that pending hide.
     */
    private Handler contactHandler;
    private TextView overlay;
    /**
     * A single instance is reused so that removeCallbacks finds the runnable posted by the
     * previous letter touch.
     */
    private OverlayThread overlayThread = new OverlayThread();
    private MyLetterListView navigate;
    protected Handler mHandler;
    protected Baby baby;
    protected ContactGetTask mContactGetEmailTask;
    protected ContactGetTask mContactGetPhoneTask;

    protected PeopleSelectAdapter mPeopleSelectAdapter;
    /**
     * Code below reads the adapter through this accessor, and updateDataInList and
     * refreshListViewVisible use the result without a null check, so a subclass must set the
     * adapter before any tab is loaded.
     */
    protected PeopleSelectAdapter getPeopleSelectAdapter() {
        return mPeopleSelectAdapter;
    }

    protected List<PeopleSelectModel> list;
    /**
     * Each list stays null until its contact task finishes, and updateDataInList reads null as
     * still loading.
     */
    protected List<PeopleSelectModel> emailList;
    protected List<PeopleSelectModel> phoneList;
    protected HashMap<String, List<PeopleSelectModel>> selectedPeople;

    private View hintNoContact;
    /**
     * Static, so one tab host is shared across instances; onDestroy clears it only when it still
     * belongs to the activity being destroyed.
     */
    protected static TabHost tabhost;
    /**
     * Each name is at once a tab tag and a peopleType for setPeopleFrom; array order gives the tab
     * order, and initialize opens index 0.
     */
    protected static final String[] TABS_MOTHERLAND = { "phone" , "OTHER"};
    protected static final String[] TABS_GOOGLE = { "email" , "phone" , "OTHER"};
    /**
     * Compared case-insensitively with PEOPLE_EMAIL and PEOPLE_PHONE_NUMBER to pick which cached
     * list the adapter and the search filter use.
     */
    protected String currentTab;
    protected String[] currentTabs;

    protected TabWidget tabWidget;

    protected TextView btnDone;
    protected View layoutBtn;
    /**
     * Filled by getQRCodeWhenTABOther; while it is empty and needUrl is true, tapping the OTHER
     * tab fetches it before sharing.
     */
    protected String inviteUrl;

    protected ListView listView;
    private EditText txtSearch;

    protected boolean needUrl = false;
    /**
     * While false, the size listener keeps the tab strip hidden whatever the height.
     */
    protected boolean firstInvite = false;

    private RelativeLayoutDefine layoutMain;

    public static final String PEOPLE_PHONE_NUMBER = "phone";
    public static final String PEOPLE_EMAIL = "email";
    public static final String PEOPLE_FB = "facebook";
    public static final String PEOPLE_WX = "wechat";
    public static final String PEOPLE_OTHER = "OTHER";
    /**
     * Request code for every invite intent; onActivityResult turns it into startNext.
     */
    public static final int INVITE_VIA_EVERY = 23;

    public static final int SHARE_VIA_EVERY = 24;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mHandler = new Handler();

        // Adds the overlay to the window; onDestroy removes it.
        initOverlay();

        contactHandler = new Handler();
        hintNoContact = findViewById(R.id.empty_message);//固定提示没有联系人

        navigate = (MyLetterListView) findViewById(R.id.nav_letter);
        navigate.setColor(Color.GRAY);
        navigate.setOnTouchingLetterChangedListener(new LetterListView());

        selectedPeople = new HashMap<String, List<PeopleSelectModel>>();
        // Non-oversea accounts get the phone and OTHER tabs and open on phone; oversea accounts
        // get email, phone and OTHER and open on email.
        if(!Global.isOverseaAccount()) {
            currentTabs = TABS_MOTHERLAND;
            currentTab = PEOPLE_PHONE_NUMBER;
        } else {
            currentTabs = TABS_GOOGLE;
            currentTab = PEOPLE_EMAIL;
        }

        txtSearch = (EditText)findViewById(R.id.txtSearch);//搜索接口
        txtSearch.addTextChangedListener(watcher);
        listView = (ListView)findViewById(R.id.listView);
        listView.setDivider(null);

        tabhost = (TabHost)findViewById(android.R.id.tabhost);
        tabhost.setup();

        LayoutInflater factory = LayoutInflater.from(this);
        FrameLayout fl = (FrameLayout) findViewById(android.R.id.tabcontent);
        for(String tab : currentTabs) {
            // Each tab gets an inflated indicator plus a zero-size placeholder in tabcontent
            // carrying the tab's content id, so TabHost has content to switch while the real list
            // lives outside it.
            View tabSelectType = factory.inflate(R.layout.invite_friend_tab, null);
            View tabContent = new View(this);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(0,0);
            tabContent.setLayoutParams(flp);
            fl.addView(tabContent);
            int tabId = 0;
            ImageView iv = (ImageView) tabSelectType.findViewById(R.id.imageView);
            if(PEOPLE_EMAIL.equalsIgnoreCase(tab)) {
                iv.setImageResource(R.drawable.icon_invite_contact);
                tabId = R.id.invite_tab_email;
            } else if(PEOPLE_OTHER.equalsIgnoreCase(tab)) {
                iv.setImageResource(R.drawable.icon_invite_more);
                tabId = R.id.invite_tab_other;
                // Clicks on the OTHER indicator are handled here instead of by a tab change, so
                // the current contact list stays on screen. When a URL is required and not loaded
                // yet, a waiting dialog shows and the invitation code request's callback re-enters
                // setPeopleFrom(PEOPLE_OTHER).
                tabSelectType.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(TextUtils.isEmpty(inviteUrl) && needUrl) {
                            showWaitingUncancelDialog();
                            NormalServerFactory.getInvitationsCode(true, baby.id, getQRCodeWhenTABOther);
                        } else {
                            setPeopleFrom(PEOPLE_OTHER);
                        }
                    }
                });
            } else if(PEOPLE_PHONE_NUMBER.equalsIgnoreCase(tab)) {
                if(Global.isMainland())
                    iv.setImageResource(R.drawable.icon_invite_contact);
                else
                    iv.setImageResource(R.drawable.icon_invite_sms);
                tabId = R.id.invite_tab_number;
            }
            tabContent.setId(tabId);
            tabSelectType.setVisibility(View.GONE);
            tabhost.addTab(tabhost.newTabSpec(tab).setContent(tabId).setIndicator(tabSelectType));
        }

        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // OTHER is skipped because its indicator's click listener already opens the share
                // chooser.
                if(!tabId.equalsIgnoreCase(PEOPLE_OTHER)){
                    ViewHelper.refreshTabBg(tabhost);
                    setPeopleFrom(tabId);
                }
            }
        });

        tabWidget = (TabWidget)findViewById(android.R.id.tabs);
        layoutMain = (RelativeLayoutDefine)findViewById(R.id.activityContentLayout);
        layoutMain.setOnSizedChangeListener(new RelativeLayoutDefine.OnSizedChangeListener() {
            @Override
            public void onSizeChanged(RelativeLayoutDefine view, int h, int oldh) {
                // The letter bar shows only when the height is within 200 of the available height;
                // for example, with 1800 available, h = 1650 passes (at least 1600) and shows it,
                // while h = 1000 hides it.
                if(h>=DeviceUtils.getHeightAvailable()-200) {
                    setNavListVisible(View.VISIBLE);
                    if(!firstInvite) {
                        tabWidget.setVisibility(View.GONE);
                    }
                } else {
                    setNavListVisible(View.GONE);
                    if(!firstInvite) {
                        findViewById(android.R.id.tabs).setVisibility(View.GONE);
                    }
                }
            }
        });
        tabWidget.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only INVITE_VIA_EVERY is consumed, and resultCode is ignored, so startNext runs whether
        // the user sent or cancelled.
        if(INVITE_VIA_EVERY == requestCode) {
            startNext();//回调
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts the selection when returning from a sending app or any other activity.
        refreshBtnDoneCount();
    }

    /**
     * Must run after setContentView. Tab 0 is already current after addTab, so setCurrentTab(0)
     * does not invoke the change listener, and setPeopleFrom is therefore called directly to load
     * the first list.
     */
    protected void initialize() {
        tabhost.setCurrentTab(0);
        setPeopleFrom(currentTabs[0]);
        ViewHelper.refreshTabBg(tabhost);
    }

    protected abstract ListView getListView();

    public abstract void refreshBtnDoneCount();
    protected abstract void startNext();

    /**
     * VISIBLE shows the loading dialog and GONE hides it; any other value, such as INVISIBLE, only
     * refreshes the adapter.
     */
    public void setListHeaderVisible(int visible) {
        if(visible == View.VISIBLE) {
            showDataLoadProgressDialog();
        } else if(visible == View.GONE) {
            hideProgressDialog();
        }
        if(getPeopleSelectAdapter() != null) {
            getPeopleSelectAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Email and phone tabs need contacts permission: a plain denial shows a toast and clears
     * loading, and a permanent denial opens the permission screen. Any other name logs an event
     * and opens the share chooser.
     */
    public void setPeopleFrom(final String tabName) {
        if(tabName.equalsIgnoreCase(PEOPLE_EMAIL) || tabName.equalsIgnoreCase(PEOPLE_PHONE_NUMBER)) {
            requestReadContactsPermission(new PermissionResultListener() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    if (tabName.equalsIgnoreCase(PEOPLE_EMAIL)) {
                        setPeopleFromEmail();
                    } else {
                        setPeopleFromPhone();
                    }
                }

                @Override
                public void onPermissionDenied(int requestCode) {
                    THToast.show(R.string.no_permission_contacts_content);
                    refreshListViewVisible(false);
                }

                @Override
                public void onPermissionDeniedPermanently(int requestCode) {
                    openRequestPermissionActivity(requestCode);
                }
            });
        } else {
            UmengCommitHelper.onEvent(this, "V3_INVITE_MORE");
            inviteToOther();
        }
    }

    /**
     * Switches tab and at once shows the cached list, or the loading dialog if it is null. The
     * task starts only when there is neither a list nor a task, and neither field is reset here,
     * so contacts are read at most once per activity.
     */
    private void setPeopleFromEmail(){
        UmengCommitHelper.onEvent(this, "V3_INVITE_EMAIL");
        currentTab = PEOPLE_EMAIL;
        updateDataInList();
        if(emailList == null && mContactGetEmailTask == null) {
            mContactGetEmailTask = new ContactGetTask(this, true) {
                @Override
                public void onPostExecute(ArrayList<ContactInfo> result) {
                    emailList = PeopleSelectModel.getArrayListPeopleAllFromObject(result);
                    updateDataInList();
                }
            };
            mContactGetEmailTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal, new String[]{currentTab});
        }
    }

    /**
     * Same flow as setPeopleFromEmail, with the task built with false instead of true and the
     * result stored in phoneList.
     */
    private void setPeopleFromPhone(){
        UmengCommitHelper.onEvent(this, "V3_INVITE_SMS");
        currentTab = PEOPLE_PHONE_NUMBER;
        updateDataInList();
        if(phoneList == null && mContactGetPhoneTask == null) {
            mContactGetPhoneTask = new ContactGetTask(this, false) {
                @Override
                public void onPostExecute(ArrayList<ContactInfo> result) {
                    phoneList = PeopleSelectModel.getArrayListPeopleAllFromObject(result);
                    updateDataInList();
                }
            };
            mContactGetPhoneTask.execute(AsyncTaskCust.AsyncTaskPiority.Normal, new String[]{currentTab});
        }
    }

    /**
     * Both branches set the adapter's source tab and list, then set isLoading to whether that list
     * is still null. A currentTab matching neither branch leaves isLoading false.
     */
    public void updateDataInList(){
        boolean isLoading = false;
        if (currentTab.equalsIgnoreCase(PEOPLE_EMAIL)) {
            getPeopleSelectAdapter().setPeopleFrom(currentTab);
            getPeopleSelectAdapter().updateDatasource(emailList, false);
            isLoading = null == emailList;
            txtSearch.setHint(R.string.hint_email_search);
        } else if (currentTab.equalsIgnoreCase(PEOPLE_PHONE_NUMBER)) {
            getPeopleSelectAdapter().setPeopleFrom(currentTab);
            getPeopleSelectAdapter().updateDatasource(phoneList, false);
            isLoading = null == phoneList;
            txtSearch.setHint(R.string.hint_phone_number_search);
        }
        refreshListViewVisible(isLoading);
    }

    /**
     * True shows the loading dialog. The letter bar needs rows and a layout at least the full
     * available height, which is stricter than the size listener's 200 margin. The empty hint
     * shows whenever the adapter has no rows, including while loading.
     */
    protected void refreshListViewVisible(boolean isShowList) {
        if (isShowList) {
            setListHeaderVisible(View.VISIBLE);//显示加载对话框
        } else {
            setListHeaderVisible(View.GONE);//隐藏加载对话框
        }
        findViewById(R.id.layoutSearch).setVisibility(View.VISIBLE);
        findViewById(R.id.layoutCenterContent).setVisibility(View.VISIBLE);
        if (getPeopleSelectAdapter().getCount() > 0 && layoutMain.getHeight() >= DeviceUtils.getHeightAvailable()) {
            setNavListVisible(View.VISIBLE);
        } else {
            setNavListVisible(View.GONE);//不显示
        }
        if (getPeopleSelectAdapter().getCount() > 0) {
            hintNoContact.setVisibility(View.INVISIBLE);//固定提示没有联系人消失
        } else {
            hintNoContact.setVisibility(View.VISIBLE);//固定提示没有联系人
        }
    }

    @Override
    protected void onDestroy() {
        // The context check keeps a newer instance's tab host when an older activity is destroyed
        // after it.
        if (tabhost != null && tabhost.getContext() == this) {
            tabhost = null;
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.removeViewImmediate(overlay);
        super.onDestroy();
    }

    private void initOverlay() {
        // A window-level text view that is neither focusable nor touchable, so touches pass
        // through to the list; it starts invisible until a letter is touched.
        overlay = (TextView)LayoutInflater.from(this).inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
        wm.addView(overlay, lp);
    }

    private TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Refilters on every edit with the whole current text: mode 1 for the email list, 2 for
        // the phone list. Nothing happens before an adapter exists or on the OTHER tab.
        public void afterTextChanged(Editable s) {
            if(SNSFriendsListBaseActivityWithNav.this.getPeopleSelectAdapter() == null){
                return;
            }

            String filterStr = txtSearch.getText().toString();
            if (PEOPLE_EMAIL.equalsIgnoreCase(currentTab)) {
                SNSFriendsListBaseActivityWithNav.this.getPeopleSelectAdapter().updateDataSource(emailList, filterStr, 1);
            } else if (PEOPLE_PHONE_NUMBER.equalsIgnoreCase(currentTab)) {
                SNSFriendsListBaseActivityWithNav.this.getPeopleSelectAdapter().updateDataSource(phoneList, filterStr, 2);
            }
        }
    };

    private class LetterListView implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Maps the touched letter's first character to a list position and jumps there. It
            // shows the letter in the overlay and restarts the 1500 ms hide timer, so while
            // dragging the overlay stays up until 1.5 s after the last change.
            int position = getPeopleSelectAdapter().getPositionForCharSection(s.charAt(0));
            getListView().setSelection(position);
            overlay.setText(s);
            overlay.setVisibility(View.VISIBLE);
            contactHandler.removeCallbacks(overlayThread);
            contactHandler.postDelayed(overlayThread, 1500);
        }
    }

    protected void setNavListVisible(int visible) {
        navigate.setVisibility(visible);
    }

    private class OverlayThread implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Returns on a null or empty list. Numbers are joined with ";", or with "," when the
     * manufacturer matches the checked string, and substring(1) drops the leading separator; for
     * example, ["123","456"] gives ";123;456", then "123;456" and "smsto:123;456".
     */
    protected void inviteToSMS(final List<String> phonenumber) {
        if(phonenumber == null || phonenumber.size() == 0) return;

        String split = ";";
        if(Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            split = ",";
        }
        String phones = "";
        for(String _n : phonenumber) {
            phones += split+_n;
        }
        phones = phones.substring(1);

        String uriStr = "smsto:"+ phones;
        // On API 19 and above, it targets the default SMS app when one exists. If nothing resolves
        // the intent, it falls back to a plain SENDTO with sms_body, and if that also does not
        // resolve, a toast is shown.
        if ( Build.VERSION.SDK_INT > 18 ) {
            String packName = Telephony.Sms.getDefaultSmsPackage(this);
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setDataAndType(Uri.parse(uriStr), "text/plain");
            intent.putExtra("address", phones);
            intent.putExtra("android.intent.extra.TEXT", getInviteContent(PEOPLE_PHONE_NUMBER));//短信内容
            if(packName != null) {
                intent.setPackage(packName);
            }

            if (Global.APP_STORE_HOLDER.haveIntent(this, intent)) {
                startActivityForResult(intent, INVITE_VIA_EVERY);
            } else {
                Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse(uriStr));
                sendIntent.putExtra("sms_body", getInviteContent(PEOPLE_PHONE_NUMBER));
                if (Global.APP_STORE_HOLDER.haveIntent(this, sendIntent)) {
                    try {
                        startActivityForResult(sendIntent, INVITE_VIA_EVERY);
                    } catch (Exception e3) {
                    }
                } else {
                    THToast.show("SMS faild, please try again later!");
                }
            }
        } else {
            // Older releases use ACTION_VIEW with the MMS-SMS type, and a failure to start shows a
            // toast.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
            intent.putExtra("sms_body", getInviteContent(PEOPLE_PHONE_NUMBER));
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra("address", phones);
            try {
                startActivityForResult(intent, INVITE_VIA_EVERY);
            } catch (Exception e2) {
                THToast.show("SMS faild, please try again later!");
            }
        }
    }

    /**
     * Returns on a null or empty array. Recipients go in EXTRA_EMAIL as the array, and the
     * message/rfc822 type asks for mail apps; any exception becomes a toast.
     */
    protected void inviteToEmail(final String[] email) {
        if(email == null || email.length == 0) return;

        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, email);
            i.putExtra(Intent.EXTRA_TEXT, getInviteContent(PEOPLE_EMAIL));
            i.putExtra(Intent.EXTRA_SUBJECT, getInviteTitle(PEOPLE_EMAIL));
            i.setType("message/rfc822");
            startActivityForResult(i, INVITE_VIA_EVERY);//和SMS一样，已经从email返回了， 通知返回以后的控制层
        } catch (Exception e) {
            THToast.show("Email faild, please try again later!");
            e.printStackTrace();
        }
    }

    /**
     * Wraps a plain-text send in a chooser titled "Invite"; its result also reaches startNext
     * through INVITE_VIA_EVERY.
     */
    protected void inviteToOther(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        try {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getInviteTitle(PEOPLE_OTHER));
            intent.putExtra(Intent.EXTRA_TEXT, getInviteContent(PEOPLE_OTHER));
            Intent choser = Intent.createChooser(intent, "Invite");
            startActivityForResult(choser, INVITE_VIA_EVERY);
        } catch (Exception e) {
        }
    }

    /**
     * peopleType is the PEOPLE_ constant of the channel being used, so one subclass method can
     * return different text for SMS, email or share.
     */
    public abstract String getInviteContent(String peopleType);

    public abstract String getInviteTitle(String peopleType);

    /**
     * On success, storing the URL before calling setPeopleFrom(PEOPLE_OTHER) lets the invite text
     * use it and stops later OTHER taps from fetching again. On failure, only the dialog closes
     * and no chooser opens.
     */
    THDataCallback<InviteCodeModel> getQRCodeWhenTABOther = new THDataCallback<InviteCodeModel>() {
        @Override
        public void dataLoadSuccess(int code , InviteCodeModel model) {
            hideProgressDialog();
            inviteUrl = model.url;
            setPeopleFrom(PEOPLE_OTHER);
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            hideProgressDialog();
        }
    };
}
