/*
 * Drives the account tab. It shows the signed-in user's name and contact line, shows or hides
 * buttons by region, and routes button taps to other screens. It runs an app version check and
 * fills a shop strip: a header previews the first bookshelf work and a list shows products. Data
 * arrives through server callbacks nested in a fixed order, and through a cached toolbox config.
 * Event-bus subscriptions last as long as the view and refresh the user info, the version badge
 * and the shop data.
 */
package com.seltanex.soltefen.views.pig2019.timeline;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseFragment;
import app.babies.BabyCache;
import app.babies.FamilyMemberCache;
import app.babies.UserSession;
import app.imageloader.ImageLoader2;
import app.member3.MemberUpdateEvent;
import app.network.ServerCallback;
import app.network.ServerConfig;
import app.dialog.ToastUtils;
import app.support.SimpleSubscriber;
import ad.cache.AdHelper;
import analytics.EventTracker;
import schedulers.ThreadPools;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.AppUpdateChecker;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UploadQueueLauncher;
import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.server.factory.CalendarAlbumFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.server.model.BookShelfItem;
import com.seltanex.soltefen.server.model.BookShelfItemPreviewImage;
import com.seltanex.soltefen.server.model.BookShelfItems;
import com.seltanex.soltefen.repository.server.model.Product;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.TabShop;
import com.seltanex.soltefen.server.model.VersionInfo;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.seltanex.soltefen.views.common.web.WebSafeBaseActivity;
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity;
import com.seltanex.soltefen.views.familytree.model.FamilyRelation;
import com.seltanex.soltefen.views.my_info.FacebookHelper;
import com.seltanex.soltefen.views.my_info.MyInfoPacketActivity;
import com.seltanex.soltefen.views.my_info.MyInfoSettingActivity;
import com.seltanex.soltefen.views.my_info.NewRateActivity;
import com.seltanex.soltefen.views.my_info.edit.CompleteUserNameActivity;
import com.seltanex.soltefen.views.my_info.edit.EditUserInfoActivity;
import com.seltanex.soltefen.views.my_info.feedback.FeedbackHistoryActivity;
import com.seltanex.soltefen.views.pig2019.beans.UserToolboxServerBean;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.timeline.event.NewVersionTipEvent;
import com.seltanex.soltefen.views.pig2019.user.AccountSecurityActivity;
import com.seltanex.soltefen.widgets.ImagePlus;
import com.raldevio.shop.events.PMBookShelfChangeEvent;
import com.raldevio.shop.ui.bookShelf.PMBookShelfActivity;
import com.raldevio.shop.ui.web.PMWebActivity;
import com.raldevio.shop.utils.RaldeVio;
import com.soltefen.th_base.thread.ThreadHelper;

import click.ClickUtils;

import config.BuildFlags;

