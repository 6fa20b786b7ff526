/*
 * Feeds the chat tab's RecyclerView: an alarm header at adapter position 0, one row per
 * Pig2019ChatVM, then a footer, so adapter positions are list indices shifted by one. setData and
 * notifyWithSort keep the list sorted newest first. setUploadActions pushes upload timestamps into
 * the shared ConversationCache before re-sorting. Header state (alarm, task model, warning tips)
 * lives in fields and is redrawn through notifyItemChanged(0). The caller's list is kept and
 * sorted in place, not copied.
 */
package com.seltanex.soltefen.views.pig2019.chat.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.im.event.IMExceptionEvent;
import com.seltanex.soltefen.views.im.helper.ConversationCache;
import com.seltanex.soltefen.views.im.model.ConversationVM;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.im.views.mission.model.Task;
import com.seltanex.soltefen.views.im.views.mission.model.TodoServerModel;
import com.seltanex.soltefen.views.pig2019.beans.TimeLineUpdateMsg;
import com.seltanex.soltefen.views.pig2019.chat.helper.ChatPhoneAnimatorHelper;
import com.seltanex.soltefen.views.pig2019.chat.model.Pig2019ChatVM;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Pig2019ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These row types sit above the Pig2019ChatVM range of 0 to 4, so the two sets of view types
     * cannot collide in onCreateViewHolder.
     */
    private static final int TYPE_ADD_BTN = 101;
    private static final int TYPE_FOOTER = 102;
    private static final int TYPE_TASK = 103;
    private static final int TYPE_ALARM = 104;

    private List<Pig2019ChatVM> list;
    private TodoServerModel mTaskModel;
    private Task currentAlarm;
    private int taskDay;
    private int activeAlarmCount;
    /**
     * Pending upload messages keyed by member id; each conversation row shows the message for its
     * own member.
     */
    private HashMap<String, TimeLineUpdateMsg> uploadActions;
    private ChatWarningTipBean chatWarningTipBean;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Member row types share one conversation layout and differ only by holder class; an
        // unknown type falls through to an invitation holder.
        switch (viewType) {
            case TYPE_ADD_BTN: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_chat_invite_4_wechat, parent, false);
                return new Pig2019ChatAddBtnVH(itemView);
            }
            case TYPE_TASK: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_chat_task, parent, false);
                return new Pig2019ChatTaskVH(itemView);
            }
            case TYPE_ALARM: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_chat_alarm, parent, false);
                return new Pig2019ChatAlarmVH(itemView);
            }
            case TYPE_FOOTER: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pig_2019_tab1_manage, parent, false);
                return new Pig2019ChatFooterVH(itemView);
            }
            case Pig2019ChatVM.TYPE_ASSISTANT: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pig_chat_list_conversation, parent, false);
                return new Pig2019ChatAssistantVH(itemView);
            }
            case Pig2019ChatVM.TYPE_RECOMMEND: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pig_chat_list_conversation, parent, false);
                return new Pig2019ChatFamilyRecommendVH(itemView);
            }
            case Pig2019ChatVM.TYPE_FAMILY_MARKET: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pig_chat_list_conversation, parent, false);
                return new Pig2019ChatFamilyMarketVH(itemView);
            }
            case Pig2019ChatVM.TYPE_CONVERSATION: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pig_chat_list_conversation, parent, false);
                return new Pig2019ChatConversationVH(itemView);
            }
            case Pig2019ChatVM.TYPE_INVITATION:
            default: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pig_chat_list_conversation, parent, false);
                return new Pig2019ChatInvitationVH(itemView);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 always binds the alarm header, matching getItemViewType.
        if (position == 0) {
            ((Pig2019ChatAlarmVH)holder).setData(currentAlarm, taskDay, activeAlarmCount, chatWarningTipBean);
            return;
        }
        // Converts to a list index. The footer position then equals list.size() and returns below
        // without binding.
        position--;

        if (list == null || position < 0 || position >= list.size()) {
            return;
        }

        Pig2019ChatVM vm = list.get(position);
        switch (vm.viewType) {
            case Pig2019ChatVM.TYPE_ASSISTANT:
                ((Pig2019ChatAssistantVH)holder).setData(vm, null);
                break;
            case Pig2019ChatVM.TYPE_INVITATION:
                ((Pig2019ChatInvitationVH)holder).setData(vm);
                break;
            case Pig2019ChatVM.TYPE_RECOMMEND:
                ((Pig2019ChatFamilyRecommendVH)holder).refresh();
                break;
            case Pig2019ChatVM.TYPE_FAMILY_MARKET:
                ((Pig2019ChatFamilyMarketVH)holder).refresh();
                break;
            case Pig2019ChatVM.TYPE_CONVERSATION:
                String msg = null;
                // msg stays null when this member has no upload entry, and the holder receives it
                // as-is.
                if(uploadActions != null
                        && vm != null
                        && vm.member != null
                        && uploadActions.get(vm.member.getMId()) != null) {
                    msg = uploadActions.get(vm.member.getMId()).message;
                }
                ((Pig2019ChatConversationVH)holder).setData(vm, msg);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // First row is the alarm header, last row is the footer
        if (position == 0) {
            return TYPE_ALARM;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }

        // E.g. with three rows getItemCount is 5: position 4 is the footer, and positions 1 to 3
        // read list indices 0 to 2.
        return list.get(position - 1).viewType;
    }

    @Override
    public int getItemCount() {
        // Two extra rows cover the header and footer, so a null list still shows both.
        if (list != null)
            return list.size() + 2;

        return 2;
    }

    public void setTaskInfo(TodoServerModel model) {
        mTaskModel = model;
        notifyItemChanged(0);
    }

    public void setAlarmInfo(Task currentAlarm, int taskDay, int activeAlarmCount) {
        this.currentAlarm = currentAlarm;
        this.taskDay = taskDay;
        this.activeAlarmCount = activeAlarmCount;
        // Redraws every row, not just the header.
        notifyDataSetChanged();
    }

    public void setChatWarning(ChatWarningTipBean bean){
        this.chatWarningTipBean = bean;
        notifyItemChanged(0);
    }

    public void refreshTodo(THTodo todo) {
        if (mTaskModel == null) {
            mTaskModel = new TodoServerModel();
        }
        if (mTaskModel.newer_todos == null) {
            mTaskModel.newer_todos = new ArrayList<>();
        }
        mTaskModel.newer_todos.add(0, todo);
        mTaskModel.count++;
        notifyItemChanged(0);
    }

    public void setTodoRead() {
        if (mTaskModel != null && mTaskModel.newer_todos != null) {
            for (THTodo todo : mTaskModel.newer_todos) {
                todo.is_read = true;
            }
        }
        notifyItemChanged(0);
    }

    /**
     * Stores the map even when it is null or empty, so later binds show no upload message. Rows
     * are refreshed only when some conversation's sort time changes.
     */
    public void setUploadActions(HashMap<String, TimeLineUpdateMsg> actions) {
        uploadActions = actions;

        if(uploadActions == null || uploadActions.isEmpty()) {
            return;
        }

        boolean haveUpdate = false;
        Set<Map.Entry<String, TimeLineUpdateMsg>> mapSet = uploadActions.entrySet();
        for (Map.Entry<String, TimeLineUpdateMsg> s : mapSet) {
            String mid = s.getKey();
            TimeLineUpdateMsg msg = s.getValue();
            if (msg == null) {
                continue;
            }
            // Entries with no message, or with no member known to MemberProvider, are skipped.
            IMember member = MemberProvider.getInstance().getMemberById(mid);
            if (member == null) {
                continue;
            }
            String im = member.getIMAccount();
            // Creates and caches a ConversationVM when the account has none, so the timestamp is
            // kept for rows built later.
            ConversationVM cvm = ConversationCache.get(im);
            if (cvm == null) {
                cvm = new ConversationVM();
                ConversationCache.put(im, cvm);
            }
            // The timestamp is scaled by 1000 before use, e.g. 1700000000 becomes 1700000000000.
            // refreshSortTime reports whether the stored time changed.
            if (cvm.refreshSortTime(msg.timestamp * 1000L)) {
                haveUpdate = true;
            }
        }

        if (haveUpdate) {
            // Persists the cache and re-sorts once after the loop, however many entries changed.
            ConversationCache.save();
            notifyWithSort();
        }
    }

    /**
     * Adapter position of the row showing vm (list index plus the alarm header), or -1 when vm is
     * not in the list.
     */
    public int indexOf(Pig2019ChatVM vm) {
        // Pig2019ChatVM does not override equals, so this lookup matches by identity.
        int i = (list == null || vm == null) ? -1 : list.indexOf(vm);
        return i < 0 ? -1 : i + 1;
    }

    /**
     * Returns the first row whose phone panel is Open, or null when none is open or the list is
     * empty.
     */
    public Pig2019ChatVM getExtendVM() {
        if(CollectionUtils.isEmpty(list)) {
            return null;
        }

        for(int i=0; i<list.size(); i++) {
            if(list.get(i).mode == ChatPhoneAnimatorHelper.PhoneUIMode.Open) {
                return list.get(i);
            }
        }

        return null;
    }

    public void setData(boolean needChildMoveToHead, List<Pig2019ChatVM> list) {
        this.list = list;

        if(this.list != null) {
            // Sorting the caller's list in place reorders it for the caller too.
            Collections.sort(this.list);
        }
        //移动 child 到第一个位置
        //adopted账号不需要置顶
        if(needChildMoveToHead && list != null) {
            // Only the first child found is moved. The swap puts the former first row at the
            // child's old index, e.g. sorted [A, B, C] with child C gives [C, B, A].
            for(int i=0; i<list.size(); i++) {
                Pig2019ChatVM vm = list.get(i);
                if(vm == null) {
                    continue;
                }
                if(vm.member == null) {
                    continue;
                }
                if(vm.member.isAdopted()) {
                    continue;
                }

                // A null age counts as not a child unless isChild is true.
                if(vm.member.isChild() || (vm.member.getMAge() != null && vm.member.getMAge() < 14)) {
                    if(i > 0) {
                        Collections.swap(list, 0, i);
                    }
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void notifyWithSort() {
        // A null or empty list triggers no refresh at all.
        if (CollectionUtils.isNotEmpty(list)) {
            // Rebinds each row to the cache's current ConversationVM, picking up instances created
            // in setUploadActions before sorting by their times.
            for(int i=0; i<list.size(); i++) {
                IMember member = list.get(i).member;
                if(member != null) {
                    list.get(i).cvm = ConversationCache.get(member.getIMAccount());
                }
            }
            // A plain sort by time; the child-to-head swap from setData is not reapplied here.
            Collections.sort(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Warning tips for the header. Each Boolean stays null while unset, and the show methods
     * return this for chaining.
     */
    public static class ChatWarningTipBean{
        public IMExceptionEvent imExceptionEvent;
        public Boolean isNotificationPermissionTips;
        public Boolean isLocationServiceTips;
        public Boolean isLocationPermissionTips;

        public ChatWarningTipBean() {

        }

        public ChatWarningTipBean(IMExceptionEvent imExceptionEvent) {
            this.imExceptionEvent = imExceptionEvent;
        }

        public ChatWarningTipBean showNotificationPermissionTip(boolean show){
            this.isNotificationPermissionTips = show;
            return this;
        }

        public ChatWarningTipBean showLocationServiceTip(boolean show){
            this.isLocationServiceTips = show;
            return this;
        }

        public ChatWarningTipBean showLocationPermissionTip(boolean show){
            this.isLocationPermissionTips = show;
            return this;
        }

        public boolean isNullData(){
            // True only when no tip was set at all; a tip set to false still counts as data.
            return imExceptionEvent == null && isNotificationPermissionTips == null && isLocationPermissionTips == null && isLocationServiceTips == null;
        }
    }
}
