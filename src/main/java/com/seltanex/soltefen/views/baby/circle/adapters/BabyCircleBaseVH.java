/*
 * Base holder for a collapsible section row with a title, a tips line, a nested vertical list and
 * an invite area. The constructor binds the views and sets up the nested list with its own
 * BabyCircleItemAdapter. setData gives the bean to that adapter and refreshes the arrow icon.
 * Tapping the title toggles the list and, when enabled, the invite footer. Both invite buttons
 * forward to the bean's onClick.
 */
package com.seltanex.soltefen.views.baby.circle.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleItemBean;

public class BabyCircleBaseVH extends RecyclerView.ViewHolder {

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
    @BindView(R.id.manage_parent_family_Root)
    LinearLayout mRoot;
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

    BabyCircleItemBean mBean;
    /**
     * Created once per holder in initView and reused for every bean bound later.
     */
    BabyCircleItemAdapter mAdapter;

    /**
     * Sections start collapsed. Only onClick changes the visibility of the list; setData only
     * redraws the arrow from this flag.
     */
    public boolean mIsExtend = false;
    /**
     * When true, the invite footer is shown and hidden together with the list.
     */
    public boolean needShowFooter = false;

    public BabyCircleBaseVH(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        // Views must be bound before initView, because initView uses them.
        ButterKnife.bind(this, itemView);
        initView();
    }

    private void initView() {

        mRV.setItemAnimator(new DefaultItemAnimator());
        mRV.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRV.setHasFixedSize(true);
        // Keeps the nested list from taking focus away from the outer list.
        mRV.setFocusable(false);
        mRV.setFocusableInTouchMode(false);
        mAdapter = new BabyCircleItemAdapter();
        mRV.setAdapter(mAdapter);

        // The divider and spacer start hidden. They are public so other code can show them.
        bottomSpace.setVisibility(View.GONE);
        bottomDivider.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        mTitleTV.setText(title);
    }

    protected void setInviteText(int strRes){
        mInviteTV.setText(strRes);
    }

    public void setData(BabyCircleItemBean data) {
        mBean = data;

        // The same bean object goes to the inner adapter, and the whole inner list is redrawn.
        mAdapter.setData(mBean);
        mAdapter.notifyDataSetChanged();

        // The arrow follows mIsExtend, so a rebound holder keeps the icon that matches its expand
        // state.
        mTitleTV.setCompoundDrawables(ResourceUtils.getDrawable(mIsExtend ? R.drawable.image_collapse_arrow : R.drawable.image_dropdown_arrow), null, null, null);
    }

    @OnClick({R.id.title_layout, R.id.tv_invite, R.id.tv_invite_family})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_layout:
                // Toggle expanded state of the list
                mIsExtend = !mIsExtend;
                mRV.setVisibility(mIsExtend ? View.VISIBLE : View.GONE);

                // The footer is left untouched while needShowFooter is false.
                if (needShowFooter)
                    familyInviteLayou.setVisibility(mIsExtend ? View.VISIBLE : View.GONE);

                mTitleTV.setCompoundDrawables(ResourceUtils.getDrawable(mIsExtend ? R.drawable.image_collapse_arrow : R.drawable.image_dropdown_arrow), null, null, null);
                break;

            case R.id.tv_invite:
            case R.id.tv_invite_family:
                // mBean stays null until the first setData, so an early tap does nothing.
                if (mBean != null)
                    mBean.onClick();
                break;

            default:
                break;
        }
    }
}
