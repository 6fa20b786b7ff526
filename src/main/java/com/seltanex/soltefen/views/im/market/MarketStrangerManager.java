package com.seltanex.soltefen.views.im.market;

import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.im.market.bean.StrangerBeanVM;
import com.seltanex.soltefen.views.im.market.bean.StrangerInfoBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.soltefen.thcommon.util.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MarketStrangerManager {

    //意向会话数据缓存
    private Map<String, StrangerBeanVM> strangerBeanVMMap = new HashMap<>();

    private static String DEFAULT_FAMILY_MARKET_SORT_TIME_STR = "2019-08-12 00:08:30";

    /**
     * Not final because the constructor assigns it; it stays 0 if parsing fails.
     */
    private static long DEFAULT_FAMILY_MARKET_SORT_TIME;

    // 须在默认时间字符串之后初始化，构造函数会解析它
    private static final MarketStrangerManager instance = new MarketStrangerManager();

    private MarketStrangerManager() {
        try {
            // Parsed in the device's default time zone.
            DEFAULT_FAMILY_MARKET_SORT_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DEFAULT_FAMILY_MARKET_SORT_TIME_STR).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MarketStrangerManager getInstance() {
        return instance;
    }

    /**
     * Entries are keyed by imAccount, so a later put replaces the earlier one.
     */
    public void put(StrangerBeanVM vm) {
        if (vm == null || vm.imAccount == null)
            return;
        strangerBeanVMMap.put(vm.imAccount, vm);
    }

    public Map<String, StrangerBeanVM> getStrangerBeanVMMap() {
        return strangerBeanVMMap;
    }

    /**
     * Only nickname and avatar are copied from the beans; other cached fields stay unchanged.
     */
    public void merge(List<StrangerInfoBean> leftBeans) {
        if (CollectionUtils.isEmpty(leftBeans) || CollectionUtils.isEmpty(strangerBeanVMMap)) return;
        for (int i = 0; i < leftBeans.size(); i++) {
            StrangerInfoBean bean = leftBeans.get(i);
            StrangerBeanVM vm = strangerBeanVMMap.get(bean.imAccount);
            vm.nickName = bean.nickName;
            vm.avatar = bean.avatar;
        }
    }

    public void delete(StrangerBeanVM vm) {
        if (vm == null || vm.imAccount == null)
            return;
        strangerBeanVMMap.remove(vm.imAccount);
        //发送事件
        EventBus.getDefault().post(new StrangerListChangeEvent());
    }

    // 根据last_msg_time时间倒序排序
    public List<StrangerBeanVM> getSortList() {
        // Returns null, not an empty list, when nothing is cached.
        if (CollectionUtils.isEmpty(strangerBeanVMMap)) return null;
        // A new list is built each call, so sorting it leaves the map untouched.
        List<StrangerBeanVM> leftBeanVMS = new ArrayList<>();
        for (StrangerBeanVM strangerBeanVM : strangerBeanVMMap.values()) {
            leftBeanVMS.add(strangerBeanVM);
        }
        // 按时间倒序排序
        Collections.sort(leftBeanVMS, new Comparator<StrangerBeanVM>() {
            @Override
            public int compare(StrangerBeanVM o1, StrangerBeanVM o2) {
                return Long.compare(o2.lastMsgTime, o1.lastMsgTime);
            }
        });
        return leftBeanVMS;
    }

    // 意向会话未读数
    public int getStrangerUnreadCount() {
        // Every cached entry must carry a recentContact.
        int count = 0;
        for (StrangerBeanVM strangerBeanVM : strangerBeanVMMap.values()) {
            count += strangerBeanVM.recentContact.getUnreadCount();
        }
        return count;
    }

    // 意向会话数量
    public int getStrangerCount() {
        return strangerBeanVMMap == null ? 0 : strangerBeanVMMap.size();
    }

    // 意向会话摘要
    public String getLastMsgDigest() {
        // Null when empty, or when no entry has a positive lastMsgTime.
        if (CollectionUtils.isEmpty(strangerBeanVMMap)) return null;
        String lastDigest = null;
        for (StrangerBeanVM strangerBeanVM : strangerBeanVMMap.values()) {
            if (strangerBeanVM.lastMsgTime > 0) {
                lastDigest = strangerBeanVM.lastMsgDigest;
            }
        }
        return lastDigest;
    }

    // 意向会话排序时间，无消息时取默认值
    public long getSortTime() {
        // Falls back to the fixed default when there are no messages, giving the entry a stable
        // place in the conversation order.
        long time = getLatestMsgTime();
        if (time <= 0) {
            time = DEFAULT_FAMILY_MARKET_SORT_TIME;
        }
        return time;
    }

    // 意向会话最新消息时间
    public long getLatestMsgTime() {
        // Uses the recent contact's time, not lastMsgTime; 0 when the map is empty.
        long time = 0;
        for (StrangerBeanVM strangerBeanVM : strangerBeanVMMap.values()) {
            long t = strangerBeanVM.recentContact.getTime();
            time = Math.max(time, t);
        }
        return time;
    }

    // 会话回调刷新
    public void refreshStrangerList(List<RecentContact> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            boolean isChange = false; //是否重新排序
            for (int i = 0; i < messages.size(); i++) {
                String messageUUid = messages.get(i).getRecentMessageId();
                List<String> queryList = new ArrayList<>();
                queryList.add(messageUUid);
                // Blocking lookup of each contact's latest message, done on the calling thread.
                List<IMMessage> msgList = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(queryList);
                if (CollectionUtils.isEmpty(msgList)) return;
                IMMessage iMMessage = msgList.get(0);// 只有一条，肯定是会话的最新一条
                if (iMMessage == null) return;
                Map<String, Object> remoteExt = iMMessage.getRemoteExtension();
                if (remoteExt == null || CollectionUtils.isEmpty(remoteExt))
                    return;//非自定义消息
                String fromAccId = iMMessage.getFromAccount();
                String custom_msg_id = (String) iMMessage.getRemoteExtension().get("source_type");
                IMember member = MemberProvider.getInstance().getMemberByIM(fromAccId);
                // Only messages from a market source whose sender is not a family member are
                // tracked here.
                if ("market".equalsIgnoreCase(custom_msg_id) && member == null) {// 来源为market，非本家人
                    StrangerBeanVM strangerBeanVM = strangerBeanVMMap.get(fromAccId);
                    // An existing entry is reused, so its nickname and avatar are kept while the
                    // message fields are refreshed.
                    if (strangerBeanVM == null) {
                        strangerBeanVM = new StrangerBeanVM();
                    }
                    strangerBeanVM.imAccount = fromAccId;
                    strangerBeanVM.lastMsgTime = iMMessage.getTime();
                    strangerBeanVM.lastMsgDigest = iMMessage.getContent();
                    strangerBeanVM.recentContact = messages.get(i);
                    put(strangerBeanVM);// 重新put，刷新leftBeanVM数据
                    isChange = true;// 重新排序
                }
            }
            // The change event is sent only once per batch, and only if at least one entry was
            // updated.
            if (isChange) {
                //发送事件
                EventBus.getDefault().post(new StrangerListChangeEvent());
            }
        }
    }
}
