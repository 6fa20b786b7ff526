package com.seltanex.soltefen.views.im.views.mission.model;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.util.Date;
import java.util.UUID;

/**
 * 待办事项
 */

public class Task {

    /**
     * transient keeps these out of serialization; initMemory rebuilds them from the matching id
     * fields.
     */
    public transient IMember sender;
    public transient IMember assignee;
    public transient IMember completer;
    public transient IMember deleter;

    /**
     * Derived from userIdsToRemind by initRemind; the assignee constructor sets both to true.
     */
    public transient boolean remindMe;
    public transient boolean remindOther;

    public String id;
    public String type;
    public String content;
    public String userId;
    public String assigneeId;
    public Date createdAt;
    public Date updatedAt;
    public int audio_duration;
    public String audio_url;
    public String audio_path;
    public int[] audio_volume;
    public String completedByUserId;
    public Boolean completed;
    public Date completedAt;
    public int completed_number;
    public int remind_interval;
    public int remind_number;
    public String deleted_by_user_id;
    public Date deletedAt;
    // 提醒时间
    public Date remindAtTime;
    @Deprecated
    public int remindEveryMins;
    public boolean active;
    public int[] repeat_at;

    public boolean changed;
    // 仅新建的时候可以编辑指定成员
    public transient boolean enableAssign;

    public String[] userIdsToRemind;

    public boolean remind = true;
    // 是否开启提醒: true 开启, false 不开启
    public boolean alarm_switch = true;

    public Task(String id) {
        this.id = id;
    }

    /**
     * Used for a new task: assignment stays editable, the id is a random UUID, and the sender is
     * looked up by the current user id turned into a string.
     */
    public Task(IMember assignee) {
        this.enableAssign = true;

        this.id = UUID.randomUUID().toString();
        this.assignee = assignee;

        this.sender = MemberProvider.getInstance().getMemberById("" + UserProvider.getUserId());

        // 增加默认提醒
        remindMe = true;
        remindOther = true;
    }

    /**
     * Resolves each stored id to a member through MemberProvider and recomputes the reminder
     * flags. After this call the assignment is no longer editable.
     */
    public void initMemory(){
        this.enableAssign = false;
        this.sender = MemberProvider.getInstance().getMemberById(userId);
        this.completer = MemberProvider.getInstance().getMemberById(completedByUserId);
        this.deleter = MemberProvider.getInstance().getMemberById(deleted_by_user_id);
        this.assignee = MemberProvider.getInstance().getMemberById(assigneeId);
        initRemind();
    }

    /**
     * Clears both flags first. Each id that resolves to a member then sets remindMe if that member
     * is the current user and remindOther otherwise; unknown ids and a null array leave both flags
     * false.
     */
    public void initRemind() {
        remindMe = false;
        remindOther = false;
        if (userIdsToRemind != null) {
            for (String id : userIdsToRemind) {
                final IMember member = MemberProvider.getInstance().getMemberById(id);
                if (member != null) {
                    if (member.isMyself()) {
                        remindMe = true;
                    } else {
                        remindOther = true;
                    }
                }
            }
        }
    }

    public boolean isAudioTask() {
        if (!TextUtils.isEmpty(audio_url)) {
            return true;
        }
        return false;
    }

    /**
     * Completed when the completed flag is true. A repeat task also counts as completed when
     * completedAt is today and at most 5 seconds ahead of now, so a repeat task completed
     * yesterday shows as not completed today.
     */
    public boolean isCompleted() {
        if ((completed != null && completed) || (completedAt != null && isRepeatTask() && DateHelper.isToday(completedAt.getTime())&& System.currentTimeMillis() + 5 * 1000 >= completedAt.getTime())) {
            return true;
        }
        return false;
    }

    /**
     * @return 0 发送人, 1接收人
     */
    public String[] getDirectInfo() {
        // Builds [sender text, assignee text]. A userId of "0" gives the system sender label, the
        // current user gives relation_me, anyone else gives their display name, and a null sender
        // gives an empty name; that text is then formatted into mission_assign_to with an empty
        // second argument.
        final String space = "";
        String[] content = new String[2];
        boolean senderIsMe = false;
        if ("0".equals(userId)) {
            content[0] = ResourceUtils.getString(R.string.mission_system_sender);
        } else {
            if (sender != null) {
                if (sender.isMyself()) {
                    senderIsMe = true;
                    content[0] = ResourceUtils.getString(R.string.relation_me);
                } else {
                    content[0] = sender.getMDisplayName();
                }
            } else {
                content[0] = "";
            }
        }
        content[0] = ResourceUtils.getString(R.string.mission_assign_to, content[0], space);
        StringBuilder buffer = new StringBuilder();
        boolean assigneeIsMe = false;
        // A null assignee is shown as relation_me.
        if (assignee == null) {
            buffer.append(ResourceUtils.getString(R.string.relation_me));
        } else {
            buffer.append(assignee.getMDisplayName());
            assigneeIsMe = assignee.isMyself();
        }
        content[1] = buffer.toString();
        // When the current user is both sender and assignee, the sender part is cleared and the
        // assignee part becomes other_has formatted with relation_self.
        if (senderIsMe && assigneeIsMe) {
            content[0] = "";
            content[1] =ResourceUtils.getString(R.string.other_has,ResourceUtils.getString(R.string.relation_self));
        }
        return content;
    }

