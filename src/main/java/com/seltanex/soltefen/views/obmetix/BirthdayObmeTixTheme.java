/*
 * A custom RelativeLayout that shows a baby's birthday records and six age-range pages. After
 * initBirthdayTheme, it shows any cached record list right away and also requests a fresh list
 * from the server. Each list becomes a message to ThisHandler. An empty list shows a cake image. A
 * non-empty list shows a progress wheel that counts up in timed steps, and an age-to-group map is
 * pushed into the page fragments. The page fragments report date picks back through
 * OnBirthdayThemeDateSelected and open a group-management fragment through setTCGroupFragmentShow.
 * That fragment temporarily replaces the scroll view until onBackPressed or a hide call closes it.
 */
package com.seltanex.soltefen.views.obmetix;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.BirthdayProgressWheel;
import com.seltanex.soltefen.controls.SwitchPoint;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.server.factory.TopicServerFactory;
import com.seltanex.soltefen.server.model.TopicBirthdayInfo;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import velvenor.freedom.os.executor.BackTaskEngine;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BirthdayObmeTixTheme extends RelativeLayout implements ViewPager.OnPageChangeListener{

    /**
     * Message codes handled by ThisHandler; the two "show" codes are posted from
     * refreshTopicBirthdayInfo and the refresh code from the wheel case itself.
     */
    private final static int HANDLER_REFRESH_BIRTHDAY_PROGRESS_WHEEL = 100;
    private final static int HANDLER_SHOW_CAKE = 101;
    private final static int HANDLER_SHOW_BIRTHDAY_WHEEL = 102;

    /**
     * Inclusive age bounds for pages 0 to 5. Each minimum is the previous maximum plus one, so
     * resetBabyPage compares only against the RANGE_MIN_n values.
     */
    public final static int RANGE_MIN_0 = 3;
    public final static int RANGE_MAX_0 = 18;
    public final static int RANGE_MIN_1 = 19;
    public final static int RANGE_MAX_1 = 30;
    public final static int RANGE_MIN_2 = 31;
    public final static int RANGE_MAX_2 = 40;
    public final static int RANGE_MIN_3 = 41;
    public final static int RANGE_MAX_3 = 60;
    public final static int RANGE_MIN_4 = 61;
    public final static int RANGE_MAX_4 = 80;
    public final static int RANGE_MIN_5 = 81;
    public final static int RANGE_MAX_5 = 100;
    private final static String REGEX_HTML = "<[^>]+>";
    /**
     * Page titles indexed by page number, filled during class initialisation. Global must already
     * be able to resolve string resources when this class first loads. Its six entries match the
     * adapter's count of 6.
     */
    private final static String[] ageTitleRanges = {
            Global.getString(R.string.ageRange, RANGE_MIN_0, RANGE_MAX_0),
            Global.getString(R.string.ageRange, RANGE_MIN_1, RANGE_MAX_1),
            Global.getString(R.string.ageRange, RANGE_MIN_2, RANGE_MAX_2),
            Global.getString(R.string.ageRange, RANGE_MIN_3, RANGE_MAX_3),
            Global.getString(R.string.ageRange, RANGE_MIN_4, RANGE_MAX_4),
            Global.getString(R.string.ageRange, RANGE_MIN_5, RANGE_MAX_5)};

    private Baby mBaby;

    private ImageView cakeIV;
    private TextView tipsTV;
    private RelativeLayout mBirthdayProgressRL;
    private BirthdayProgressWheel mBirthdayProgressWheel;
    private TextView mBirthdayProgressTxt;
    private TextView ageRangeTV;
    private ViewPager mVPager;
    private SwitchPoint mSPoint;
    private ScrollView mMainScrollView;

    private Context mContext;
    private boolean showEnterAnim;
    private boolean showSubFragmentFlag;
    private FragmentManager fm;
    private FragmentActivity mActivity;
    private BirthdayObmeTixThemeFragment fr0;
    private BirthdayObmeTixThemeFragment fr1;
    private BirthdayObmeTixThemeFragment fr2;
    private BirthdayObmeTixThemeFragment fr3;
    private BirthdayObmeTixThemeFragment fr4;
    private BirthdayObmeTixThemeFragment fr5;
    private ManageObmeTixFragment manageFragment;
    /**
     * Maps a record's age to its group_id. It is cleared and refilled in place each time the wheel
     * is shown, then handed to every page fragment.
     */
    private SparseArray<Integer> mRecordBirthdayMap = new SparseArray<>();

    private int currentPage = 0;
    private int babyAge = 0;

    private BirthdayThemeDateSelectListener mListener;

    public BirthdayObmeTixTheme(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.birthday_tc_theme, this, true);
        mContext = context;
        initView();
    }

    private void initView() {
        cakeIV = (ImageView)findViewById(R.id.birthday_tc_theme_cakeIcon);
        tipsTV = (TextView)findViewById(R.id.birthday_tc_theme_tips);
        ageRangeTV = (TextView)findViewById(R.id.birthday_tc_theme_age);

        mVPager = (ViewPager)findViewById(R.id.birthday_tc_theme_viewPager);
        mVPager.setOnPageChangeListener(this);
        ViewGroup.LayoutParams lp = mVPager.getLayoutParams();
        // Integer division runs before the multiply. For example, a width of 1080 gives 1080/5*4 =
        // 864 pixels, plus 10dp.
        lp.height = Global.widthPixels/5*4 + Global.dpToPx(10);
        mVPager.setLayoutParams(lp);

        mSPoint = (SwitchPoint)findViewById(R.id.birthday_tc_theme_switchPoint);
        mMainScrollView = (ScrollView)findViewById(R.id.birthday_tc_theme_scrollView);
        mMainScrollView.setVerticalScrollBarEnabled(false);
        mMainScrollView.setHorizontalScrollBarEnabled(false);

        mBirthdayProgressRL = (RelativeLayout)findViewById(R.id.birthday_tc_theme_birthdayRL);
        mBirthdayProgressWheel = (BirthdayProgressWheel)findViewById(R.id.birthday_tc_theme_progressWheel);
        mBirthdayProgressTxt = (TextView)findViewById(R.id.birthday_tc_theme_progressTxt);
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // messages are handled on the thread that built this view.
        mThisHandler = new ThisHandler();
    }

    /**
     * Must be called before the other public methods, because mActivity and mBaby are set only
     * here and those methods use them without null checks.
     */
    public void initBirthdayTheme(FragmentActivity acitivity, Baby baby){
        mActivity = acitivity;
        mBaby = baby;
        babyAge = mBaby.getAge();

        setData();
    }

    private void setData() {
        // The pager adapter is only attached when this animation ends, which is after fm is
        // assigned on the next line.
        showEnterAnim();
        fm = mActivity.getSupportFragmentManager();
        tipsTV.setText(Global.getString(R.string.withYouTips1, mBaby.getDisplayName(), mBaby.himOrHer()));
        // The network request starts before the cache is read. The cached list is usually shown
        // first, and the server result replaces it when the callback arrives.
        requestTopicBirthdayInfo();

        // Same key that the success callback writes to: "topic_birthday_info" plus the baby id.
        String birthdayInfoCacheGson = Global.topicsListCacheSharedPreferences.getString("topic_birthday_info" + mBaby.id, null);
        if(!TextUtils.isEmpty(birthdayInfoCacheGson)){
            Gson gson = new Gson();
            Type type = new TypeToken<List<TopicBirthdayInfo>>() {
            }.getType();

            List<TopicBirthdayInfo> tpList =  gson.fromJson(birthdayInfoCacheGson, type);
            if(tpList!=null){
                refreshTopicBirthdayInfo(tpList);
            }
        }
    }

    private List<TopicBirthdayInfo> dataList;
    public void requestTopicBirthdayInfo(){
        // When offline, only a toast is shown and no callback runs, so whatever list is on screen
        // stays.
        if(NetworkUtils.isNetworkAvailable(mActivity)){
            TopicServerFactory.getTopicBirthdayOnServer(mBaby.id, getInfoCallback);
        }else{
            ViewHelper.showToast(mActivity, R.string.prompt_network_error);
        }
    }

    /**
     * Stores the list for the wheel case, then posts rather than updates views directly. A null or
     * empty list shows the cake. After recycle, the handler is null and nothing is posted,
     * although dataList is still replaced.
     */
    public void refreshTopicBirthdayInfo(List<TopicBirthdayInfo> tpList) {
        dataList = tpList;
        if(mThisHandler != null){
            if(tpList!=null && tpList.size()>0){
                mThisHandler.sendEmptyMessage(HANDLER_SHOW_BIRTHDAY_WHEEL);
            }else{
                mThisHandler.sendEmptyMessage(HANDLER_SHOW_CAKE);
            }
        }
    }

    /**
     * Maps babyAge to a page index. Ages below 3 fall into page 0 and ages above 100 into page 5,
     * because only lower bounds are compared. For example, age 25 is not below 19 but is below 31,
     * so it gives index 1.
     */
    public void resetBabyPage(){
        int index;
        if(babyAge < RANGE_MIN_1)
            index = 0;
        else if(babyAge < RANGE_MIN_2)
            index = 1;
        else if(babyAge < RANGE_MIN_3)
            index = 2;
        else if(babyAge < RANGE_MIN_4)
            index = 3;
        else if(babyAge < RANGE_MIN_5)
            index = 4;
        else
            index = 5;

        mVPager.setCurrentItem(index);
        // Called explicitly so the indicator and title update even when the pager is already on
        // that index and does not report a change.
        onPageSelected(index);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // i must be 0 to 5, because it indexes ageTitleRanges directly.
        currentPage = i;
        mSPoint.setSelection(currentPage);

        ageRangeTV.setText(ageTitleRanges[currentPage]);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private class ThisHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case HANDLER_REFRESH_BIRTHDAY_PROGRESS_WHEEL:{
                    if(mBirthdayProgressWheel!=null){
                        int progress = msg.arg1;
                        // Progress only ever grows. A message whose value does not exceed the
                        // wheel's current progress changes neither the wheel nor the text.
                        if(progress > mBirthdayProgressWheel.getProgress()){
                            mBirthdayProgressWheel.setProgress(progress);
                            String progressTxt = Global.getString(R.string.NYearHasYou, progress);
                            int end = progressTxt.length();
                            // The string resource contains HTML. Parsing it turns its link tags
                            // into URLSpans, whose ranges mark the parts to enlarge.
                            SpannableString ss = new SpannableString(Html.fromHtml(progressTxt));
                            URLSpan[] urls = ss.getSpans(0, end, URLSpan.class);

                            String resultStr = progressTxt;
                            Matcher m_html;
                            Pattern p_html = Pattern.compile(REGEX_HTML, Pattern.CASE_INSENSITIVE);
                            m_html = p_html.matcher(resultStr);
                            // Removes every tag from the raw resource text. The span offsets from
                            // the parsed text are then reused on this plain string, so the two
                            // must line up character for character.
                            resultStr = m_html.replaceAll("");

                            // Enlarge the parts that were marked as links in the HTML text
                            SpannableString span = new SpannableString(resultStr);
                            for(URLSpan url : urls){
                                int startIndex = ss.getSpanStart(url);
                                int endIndex = ss.getSpanEnd(url);
                                // Each linked range is set to an absolute size of 50dp, converted
                                // to pixels.
                                span.setSpan(new AbsoluteSizeSpan(Global.dpToPx(50)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            mBirthdayProgressTxt.setText(span);
                        }
                    }
                    break;
                }
                case HANDLER_SHOW_CAKE:{
                    cakeIV.setVisibility(VISIBLE);
                    mBirthdayProgressRL.setVisibility(INVISIBLE);

                    // Same tip text that setData shows before any list arrives.
                    tipsTV.setText(Global.getString(R.string.withYouTips1, mBaby.getDisplayName(), mBaby.himOrHer()));
                    break;
                }
                case HANDLER_SHOW_BIRTHDAY_WHEEL:{
                    cakeIV.setVisibility(GONE);
                    mBirthdayProgressRL.setVisibility(VISIBLE);

                    int birthdayCount = 0;
                    if(dataList != null)
                        birthdayCount = dataList.size();
                    // The record count selects the plural form. For example, 1 picks the singular
                    // quantity string and 3 the plural one.
                    tipsTV.setText(Global.getString(R.string.withYouTips, mBaby.getDisplayName(),
                            Global.getQuantityString(R.plurals.birthdays, birthdayCount, birthdayCount)));

                    mRecordBirthdayMap.clear();

                    for(int n=0; n<dataList.size(); n++){
                        TopicBirthdayInfo tbi = dataList.get(n);
                        // Records with the same age overwrite one another, so the last group_id
                        // wins.
                        mRecordBirthdayMap.put(tbi.age, tbi.group_id);

                        if(mThisHandler!=null){
                            // Queues one wheel step per record, each at 40 ms spacing. For
                            // example, 3 records post progress values 1, 2 and 3 at 150, 190 and
                            // 230 ms.
                            Message tmpMsg = obtainMessage();
                            tmpMsg.what = HANDLER_REFRESH_BIRTHDAY_PROGRESS_WHEEL;
                            tmpMsg.arg1 = n+1;
                            mThisHandler.sendMessageDelayed(tmpMsg, 150+n*40);
                        }
                    }

                    // Only fragments the adapter has already created get the new map here. Later
                    // ones receive it in getItem.
                    if(fr0!=null)
                        fr0.setBirthdayData(mRecordBirthdayMap);
                    if(fr1!=null)
                        fr1.setBirthdayData(mRecordBirthdayMap);
                    if(fr2!=null)
                        fr2.setBirthdayData(mRecordBirthdayMap);
                    if(fr3!=null)
                        fr3.setBirthdayData(mRecordBirthdayMap);
                    if(fr4!=null)
                        fr4.setBirthdayData(mRecordBirthdayMap);
                    if(fr5!=null)
                        fr5.setBirthdayData(mRecordBirthdayMap);
                    break;
                }
            }
        }
    }
    private ThisHandler mThisHandler;

    /**
     * Entry point for the page fragments. It does nothing while no listener is registered.
     */
    public void OnBirthdayThemeDateSelected(int itemAge, Date time){
        if(mListener != null)
            mListener.OnBirthdayThemeDateSelected(itemAge, time);
    }

    /**
     * Swaps the scroll view for the management fragment, or back again. showSubFragmentFlag stops
     * a second show or hide from adding or hiding twice. groupId is used only when showing. The
     * hide branch relies on manageFragment, which exists once the flag has been set by a show.
     */
    public void setTCGroupFragmentShow(boolean isShow, int groupId){
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        if(isShow){
            if(!showSubFragmentFlag) {
                mMainScrollView.setVisibility(GONE);

                if(manageFragment == null){
                    // The first show adds a new fragment with commit(). Later shows reuse it, pass
                    // the new group id and just unhide it.
                    manageFragment = new ManageObmeTixFragment();
                    manageFragment.setTCGroupId(groupId, this);
                    ft.add(R.id.birthday_tc_theme_fragment, manageFragment);
                    ft.commit();
                }else{
                    manageFragment.setTCGroupId(groupId, this);
                    ft.show(manageFragment);
                    ft.commitAllowingStateLoss();
                }

                showSubFragmentFlag = true;
            }
        }else{
            if(showSubFragmentFlag){
                manageFragment.onClose();
                ft.hide(manageFragment);
                ft.commitAllowingStateLoss();

                showSubFragmentFlag = false;
                mMainScrollView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * After this, refreshTopicBirthdayInfo posts nothing and the record map is gone, so the view
     * should not be refreshed again.
     */
    public void recycle(){
        if(manageFragment!=null){
            manageFragment.recycle();
        }

        if(mRecordBirthdayMap != null){
            mRecordBirthdayMap.clear();
            mRecordBirthdayMap = null;
        }
        mThisHandler = null;
    }

    /**
     * Returns true when the back press was used to close the management fragment, and false to let
     * the caller handle it.
     */
    public boolean onBackPressed(){
        if(showSubFragmentFlag){
            setTCGroupFragmentShow(false, -1);
            return true;
        }
        return false;
    }

    /**
     * Holds one listener at a time; registering again replaces the previous one.
     */
    public void registerOnDateSelectListener(BirthdayThemeDateSelectListener listener){
        mListener = listener;
    }

    public void unregisterOnDateSelectListener(){
        mListener = null;
    }

    public interface BirthdayThemeDateSelectListener{
        void OnBirthdayThemeDateSelected(int itemAge, Date time);
    }

    /**
     * Guarded by showEnterAnim so the animation and the adapter setup run once per view. The pager
     * is filled only after the 200 ms offset and the 300 ms duration.
     */
    private void showEnterAnim(){
        if(!showEnterAnim) {
            showEnterAnim = true;

            Animation inAnim = AnimationUtils.loadAnimation(mActivity, R.anim.collect_belss_in);
            inAnim.setDuration(300);
            inAnim.setStartOffset(200);
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    initBottomView();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mMainScrollView.startAnimation(inAnim);
        }
    }

    /**
     * resetBabyPage runs after the adapter is attached, so setCurrentItem has pages to select. The
     * pager then fades in over 300 ms.
     */
    private void initBottomView(){
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(300);

        BirthdayFragmentPageAdapter adapter = new BirthdayFragmentPageAdapter(fm);
        mVPager.setAdapter(adapter);

        resetBabyPage();
        mVPager.startAnimation(alphaAnim);
    }

    /**
     * Keeps each created fragment in fr0 to fr5 so the handler can push new birthday data into
     * pages already on screen. getItem reuses a stored fragment rather than creating a second one.
     */
    private class BirthdayFragmentPageAdapter extends FragmentPagerAdapter {

        public BirthdayFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment result = null;

            switch (i){
                case 0:
                    if(fr0 == null) {
                        fr0 = new BirthdayObmeTixThemeFragment();
                        fr0.setPage(0, mBaby, BirthdayObmeTixTheme.this);
                    }
                    fr0.setBirthdayData(mRecordBirthdayMap);
                    result = fr0;
                    break;
                case 1:
                    if(fr1 == null) {
                        fr1 = new BirthdayObmeTixThemeFragment();
                        fr1.setPage(1, mBaby, BirthdayObmeTixTheme.this);
                    }
                    fr1.setBirthdayData(mRecordBirthdayMap);
                    result = fr1;
                    break;
                case 2:
                    if(fr2 == null) {
                        fr2 = new BirthdayObmeTixThemeFragment();
                        fr2.setPage(2, mBaby, BirthdayObmeTixTheme.this);
                    }
                    fr2.setBirthdayData(mRecordBirthdayMap);
                    result = fr2;
                    break;
                case 3:
                    if(fr3 == null) {
                        fr3 = new BirthdayObmeTixThemeFragment();
                        fr3.setPage(3, mBaby, BirthdayObmeTixTheme.this);
                    }
                    fr3.setBirthdayData(mRecordBirthdayMap);
                    result = fr3;
                    break;
                case 4:
                    if(fr4 == null) {
                        fr4 = new BirthdayObmeTixThemeFragment();
                        fr4.setPage(4, mBaby, BirthdayObmeTixTheme.this);
                    }
                    fr4.setBirthdayData(mRecordBirthdayMap);
                    result = fr4;
                    break;
                case 5:
                    if(fr5 == null) {
                        fr5 = new BirthdayObmeTixThemeFragment();
                        fr5.setPage(5, mBaby, BirthdayObmeTixTheme.this);
                    }
                    fr5.setBirthdayData(mRecordBirthdayMap);
                    result = fr5;
                    break;
            }

            return result;
        }
    }

    /**
     * On success, updates the view first, then writes the list as JSON to the cache on
     * BackTaskEngine so the synchronous commit stays off the calling thread. On failure, only a
     * toast is shown and any cached list stays displayed.
     */
    private retrofit.Callback<List<TopicBirthdayInfo>> getInfoCallback = new retrofit.Callback<List<TopicBirthdayInfo>>() {
        @Override
        public void success(final List<TopicBirthdayInfo> topicBirthdayInfos, Response response) {
            refreshTopicBirthdayInfo(topicBirthdayInfos);
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    String topicsPageGson = gson.toJson(topicBirthdayInfos);
                    Global.topicsListCacheSharedPreferences.edit().putString("topic_birthday_info" + mBaby.id, topicsPageGson).commit();
                }
            });
        }

        @Override
        public void failure(RetrofitError error) {
            ViewHelper.showToast(mActivity, R.string.prompt_loading_failed);
        }
    };
}
