/*
 * Shows the devices bound to a family member, or offers ways to add one, depending on the Mode it
 * was started with. Static starters pass their arguments as a sticky EventBus ViewModel rather
 * than intent extras; getIntentDataInActivityBase removes that event and finishes the screen when
 * there is none. Each onResume or onNewIntent calls refreshUI, which loads a UserDeviceViewBean
 * from UserServerFactory into the shared callback, and showUI then decides which buy and bind
 * panels are visible and inflates one row per device. Click handlers start watch binding by QR
 * scan or phone binding, choosing a child first when the screen has no child member. Results for
 * request code 1011 are turned into a web page address built from the loaded bind_path.
 */
package com.seltanex.soltefen.views.shop.watch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.util.CollectionUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.familytree.accounttransfer.AccountTransferAlertDialog;
import com.seltanex.soltefen.views.familytree.accounttransfer.AccountTransferBindPhoneActivity;
import com.seltanex.soltefen.views.familytree.invite.ScanQRCode2019Activity;
import com.seltanex.soltefen.views.shop.GalteTraDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.StringUtils;
import com.soltefen.thcommon.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserDeviceListActivity extends ActivityBase {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_title_bar_add)
    ImageView imgAdd;
    @BindView(R.id.layout_for_wait)
    LinearLayout layoutForWait;
    @BindView(R.id.layout_simple_bind)//面板
    LinearLayout layoutSimpleBind;
    @BindView(R.id.layout_bind_watch_simple)//绑定手表
    CardView layoutBindWatchSimple;
    @BindView(R.id.tv_bind_watch_simple)
    TextView tvBindWatchSimple;
    @BindView(R.id.layout_bind_phone_simple)//绑定手机
    CardView layoutBindPhoneSimple;
    @BindView(R.id.tv_bind_phone_simple)
    TextView tvBindPhoneSimple;
    @BindView(R.id.layout_buy_device)//购买设备
    FrameLayout layoutBuyDevice;
    @BindView(R.id.tv_buy)//购买设备
    TextView tvBuy;
    @BindView(R.id.tv_bind)//已有设备去绑定
    TextView tvBindWatch;
    @BindView(R.id.layout_bind_phone)
    CardView layoutBindPhone;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.bind_device_list_container)
    LinearLayout layoutDeviceListContainer;
    @BindView(R.id.layout_device_count)
    LinearLayout layoutDeviceCount;
    @BindView(R.id.bind_device_list)
    LinearLayout layoutDeviceList;
    @BindView(R.id.tv_device_count)
    TextView tvDeviceCount;

    /**
     * Holds the launch arguments and the last loaded data. Click handlers and onActivityResult
     * read it, so actions that depend on loaded data do nothing until a load has succeeded.
     */
    private ViewModel vm;
    /**
     * Set when openBindDevice picks a child and read in onActivityResult, where it takes
     * precedence over the user id taken from bind_path.
     */
    private String bindUserId;//向xx绑定设备

    /**
     * Opens the device list for a user known only by id; vm.iMember stays null, so the title falls
     * back to the add-device text.
     */
    public static void startForUserDeviceList(Context context, String userId, String statKey1, String statValue1) {
        startInternal(context, null, userId, Mode.UserDeviceList, statKey1, statValue1);
    }

    public static void startForUserDeviceList(Context context, IMember iMember, String statKey1, String statValue1) {
        startInternal(context, iMember, null, Mode.UserDeviceList, statKey1, statValue1);
    }

    public static void startForUserDeviceList(Context context, IMember iMember, String statKey1, String statValue1, String statKey2, String statValue2) {
        startInternal(context, iMember, null, Mode.UserDeviceList, statKey1, statValue1, statKey2, statValue2);
    }

    /**
     * Opens in AddDevice mode. With a null member and no user id, refreshUI requests the generic
     * add-device data.
     */
    public static void startForAddDevice(Context context, IMember iMember, String statKey1, String statValue1) {
        startInternal(context, iMember, null, Mode.AddDevice, statKey1, statValue1);
    }

    public static void startForAddDevice(Context context, String statKey1, String statValue1) {
        startInternal(context, null, null, Mode.AddDevice, statKey1, statValue1);
    }

    private static void startInternal(Context context, IMember iMember, String userId, Mode mode, String statKey1, String statValue1) {
        startInternal(context, iMember, userId, mode, statKey1, statValue1, null, null);
    }

    /**
     * vm.userId prefers the member's id and uses the userId argument only when that is empty. For
     * example, a null member with userId "42" gives vm.userId "42".
     */
    private static void startInternal(Context context, IMember iMember, String userId, Mode mode, String statKey1, String statValue1, String statKey2, String statValue2) {
        Intent intent = new Intent(context, UserDeviceListActivity.class);

        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ViewModel vm = new ViewModel();
        vm.iMember = iMember;
        vm.mode = mode;
        vm.statKey1 = statKey1;
        vm.statValue1 = statValue1;
        vm.statKey2 = statKey2;
        vm.statValue2 = statValue2;

        if (iMember != null) {
            vm.userId = iMember.getMId();
        }

        if (StringUtils.isEmpty(vm.userId)) {
            vm.userId = userId;
        }

        // The event is posted before startActivity so that it is waiting when the new activity
        // reads it. EventBus keeps one sticky event per class, so a later post replaces an earlier
        // one that has not yet been read.
        EventBus.getDefault().postSticky(vm);

        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // The event is removed rather than only read, so a later launch cannot pick up these
        // arguments again.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);

        // finish does not return from this method, so the code below still checks vm for null.
        if (vm == null) {
            finish();
        }

        // The entry event is recorded only when both the key and the value are non-empty, and it
        // is named after the mode.
        if (vm != null && StringUtils.isNotEmpty(vm.statKey1) && StringUtils.isNotEmpty(vm.statValue1)) {
            if (vm.mode == Mode.AddDevice) {
                THStatisticsUtils.recordEvent(null, "enter_add_user_device_page", vm.statKey1, vm.statValue1);
            } else if (vm.mode == Mode.UserDeviceList) {
                THStatisticsUtils.recordEvent(null, "enter_user_device_page", vm.statKey1, vm.statValue1);
            }
        }
    }

    @Override
    protected void initActivityBaseView() {
        hideActionbarShadow();
        hideToolbar();

        // The personal title needs a member and list mode; every other case, including AddDevice,
        // gets the add-device title.
        if (vm != null && vm.iMember != null && vm.mode == Mode.UserDeviceList) {
            // The user id is turned into a string with + "" so it can be compared with the member
            // id. A match shows the "me" string; otherwise the member's own getTa text is used.
            String ta = vm.iMember.getMId().equals(UserProvider.getUserId() + "") ? Global.getString(R.string.me) : vm.iMember.getTa();
            tvTitle.setText(getString(R.string.device_mine, ta));
        } else {
            tvTitle.setText(getString(R.string.add_baby_device));
        }
    }

    @Override
    protected void loadDataOnCreate() {
        // The progress dialog is shown once at creation, and both callback paths hide it.
        showDataLoadProgressDialog();
    }

    @Override
    protected void onResume() {
        // Data is reloaded on every resume, so the list reflects changes made on the bind or
        // detail screens the user returns from.
        super.onResume();
        refreshUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Of the new event, only userId is used. The mode is forced to the device list whatever
        // the new launch asked for.
        ViewModel newVM = EventBus.getDefault().removeStickyEvent(ViewModel.class);

        if (vm != null) {
            vm.mode = Mode.UserDeviceList;

            if (newVM != null) {
                vm.userId = newVM.userId;
            }
        }

        refreshUI();
    }

    private void refreshUI() {
        // The title bar add button is hidden on every refresh, and no code in this class shows it
        // again.
        imgAdd.setVisibility(View.GONE);
        if (vm != null) {
            if (vm.mode == Mode.UserDeviceList) {
                // List mode always loads by vm.userId, which may be empty when a member without an
                // id was given.
                UserServerFactory.getUserDeviceViewModel(vm.userId, callback);
            } else {
                //添加设备
                String userId = vm.userId;
                // When neither vm.userId nor the member's id is present, the generic add-device
                // data is requested instead of a user's devices.
                if (StringUtils.isEmpty(userId) && vm.iMember != null) {
                    userId = vm.iMember.getMId();
                }
                if (StringUtils.isEmpty(userId)) {
                    UserServerFactory.getAddDeviceViewModel(callback);
                } else {
                    UserServerFactory.getUserDeviceViewModel(vm.userId, callback);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isDestroyed checks below cover responses that arrive after the screen has gone.
        callback = null;
    }

    /**
     * One callback serves every load. On success it stores the bean in vm, because the buy click
     * and the scan result later read kido_watch_detail from there.
     */
    private THDataCallback<UserDeviceViewBean> callback = new THDataCallback<UserDeviceViewBean>() {
        @Override
        public void dataLoadSuccess(int code, UserDeviceViewBean data) {
            if (isDestroyed()) {
                return;
            }

            hideProgressDialog();
            vm.userDeviceViewBean = data;
            showUI(data);
        }

        @Override
        public void dataLoadFail(int code, ServerError err) {
            if (isDestroyed()) {
                return;
            }

            hideProgressDialog();
            // Failure hides only the device list; the buy and bind panels keep whatever visibility
            // the previous render gave them.
            showNoDataErrorUI();
            THToast.show(R.string.apply_request_failed);
        }
    };

    private void showUI(UserDeviceViewBean data) {
        // Every panel is hidden and the old rows are removed first, so each render depends only on
        // the current bean.
        layoutDeviceListContainer.setVisibility(View.GONE);
        layoutBuyDevice.setVisibility(View.GONE);
        layoutBindPhone.setVisibility(View.GONE);
        layoutSimpleBind.setVisibility(View.GONE);
        layoutForWait.setVisibility(View.GONE);
        layoutDeviceList.removeAllViews();
        if (vm.mode == Mode.UserDeviceList) {
            //设备列表
            layoutDeviceListContainer.setVisibility(View.VISIBLE);
            // Example: list mode, an empty list, kido_watch_detail present and show_bind_phone
            // false shows the no-device tip and the buy panel only.
            if (data == null || CollectionUtils.isEmpty(data.list)) {
                //没有设备，展示购买和绑定
                layoutDeviceCount.setVisibility(View.VISIBLE);
                tvDeviceCount.setText(getString(R.string.no_device_tip));
                if (data == null || data.kido_watch_detail == null) {
                    layoutBuyDevice.setVisibility(View.GONE);
                } else {
                    layoutBuyDevice.setVisibility(View.VISIBLE);
                }
                if (data != null && data.show_bind_phone) {
                    layoutBindPhone.setVisibility(View.VISIBLE);
                } else {
                    layoutBindPhone.setVisibility(View.GONE);
                }
            } else {
                //有设备
                tvDeviceCount.setText(getString(R.string.bind_device_count_tip, data.list.size() + ""));
                // With devices present, the full buy and phone panels give way to the compact bind
                // panel, whose watch and phone cards follow the same two flags.
                layoutDeviceCount.setVisibility(View.GONE);
                layoutBuyDevice.setVisibility(View.GONE);
                layoutBindPhone.setVisibility(View.GONE);
                layoutSimpleBind.setVisibility(View.VISIBLE);
                if (data.kido_watch_detail == null) {
                    layoutBindWatchSimple.setVisibility(View.GONE);
                } else {
                    layoutBindWatchSimple.setVisibility(View.VISIBLE);
                }
                if (data.show_bind_phone) {
                    layoutBindPhoneSimple.setVisibility(View.VISIBLE);
                } else {
                    layoutBindPhoneSimple.setVisibility(View.GONE);
                }
            }

            // One row is inflated per device, in list order, into layoutDeviceList.
            if (data != null && !CollectionUtils.isEmpty(data.list)) {
                for (int i = 0; i < data.list.size(); i++) {
                    View itemView = LayoutInflater.from(this).inflate(R.layout.my_device_list_item, layoutDeviceList, false);
                    layoutDeviceList.addView(itemView);
                    bindDeviceItemView(itemView, data.list.get(i));
                }
            }
        } else {
            // This branch reads data's fields without a null check, so AddDevice mode needs a
            // non-null bean.
            layoutDeviceListContainer.setVisibility(View.GONE);
            layoutSimpleBind.setVisibility(View.GONE);
            layoutDeviceList.removeAllViews();

            if (data.kido_watch_detail == null) {
                layoutBuyDevice.setVisibility(View.GONE);
            } else {
                layoutBuyDevice.setVisibility(View.VISIBLE);
            }
            if (data.show_bind_phone) {
                layoutBindPhone.setVisibility(View.VISIBLE);
            } else {
                layoutBindPhone.setVisibility(View.GONE);
            }
        }

        //处理空白页
        if (data == null || (data.kido_watch_detail == null && !data.show_bind_phone)) {
            // This runs after either branch: with no bean, or with neither a watch detail nor
            // phone binding, the waiting layout is shown and the compact bind panel is hidden.
            layoutSimpleBind.setVisibility(View.GONE);
            layoutForWait.setVisibility(View.VISIBLE);
        }
    }

    private void showNoDataErrorUI() {
        // Unlike showUI, this touches only the list; other panels are left as they are.
        layoutDeviceList.removeAllViews();
        layoutDeviceListContainer.setVisibility(View.GONE);
    }

    private void bindDeviceItemView(View view, UserDeviceBean bean) {
        // A new holder is bound for each row, and it lives only as long as the row's click
        // listener keeps the bean.
        DeviceItemViewHolder vh = new DeviceItemViewHolder();
        vh.itemView = view;
        ButterKnife.bind(vh, view);

        ImageLoaderHelper.getInstance().show(bean.picture, vh.imgDeviceLogo);
        vh.tvDeviceTitle.setText(bean.name);
        vh.tvDeviceName.setText(bean.name);
        vh.tvDevicePhone.setText(getString(R.string.device_phone_num) + bean.devicePhone);
        // bindAt must be non-null here, because getTime is called on it directly.
        vh.tvDeviceBindDate.setText(getString(R.string.device_bind_date) + TimeUtils.convertYYYYMMDD(bean.bindAt.getTime()));
        // Battery details appear only for the "babywatch" category and the platform text only for
        // "phone". Rows of other categories keep the battery views as the layout defines them.
        if ("babywatch".equals(bean.category)) {
            if (bean.custom != null) {
                vh.imgBattery.setVisibility(View.VISIBLE);
                vh.tvBattery.setVisibility(View.VISIBLE);
                vh.tvBatteryOrPhone.setText("电池电量：");
                // The value is clamped to 0..100 and then bucketed. For example, 150 becomes 100
                // and uses level 5; 45 uses level 3 with the upper text color; 5 uses level 0,
                // because level 1 needs more than 5.
                int battery = Math.min(100, Math.max(0, bean.custom.battery));
                if (battery >= 80) {
                    vh.imgBattery.setImageResource(R.drawable.device_battery_5);
                } else if (battery >= 60) {
                    vh.imgBattery.setImageResource(R.drawable.device_battery_4);
                } else if (battery >= 40) {
                    vh.imgBattery.setImageResource(R.drawable.device_battery_3);
                } else if (battery >= 20) {
                    vh.imgBattery.setImageResource(R.drawable.device_battery_2);
                } else if (battery > 5) {
                    vh.imgBattery.setImageResource(R.drawable.device_battery_1);
                } else {
                    vh.imgBattery.setImageResource(R.drawable.device_battery_0);
                }
                if (battery >= 40) {
                    vh.tvBattery.setTextColor(0xFFFEB300);
                } else {
                    vh.tvBattery.setTextColor(0xFFE94218);
                }
                vh.tvBattery.setText(battery + "%");
            } else {
                vh.imgBattery.setVisibility(View.GONE);
                vh.tvBattery.setVisibility(View.GONE);
            }
        } else if ("phone".equals(bean.category)) {
            if (bean.custom != null)
                vh.tvBatteryOrPhone.setText(bean.custom.platform);
            else
                vh.tvBatteryOrPhone.setText("");

            vh.imgBattery.setVisibility(View.GONE);
            vh.tvBattery.setVisibility(View.GONE);
        }
        // Each row opens the detail screen for its own bean.
        vh.itemView.setOnClickListener(view1 -> {
            UserDeviceListActivity.this.openDeviceDetail(bean);
        });
    }

    @Override
    public int onCreateBase() {
        return R.layout.my_device_list_activity;
    }

    @OnClick({R.id.img_back, R.id.layout_bind, R.id.tv_buy, R.id.img_title_bar_add, R.id.tv_bind_phone, R.id.tv_bind_phone_simple, R.id.tv_bind_watch_simple})
    public void onClick(View view) {
        // The back arrow, the add-device entries, the bind-phone buttons, the compact watch card
        // and the buy button all route through this switch.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_bind_watch_simple:
                openBindDevice();
                // The watch-bind event is recorded only when the member has a user entity, whose
                // relationship is sent as "relation".
                if (vm != null && vm.iMember != null && vm.iMember.getUserEntity() != null) {
                    THStatisticsUtils.recordEvent(null, "click_bind_phone_or_device"
                            , "relation"
                            , vm.iMember.getUserEntity().getMRelationship()
                            , "bind_type"
                            , "watch");
                }
                break;
            case R.id.tv_bind_phone_simple:
                openBindPhone();
                break;
            case R.id.img_title_bar_add:
            // The title bar add button and the existing-device link both start watch binding and
            // record the same click event.
            case R.id.layout_bind:
                openBindDevice();
                if (vm != null && StringUtils.isNotEmpty(vm.statKey1) && StringUtils.isNotEmpty(vm.statValue1)) {
                    THStatisticsUtils.recordEvent(null, "click_have_device_and_bind_btn", vm.statKey1, vm.statValue1);
                }
                break;
            case R.id.tv_bind_phone:
                openBindPhone();
                break;
            case R.id.tv_buy:
                // Buying needs loaded data with a watch detail; otherwise the click does nothing.
                // The second statistics pair is sent only when both of its parts are non-empty.
                if (vm != null && vm.userDeviceViewBean != null && vm.userDeviceViewBean.kido_watch_detail != null) {
                    openBuyDevice(vm.userDeviceViewBean.kido_watch_detail.buy_path);
                    if (StringUtils.isNotEmpty(vm.statKey1) && StringUtils.isNotEmpty(vm.statValue1)) {
                        if (StringUtils.isNotEmpty(vm.statKey2) && StringUtils.isNotEmpty(vm.statValue2)) {
                            THStatisticsUtils.recordEvent(null, "click_user_device_buy_now_btn", vm.statKey1, vm.statValue1, vm.statKey2, vm.statValue2);
                        } else {
                            THStatisticsUtils.recordEvent(null, "click_user_device_buy_now_btn", vm.statKey1, vm.statValue1);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 向购买路径跳转
     */
    private void openBuyDevice(String url) {
        SwitchToUriHelper.switchTo(this, url, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an intent are ignored.
        if (data == null || resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // 扫码结果
            case 1011:
                String scanResult = data.getStringExtra("id");
                // Without a loaded bind_path nothing happens, and the scanned id is dropped.
                if (vm != null && vm.userDeviceViewBean != null && vm.userDeviceViewBean.kido_watch_detail != null && StringUtils.isNotEmpty(vm.userDeviceViewBean.kido_watch_detail.bind_path)) {
                    try {
                        Uri uri = Uri.parse(vm.userDeviceViewBean.kido_watch_detail.bind_path);
                        // bind_path carries user_id, type and redirect_to. The page opened is
                        // redirect_to with user_id, type and bind_params (the scanned id)
                        // appended.
                        String userId = uri.getQueryParameter("user_id");
                        // For user_id, bindUserId wins; next comes bind_path's own user_id, and
                        // last the member's id. For example, with no bindUserId and an empty
                        // user_id in bind_path, a member id of "7" is sent as user_id=7.
                        if (StringUtils.isEmpty(userId) && vm.iMember != null) {
                            userId = vm.iMember.getMId();
                        }

                        String type = uri.getQueryParameter("type");
                        // A missing redirect_to makes the parse throw, and the catch below turns
                        // that into a toast.
                        Uri.Builder builder = Uri.parse(uri.getQueryParameter("redirect_to")).buildUpon();
                        if (StringUtils.isNotEmpty(bindUserId)) {
                            builder.appendQueryParameter("user_id", bindUserId);
                        } else {
                            builder.appendQueryParameter("user_id", userId);
                        }
                        builder.appendQueryParameter("type", type);
                        builder.appendQueryParameter("bind_params", scanResult);
                        SwitchToUriHelper.openSafeWebView(this, builder.build());
                    } catch (Exception e) {
                        THToast.show("数据异常，请稍候再试");
                    }
                }
                break;
        }
    }

    /**
     * 向xx绑定设备
     * 这里需要判断{@link #vm}中是否有指定的孩子
     * 1.有，直接扫码
     * 2.无，是否有可管理的孩子
     * a.只有一个，直接扫码；多个，弹框选择给哪个孩子
     * b.否，提示没有孩子
     */
    private void openBindDevice() {
        // A child member passed in skips child selection, and bindUserId is left as it was.
        if (vm != null && vm.iMember != null && vm.iMember.isChild()) {
            ScanQRCode2019Activity.startWithHint(this, null, false);
        } else {
            Collection<IMember> allMembers = MemberProvider.getInstance().getMyDirectLineFamily();
            List<Baby> list = new ArrayList<>();
            if (!CollectionUtils.isEmpty(allMembers)) {
                for (IMember member : allMembers) {
                    // Only children with "can_manage" permission are offered, and their baby ids
                    // must parse as longs.
                    if (member.isChild() && "can_manage".equals(member.getPermissionTo())) {
                        Baby baby = BabyProvider.getInstance().getBabyById(Long.valueOf(member.getBabyId()));

                        list.add(baby);
                    }
                }
            }

            if (CollectionUtils.isEmpty(list)) {
                THToast.show(R.string.bind_device_no_child_tip);
            } else if (list.size() == 1) {
                long id = list.get(0).id;
                // With exactly one child, its member id is stored for onActivityResult before the
                // scan starts.
                bindUserId = MemberProvider.getInstance().getMemberByBabyId(id).getMId();
                ScanQRCode2019Activity.startWithHint(this, null, false);
            } else {
                // With several children, a dialog lets the user pick one; dismissing it without a
                // choice does nothing.
                GalteTraDialog.showDialog(list, getSupportFragmentManager(), baby -> {
                    if (baby == null) {
                        return;
                    }
                    bindUserId = MemberProvider.getInstance().getMemberIdByBabyId(baby.id);
                    ScanQRCode2019Activity.start(this, null);
                });
            }
        }
    }

    private void openBindPhone() {
        // Unlike watch binding, phone binding needs vm; without a member it offers every child,
        // with no permission filter.
        if (vm == null) {
            return;
        }

        IMember member = vm.iMember;
        if (member == null) {
            Collection<IMember> allMembers = MemberProvider.getInstance().getMyDirectLineFamily();
            List<Baby> list = new ArrayList<>();
            if (!CollectionUtils.isEmpty(allMembers)) {
                for (IMember iMember : allMembers) {
                    if (iMember.isChild()) {
                        Baby baby = BabyProvider.getInstance().getBabyById(Long.valueOf(iMember.getBabyId()));

                        list.add(baby);
                    }
                }
            }

            if (CollectionUtils.isEmpty(list)) {
                THToast.show(R.string.bind_device_no_child_tip);
            } else if (list.size() == 1) {
                long id = list.get(0).id;

                bindPhone(MemberProvider.getInstance().getMemberByBabyId(id));
            } else {
                GalteTraDialog.showDialog(getSupportFragmentManager(), baby -> {
                    if (baby == null) {
                        return;
                    }
                    // The chosen baby's member is looked up, and bindPhone skips it if that lookup
                    // returns null.
                    bindPhone(MemberProvider.getInstance().getMemberByBabyId(baby.getId()));
                });
            }
        } else {
            bindPhone(member);
        }
    }

    /**
     * The click event is recorded first. An admin member then goes to the bind-phone screen, and
     * any other member gets the account transfer dialog.
     */
    private void bindPhone(IMember member) {
        if (member == null) {
            return;
        }

        THStatisticsUtils.recordEvent(null, "click_bind_phone_or_device"
                , "relation"
                , member.getMRelationship()
                , "bind_type"
                , "phone");

        if (member.isAdmin()) {
            AccountTransferBindPhoneActivity.launchActivity(this, member);
        } else {
            AccountTransferAlertDialog.launch(getSupportFragmentManager(), member);
        }
    }

    private void openDeviceDetail(UserDeviceBean bean) {
        DeviceDetailActivity.launch(this, bean);
    }

    /**
     * Decides the title, the data source in refreshUI and the layout branch in showUI; onNewIntent
     * always switches to UserDeviceList.
     */
    private enum Mode {
        UserDeviceList,
        AddDevice
    }

    /**
     * Carried from the starters to the activity as a sticky EventBus event. After loading it also
     * keeps the latest bean.
     */
    private static class ViewModel {
        //目标成员
        public IMember iMember;
        //打开模式
        public Mode mode;
        //统计参数1
        public String statKey1;
        public String statValue1;
        //统计参数2
        public String statKey2;
        public String statValue2;
        //用户id
        public String userId;
        //数据
        public UserDeviceViewBean userDeviceViewBean;
    }

    /**
     * The annotated fields are filled by the generated binding, while itemView is assigned by hand
     * in bindDeviceItemView.
     */
    public static class DeviceItemViewHolder {
        View itemView;
        @BindView(R.id.img_device_logo)
        ImageView imgDeviceLogo;
        @BindView(R.id.tv_device_title)
        TextView tvDeviceTitle;
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_device_phone)
        TextView tvDevicePhone;
        @BindView(R.id.tv_device_bind_date)
        TextView tvDeviceBindDate;
        @BindView(R.id.tv_battery_or_phone)
        TextView tvBatteryOrPhone;
        @BindView(R.id.img_battery)
        ImageView imgBattery;
        @BindView(R.id.tv_battery)
        TextView tvBattery;
    }
}
