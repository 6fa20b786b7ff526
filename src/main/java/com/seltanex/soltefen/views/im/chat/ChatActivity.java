/*
 * Shows a one-to-one chat screen for a single family member. The member is handed over as a sticky
 * EventBus event by launchActivity, then taken back in getIntentDataInActivityBase, which also
 * sets the inherited sessionId from the member's IM account. initActivityBaseView then builds the
 * header parts: the location hint, unread badge, relation hint and timeline photo strip. It also
 * wires keyword-matched expression suggestions to the text input. Later EventBus subscribers
 * update those same parts, and the overridden hooks supply the member-specific history head,
 * menus, biu animations and audio or phone calls.
 */
package com.seltanex.soltefen.views.im.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.listener.THAnimatorListener;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.FamilyRelationRefreshSuccessEvent;
import com.seltanex.soltefen.models.event.IMNotifyToRefreshInviteStateEvent;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.ImageTag.upload.event.UploadPostEvent;
import com.seltanex.soltefen.views.album.BottomMenuDialog;
import com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment.MenuItem;
import com.seltanex.soltefen.views.diary.DiaryActivity;
import com.seltanex.soltefen.views.familytree.accounttransfer.AccountTransferActivity;
import app.member3.MemberCacheRefreshEvent;
import com.seltanex.soltefen.views.familytree.events.MemberDeleteEvent;
import com.seltanex.soltefen.views.familytree.events.MemberUpdateEvent;
import com.seltanex.soltefen.views.familytree.memberlist.MemberTimelineActivity;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.familytree.views.helper.RelationSetGuideHelper;
import com.seltanex.soltefen.views.im.audio.AVChatKit;
import com.seltanex.soltefen.views.im.audio.RealTimeAudioActivity;
import com.seltanex.soltefen.views.im.audio.engine.AVChatEngine;
import com.seltanex.soltefen.views.im.audio.engine.AVChatstatus;
import com.seltanex.soltefen.views.im.bar.more.MenuEnum;
import com.seltanex.soltefen.views.im.bar.more.MenuViewModel;
import com.seltanex.soltefen.views.im.event.BiuReceivedEvent;
import com.seltanex.soltefen.views.im.event.CustomLocationUpdateEvent;
import com.seltanex.soltefen.views.im.event.UnreadChangedEvent;
import com.seltanex.soltefen.views.im.expression.ExpressionDataManager;
import com.seltanex.soltefen.views.im.expression.KeyExpressAdapter;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.seltanex.soltefen.views.im.helper.ConversationCache;
import com.seltanex.soltefen.views.im.helper.LocationHelper;
import com.seltanex.soltefen.views.im.model.CustomLocation;
import com.seltanex.soltefen.views.im.model.MsgGravity;
import com.seltanex.soltefen.views.im.model.MsgType;
import com.seltanex.soltefen.views.im.model.MsgVM;
import com.seltanex.soltefen.views.im.model.attach.THBiu;
import com.seltanex.soltefen.views.im.views.alarm.add_detail.AlarmAddEditDetailActivity;
import com.seltanex.soltefen.views.im.views.attack.model.AnimType;
import com.seltanex.soltefen.views.im.views.attack.onAttacked.OnAttackedView;
import com.seltanex.soltefen.views.im.views.map.MultiShareLocationActivity;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoCreateActivity;
import com.seltanex.soltefen.views.im.views.mission.MissionFastCreateActivity;
import com.seltanex.soltefen.views.pig2019.widgets.MemberNewestMomentHelper;
import com.seltanex.soltefen.views.shop.watch.UserDeviceListActivity;
import com.seltanex.soltefen.views.upload.GaldaRex.SimplePhotoLocalGridActivity;
import com.seltanex.soltefen.widgets.THToast;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.soltefen.thcommon.util.AntiShakeUtils;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends ChatBaseActivity {

    /**
     * Posts the member as a sticky event before starting the activity, so the event already exists
     * when the new activity reads it during creation; no intent extras are used.
     */
    public static void launchActivity(Context context, IMember member) {

        Intent intent = new Intent(context, ChatActivity.class);

        ViewModel data = new ViewModel();
        data.member = member;
        EventBus.getDefault().postSticky(data);
        context.startActivity(intent);
    }

    /**
     * Sticky-event carrier for the member being chatted with; a new instance is built per launch,
     * so removing it by class on arrival consumes exactly this launch's payload.
     */
    static class ViewModel {
        IMember member;
    }

    @BindView(R.id.chat_hint_timeline_v2_title_tv) TextView childTitleTV;
    /**
     * The three photo slots of the timeline strip; refreshMomentsWithNewestHelper fills them from
     * the right, so slot 2 is always used first.
     */
    @BindViews({R.id.chat_hint_timeline_v2_photo_v1, R.id.chat_hint_timeline_v2_photo_v2, R.id.chat_hint_timeline_v2_photo_v3})
    ImageView[] ivsPhotosTimeline;
    @BindView(R.id.OnAttackedView) OnAttackedView onAttackedView;
    @BindView(R.id.recycler_key_expression) RecyclerView keyExpressionRecyclerView;

    @BindView(R.id.ivLocation) ImageView ivLocation;
    @BindView(R.id.ivLocationUpdate) View ivLocationUpdate;
    @BindView(R.id.ivGetLocation) ImageView ivGetLocation;

    @BindView(R.id.chat_hint_timeline_v2_age_tv) TextView tvAge;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.tvRelationHint) TextView tvRelationHint;
    @BindView(R.id.tvLocationHint) TextView tvLocationHint;
    @BindView(R.id.tvUnreadCount) TextView tvUnreadCount;
    @BindView(R.id.chat_hint_timeline_root) ViewGroup rootTimelineBar;
    @BindView(R.id.layout_im_root) ViewGroup mIMListRoot;

    @BindView(R.id.layoutLocation) View layoutLocation;
    @BindView(R.id.tvLocationArrow) View tvLocationArrow;
    @BindView(R.id.layoutRelationHint) View layoutRelationHint;
    @BindView(R.id.layout_more_mask) View photoMask;

    private KeyExpressAdapter keyExpressAdapter;
    /**
     * Holds the member for the whole screen; its member field is replaced in place by loadMember
     * and by the member update and relation refresh events.
     */
    private ViewModel vm;
    /**
     * True only when refreshLocationHint reached the branch with a real shared position; the
     * location click opens the map only in that case.
     */
    private boolean locationValid;
    /**
     * Set only by showGetChildLocUI and reset at the start of every refreshLocationHint, so it
     * means "the get-location prompt is showing" rather than the member's age.
     */
    private boolean isChild;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        super.getIntentDataInActivityBase(savedInstanceState);
        // removeStickyEvent both returns and clears the event, so a recreated activity without a
        // new launch finds null and finishes.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
        if (vm != null && vm.member != null) {
            // sessionId may still be empty here if the member has no IM account; that case is kept
            // and handled by the upgrade warning instead of finishing.
            sessionId = vm.member.getIMAccount();
        } else {
            finish();
        }
    }

    @OnClick({R.id.btnMission,
            R.id.chat_hint_timeline_album_root,
            R.id.ivBack,
            R.id.tvUnreadCount,
            R.id.layoutRelationHint,
            R.id.layoutLocation,
            R.id.tvTitle,
    })
    public void onClick(View v) {
        // Drops rapid repeat taps before any navigation, so double taps do not open two screens.
        if (AntiShakeUtils.isInvalidClick(v))
            return;

        switch (v.getId()) {
            case R.id.chat_hint_timeline_album_root:
                //进时光机
                MemberTimelineActivity.launchActivity(ChatActivity.this, vm.member, null);
                break;
            case R.id.ivBack:
            case R.id.tvUnreadCount:
                finish();
                break;
            case R.id.layoutRelationHint:
                NMemberDetailActivity.launchActivity(ChatActivity.this, vm.member);
                break;
            case R.id.layoutLocation:
                // Map access depends on the flags left by the last refreshLocationHint call, not
                // on a fresh check.
                if(locationValid) {
                    //打开地图
                    MultiShareLocationActivity.source = "chat_map";
                    MultiShareLocationActivity.launchActivity(ChatActivity.this, sessionId);
                } else {
                    // In the prompt state, a child member whose user entity allows it goes to the
                    // device list; every other case goes to account transfer with the mode value
                    // 1.
                    if(isChild) {
                        if(vm.member.isChild() && vm.member.getUserEntity() != null && vm.member.getUserEntity().show_user_devices)
                            UserDeviceListActivity.startForAddDevice(v.getContext(), vm.member, "from", "chat_detail");
                        else
                            AccountTransferActivity.launchActivity(v.getContext(), vm.member, 1);
                    }
                }
                break;
            case R.id.btnMission:
                // Missions need an adopted member; others only get a toast.
                if(vm.member.isAdopted()) {
                    hideSoftInput();
                    MissionFastCreateActivity.launchActivity(ChatActivity.this, vm.member);
                } else {
                    THToast.show(R.string.chat_mission_unavailable_hint);
                }
                break;
            case R.id.tvTitle:
                // Assistant members have no detail page, so taps on the title are ignored for
                // them.
                if (!vm.member.isAssistant())
                    NMemberDetailActivity.launchActivity(this, vm.member);
                break;
        }
    }

    @Override
    protected void initActivityBaseView() {
        super.initActivityBaseView();

        hideToolbar();

        // Whenever the soft keyboard reports it is hidden (status false), the suggestion strip is
        // hidden too, so suggestions never float without the keyboard.
        KeyboardUtil.attach(this, new KPSwitchFSPanelFrameLayout(this), status -> {
            if (!status) {
                keyExpressionRecyclerView.setVisibility(View.GONE);
            }
        });

        keyExpressAdapter = new KeyExpressAdapter();

        if (vm != null && vm.member != null) {
            // Assistant chats hide the second expression button, the extend layout and the whole
            // location area, and show the more-menu instead.
            if (vm.member.isAssistant()) {
                btnExpression2.setVisibility(View.GONE);
                btnMenuMore.setVisibility(View.VISIBLE);
                layoutExtend.setVisibility(View.GONE);
                layoutLocation.setVisibility(View.GONE);
                ivLocationUpdate.setVisibility(View.GONE);
            }
        }

        // An empty sessionId means the member cannot be reached by IM: a warning row carrying the
        // old member is appended and input is blocked so nothing can be sent.
        if(TextUtils.isEmpty(sessionId)) {
            MsgVM warn = new MsgVM(MsgType.WARN_UPGRADE, "");
            if(vm != null) {
                warn.oldIMember = vm.member;
            }

            msgList.add(warn);
            keyExpressAdapter.notifyDataSetChanged();

            blockInput();
        }

        // Must run before the statistics tag below, because it sets isChild, which decides the
        // "child" tag.
        refreshLocationHint(THLocation.getMap(sessionId));
        refreshUnreadCount();
        refreshRelation();
        refreshTimeline();

        // Picking a suggestion records it in history, sends it, hides the strip, clears the typed
        // keyword and hides the keyboard, in that order.
        keyExpressAdapter.setOnExpressionSelectListener(new KeyExpressAdapter.OnExpressionSelectListener() {
            @Override
            public void onExpressionSelect(ExpressionItemModel item) {

                ExpressionDataManager.getInstance().putHistoryItem(item);

                ChatActivity.this.sendExpression(item);

                keyExpressionRecyclerView.setVisibility(View.GONE);
                etInput.setText("");
                KeyboardUtil.hideKeyboard(etInput);
            }
        });

        keyExpressionRecyclerView.setAdapter(keyExpressAdapter);

        // The tag is "child" when the location prompt is showing, otherwise "not_upgraded" for a
        // member without IM account, otherwise "normal".
        String tag = "normal";
        if(isChild) {
            tag = "child";
        } else {
            if(TextUtils.isEmpty(sessionId)) {
                tag = "not_upgraded";
            }
        }

        THStatisticsUtils.recordEventOnlyToOurServer("chat_view_enter", tag);
    }

    @Override
    protected List<MsgVM> getHeadList() {
        List<MsgVM> head = new ArrayList<>();
        if(TextUtils.isEmpty(sessionId)) {
            MsgVM warn = new MsgVM(MsgType.WARN_UPGRADE, "");
            if(vm != null) {
                warn.oldIMember = vm.member;
            }

            head.add(warn);
        }

        return head;
    }

    @Override
    protected void onChatTextChanged(String s) {

        // Only inputs of one to five characters are looked up; longer text or an empty field hides
        // the strip straight away.
        String key = etInput.getText().toString();
        if (StringUtils.isEmpty(key) || key.length() < 1 || key.length() > 5) {
            keyExpressionRecyclerView.setVisibility(View.GONE);
            return;
        }

        // The lookup answers through a callback, possibly after the text has changed or the screen
        // is gone, hence the checks inside.
        ExpressionDataManager.getInstance().findKeyWord(key, new ExpressionDataManager.OnKeyWordsHitCallback() {
            @Override
            public void onKeyWordsHit(String keyTag, List<ExpressionItemModel> itemModels) {

                if (isDestroyed()) return;

                // Re-reads the field because the user may have kept typing while the lookup ran.
                String key = etInput.getText().toString();
                if (StringUtils.isEmpty(key) || key.length() < 1 || key.length() > 5) {
                    keyExpressionRecyclerView.setVisibility(View.GONE);
                    return;
                }


                // Results are applied only if their keyword still equals the current text; for
                // example, a result for "hi" arriving after the user typed "hig" is dropped.
                if (StringUtils.isNotEmpty(keyTag) && keyTag.equals(etInput.getText().toString())) {
                    keyExpressAdapter.setModelList(itemModels);
                    if (CollectionUtils.isEmpty(itemModels)) {
                        keyExpressionRecyclerView.setVisibility(View.GONE);
                    } else {
                        // Resets the strip to its first item so a new result set is not shown
                        // scrolled to an old position.
                        keyExpressionRecyclerView.scrollToPosition(0);
                        ((LinearLayoutManager) keyExpressionRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                        keyExpressionRecyclerView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });

    }

    @Override
    protected void postProcessHistory(List<MsgVM> list, int msgCount) {

        // Sum up the received biu counts per type among the newest messages
        HashMap<Object, THBiu> map = new HashMap<>();

        int pos = 0;
        for (MsgVM msg : list) {
            if (msg.gravity == MsgGravity.LEFT) {
                if (pos < msgCount && msg.type == MsgType.BIU) {
                    THBiu combine = map.get(msg.biu.type);
                    if (combine == null) {
                        combine = new THBiu();
                        combine.type = msg.biu.type;
                        map.put(msg.biu.type, combine);
                    }
                    combine.count += msg.biu.count;
                }
                pos++;
            }
        }

        List<AnimType> animTypes = new ArrayList<>();
        // Types whose summed count is zero or less are left out of the animation list.
        for (THBiu v : map.values()) {
            if (v.count > 0) {
                AnimType animType = new AnimType(v.type, v.count);
                animTypes.add(animType);
            }
        }

        // Plays whenever the history is non-empty, even if the animation list ended up empty.
        if (list.size() > 0) {
            onAttackedView.playList(animTypes);
        }
    }

    @Override
    protected void loadDataOnCreate() {
        if (vm != null && vm.member != null) {
            loadMember(vm.member);
        }
    }

    public void loadMember(IMember member) {
        if (vm != null) {
            vm.member = member;
            loadHistory();
            if(vm.member.isAdopted() && !TextUtils.isEmpty(sessionId))
                TaskServerFactory.getTodoTasks(member);
        }
    }

    /**
     * After each send, warns if the receiver's user entity lists this message type as unsupported;
     * the type is compared as text, so msgType 3 matches the entry "3".
     */
    @Override
    protected void afterSendMessage(MsgVM msg, int msgType) {
        super.afterSendMessage(msg, msgType);
        if (vm != null && vm.member != null && vm.member.getUserEntity() != null) {
            if(CollectionUtils.isNotEmpty(vm.member.getUserEntity().unsupported_features)
                    && vm.member.getUserEntity().unsupported_features.contains("" + msgType))
                THToast.show(R.string.msg_can_not_receive_by_opposite);
        }
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_chat;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decides the location area's text, icon and click behaviour. Both flags are cleared first so
     * a refresh never keeps a stale state. Order of checks: not reachable (prompt), peer view not
     * granted, peer location not authorized, own location authorized (none, distance or map hint),
     * else invalid.
     */
    private void refreshLocationHint(CustomLocation cl) {
        locationValid = false;
        isChild = false;

        if (vm == null || vm.member == null) {
            showGetChildLocUI();
            return;
        }

        // Restores the normal layout that showGetChildLocUI shrinks and hides, since a later
        // refresh may leave the prompt state.
        ivLocation.setImageBitmap(null);
        ivLocation.setVisibility(View.VISIBLE);
        layoutLocation.setVisibility(View.VISIBLE);
        ivLocationUpdate.setVisibility(View.VISIBLE);

        ViewUtils.setViewWH(ivLocation, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ivGetLocation.setVisibility(View.GONE);
        tvLocationArrow.setVisibility(View.VISIBLE);

        // The prompt shows only for a member who is not adopted, not an assistant and has no kido
        // watch per the user entity; a null user entity counts as no watch.
        if(!vm.member.isAdopted() && !vm.member.isAssistant() && (vm.member.getUserEntity() == null || !vm.member.getUserEntity().has_kido_watch)) {
            showGetChildLocUI();
        } else {
            // A null user entity counts as allowed here, so only an explicit false
            // peer_view_location blocks the location.
            boolean notAuthedPeer = vm.member.getUserEntity() != null ? !vm.member.getUserEntity().peer_view_location : false;
            if(notAuthedPeer) {
                // Own-family members get a "not granted" hint; others lose the location area
                // entirely.
                if(vm.member.isOurFamily()) {
                    tvLocationHint.setText(R.string.chat_msg_location_pms_not_granted);
                    ivLocation.setImageResource(R.drawable.bg_location_text_status_invalid);
                    tvLocationArrow.setVisibility(View.GONE);
                } else {
                    layoutLocation.setVisibility(View.GONE);
                    ivLocationUpdate.setVisibility(View.GONE);
                }
            } else if(cl != null && !cl.authorized) {
                tvLocationHint.setText(R.string.chat_msg_location_permission_none_hint);
                ivLocation.setImageResource(R.drawable.bg_location_text_status_invalid);
                tvLocationArrow.setVisibility(View.GONE);
            } else if(THLocation.curLocation.authorized) {
                // A latitude and longitude both at zero is treated as no location.
                if (cl == null || (cl.lat == 0 && cl.lng == 0)) {
                    tvLocationHint.setText(R.string.chat_msg_location_none_hint);
                    ivLocation.setImageResource(R.drawable.bg_location_text_status_invalid);
                    tvLocationArrow.setVisibility(View.GONE);
                } else {
                    // Nothing in the app marks a shared location as "missing" (lost), so every
                    // present location is shown with its distance.
                    String distance2Me = LocationHelper.getDistanceFromMe(cl, vm.member.isAssistant());
                    if (StringUtils.isEmpty(distance2Me)) {
                        // Without a distance, the map hint is shown only if GPS is on and
                        // permission is held; otherwise an invalid hint appears and the refresh
                        // spinner is hidden.
                        if (checkLocMissionOK()) {
                            tvLocationHint.setText(ResourceUtils.getString(R.string.chat_msg_location_view_on_map));
                            ivLocation.setImageResource(cl.getStatusIcon2());
                        } else {
                            tvLocationHint.setText(ResourceUtils.getString(R.string.chat_msg_location_distance_invalid));
                            ivLocation.setImageResource(R.drawable.bg_location_text_status_invalid);
                            ivLocationUpdate.setVisibility(View.GONE);
                        }
                    } else {
                        tvLocationHint.setText(distance2Me);
                        ivLocation.setImageResource(cl.getStatusIcon2());
                    }

                    // Set in both distance sub-cases, so the map opens even when only the
                    // invalid-distance hint is shown.
                    locationValid = true;
                }
            } else {
                tvLocationHint.setText(ResourceUtils.getString(R.string.chat_msg_location_distance_invalid));
                ivLocation.setImageResource(R.drawable.bg_location_text_status_invalid);
                ivLocationUpdate.setVisibility(View.GONE);
            }

            // When the refresh icon is still visible it makes one full turn in 400 ms and then
            // hides, which gives a single refresh cue per update.
            if(ivLocationUpdate.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivLocationUpdate, "rotation", 0.0f, 360f).setDuration(400);
                animator.addListener(new THAnimatorListener(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        ivLocationUpdate.setVisibility(View.GONE);
                    }
                });
                //开始动画
                animator.start();
            }

        }
    }

    /**
     * Shows the get-location prompt: it hides the main icon while keeping a fixed 30×25 dp slot,
     * shows the empty-status icon, and sets isChild for the click and statistics paths.
     */
    private void showGetChildLocUI() {
        tvLocationHint.setText(R.string.chat_msg_location_not_adopted);
        ivLocation.setImageBitmap(null);
        ivLocation.setVisibility(View.INVISIBLE);
        ViewUtils.setViewWH(ivLocation, DeviceUtils.dpToPx(30), DeviceUtils.dpToPx(25));
        ivGetLocation.setImageResource(R.drawable.bg_location_status_empty);
        ivGetLocation.setVisibility(View.VISIBLE);
        ivLocationUpdate.setVisibility(View.GONE);

        isChild = true;
    }

    /**
     * Both device location services and app location permission are required; either one missing
     * gives false.
     */
    private boolean checkLocMissionOK() {
        boolean isGpsEnable = DeviceUtils.isLocationEnabled(SolteFenApplication.getInstance());
        boolean isLocPermission = checkHasLocationPermission();

        return isGpsEnable && isLocPermission;
    }

    /**
     * The badge shows the total unread count across conversations, capped as text: 7 shows "7",
     * 120 shows "99+", and 0 or less hides it.
     */
    private void refreshUnreadCount() {
        int countSum = ConversationCache.getCountSum();
        if (countSum > 0) {
            if (countSum > 99) {
                tvUnreadCount.setText("99+");
            } else {
                tvUnreadCount.setText(String.valueOf(countSum));
            }
            tvUnreadCount.setVisibility(View.VISIBLE);
        } else {
            tvUnreadCount.setVisibility(View.GONE);
        }
    }

    /**
     * The hint is hidden first so that a member update that set the relation clears it; it
     * reappears only for own family with an unset relation.
     */
    private void refreshRelation() {
        if (vm == null || vm.member == null) return;
        tvTitle.setText(vm.member.getMDisplayName());
        layoutRelationHint.setVisibility(View.GONE);
        if (vm.member.isOurFamily()) {
            if (vm.member.isUnsetRelation()) {
                layoutRelationHint.setVisibility(View.VISIBLE);
                tvRelationHint.setText(ResourceUtils.getString(R.string.confirm_relation_yes, vm.member.getMName(), "?"));
            }
        }
    }

    /**
     * The bar is hidden first and shown only in timeline mode. A cached result is drawn at once,
     * and the callback redraws when fresh data arrives.
     */
    private void refreshTimeline() {
        rootTimelineBar.setVisibility(View.GONE);
        if (showTimelineMode()) {
            if (vm == null) return;

            rootTimelineBar.setVisibility(View.VISIBLE);
            childTitleTV.setText(R.string.selectFromGallery);
            tvAge.setText(DateHelper.showYMOrMDLite((vm.member != null && vm.member.getMBirthday() != null) ? new Date(vm.member.getMBirthday()) : null, new Date()));
            MemberNewestMomentHelper.MemberNewestMoments local = MemberNewestMomentHelper.getInstance().getNewestMomentsByMemberId(vm.member.getMId(), new DataCallback<MemberNewestMomentHelper.MemberNewestMoments>() {
                @Override
                public void dataLoadSuccess(MemberNewestMomentHelper.MemberNewestMoments data, Object... args) {
                    ChatActivity.this.refreshMomentsWithNewestHelper(data);
                }

                @Override
                public void dataLoadFail(Object... args) {

                }
            });

            refreshMomentsWithNewestHelper(local);
        }
    }

    /**
     * Fills slots from the right: three or more moments use slots 0 to 2 for the first three; two
     * use slots 1 and 2 with slot 0 hidden; one uses slot 2 only. No moments hides the mask.
     */
    private void refreshMomentsWithNewestHelper(MemberNewestMomentHelper.MemberNewestMoments moments) {
        if(moments == null || moments.moments == null || moments.moments.isEmpty())
            photoMask.setVisibility(View.GONE);
        else {
            if (moments.moments.size() > 2) {
                showMomentToImageView(moments.moments.get(0), ivsPhotosTimeline[0]);
                showMomentToImageView(moments.moments.get(1), ivsPhotosTimeline[1]);
                showMomentToImageView(moments.moments.get(2), ivsPhotosTimeline[2]);
            } else if (moments.moments.size() > 1) {
                ivsPhotosTimeline[0].setVisibility(View.GONE);
                showMomentToImageView(moments.moments.get(0), ivsPhotosTimeline[1]);
                showMomentToImageView(moments.moments.get(1), ivsPhotosTimeline[2]);
            } else {
                ivsPhotosTimeline[0].setVisibility(View.GONE);
                ivsPhotosTimeline[1].setVisibility(View.GONE);
                showMomentToImageView(moments.moments.get(0), ivsPhotosTimeline[2]);
            }
            photoMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pictures and videos load their small thumbnail, other moments get a diary placeholder, and
     * null clears the image. The slot is always made visible, which restores slots hidden by an
     * earlier, shorter refresh.
     */
    private void showMomentToImageView(NMoment moment, ImageView iv) {
        if (moment != null) {
            if (moment.isPicture() || moment.isVideo()) {
                ImageLoaderHelper.getInstance().show(moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL), iv);
            } else {
                iv.setImageResource(R.drawable.diary_square);
            }
        } else {
            iv.setImageBitmap(null);
        }
        iv.setVisibility(View.VISIBLE);
    }

    private boolean showTimelineMode() {

        if (vm == null || vm.member == null) {
            return false;
        }

        // The local isChild shadows the field and has nothing to do with it: not adopted with a
        // known age under 14. For example, age 13 qualifies, while age 14 or an unknown age does
        // not.
        boolean isChild = vm != null && vm.member != null && !vm.member.isAdopted() && vm.member.getMAge() != null && vm.member.getMAge() < 14;
        boolean isDenied = StringUtils.equals(vm.member.getPermissionTo(), "can_view_latest")
                || StringUtils.equals(vm.member.getPermissionTo(), "cannot_view");
        // Timeline mode is off when the permission is "can_view_latest" or "cannot_view", even for
        // a qualifying child.
        boolean finalMode = isChild && !isDenied;

        return finalMode;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FamilyRelationRefreshSuccessEvent event) {
        // Re-reads the member from the provider by id and refreshes only the location hint with
        // the new member; a missing member leaves the old one in place.
        if (vm == null || vm.member == null) return;
        IMember member = MemberProvider.getInstance().getMemberById(vm.member.getMId());
        if (member != null) {
            vm.member = member;
            refreshLocationHint(THLocation.getMap(sessionId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMNotifyToRefreshInviteStateEvent event) {
        // Reacts only to invite-state type 50, and only while the timeline bar is already showing.
        if (rootTimelineBar.getVisibility() == View.VISIBLE && event.type == 50) {
            refreshTimeline();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UnreadChangedEvent event) {
        refreshUnreadCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CustomLocationUpdateEvent event) {
        // Location updates for other conversations, or any update when this chat has no session,
        // are ignored.
        if(TextUtils.isEmpty(sessionId) || !sessionId.equals(event.sessionId))
            return;

        refreshLocationHint(event.cl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberCacheRefreshEvent event) {
        refreshLocationHint(THLocation.getMap(sessionId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberUpdateEvent event) {
        if(event.member == null)
            return;
        // Takes an update for the same member only once its relation is set; updates that still
        // lack a relation are ignored, so the title and hint stay as they are.
        if (StringHelper.equal(event.member.getMId(), vm.member.getMId()) && !event.member.isUnsetRelation()) {
            vm.member = event.member;
            refreshRelation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MemberDeleteEvent event) {
        // Closes the chat when the member it shows is deleted.
        if (StringHelper.equal(event.id, vm.member.getMId())) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BiuReceivedEvent event) {

        // Live biu animations play only while the screen is resumed and only for this session;
        // others are dropped.
        if (isResuming) {
            if (StringHelper.equal(event.sessionId, sessionId)) {
                onAttackedView.play(new AnimType(event.biu.type, event.biu.count));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadPostEvent event) {
        refreshTimeline();
    }

    @Override
    protected void openNetAudio() {
        if (vm.member.isAdopted()) {
            if (checkSupport()) {
                if ( (AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.ChatIng
                || AVChatEngine.getInstance().getAvChatStatus() ==  AVChatstatus.InComing
                || AVChatEngine.getInstance().getAvChatStatus() == AVChatstatus.OutComing)
                ) {
                    String currentChating = AVChatEngine.getInstance().getTargetImAccount();

                    if (sessionId != null && !sessionId.equals(currentChating)) {
                        THToast.show(R.string.avchat_please_finish_first);
                        return;
                    }
                }

                THIMClient.sendLocationNotification(vm.member.getIMAccount(), THLocation.curLocation);

                if (!RealTimeAudioActivity.reLaunch(AVChatKit.getContext())) {
                    String memberAvatar = vm.member.getMAvatar();

                    RealTimeAudioActivity.outgoingCall(ChatActivity.this, AVChatType.AUDIO.getValue(), 1, sessionId, memberAvatar);
                }
            } else {
                THToast.show(R.string.avchat_target_not_supported);
            }
        } else {
            THToast.show(ResourceUtils.getString(R.string.chat_avchat_unavailable_hint, vm.member.getMDisplayName()));
        }
    }

    /**
     * Uses the provider's copy of the member looked up by IM account, not vm.member. A missing
     * member, a null or empty feature list, or no "netcall_audio" entry all return false.
     */
    private boolean checkSupport() {
        IMember member = MemberProvider.getInstance().getMemberByIM(sessionId);
        if (member != null) {
            String[] supportedFeatures = member.getSupportedFeatures();
            if (supportedFeatures != null && supportedFeatures.length > 0) {
                for (String feature : supportedFeatures) {
                    if ("netcall_audio".equals(feature)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    protected void clickRTAudioBtn() {
        // Adopted members get a two-item sheet, where id 1 starts an app audio call and id 2
        // (labelled with the phone number) dials. Others dial directly if a phone number exists,
        // otherwise they get a toast.
        if (vm.member.isAdopted()) {
            List<MenuItem> menuItems = new ArrayList<MenuItem>();
            menuItems.add(new MenuItem(1, 0, Global.getString(R.string.audio_chat)));
            menuItems.add(new MenuItem(2, 0, vm.member.getPrimePhone()));

            BottomMenuDialog.show(this, menuItems, 2, item -> {
                switch (item.id) {
                    case 1:
                        ChatActivity.this.openNetAudio();
                        break;
                    case 2:
                        ChatActivity.this.callSystemPhone();
                        break;
                }
            });
        } else if (StringUtils.isNotEmpty(vm.member.getPrimePhone())) {
            callSystemPhone();
        } else {
            THToast.show(ResourceUtils.getString(R.string.chat_avchat_unavailable_hint, vm.member.getMDisplayName()));
        }
    }

    private void callSystemPhone() {

        // The event is always recorded; the tag stays null when there is no phone number and so no
        // call is made.
        String tag = null;

        if (!TextUtils.isEmpty(vm.member.getPrimePhone())) {
            tag = "has_phone";
            Global.callAPhone(this, vm.member.getPrimePhone());
        }

        THStatisticsUtils.recordEventOnlyToOurServer("call_by_system_phone", tag);
    }

    @Override
    protected List<MenuViewModel> getMenuList() {
        // The assistant check comes before adoption, and a missing member falls back to the child
        // menu list.
        if(vm != null && vm.member != null) {
            if (vm.member.isAssistant()) {
                return MenuViewModel.createAssistantMenuList();
            } else if (vm.member.isAdopted()) {
                return MenuViewModel.createAllMenuList(vm.member);
            } else {
                return MenuViewModel.createChildMenuList();
            }
        }

        return MenuViewModel.createChildMenuList();
    }

    @Override
    protected void clickMenu(MenuViewModel item) {
        // Upload and diary entries resolve the member's baby id through the provider, both for the
        // statistics event and for the diary target.
        if (item.menuEnum == MenuEnum.CallPhone) {
            callSystemPhone();
        } else if(item.menuEnum == MenuEnum.Todo) {
            FamilyTodoCreateActivity.launchActivity(ChatActivity.this, "chat", vm.member.getMId());
        } else if(item.menuEnum == MenuEnum.Alarm) {
            AlarmAddEditDetailActivity.launchForAdd(ChatActivity.this, vm.member.getMId());
        } else if(item.menuEnum == MenuEnum.UploadAlbum) {
            THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(vm.member.getMId()), "upload_add_photos", "from", "chat");
            SimplePhotoLocalGridActivity.launchActivity(ChatActivity.this, vm.member.getMId(), "chat");
        } else if(item.menuEnum == MenuEnum.Diary) {
            THStatisticsUtils.recordEvent(MemberProvider.getInstance().getBabyIdByMemberId(vm.member.getMId()), "upload_add_diary", "from", "chat");
            DiaryActivity.launchWriteDiary(ChatActivity.this, MemberProvider.getInstance().getBabyIdByMemberId(vm.member.getMId()), false);
        }
    }
}
