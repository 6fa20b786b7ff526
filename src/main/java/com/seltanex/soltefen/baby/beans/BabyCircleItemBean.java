/*
 * One entry in a baby circle list, holding the values a ParentAvatar view is given plus its click
 * behaviour. An entry is either a leaf with its own click listener or a wrapper around an
 * IBabyCircleBean. A wrapper delegates getSize and getDataByIndex to that bean, and a click on an
 * entry without a listener starts the bean's invitation.
 */
package com.seltanex.soltefen.baby.beans;

import com.seltanex.soltefen.controls.ParentAvatar;

public class BabyCircleItemBean {
    public boolean isCreator;
    /**
     * Starts as true on every new item until setNewRelationKey changes it.
     */
    public boolean isNewRelationKey = true;
    public boolean isManager = false;
    private BabyCircleItemBeanClickListener mListener;
    private IBabyCircleBean mBean;
    ItemPendingNotifyClickListener notifyClickListener;
    public String avatar;
    public int defaultRes;
    public int tipsRes;
    public String name;
    public long recentVisit;
    public String countStr;
    public boolean isInviteing;
    public boolean isMe;
    public String parentName;

    public BabyCircleItemBean() {}

    public BabyCircleItemBean(IBabyCircleBean bean) {
        mBean = bean;
    }

    /**
     * The full constructor; the shorter one passes null for the pending-notify listener, so
     * notifyClick does nothing for those items.
     */
    public BabyCircleItemBean(String avatar, int defaultRes, int tipsRes, String name, boolean isInviteing, BabyCircleItemBeanClickListener listener, ItemPendingNotifyClickListener listener2) {
        this.avatar = avatar;
        this.defaultRes = defaultRes;
        this.tipsRes = tipsRes;
        this.name = name;
        this.isInviteing = isInviteing;
        mListener = listener;
        notifyClickListener = listener2;
    }

    public BabyCircleItemBean(String avatar, int defaultRes, int tipsRes, String name, boolean isInviteing, BabyCircleItemBeanClickListener listener) {
        this(avatar, defaultRes, tipsRes, name, isInviteing, listener, null);
    }

    public IBabyCircleBean getmBean() {
        return mBean;
    }

    public int getSize() {
        if(mBean != null)
            return mBean.getSize();
        else
            return 0;
    }

    /**
     * Without a wrapped bean this returns a new blank item rather than null, for any index.
     */
    public BabyCircleItemBean getDataByIndex(int index) {
        if(mBean != null) {
            return mBean.getDataByIndex(index);
        } else {
            return new BabyCircleItemBean();
        }
    }

    public void setInUI(ParentAvatar avatar) {
        avatar.setData(this.avatar, defaultRes, tipsRes, name);
    }

    public boolean isNewRelationKey() {
        return isNewRelationKey;
    }

    public void setNewRelationKey(boolean newRelationKey) {
        isNewRelationKey = newRelationKey;
    }

    public void setManager(boolean manager) {
        this.isManager = manager;
    }

    /**
     * The item's own listener takes precedence; only an item without one falls back to the wrapped
     * bean's toInvite, and an item with neither ignores the click.
     */
    public void onClick(){
        if(mListener != null){
            mListener.onBabyCircleItemBeanClick();
        }else if(mBean != null){
            mBean.toInvite();
        }
    }

    public void notifyClick() {
        if(notifyClickListener != null){
            notifyClickListener.onPendingNotifyClick();
        }
    }

    public interface BabyCircleItemBeanClickListener{
        void onBabyCircleItemBeanClick();
    }

    public interface ItemPendingNotifyClickListener {
        void onPendingNotifyClick();
    }
}