    public String getAssignDesc() {
        // A null assignee returns assigned_to with an empty argument, whoever the sender is. If
        // the current user is both sender and assignee, the result is assigned_to with
        // relation_me. Otherwise the result is mission_assign_to built from the sender text and
        // the assignee text; the sender text is empty when the sender is the current user or null.
        boolean senderIsMe = false;
        String senderInfo = "";
        if ("0".equals(userId)) {
            senderInfo = ResourceUtils.getString(R.string.mission_system_sender);
        } else {
            if (sender != null) {
                if (sender.isMyself()) {
                    senderIsMe = true;
                } else {
                    senderInfo = sender.getMDisplayName();
                }
            }
        }
        if (assignee == null) {
            return Global.getString(R.string.assigned_to, "");
        } else {
            String assigneeInfo = "";
            if (assignee.isMyself()) {
                if(senderIsMe)
                    return Global.getString(R.string.assigned_to,Global.getString(R.string.relation_me));
                assigneeInfo = ResourceUtils.getString(R.string.relation_me);
            } else {
                assigneeInfo = assignee.getMDisplayName();
            }
            return ResourceUtils.getString(R.string.mission_assign_to, senderInfo, assigneeInfo);
        }
    }

    public boolean isCreateByMyself() {
        return sender != null && sender.isMyself();
    }

    /**
     * 获取除本人以外的人
     */
    public IMember getOtherMember() {
        // Prefers the sender over the assignee, and returns null when both are null or the current
        // user.
        if (sender != null && !sender.isMyself()) {
            return sender;
        } else if (assignee != null && !assignee.isMyself()) {
            return assignee;
        } else {
            return null;
        }
    }

    /**
     * Keeps assigneeId in step with the member, since initMemory resolves the assignee from that
     * id.
     */
    public void setAssignee(IMember user) {
        assignee = user;
        if (assignee == null) {
            assigneeId = null;
        } else {
            assigneeId = assignee.getMId();
        }
    }

    /**
     * Joins repeat_at with commas and removes the trailing one, so {1, 3, 5} gives "1,3,5". An
     * empty array gives "" and a null array gives null.
     */
    public String getRepeatAt4PostToServer(){
        if(repeat_at == null)
            return null;

        StringBuffer sb = new StringBuffer();
        for(int r : repeat_at){
            sb.append(r + ",");
        }
        if(sb.length() > 1)
            sb.deleteCharAt(sb.length()-1);

        return sb.toString();
    }

    /**
     * Appends the R.array.xingqi entry at index value-1 for each value from 1 to 7, in repeat_at
     * order and with no separator; other values are skipped.
     */
    public String getRepeatAtStr(){
        if(repeat_at == null)
            return null;
        else{
            String[] xq = Global.getStringArray(R.array.xingqi);
            StringBuffer sb = new StringBuffer();
            for(int i : repeat_at){
                switch (i){
                    case 1:
                        sb.append(xq[0]);
                        break;
                    case 2:
                        sb.append(xq[1]);
                        break;
                    case 3:
                        sb.append(xq[2]);
                        break;
                    case 4:
                        sb.append(xq[3]);
                        break;
                    case 5:
                        sb.append(xq[4]);
                        break;
                    case 6:
                        sb.append(xq[5]);
                        break;
                    case 7:
                        sb.append(xq[6]);
                        break;
                }
            }

            return sb.toString();
        }
    }

    /**
     * Sets the flag at index value-1 for each repeat_at value from 1 to 7 and ignores other
     * values. It then wraps the flags in a repeat-mode bean tied to this task, reversing the
     * mapping in getRemindServerKey.
     */
    public MissionAlarmRemindTimeBean getRepeatRemindBean(){
        if(repeat_at == null)
            return null;
        else{
            boolean[] time = new boolean[7];
            for(int i : repeat_at){
                switch (i){
                    case 1:
                        time[0] = true;
                        break;
                    case 2:
                        time[1] = true;
                        break;
                    case 3:
                        time[2] = true;
                        break;
                    case 4:
                        time[3] = true;
                        break;
                    case 5:
                        time[4] = true;
                        break;
                    case 6:
                        time[5] = true;
                        break;
                    case 7:
                        time[6] = true;
                }
            }

            MissionAlarmRemindTimeBean bean = new MissionAlarmRemindTimeBean(time, this);
            return bean;
        }
    }

    /**
     * Builds a remind-mode bean from remind_interval and remind_number.
     */
    public MissionAlarmRemindTimeBean getRemindBean(){
        MissionAlarmRemindTimeBean bean = new MissionAlarmRemindTimeBean(remind_interval, remind_number);
        return bean;
    }

    /**
     * A task counts as repeating if its type is "repeat" or repeat_at has at least one entry.
     */
    public boolean isRepeatTask(){
        return "repeat".equals(type) || (repeat_at != null && repeat_at.length > 0);
    }

    public boolean isRemindOnTime(){
        return remind;
    }
}
