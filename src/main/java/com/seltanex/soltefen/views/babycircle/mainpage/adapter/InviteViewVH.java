/*
 * Shows a queue of pending invite or apply requests from an InviteEntity, one at a time on a
 * single card. Accept or reject acts on the request at the current index, then advances to the
 * next one. When the queue runs out the card turns invisible. The index survives rebinding the
 * same entity object and resets to 0 when a different object is bound. Accepting needs the
 * fragment manager, which is set only through the two-argument setData.
 */
package com.seltanex.soltefen.views.babycircle.mainpage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.BaseEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.bean.InviteEntity;
import com.seltanex.soltefen.views.invite.beans.InviteAndApplyItemBean;

import java.util.List;

public class InviteViewVH extends BaseHolder {
    @BindView(R.id.invite_manage_item_nameTV)
    public TextView babyNameTv;
    @BindView(R.id.invite_manage_item_relationTipsTV)
    public TextView requestInfoTv;
    @BindView(R.id.invite_manage_item_whoTV)
    public TextView parentNameTv;
    @BindView(R.id.invite_manage_item_commentTV)
    public TextView commentTv;
    @BindView(R.id.invite_manage_item_avatarIV)
    public ImageView avaterIv;
    @BindView(R.id.invite_manage_item_whoIV)
    public ImageView parentAvaterIv;
    @BindView(R.id.invite_manage_item_whoRoot)
    public LinearLayout whoRootLayout;
    @BindView(R.id.invite_manage_item_Root)
    public LinearLayout rootLayout;

    /**
     * Holds the last bound entity; setData compares the next bean against it by reference.
     */
    public InviteEntity inviteEntity;
    FragmentManager mFM;
    /**
     * Taken directly from the entity, so it is the entity's own list and not a copy.
     */
    private List<InviteAndApplyItemBean> beans;
    /**
     * Selects which bean is shown. Only showDropAnimate advances it, and setData resets it when
     * a different entity is bound.
     */
    private int index=0;

    public InviteViewVH(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(BaseEntity bean) {
        // The comparison is by reference. Rebinding the same object after two taps keeps index at
        // 2, so the third request still shows after scrolling.
        if (inviteEntity != bean) {
            index = 0;
        }
        // Throws ClassCastException if the bean is not an InviteEntity.
        inviteEntity=(InviteEntity)bean;
        beans=inviteEntity.beans;
        // For a null list or an index past the end this yields null, and updateView then leaves
        // the views unchanged.
        InviteAndApplyItemBean itemBean = getViewBean(index);
        updateView(itemBean);
    }

    public void setData(BaseEntity bean, FragmentManager fm) {
        this.mFM=fm;
        // Callers that use only the one-argument overload leave mFM as it was, possibly null.
        setData(bean);
    }

    private void updateView(InviteAndApplyItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        // Set back to visible because showDropAnimate may have made a recycled card invisible.
        rootLayout.setVisibility(View.VISIBLE);
        requestInfoTv.setText(itemBean.content);
        commentTv.setText(itemBean.comment);
        // With a sender, the sender row is shown and the name gets a gender drawable; without one,
        // both are removed.
        if (itemBean.from != null) {
            whoRootLayout.setVisibility(View.VISIBLE);
            parentNameTv.setText(itemBean.from.name);
            ImageLoaderHelper.getInstance().show(itemBean.from.avatar, parentAvaterIv);
            babyNameTv.setCompoundDrawables(null, null, ResourceUtils.getDrawable(itemBean.isBoy ? R.drawable.ic_male : R.drawable.ic_female), null);
        }
        else {
            babyNameTv.setCompoundDrawables(null, null, null, null);
            whoRootLayout.setVisibility(View.GONE);
        }
        // An empty avatar falls back to the request's own default resource; otherwise the image
        // loads in a circle with the male placeholder.
        if(TextUtils.isEmpty(itemBean.avatar)){
            avaterIv.setImageResource(itemBean.defaultAvatarRes);
        }
        else {
            ImageLoaderHelper.getInstance().showCircle(itemBean.avatar, avaterIv, R.drawable.family_tree_avatar_male);
        }
        babyNameTv.setText(itemBean.name);
    }

    private InviteAndApplyItemBean getViewBean(int i){
       // With 2 requests, an index of 0 or 1 returns that request and an index of 2 returns null.
       return  beans==null?null:(beans.size()>i?beans.get(i):null);
    }

    @OnClick({R.id.invite_manage_item_rejectBtn, R.id.invite_manage_item_acceptBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.invite_manage_item_acceptBtn:{
                    InviteAndApplyItemBean itemBean = getViewBean(index);
                    if (itemBean != null) {
                        itemBean.accept(mFM);
                    }
                }
                break;
            case R.id.invite_manage_item_rejectBtn:{
                InviteAndApplyItemBean rejectBean = getViewBean(index);
                if (rejectBean != null) {
                    rejectBean.reject();
                }
            }break;
        }
        // Runs after either button, even when there was no request to act on, so the index always
        // moves forward by one.
        showDropAnimate();
    }

    private void showDropAnimate() {
        // Any cached drawing of the card is discarded before its content changes.
        rootLayout.setDrawingCacheEnabled(true);
        rootLayout.destroyDrawingCache();
        rootLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // With 3 requests, the index goes from 0 to 1 and the second request is shown; once the
        // third is handled, the index reaches 3, and the lookup returns null.
        index+=1;

        InviteAndApplyItemBean itemBean = getViewBean(index);
        if(itemBean!=null) {
            updateView(itemBean);
        }else{
            // Invisible rather than gone, so the card keeps its space in the layout.
            rootLayout.setVisibility(View.INVISIBLE);
        }
    }
}
