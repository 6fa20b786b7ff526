/*
 * Static helpers shared by activities: they route app links (timeline book, birthday book and
 * codes of the form "time#...#hut") to web pages or screens, hold links back until the user is
 * logged in and the main screen resumes, and wrap keyboard and analytics calls. Deferred links
 * live in static state (pendingDeepLink, pendingWebUrl, AppState.lastUrl) that processPendingLinks
 * drains when onActivityResume decides the app is ready. Clipboard codes are throttled per URL
 * through lastOpenTimes and sent to the server by syncFamilyMembers, which then looks for a newly
 * joined family member.
 */
package com.seltanex.soltefen.base.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import collection.CollectionUtils2;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PrimacyHelper;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumEventHolder;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.familytree.create.views.AddBabyForRegisterActivity;
import com.seltanex.soltefen.views.familytree.model.UserRelationsServerModel;
import com.seltanex.soltefen.views.pig2019.events.TimelineMemberChangeEvent;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.timelinebook.SendRequestActivity;
import com.umeng.analytics.MobclickAgent;

import analytics.EventTracker;

import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.network.ServerCallback;
import app.network.ServerConfig;

import org.greenrobot.eventbus.EventBus;

import notify.Notifier;

import dialog.ProgressDialogUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

public abstract class ActivityBaseHelper{
    /**
     * Stored by setPendingWebUrl, handled and cleared by processPendingLinks.
     */
    public static String pendingWebUrl;
    public static String pendingDeepLink;                              //等app完成初始化之后再处理的deepLink

    /**
     * Handles AppState.lastUrl first when logged in and returns, leaving other pending links for a
     * later call; otherwise handles pendingDeepLink, then pendingWebUrl in the same call.
     */
    public static void processPendingLinks(final Context context){
        if(!TextUtils.isEmpty(AppState.lastUrl) && UserSession.isLoggedIn()){
            handleUrl(context, AppState.lastUrl, null);
            // Cleared after handling so the next resume does not open it again.
            AppState.lastUrl = null;
            return;
        }
        else if(pendingDeepLink != null)
        {
            //小时报deeplink等待处理
            if(pendingDeepLink.startsWith("soltefen://timelinebook/"))
            {
                // Timeline book deep links are parsed locally; any other deep link is opened by
                // UriIntentFactory with the "main_webview" source.
                handleTimelineBookUrl(context, pendingDeepLink);
            }
            else
                UriIntentFactory.openUrl(context, pendingDeepLink, "main_webview");
            pendingDeepLink = null;
        }
        if(pendingWebUrl != null)
        {
            handleSolteFenUrl(context, pendingWebUrl, null);
            pendingWebUrl = null;
        }
    }

    public static boolean isNotEmpty(String url) { return !TextUtils.isEmpty( url); }

