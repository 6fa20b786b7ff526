package com.seltanex.soltefen.views.im.views.mission.model;

import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoPermissionActivity;

import java.util.Date;
import java.util.List;

public class THTodo implements Cloneable{

    public String id;
    public String user_id;
    public Date created_at;
    public Date updated_at;
    public String content;
    public boolean completed;
    public Date completed_at;
    public String completed_by_user_id;
    public List<String> share_user_ids;

    public boolean is_read;

    public Date remind_at_time;
    public long remind_at_time_in_ts;// remind_at_time 的时间戳格式

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the no-argument EnterBean when the list is null or empty, or when it holds only the
     * current user's id, compared as a string. Any other list is passed whole, so [me, other]
     * keeps both entries.
     */
    public FamilyTodoPermissionActivity.EnterBean createPermissionBean(){
        if (share_user_ids == null || share_user_ids.isEmpty()) {
            return new FamilyTodoPermissionActivity.EnterBean();
        }
        // 只有当前登录人可见
        if (("" + UserProvider.getUserId()).equals(share_user_ids.get(0)) && share_user_ids.size() == 1) {
            return new FamilyTodoPermissionActivity.EnterBean();
        }
        return new FamilyTodoPermissionActivity.EnterBean(share_user_ids);
    }
}