import prefs.PreferenceStore;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class Mice2020MeFragment extends BaseFragment {

    @BindView(R.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(R.id.clTabMineVersion)
    ViewGroup clTabMineVersion;
    @BindView(R.id.user_info)
    TextView userInfoTV;
    @BindView(R.id.versionUnreadView)
    View versionUnreadView;

    /**
     * Created in initViews with versionCallback. Its state decides whether a tap on the version
     * row shows the update dialog or opens the app store.
     */
    public AppUpdateChecker versionChecker;

    /**
     * The current user's family member, looked up by user id. setUserVisibleHint replaces it with
     * the fetched family relation when the cache has no member or the member has no baby.
     */
    public IMember member;

    /**
     * Used as placeholder text for an incomplete profile. onViewClicked also compares it with the
     * shown name to pick which editing screen to open.
     */
    @BindString(R.string.unset)
    String unsetName;
    @BindView(R.id.tvTabMineUserName)
    TextView tvTabMineUserName;
    @BindView(R.id.tvTabMineVersion)
    TextView tvTabMineVersion;
    @BindView(R.id.btnTabMineAccountSecurity)
    TextView btnTabMineAccountSecurity;
    @BindView(R.id.btnInfoPacket)
    TextView btnInfoPacket;
    @BindView(R.id.btnTabMineFeedback)
    ViewGroup btnTabMineFeedback;
    @BindView(R.id.btnTabMineUploadQueue)
    TextView btnTabMineUploadQueue;
    @BindView(R.id.btnRate)
    TextView btnRate;
    @BindView(R.id.mLikeBtn)
    TextView mLikeBtn;
    @BindView(R.id.adView)
    ADView adView;

    @BindView(R.id.shop_layout)
    ConstraintLayout shopLayout;
    @BindView(R.id.shop_recycler_view)
    RecyclerView shopRecyclerView;
    @BindView(R.id.btn_shop)
    TextView btnShop;
    /**
     * Built in initShop. showShopItems and the product-list callback check it for null, so shop
     * responses do nothing before initShop has run.
     */
    public ProductAdapter shopAdapter;

    @BindView(R.id.top_root_layout)
    ViewGroup topRootLayout;

    /**
     * These four stay null until showShopItems first inflates the bookshelf header. Later calls
     * reuse them because the header is added to the adapter only once.
     */
    public ConstraintLayout headerLayout = null;
    public ImageView headerIcon = null;
    public ImagePlus headerAvatar = null;
    public ImageView headerImage = null;

    /**
     * Sets an empty Bundle so getArguments returns a bundle rather than null.
     */
    public static Fragment newInstance() {
        Fragment fragment = new Mice2020MeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @OnLongClick(R.id.copyPhone)
    public boolean copyPhone() {
        // Copies whatever the contact line shows at that moment: the phone, the phone plus the id
        // in debug builds, or the email. The clip is labelled "Link". Returning true consumes the
        // long press.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Link", userInfoTV.getText().toString()));
        ToastUtils.showToastRes(R.string.copied);
        return true;
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // The cache is keyed by the user id as a string, so the numeric id is concatenated with an
        // empty string.
        member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
    }

    @Override
    public void initViews() {
        // Top padding makes room for the status bar. When no navigation bar is shown, 10dp is
        // added to the layout's existing bottom padding; at a density of 3 with 20px already set,
        // the bottom becomes 50px.
        if (!Global.isNavigationBarShown()) {
            clRoot.setPadding(0, DensityUtils.statusBarHeight, 0, clRoot.getPaddingBottom() + DensityUtils.dpToPx(10));
        } else {
            clRoot.setPadding(0, DensityUtils.statusBarHeight, 0, clRoot.getPaddingBottom());
        }

        // versionCallback is a field initialised when the fragment is constructed, so it already
        // exists when it is passed here.
        versionChecker = new AppUpdateChecker(getActivity(), versionCallback, false);

        tvTabMineVersion.setText(DeviceUtils.getAppVersionName());

        if (Global.isOverseas()) {
            mLikeBtn.setVisibility(View.VISIBLE);
        }

        // The ad view is configured only when info exists under the "ad_setting" key. The click
        // listener below is set either way.
        ADModel.Info model = AdHelper.getAdInfo(getContext(), "ad_setting");
        if (model != null) {
            adView.setType(false, 10, "ad_setting", null, model.getImage());
        }
        // Both this listener and clickAd hand the ad view to AdHelper.onAdViewClick. The clicked
        // view passed in is not used.
        adView.setImageClickListener(view -> handleAdClick(view));
        // The new-version badge starts hidden. Only NewVersionTipEvent shows it, and a tap on the
        // version row hides it again.
        versionUnreadView.setVisibility(View.GONE);
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    private void handleAdClick(View view) {
        AdHelper.onAdViewClick(adView);
    }

    @OnClick(R.id.adView)
    public void clickAd() {
        AdHelper.onAdViewClick(adView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_113_tab_me;
    }

    private void refreshUserInfo() {
        // The name is shown in black only when profile_completed is set; otherwise the grey
        // placeholder is shown. The contact line prefers the phone, then the email, and is cleared
        // when both are empty. In debug builds, phone "555" with id 7 shows as "555(7)".
        // Logged-out users get both fields cleared.
        if (UserSession.isLoggedIn()) {
            User me = UserSession.getCurrentUser();
            if (me.profile_completed) {
                tvTabMineUserName.setText(me.getMineCustomName());
                tvTabMineUserName.setTextColor(Global.getColor(R.color.black));
            } else {
                tvTabMineUserName.setText(unsetName);
                tvTabMineUserName.setTextColor(Global.getColor(R.color.grey_heavy_alpha_30));
            }
            if (!TextUtils.isEmpty(me.phone)) {
                if (BuildFlags.isDebug)
                    userInfoTV.setText(me.phone + "(" + me.id + ")");
                else
                    userInfoTV.setText(me.phone);
            } else if (!TextUtils.isEmpty(me.email)) {
                userInfoTV.setText(me.email);
            } else {
                userInfoTV.setText(null);
            }
        } else {
            tvTabMineUserName.setText(null);
            userInfoTV.setText(null);
        }
    }

    @Override
    public void loadDataOnCreate() {
        refreshUserInfo();
        // The info-packet button is visible only on mainland builds. The rate button is visible
        // only overseas. The toolbox loads only on mainland builds. The shop set-up runs in every
        // case.
        btnInfoPacket.setVisibility(Global.isMainland() ? View.VISIBLE : View.GONE);
        if (Global.isOverseas()) {
            btnRate.setVisibility(View.VISIBLE);
        } else if (Global.isMainland()) {
            loadToolbox();
        }
        initShop();
    }

    public final void initShop() {
        // The adapter and its click listener are attached before the visibility check, so the list
        // is wired even when the shop entry is off. In that case only the shop button is hidden
        // and no shop data is requested.
        shopAdapter = new ProductAdapter();
        shopRecyclerView.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener((adapter, view, position) -> {
            onProductClick(adapter, view, position);
        });
        if (ServerConfig.isShopEntryShown()) {
            shopLayout.setVisibility(View.VISIBLE);
            loadShopData();
        } else {
            btnShop.setVisibility(View.GONE);
        }
    }

    public final void openBookShelf(View v) {
        startActivity(new Intent(getContext(), PMBookShelfActivity.class));
    }

    public final void onProductClick(BaseQuickAdapter adapter, View view, int position) {
        // The product is taken from the adapter's data at the clicked position. Its web page URL
        // is the shop host followed by "product/" and the id, so product 42 ends in "product/42".
        Product product = (Product) shopAdapter.getData().get(position);
        String url = RaldeVio.INSTANCE.getShopWebHost() + "product/" + product.id;
        Intent intent = new Intent(getContext(), PMWebActivity.class);
        intent.putExtra("URL", url);
        getContext().startActivity(intent);
    }

    public final void showShopItems(BookShelfItems items) {
        // Only the first work in the response feeds the header. An empty or null works array
        // removes any existing header and stops.
        if (shopAdapter == null) {
            return;
        }

        BookShelfItem[] works = items.works;
        if (works == null || works.length <= 0) {
            if (shopAdapter.hasHeaderLayout()) {
                shopAdapter.removeAllHeaderView();
            }
            return;
        }

        BookShelfItem item = works[0];
        BookShelfItemPreviewImage[] images = item.preview.images;
        // With no preview images the method returns early and leaves any earlier header as it was.
        if (images.length <= 0) {
            //TODO 如何处理非正常数据？
            return;
        }

        String backgroundUrl = null;
        String imageUrl = null;
        // The image named "background" becomes a quarter-size thumbnail for the icon frame. Any
        // other image becomes imageUrl; if there are several, the last one in the array wins.
        for (BookShelfItemPreviewImage img : images) {
            if ("background".equals(img.name)) {
                backgroundUrl = ImageLoader2.buildThumbUrl(img.url, ImageLoader2.QUARTER_SIZE);
            } else {
                imageUrl = img.url;
            }
        }

        // The header is inflated without attaching it, because the adapter places it. Its child
        // views are cached in the header fields for later calls.
        if (!shopAdapter.hasHeaderLayout()) {
            View header = LayoutInflater.from(getContext()).inflate(R.layout.header_bookshelf, shopRecyclerView, false);

            shopAdapter.setHeaderView(header, 0, 0);

            headerLayout = header.findViewById(R.id.layout);
            headerIcon = header.findViewById(R.id.ivIcon);
            headerAvatar = header.findViewById(R.id.ivAvatar);
            headerImage = header.findViewById(R.id.ivArt);

            headerLayout.setOnClickListener(this::openBookShelf);
        }

        int pad5 = DensityUtils.dpToPx(5);

        // Clears the art, the icon and the avatar before the type switch, so nothing from a
        // previously shown work remains. A type that matches no case keeps the cleared header plus
        // the background.
        headerImage.setImageBitmap(null);
        headerIcon.setImageBitmap(null);
        headerAvatar.setVisibility(View.INVISIBLE);
        // Each case sizes the icon frame in dp and insets the art inside it. For example, a
        // "lomocard" uses a 70×82dp frame with 5dp padding and art inset 10dp on three sides and
        // 20dp at the bottom.
        switch (item.type) {
            case "lomocard":
                ViewUtils.wrapMargins(headerIcon).width(DensityUtils.dpToPx(70)).height(DensityUtils.dpToPx(82)).apply();
                headerIcon.setBackgroundResource(R.drawable.shadow_humberger);
                headerIcon.setPadding(pad5, pad5, pad5, pad5);

                ViewUtils.wrapMargins(headerImage).left(DensityUtils.dpToPx(10)).top(DensityUtils.dpToPx(10)).right(DensityUtils.dpToPx(10)).bottom(DensityUtils.dpToPx(20)).apply();
                {
                    String imageUrl2 = ImageLoader2.buildThumbUrl(imageUrl, ImageLoader2.QUARTER_SIZE);
                    headerImage.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().display(imageUrl2, headerImage);
                }
                break;
            case "cartoonavatar":
                ViewUtils.wrapMargins(headerIcon).width(DensityUtils.dpToPx(90)).height(DensityUtils.dpToPx(90)).apply();
                headerIcon.setBackgroundResource(0);
                headerIcon.setPadding(0, 0, 0, 0);

                ViewUtils.wrapMargins(headerImage).left(DensityUtils.dpToPx(18)).top(DensityUtils.dpToPx(18)).right(DensityUtils.dpToPx(18)).bottom(DensityUtils.dpToPx(24)).apply();
                {
                    String imageUrl2 = ImageLoader2.buildThumbUrl(imageUrl, ImageLoader2.QUARTER_SIZE);
                    headerImage.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().display(imageUrl2, headerImage);
                }

                break;
            case "calendar":
                ViewUtils.wrapMargins(headerIcon).width(DensityUtils.dpToPx(70)).height(DensityUtils.dpToPx(115)).apply();
                headerIcon.setBackgroundResource(0);
                headerIcon.setPadding(0, 0, 0, 0);

                // The "calendar_simple" preview layout insets the art 10dp on the right and 45dp
                // at the bottom. Any other calendar layout uses 20dp and 55dp.
                if ("calendar_simple".equals(item.preview.layout)) {
                    ViewUtils.wrapMargins(headerImage).left(DensityUtils.dpToPx(10)).top(DensityUtils.dpToPx(20)).right(DensityUtils.dpToPx(10)).bottom(DensityUtils.dpToPx(45)).apply();
                } else {
                    ViewUtils.wrapMargins(headerImage).left(DensityUtils.dpToPx(10)).top(DensityUtils.dpToPx(20)).right(DensityUtils.dpToPx(20)).bottom(DensityUtils.dpToPx(55)).apply();
                }
                {
                    String imageUrl2 = ImageLoader2.buildThumbUrl(imageUrl, ImageLoader2.QUARTER_SIZE);
                    headerImage.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().display(imageUrl2, headerImage);
                }
                break;
            case "album":
                // For albums, the "normal" layout_type gets a 90dp square frame with the avatar
                // 36dp from the top. Every other layout gets 83dp and 30dp.
                if ("normal".equals(item.layout_type)) {
                    ViewUtils.wrapMargins(headerIcon).width(DensityUtils.dpToPx(90)).height(DensityUtils.dpToPx(90)).apply();
                    ViewUtils.wrapMargins(headerAvatar).top(DensityUtils.dpToPx(36)).apply();
                } else {
                    ViewUtils.wrapMargins(headerIcon).width(DensityUtils.dpToPx(83)).height(DensityUtils.dpToPx(83)).apply();
                    ViewUtils.wrapMargins(headerAvatar).top(DensityUtils.dpToPx(30)).apply();
                }
                headerIcon.setBackgroundResource(R.drawable.shadow_humberger);
                headerIcon.setPadding(pad5, pad5, pad5, pad5);

                headerAvatar.setVisibility(View.VISIBLE);
                // With a banner, the avatar shows the non-background preview image. When that
                // image is empty, it shows the avatar of the first baby in the work, falling back
                // to the current baby if the first is not in the cache. Without a banner the
                // avatar stays hidden.
                if (item.has_banner) {
                    String url;
                    if (TextUtils.isEmpty(imageUrl)) {
                        Baby baby = null;
                        if (null != item.babies_in_work && item.babies_in_work.length > 0) {
                            baby = BabyCache.getInstance().getBaby(item.babies_in_work[0].baby_id);
                        }
                        if (null == baby) {
                            baby = BabyCache.getInstance().getCurrentBaby();
                        }
                        url = baby.getAvatar();
                    } else {
                        url = ImageLoader2.buildThumbUrl(imageUrl, ImageLoader2.QUARTER_SIZE);
                    }

                    headerAvatar.setImageDrawableAvatar(url, R.drawable.default_female);
                } else {
                    headerAvatar.setVisibility(View.INVISIBLE);
                }
                break;
        }

        // The background thumbnail is loaded into the icon view after the switch. It therefore
        // sits inside whatever frame size and padding the case set.
        if (null != backgroundUrl) {
            ImageLoader2.getInstance().display(backgroundUrl, headerIcon);
        }
    }

    @OnClick({R.id.btn_info_packet, R.id.btnTabMineAccountSecurity, R.id.btnTabMineFeedback, R.id.btnTabMineUploadQueue, R.id.btnTabMineVersion, R.id.btnRate, R.id.btn_setting, R.id.tvTabMineUserName, R.id.btn_shop, R.id.mLikeBtn, R.id.iv_qrcode_scan})
    public void onViewClicked(View view) {
        // Fast repeated taps on the same view are ignored.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_qrcode_scan:
                requestQrScan();
                break;
            case R.id.btn_shop: {
                // When this check returns true, the shop page is not opened.
                if (ToastUtils.checkNetworkOrToast()) {
                    return;
                }
                PMWebActivity.start(getContext(), RaldeVio.INSTANCE.getShopWebHost());
            }
            break;
            case R.id.btn_setting: {
                MyInfoSettingActivity.start(view.getContext());
            }
            break;
            case R.id.btn_info_packet:
                startActivity(new Intent(getContext(), MyInfoPacketActivity.class));
                break;
            case R.id.mLikeBtn:
                FacebookHelper.openFacebookPage(getActivity());
                break;
            case R.id.btn_tab_mine_account_security:
                AccountSecurityActivity.start(view.getContext());
                break;
            case R.id.btn_rate:
                NewRateActivity.Companion.start(view.getContext(), "setting");
                break;
            case R.id.btn_tab_mine_feedback: {
                // Opens the in-app feedback history unless the auth user has web_feedback set. In
                // that case it opens a web page whose path joins the web host, "vh5", the server
                // name and "help".
                AuthUserModel currentAuth = Global.getAuthUser();
                if (null == currentAuth || !currentAuth.web_feedback) {
                    FeedbackHistoryActivity.launch(view.getContext());
                } else {
                    String usedUrl = StringFormatUtils.joinPath(ServerConfig.getWebUrl(false), "vh5", ServerConfig.getServerName());
                    String url = StringFormatUtils.joinPath(usedUrl, "help");
                    WebSafeBaseActivity.start(getContext(), url);
                }
            }
            break;
            case R.id.btn_tab_mine_upload_queue:
                EventTracker.trackUserEvent("click_queue");
                UploadQueueLauncher.openUploadQueue(view.getContext());
                break;
            case R.id.cl_tab_mine_version:
                // The update dialog is shown only when the checker wants it and has a non-empty
                // download URL. Otherwise the badge is cleared and the default app store is
                // opened.
                if (versionChecker.shouldShowUpdateDialog() && !TextUtils.isEmpty(versionChecker.getDownloadUrl())) {
                    versionChecker.showUpdateDialog();
                } else {
                    if (versionUnreadView.getVisibility() == View.VISIBLE) {
                        versionUnreadView.setVisibility(View.GONE);
                    }
                    AppUpdateChecker.openDefaultAppStore(getContext());
                }
                break;
            // The bound header views (top_root_layout, btn_goto_info) open the user-name/profile editing.
            case R.id.top_root_layout:
            case R.id.btn_goto_info:
                // A name equal to the placeholder means the profile is incomplete, so the
                // name-completion screen opens instead of the profile editor.
                if (unsetName.equals(tvTabMineUserName.getText().toString()))
                    startActivity(new Intent(getContext(), CompleteUserNameActivity.class));
                else
                    EditUserInfoActivity.start(view.getContext());

                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is tied to the view's lifetime and undone in onDestroyView, because the
        // event handlers update views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the version check result. On success it stores the info in the checker, then either
     * shows the update dialog or toasts the "version_new" string. Errors are ignored.
     */
    public final ServerCallback versionCallback = new ServerCallback() {
        @Override
        public void onSuccess(int apiServerId, Object response) {
            handleVersionInfo(apiServerId, (VersionInfo) response);
        }

        @Override
        public void onError(int apiServerId, ServerError error) {
        }

        private void handleVersionInfo(int apiServerId, VersionInfo response) {
            versionChecker.applyVersionInfo(response);
            if (versionChecker.shouldShowUpdateDialog()) {
                versionChecker.showUpdateDialog();
            } else {
                ToastUtils.showToastText(Global.getString(R.string.version_new));
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewVersionTipEvent event) {
        // Runs on the main thread because it changes the badge view.
        versionUnreadView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns Unit because it is called from a Kotlin-style callback, and the value returned is
     * null. The scanner opens only when the camera permission result is TRUE; a false or null
     * result does nothing.
     */
    public final Unit onQrScanRequested(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            EventTracker.trackUserEvent("qr_code_scan_page_enter");
            ScanQRCode2019Activity.startWithHint(getContext(), null, false);
        }
        return null;
    }

    public final void requestQrScan() {
        FragmentActivity activity = getActivity();
        // The camera request goes through the host activity. Hosted in any other activity, the
        // scan tap does nothing.
        if (activity instanceof Pig2019MainActivity) {
            ((Pig2019MainActivity) activity).requestCameraWithCallback(granted -> onQrScanRequested((Boolean) granted));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        // Only updates for the current user's own member refresh the name and contact line.
        if (event.member != null && event.member.isMyself())
            refreshUserInfo();
    }

    @OnLongClick(R.id.clTabMineVersion)
    public boolean longClickVersion() {
		// Consumes the long press on the version row and does nothing else.
		return true;
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PMBookShelfChangeEvent event) {
        // A bookshelf change reloads both the header and the product list.
        loadShopData();
    }

    public final void loadShopData() {
        // Requests the bookshelf for the current baby id, then shows the header. Only after that
        // does it request the product list, so a failed bookshelf request also skips the product
        // list. Errors at both levels are ignored.
        CalendarAlbumFactory.loadBookShelf(BabyCache.getInstance().getCurrentBabyId() + "", 1, new ServerCallback() {
            @Override
            public void onSuccess(int apiServerId, Object response) {
                handleBookShelf(apiServerId, (BookShelfItems) response);
            }

            @Override
            public void onError(int apiServerId, ServerError error) {
            }

            private void handleBookShelf(int apiServerId, BookShelfItems bookShelfItems) {
                BookShelfItems items = (BookShelfItems) bookShelfItems;
                showShopItems(items);

                CalendarAlbumFactory.loadCalendarList(new ServerCallback() {
                    @Override
                    public void onSuccess(int apiServerId, Object response) {
                        handleTabShop(apiServerId, (TabShop) response);
                    }

                    @Override
                    public void onError(int apiServerId, ServerError error) {
                    }

                    private void handleTabShop(int apiServerId, TabShop response) {
                        TabShop tabShop = (TabShop) response;
                        // The product list is filled and the list shown only if the adapter
                        // exists. The list view is checked separately before it is made visible.
                        if (shopAdapter != null) {
                            shopAdapter.setList(tabShop.choices);
                            if (shopRecyclerView != null) {
                                shopRecyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    public final void loadToolbox() {
        // Reads the cached toolbox on a background thread and delivers it on the main thread. The
        // fresh fetch starts from onCompleted, so it begins only after the cache has been handed
        // over.
        Single.just(0).map((i) -> loadToolboxCache(i))
                .subscribeOn(ThreadPools.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber() {
                    @Override
                    public void onCompleted() {
                        fetchToolbox();
                    }

                    @Override
                    public void onNext(Object bean) {
                        handleBean((UserToolboxServerBean) bean);
                    }

                    private void handleBean(UserToolboxServerBean bean) {
                    }
                });
    }

    /**
     * Returns the bean parsed from the "TOOLKIT_CACHE" preference. It returns null when the stored
     * string is null or empty, when parsing yields null, or when parsing throws. The argument only
     * carries the value of the Single.
     */
    public static UserToolboxServerBean loadToolboxCache(Integer i) {
        String json = PreferenceStore.getInstance().getString("TOOLKIT_CACHE", null);
        if (!TextUtils.isEmpty(json)) {
            try {
                UserToolboxServerBean beans = new Gson().fromJson(json, UserToolboxServerBean.class);
                if (beans != null) {
                    return beans;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public final void fetchToolbox() {
        // On success, the fetched config is written on a background thread through cacheToolbox.
        // loadToolboxCache reads that same entry on the next load. Errors are ignored.
        UserApi.fetchHomeConfig(new ServerCallback() {
            @Override
            public void onSuccess(int apiServerId, Object response) {
                handleToolbox(apiServerId, (UserToolboxServerBean) response);
            }

            @Override
            public void onError(int apiServerId, ServerError error) {
            }

            private void handleToolbox(int apiServerId, UserToolboxServerBean response) {
                UserToolboxServerBean userToolboxServerBean = response;
                ThreadHelper.runOnBG(() -> cacheToolbox(userToolboxServerBean));
            }
        });
    }

    private static void cacheToolbox(UserToolboxServerBean bean) {
        //cache
        String json = new Gson().toJson(bean);
        // Stores the JSON under the same "TOOLKIT_CACHE" key that loadToolboxCache reads.
        PreferenceStore.getInstance().putString("TOOLKIT_CACHE", (json));
    }

    /**
     * 当fragment被放在viewpage里面时，它是不会触发其内容生命周期的，
     * 这里可以提供一个方法，当Activity被切换到的时候就会直接调用这个方法。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Each time the tab becomes visible, the member is read again from the cache. The
            // family tree is fetched only when the member is missing or has no baby, and the
            // result is stored both in the field and in the cache.
            member = FamilyMemberCache.getInstance().getMember(UserSession.getUserId() + "");
            if (member == null || member.getBaby() == null) {
                FamilyServerFactory.fetchFamilyTree("" + UserSession.getUserId(), new ServerCallback() {
                    @Override
                    public void onSuccess(int apiServerId, Object response) {
                        handleRelation(apiServerId, (FamilyRelation) response);
                    }

                    @Override
                    public void onError(int apiServerId, ServerError error) {
                    }

                    private void handleRelation(int apiServerId, FamilyRelation response) {
                        FamilyRelation relation = (FamilyRelation) response;
                        member = relation;
                        FamilyMemberCache.getInstance().putMember(relation);
                    }
                });
            }
        }
    }
}