    public static void hideKeyboard(Context context, View view) {
        // Failures such as a null view are swallowed, so callers can pass whatever view currently
        // has focus.
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }catch (Exception ignored) {
        }
    }

    /**
     * Opens the birthday book web page for a member, passing every entry of extras plus baby_id as
     * key=value pairs, e.g. {baby_code=abc} with baby id 42 gives a query such as
     * "baby_code=abc&baby_id=42" (order follows HashMap iteration). The URL is web url/vh5/server
     * name/birthday_book/detail.
     */
    public static void openBirthdayBook(Context context, IMember member, Map<String, String> extras)
    {
        try {
            if(TextUtils.isEmpty(member.getMId()))
            {
                return;
            }
            // When the member differs from the current one, other screens are told to switch to it
            // first.
            if(!TextUtils.equals(FamilyMemberCache.getInstance().getCurrentMemberId(), member.getMId()))
                EventBus.getDefault().post(new TimelineMemberChangeEvent(member.getMId(), "birthday_book"));

            // Mutates the caller's map and overwrites any incoming baby_id; it also guarantees at
            // least one pair, so removing the trailing '&' below never hits an empty builder.
            extras.put("baby_id", String.valueOf(member.getBabyId()));

            //拼接http地址
            Set<String> keys = extras.keySet();
            StringBuilder bodyUrl = new StringBuilder();
            for (String key : keys)
            {
                String value = extras.get(key);
                String entry = key + '=' + extras.get(key);
                bodyUrl.append(entry);
                bodyUrl.append('&');
            }
            //去掉最后一个'&'
            bodyUrl.deleteCharAt(bodyUrl.length() - 1);

            String birthdayBookUrl = StringFormatUtils.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName());
            birthdayBookUrl = StringFormatUtils.joinPath(birthdayBookUrl, "birthday_book/detail") + "?" + bodyUrl;

            WebSafeBaseActivity.start(context, birthdayBookUrl);
        } catch (Exception ex) {
            // Any exception, e.g. a null member or extras map, is printed and nothing is opened.
            ex.printStackTrace();
        }
    }

    /**
     * Chooses between the album screen and the web detail page: a locally known event with a valid
     * time is opened in AlbumSocialActivity only when it is the only event of its local day and
     * not a diary; every other case opens the timeline book detail page.
     */
    public static void openTimelineBook(final Context context, final IMember member, final String eventID, final String title)
    {
        try {
            if(TextUtils.isEmpty(member.getMId()))
                return;

            if(!TextUtils.equals(FamilyMemberCache.getInstance().getCurrentMemberId(), member.getMId()))
                EventBus.getDefault().post(new TimelineMemberChangeEvent(member.getMId(), "timeline_book"));

            NEvents event = NEventsFactory.getInstance().getEventLocal(eventID);
            // A time of 0 or below counts as missing and falls through to the web detail page.
            if(event != null && event.taken_at_gmt >= 1)
            {
                //准备查询时间
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(event.taken_at_gmt);
                // Hours, minutes and seconds are cleared in the device's default time zone to get
                // the start of the event's day.
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                long start = calendar.getTimeInMillis();
                //得到次日零点
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                // Setting DATE to day+1 relies on the lenient Calendar rolling over month ends,
                // e.g. 31 January becomes 1 February, so end is the next local midnight.
                long end = calendar.getTimeInMillis();

                //查询所给event所在天内的event
                List<NEvents> list = NEventsFactory.getInstance().getEventsRange(member.getBabyId(), start, end);
                // Exactly one event in the day range; zero or several go to the detail page in the
                // else branch.
                if(!CollectionUtils2.isEmpty(list) && list.size() == 1) {
                    //代表当日只有一条event
                    for(NEvents e : list) {
                        // A lone diary still opens the web detail page instead of the album.
                        if (e.isDiary()) {
                            openTimelineDetail(context, member.getBabyId(), eventID);
                            return;
                        }
                    }
                    AlbumSocialActivity.launchWithSource(context, new AlbumEventHolder(eventID, title), "timeline_book");
                }
                else {
                    openTimelineDetail(context, member.getBabyId(), eventID);
                }
            }
            else {
                //本地没有这个event或时间无效
                openTimelineDetail(context, member.getBabyId(), eventID);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the timeline book detail URL, e.g. baby id 7 and event "e1" give .../vh5/server
     * name/timeline_book/detail?baby_id=7&event_id=e1, and opens it in WebSafeBaseActivity.
     */
    public static void openTimelineDetail(Context context, long babyId, String eventID)
    {
        String timelineBookUrl = StringFormatUtils.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName());
        timelineBookUrl = StringFormatUtils.joinPath(timelineBookUrl, "timeline_book/detail");
        timelineBookUrl = timelineBookUrl + "?baby_id=" + babyId + "&event_id=" + eventID;

        WebSafeBaseActivity.start(context, timelineBookUrl);
    }

    public static void handleNotificationIntent(Activity activity, Bundle savedInstanceState) {
        // Shows the notice for the notification_id extra of the launching intent.
        Notifier.showNotice(activity, activity.getIntent().getStringExtra("notification_id"), "NOTIFICATION_ID_FROM_SERVER16842960");

        String url = activity.getIntent().getStringExtra("notification_usn");

        String category = activity.getIntent().getStringExtra("category");
        // Only a system notification of type last_moment passes its notification_usn value on;
        // "system".equals also guards a null category.
        if (activity.getIntent().getStringExtra("type") != null) {
            String type = activity.getIntent().getStringExtra("type");
            if ("system".equals(category) && "last_moment".equals(type))
                Global.setMainTabTodayInThePastSince(url);
        }
    }

    public static void onActivityStart(Activity activity) {
        ProgressDialogUtil.onStart(activity);
    }

    public static void onPageTrackPause(Context activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onActivityCreated(Activity activity) {

    }

    public static class InstallData{
        public String code;
    }

    /**
     * The activity name is recorded only for AppCompatBaseActivity or BaseActivityV2 instances;
     * others give null, reported to Crashlytics as "unknow" on the Google Play channel.
     */
    public static void onActivityResume(Context context) {
        String activityName;
        if(context instanceof AppCompatBaseActivity) {
            activityName = context.getClass().getName();
        }
        else if(context instanceof BaseActivityV2){
            activityName = context.getClass().getName();
        }
        else{
            activityName = null;
        }
        if(DensityUtils.isGooglePlayChannel()){
            FirebaseCrashlytics.getInstance().setCustomKey("Activity", activityName == null ? "unknow" : activityName);
        }
        MobclickAgent.onResume(context);
        boolean noNeedPrimacy = PrimacyHelper.shouldSkipPrimacy();
        // Pending links are processed only when the resumed screen is the main screen or
        // AddBabyForRegisterActivity and PrimacyHelper allows skipping the primacy step.
        if(  ( TextUtils.equals(activityName, Pig2019MainActivity.class.getName())
                || TextUtils.equals(activityName, AddBabyForRegisterActivity.class.getName()))
                && noNeedPrimacy)
        {
            ActivityBaseHelper.processPendingLinks(context);
        }
    }

    public static void onActivityStop(Activity activity) {
    }

    /**
     * Time in milliseconds of the last accepted handleSolteFenUrl call per URL; entries are only
     * added or overwritten here.
     */
    public static final HashMap<String,Long> lastOpenTimes = new HashMap<>();
    public static void hideKeyboardFor(Activity activity) {
        if(activity == null)
            return;
        // A null focus view is passed on; hideKeyboard swallows the resulting failure.
        View focusView = activity.getCurrentFocus();
        hideKeyboard(activity, focusView);
    }

    /**
     * Dispatches by prefix: timeline book links, birthday book links, then "time#...#hut" codes;
     * empty or unmatched URLs do nothing.
     */
    public static void handleUrl(Context context, String url, Long clipboardTimestamp)
    {
        if(TextUtils.isEmpty(url))
            return;

        //小时报跳转url，需要特殊处理
        if(url.startsWith("soltefen://timelinebook/")) {
            handleTimelineBookUrl(context, url);
        }
        else if(url.startsWith("soltefen://timeline_book_birthday")) {
            String myCode = null;
            HashMap<String, String> extras = new HashMap<>();
            Uri uri = Uri.parse(url);
            myCode = uri.getQueryParameter("baby_code");
            // Every query parameter, baby_code included, is copied into extras; a repeated name
            // keeps its first value from getQueryParameter.
            Set<String> extraList = uri.getQueryParameterNames();
            for(String item : extraList){
                extras.put(item, uri.getQueryParameter(item));
            }

            //网页扫码统计
            reportQrScan(myCode);
            // A null baby_code leads to SendRequestActivity only if no member matches that
            // identifier.
            openBirthdayBookForCode(context, myCode, extras);
        }
        else if(url.startsWith("time#")
                && url.endsWith("#hut")){
            handleSolteFenUrl(context, url, clipboardTimestamp);
        }
    }

    /**
     * When not logged in, the code is parked in AppState.lastUrl for processPendingLinks;
     * otherwise the same URL is ignored within 5 seconds of the last accepted call, e.g. calls at
     * 0 ms and 3000 ms: the second is dropped, and a call at 6000 ms is accepted because dropped
     * calls record no time.
     */
    public static void handleSolteFenUrl(Context context, String url, Long clipboardTimestamp) {
        if(url.startsWith("time#")
                && url.endsWith("#hut")){
            if(!UserSession.isLoggedIn()){
                AppState.lastUrl = url;
                return;
            }
            else{
                Long lastCalledTimestamp = lastOpenTimes.get(url);
                if(lastCalledTimestamp != null && System.currentTimeMillis() - lastCalledTimestamp < 5 * 1000){
                    return;
                }
                // Recorded before the server request, so the throttle holds whether or not the
                // request succeeds.
                lastOpenTimes.put(url, System.currentTimeMillis());
                // the copied code is sent once: ClipboardHelper skips a clip with this timestamp
                if(clipboardTimestamp != null)
                    Global.setClipboardLastTimestamp(clipboardTimestamp);

                syncFamilyMembers(context, url);
            }
        }
    }

    public static void handleTimelineBookUrl(Context context, String url)
    {
        try {
            String json = url.substring("soltefen://timelinebook/".length());
            String[] arr = json.split("/");
            String code = arr[0];

            // A link without a second path segment throws here and is printed and ignored by the
            // catch.
            String spec = arr[1];
            String entry = null;
            if (spec.contains("?")) {
                String[] arr1 = spec.split("\\?");
                spec = arr1[0];
                String[] arr2 = arr1[1].split("=");
                entry = arr2[1];
            }

            //扫码统计
            reportQrScan(code);
            // A missing query leaves entry null, so the album holder gets a null title.
            openTimelineBookForCode(context, code, spec, entry);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the code to the server; on success it snapshots the shown members, refetches user
     * relations, and compares the snapshot with the list read again after that fetch succeeds to
     * find one new member, which is added, announced over EventBus and, from the registration
     * screen, followed by opening the main screen. Errors from both requests are ignored.
     */
    public static void syncFamilyMembers(final Context context, String url) {
        FamilyServerFactory.submitClipboardText(url, new ServerCallback<ResponseBody>() {
            @Override
            public void onSuccess(int code, ResponseBody response) {
                List<IMember> members = FamilyMemberCache.getInstance().getShownMembers();
                FamilyServerFactory.fetchUserRelations(String.valueOf(UserSession.getUserId()), null, true, new ServerCallback<UserRelationsServerModel>() {
                    @Override
                    public void onSuccess(int code, UserRelationsServerModel response) {
                        List<IMember> members2 = FamilyMemberCache.getInstance().getShownMembers();
                        String newMemberId = null;
                        // Nothing happens when the member count is unchanged or the new list is
                        // empty.
                        if(!members2.isEmpty() && members.size() != members2.size()){
                            // From an empty list, the single new member is taken directly, even if
                            // it is the user.
                            if(members.isEmpty() && members2.size() == 1){
                                newMemberId = members2.get(0).getMId();
                            }
                            else{
                                // Otherwise the first non-self member whose id is absent from the
                                // snapshot is taken.
                                for(IMember member2 : members2){
                                    if(member2.isMyself()){
                                        continue;
                                    }

                                    boolean isNewMember = true;
                                    for(IMember member : members){
                                        if(TextUtils.equals(member.getMId(), member2.getMId())){
                                            isNewMember = false;
                                            break;
                                        }
                                    }

                                    if(isNewMember){
                                        newMemberId = member2.getMId();
                                        break;
                                    }
                                }
                            }
                            if(!TextUtils.isEmpty(newMemberId)){
                                FamilyMemberCache.getInstance().addFamilyId(newMemberId);
                                EventBus.getDefault().post(new TimelineMemberChangeEvent(newMemberId, "new_invite_notice"));

                                if(context instanceof AddBabyForRegisterActivity){
                                    Global.openPig2019Main(context);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(int code, ServerError error) {

                    }
                });

                // Runs as soon as the relations request is issued, without waiting for its result.
                AppState.uploadQueue = null;
            }

            @Override
            public void onError(int code, ServerError error) {

            }
        });
    }

    /**
     * Reports a QR scan from the current baby to the scanned member's baby, using -1 for either
     * when unknown.
     */
    public static void reportQrScan(String identifier)
    {
        IMember member = FamilyMemberCache.getInstance().getMemberByIdentifier(identifier);
        IMember current = FamilyMemberCache.getInstance().getCurrentMember();
        long fromBabyId = (current != null) ? current.getBabyId() : -1;
        long toBabyId = (member != null) ? member.getBabyId() : -1;

        EventTracker.trackEventDetailed(fromBabyId, "printbooks_qr_scan", "from", "web", "baby_id", "" + toBabyId);
    }

    public static void setPendingDeepLink(String pendingDeepLink) {
        // Null or empty input is ignored, so an existing pending link is not cleared by it.
        if(isNotEmpty(pendingDeepLink)) {
            ActivityBaseHelper.pendingDeepLink = pendingDeepLink;
        }
    }

    public static void setPendingWebUrl(String pendingWebUrl) {
        // Same rule as setPendingDeepLink: only a non-empty URL replaces the stored one.
        if(isNotEmpty(pendingWebUrl)) {
            ActivityBaseHelper.pendingWebUrl = pendingWebUrl;
        }
    }

    /** Same as hideKeyboard: closes the soft keyboard shown for the view. */
    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /** Same as showKeyboard: opens the soft keyboard for the view. */
    public static void showInput(Context context, View view) {
        showKeyboard(context, view);
    }

    /**
     * Flag 1 is InputMethodManager.SHOW_IMPLICIT; unlike hideKeyboard, failures here are not
     * caught.
     */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 1);
    }

    /**
     * An identifier with no cached member opens SendRequestActivity with that identifier instead
     * of the book.
     */
    public static void openBirthdayBookForCode(Context context, String identifier, Map<String, String> extras)
    {
        IMember member = FamilyMemberCache.getInstance().getMemberByIdentifier(identifier);
        if(null == member )
        {
            SendRequestActivity.start(context, identifier);
        }
        else
        {
            ActivityBaseHelper.openBirthdayBook(context, member, extras);
        }
    }

    /**
     * Same lookup as openBirthdayBookForCode; a known member goes to openTimelineBook with the
     * parsed event id and title.
     */
    public static void openTimelineBookForCode(final Context context, String identifier, final String eventID, final String title)
    {
        IMember member = FamilyMemberCache.getInstance().getMemberByIdentifier(identifier);
        if(null == member )
        {
            SendRequestActivity.start(context, identifier);
        }
        else
        {
            openTimelineBook(context, member, eventID, title);
        }
    }

}
