/*
 * Display model for one avatar cell in the baby circle. It can also act as a container cell that
 * hands size, indexing and invite actions to an IBabyCircleBean. Leaf items carry avatar,
 * placeholder, tips and name data, which setInUI pushes into a ParentAvatar, plus optional click
 * and pending-notify listeners.
 */
package com.seltanex.soltefen.views.baby.circle.beans;

import com.seltanex.soltefen.controls.ParentAvatar;

public class BabyCircleItemBean {
    public boolean isCreator;
    public boolean isFans;
    public String parentName;
    public String avatar;
    public int defaultRes;
    public int tipsRes;
    public String name;
    public boolean isInviteing;
    public long recentVisit;//最近访问时间
    public boolean isMe;
    public String countStr;
    /**
     * Starts true, so each new item is highlighted until setNewRelationKey(false) is called.
     */
    public boolean isNewRelationKey = true;//如果是新的关系，则higlight显示

    //显示的内容大于一个头像时，使用mBean来管理ListData
    private IBabyCircleBean mBean;

    public boolean isManager = false;

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public String getDisplayName() {
        return name;
    }

    /**
     * In container form, getSize and getDataByIndex read through to mBean, and a click with no
     * listener starts mBean's invite flow.
     */
    public BabyCircleItemBean(IBabyCircleBean mBean) {
        this.mBean = mBean;
    }

    public BabyCircleItemBean(String avatar, int defaultRes, int tipsRes, String name, boolean isInviteing, BabyCircleItemBeanClickListener clickListener) {
        // Passes a null pending-notify listener, so notifyClick does nothing for items built
        // through this constructor.
        this(avatar, defaultRes, tipsRes, name, isInviteing, clickListener, null);
    }

    public BabyCircleItemBean() {
        super();
    }

    ItemPendingNotifyClickListener notifyClickListener;

    public BabyCircleItemBean(String avatar, int defaultRes, int tipsRes, String name, boolean isInviteing, BabyCircleItemBeanClickListener clickListener, ItemPendingNotifyClickListener notifyClickListener) {
        super();
        this.avatar = avatar;
        this.defaultRes = defaultRes;
        this.tipsRes = tipsRes;
        this.name = name;
        this.isInviteing = isInviteing;
        this.mListener = clickListener;
        this.notifyClickListener = notifyClickListener;
    }

    public IBabyCircleBean getmBean() {
        return mBean;
    }

    public int getSize() {
        if (mBean != null)
            return mBean.getSize();
        return 0;
    }

    public BabyCircleItemBean getDataByIndex(int index) {
        if (mBean != null)
            return mBean.getDataByIndex(index);
        // With no backing bean this returns a fresh empty item instead of null, so callers can
        // bind the result without a null check.
        return new BabyCircleItemBean();
    }

    private BabyCircleItemBeanClickListener mListener;

    public void setInUI(ParentAvatar avatar) {
        avatar.setData(this.avatar, defaultRes, tipsRes, name);
    }

    public boolean isNewRelationKey() {
        return isNewRelationKey;
    }

    public void setNewRelationKey(boolean newRelationKey) {
        isNewRelationKey = newRelationKey;
    }

    /**
     * A direct listener takes priority over the backing bean; with neither set, the click is
     * ignored.
     */
    public void onClick() {
        if (mListener != null)
            mListener.onBabyCircleItemBeanClick();
        else if (mBean != null)
            mBean.toInvite();
    }

    public void notifyClick() {
        if (notifyClickListener != null) {
            notifyClickListener.onPendingNotifyClick();
        }
    }

    public interface BabyCircleItemBeanClickListener {
        void onBabyCircleItemBeanClick();
    }

    public interface ItemPendingNotifyClickListener {
        void onPendingNotifyClick();
    }
}
