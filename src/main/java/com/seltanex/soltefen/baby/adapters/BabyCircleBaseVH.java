/*
 * Base holder for a collapsible circle section: a title row toggles a nested vertical list, and
 * the invite buttons forward taps to the bound item bean. Views are bound in the constructor
 * before initView, since initView uses them. Subclasses set mIsExtend and the list visibility
 * before calling setData, which feeds the nested BabyCircleItemAdapter and draws the arrow for the
 * current state. needShowFooter decides whether a title tap also shows or hides the family invite
 * footer.
 */
package com.seltanex.soltefen.baby.adapters;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.beans.BabyCircleItemBean;
import com.seltanex.soltefen.helper.ResourceUtils;

public class BabyCircleBaseVH extends RecyclerView.ViewHolder {
    @BindView(R.id.manage_parent_family_Root)
    LinearLayout mRoot;
    @BindView(R.id.manage_parent_family_titleTV)
    TextView mTitleTV;
    @BindView(R.id.manage_parent_family_tipsTV)
    TextView mTipsTV;
    @BindView(R.id.manage_parent_family_RV)
    RecyclerView mRV;
    @BindView(R.id.manage_parent_family_bottomDivider)
    public View bottomDivider;
    @BindView(R.id.manage_parent_family_bottomSpace)
    public View bottomSpace;

    @BindView(R.id.tv_invite)
    TextView mInviteTV;
    @BindView(R.id.tv_invite_msg)
    TextView inviteMsgTv;
    @BindView(R.id.family_invite_layout)
    LinearLayout familyInviteLayou;
    @BindView(R.id.iv_father)
    ImageView fatherIv;
    @BindView(R.id.iv_mama)
    ImageView mamaIv;
    @BindView(R.id.iv_grandma)
    ImageView grandmaIv;
    @BindView(R.id.iv_grandpa)
    ImageView grandpaIv;
    @BindView(R.id.iv_grandpa2)
    ImageView grandpa2Iv;
    @BindView(R.id.iv_grandma2)
    ImageView grandma2Iv;

    Context mContext;
    /**
     * True while the section is expanded. It selects the collapse arrow over the dropdown arrow
     * and is flipped by each title tap.
     */
    public boolean mIsExtend = false;
    BabyCircleItemAdapter mAdapter;
    BabyCircleItemBean mBean;
    public boolean needShowFooter = false;

    public BabyCircleBaseVH(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {
        mRV.setItemAnimator(new DefaultItemAnimator());
        mRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // A fixed size lets the nested list skip re-measuring itself when its adapter contents
        // change. Focus is turned off so the nested list does not take focus inside the outer
        // list.
        mRV.setHasFixedSize(true);
        mRV.setFocusable(false);
        mRV.setFocusableInTouchMode(false);
        mAdapter = new BabyCircleItemAdapter();
        mRV.setAdapter(mAdapter);
        // Both bottom views start hidden, and the family holder turns the divider back on.
        bottomSpace.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    protected void setInviteText(int textId) {
        mInviteTV.setText(textId);
    }

    public void setData(BabyCircleItemBean data) {
        mBean = data;
        // The arrow is redrawn here from mIsExtend, so a holder reused for another bind matches
        // the state its subclass just set.
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
        mTitleTV.setCompoundDrawables(ResourceUtils.getDrawable(mIsExtend ? R.drawable.image_collapse_arrow : R.drawable.image_dropdown_arrow), null, null, null);
    }

    @OnClick({R.id.tv_invite, R.id.title_layout, R.id.tv_invite_family})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite:
            case R.id.tv_invite_family:
                // Taps that arrive before any setData are ignored.
                if (mBean != null)
                    mBean.onClick();
                break;
            case R.id.title_layout:
                mIsExtend = !mIsExtend;
                mRV.setVisibility(mIsExtend ? View.VISIBLE : View.GONE);
                // The footer is toggled only for sections that set needShowFooter, so it stays
                // hidden everywhere else.
                if (needShowFooter)
                    familyInviteLayou.setVisibility(mIsExtend ? View.VISIBLE : View.GONE);
                mTitleTV.setCompoundDrawables(ResourceUtils.getDrawable(mIsExtend ? R.drawable.image_collapse_arrow : R.drawable.image_dropdown_arrow), null, null, null);
                break;
        }
    }
}
