/*
 * A circle view that shows one baby's family members and fans in two RecyclerViews, each backed by
 * a FamilyItemAdapter that caps its rows at five unless it is expanded or set to no-limit mode.
 * Picking a baby in SelectBabyView, or calling freshCurrentFamily, starts loadFamilyData. That
 * method fetches the relationships on the io scheduler, builds a BabyCircleFamilyBean, then fills
 * the lists, titles, invite hint and expand button on the main thread. Only one load subscriber is
 * kept: a new load unsubscribes the old one, and a detach during a load cancels it and flags a
 * reload for the next attach. While the baby selector is hidden, the activity's progress dialog is
 * shown and hidden around each load.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleFamilyBean;
import com.seltanex.soltefen.views.baby.circle.beans.BabyCircleItemBean;
import com.seltanex.soltefen.baby.views.BabyCircleActivity;
import com.seltanex.soltefen.views.bravavan.circle.bean.CircleBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.FamilyBean;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.invite.InviteFamilyActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.DialogAddNewOrOldBaby;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FamilyLayoutView extends CircleView {

    @BindView(R.id.select_baby)
    SelectBabyView selectBabyView;
    @BindView(R.id.family_rv)
    RecyclerView familyRV;
    @BindView(R.id.invite_layout)
    LinearLayout inviteLayout;
    @BindView(R.id.fans_rv)
    RecyclerView fansRV;
    @BindView(R.id.expendTv)
    TextView expendTv;
    @BindView(R.id.moreTv)
    TextView fansMoreTv;
    @BindView(R.id.tv_family_title)
    TextView familyTitleTv;
    @BindView(R.id.tv_fans_title)
    TextView fansTitleTv;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.fans_title_layout)
    RelativeLayout fansTitleLayout;

    FamilyBean familyBean;
    BabyCircleFamilyBean currentBean;
    /**
     * Set from the selector; while it is 0 no baby has been chosen and freshCurrentFamily does
     * nothing.
     */
    long currentBabyId;
    FamilyItemAdapter mFamilyAdapter;
    FamilyItemAdapter mFansAdapter;
    DataLoadListener mListener;
    /**
     * The subscriber of the load in flight or last finished. It is replaced on every load and used
     * by onDetachedFromWindow to cancel.
     */
    private Subscriber mFamilyDataSubcriber;
    /**
     * The id of the most recent request, kept so onAttachedToWindow can repeat a load that a
     * detach cancelled.
     */
    private long mLoadingBabyId;
    private boolean mReloadOnAttach;

    public FamilyLayoutView(Context context) {
        super(context);
    }

    public FamilyLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        familyRV.setItemAnimator(new DefaultItemAnimator());
        familyRV.setLayoutManager(getLM());
        familyRV.setHasFixedSize(true);
        // Both lists are made non-focusable and take no part in nested scrolling.
        familyRV.setFocusable(false);
        familyRV.setNestedScrollingEnabled(false);
        mFamilyAdapter = new FamilyItemAdapter();
        familyRV.setAdapter(mFamilyAdapter);
        fansRV.setItemAnimator(new DefaultItemAnimator());
        // Each RecyclerView gets its own LinearLayoutManager from getLM, because one layout
        // manager cannot be attached to two RecyclerViews.
        fansRV.setLayoutManager(getLM());
        fansRV.setHasFixedSize(true);
        fansRV.setFocusable(false);
        fansRV.setNestedScrollingEnabled(false);
        mFansAdapter = new FamilyItemAdapter();
        fansRV.setAdapter(mFansAdapter);

        selectBabyView.setListener((position, baby) -> {
            // A null baby opens the add-baby dialog when there is an activity; any other pick
            // stores the baby's id and loads that baby's family.
            if(baby == null &&  getActivity() != null){
                DialogAddNewOrOldBaby.showIt("circle", true, getActivity().getSupportFragmentManager());
            }else {
                currentBabyId = baby.getId();
                loadFamilyData(currentBabyId);
            }
        });
    }

    private LinearLayoutManager getLM(){
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setSmoothScrollbarEnabled(true);
        lm.setAutoMeasureEnabled(true);
        return lm;
    }

    @Override
    public void bindData(BaseActivityV2 act, CircleBean bean) {
        super.bindData(act, bean);
        // bean must be a FamilyBean or null, or the cast throws. The babies go to the selector
        // only while it is visible.
        familyBean = (FamilyBean) bean;
        if(familyBean != null && familyBean.babies != null && !isSelectHide())
            selectBabyView.setData(familyBean.babies);
    }

    /**
     * Hiding the selector also puts both adapters into no-limit mode and makes isSelectHide true,
     * which hides the expand button and turns on the progress dialog for later loads. Both
     * adapters are created together in onFinishInflate, so checking one is enough.
     */
    public void hideSelectBaby(){
        if(selectBabyView != null){
            selectBabyView.setVisibility(GONE);
        }
        if(mFamilyAdapter != null){
            mFamilyAdapter.setNoLimitMode();
            mFansAdapter.setNoLimitMode();
        }
    }

    private boolean isSelectHide(){
        return selectBabyView.getVisibility() == GONE;
    }

    public int getFamilyRectHeight(){
        // The family list's current pixel height plus a fixed 44dp converted by
        // DeviceUtils.dpToPx.
        int h = familyRV.getHeight() + DeviceUtils.dpToPx(44d);
        return h;
    }

    public void freshCurrentFamily(){
        if(currentBabyId > 0)
            loadFamilyData(currentBabyId);
    }

    @OnClick({R.id.expendTv, R.id.moreTv, R.id.inviteTv, R.id.tv_invite_family, R.id.fans_title_layout})
    public void inviteClick(View view){
        // The expand toggle relies on setIsExtend returning the new state. When the list
        // collapses, the label shows how many members lie past the first five, for example 8
        // members give 3. The fans title and the more button open BabyCircleActivity on its family
        // tab for the current baby. The two invite buttons open InviteFamilyActivity with -1 and
        // different source tags.
        switch (view.getId()){
            case R.id.expendTv:
                if(mFamilyAdapter.setIsExtend())
                    expendTv.setText(R.string.collapse);
                else {
                    expendTv.setVisibility(currentBean.getData().size() > 5 ? VISIBLE : GONE);
                    expendTv.setText(ResourceUtils.getString(R.string.see_more,currentBean.getData().size() - 5));
                }
                break;
            case R.id.moreTv:
            case R.id.fans_title_layout:
                if (getActivity() != null){
                    BabyCircleActivity.launchActivity(getActivity(), currentBabyId,
                            "tab_family");
                }
                break;
            case R.id.inviteTv:
                InviteFamilyActivity.launchActivity(getActivity(), -1L, "family_invite_button");
                break;
            case R.id.tv_invite_family:
                InviteFamilyActivity.launchActivity(getActivity(), -1L, "family_tip");
                break;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A load cancelled by a detach starts again once the view is attached.
        if(mReloadOnAttach){
            // The flag is cleared before loading so that each cancelled load is repeated once.
            mReloadOnAttach = false;
            loadFamilyData(mLoadingBabyId);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Acts only while the subscriber is still subscribed. Once it is unsubscribed, neither
        // onNext nor onError runs, so the progress dialog is hidden here instead.
        if(mFamilyDataSubcriber != null && !mFamilyDataSubcriber.isUnsubscribed()){
            mFamilyDataSubcriber.unsubscribe();
            mReloadOnAttach = true;
            if(getActivity() != null && isSelectHide())
                getActivity().hideProgressDialog();
        }
        super.onDetachedFromWindow();
    }

    public void loadFamilyData(long babyId){
        // Any earlier subscriber is unsubscribed before the new one is made, so a slower earlier
        // response cannot overwrite the newer baby's data.
        mLoadingBabyId = babyId;
        if(mFamilyDataSubcriber != null)
            mFamilyDataSubcriber.unsubscribe();
        mFamilyDataSubcriber = null;
        mFamilyDataSubcriber = new BaseRxSubscriber<BabyCircleFamilyBean>(){
            @Override
            public void onNext(BabyCircleFamilyBean bean) {
                super.onNext(bean);
                if(getActivity() != null && isSelectHide())
                    getActivity().hideProgressDialog();
                currentBean = bean;
                mFamilyAdapter.setData(bean.getData());
                mFamilyAdapter.notifyDataSetChanged();

                // The invite hint shows only when there are fewer than 3 family members. The
                // expand button shows only with more than 5 members and a visible selector, and
                // its label counts the members past five.
                inviteLayout.setVisibility(bean.getData().size() < 3 ? VISIBLE : GONE);
                if(isSelectHide())
                    expendTv.setVisibility(GONE);
                else {
                    expendTv.setVisibility(bean.getData().size() > 5 ? VISIBLE : GONE);
                    expendTv.setText(ResourceUtils.getString(R.string.see_more,bean.getData().size() - 5));
                }
                // The fans count text is set only when there are fans; with none it is cleared to
                // null.
                fansMoreTv.setText(bean.getFans().size() > 0 ? String.valueOf(bean.getFans().size()) : null);
                // Without an activity the fans list is hidden and only the count text shows.
                // Otherwise the list is filled and the count text is hidden.
                if(getActivity() == null){
                    fansRV.setVisibility(View.GONE);
                    fansMoreTv.setVisibility(View.VISIBLE);
                }else {
                    fansRV.setVisibility(View.VISIBLE);
                    mFansAdapter.setData(bean.getFans());
                    mFansAdapter.notifyDataSetChanged();
                    fansMoreTv.setVisibility(View.GONE);
                }

                familyTitleTv.setText(ResourceUtils.getString(R.string.baby_family, bean.getBabyName()));
                fansTitleTv.setText(ResourceUtils.getString(R.string.baby_fans, bean.getBabyName()));

                // The listener is told after the adapters and counts are updated.
                if(mListener != null)
                    mListener.loadSuccess();
                titleLayout.setVisibility(View.VISIBLE);
                fansTitleLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable e) {
                // On failure both lists are emptied, the invite hint shows, the expand button
                // hides and a loading-failed toast appears, while both titles stay visible.
                super.onError(e);
                if(getActivity() != null && isSelectHide())
                    getActivity().hideProgressDialog();
                THToast.show(R.string.prompt_loading_failed);
                mFamilyAdapter.clear();
                inviteLayout.setVisibility(VISIBLE);
                expendTv.setVisibility(GONE);
                mFansAdapter.clear();
                titleLayout.setVisibility(View.VISIBLE);
                fansTitleLayout.setVisibility(View.VISIBLE);
            }
        };
        // The dialog is shown under the same isSelectHide condition used by the hide calls in
        // onNext, onError and onDetachedFromWindow.
        if(getActivity() != null && isSelectHide()){
            getActivity().showDataLoadProgressDialog();
        }
        // subscribeOn(io) runs NormalServerFactory.getAllFamily off the main thread, and
        // observeOn(main) delivers the bean to the subscriber on the UI thread, where it touches
        // views. The map returns null when no activity is attached at that moment.
        rx.Single.just(babyId)
                .subscribeOn(Schedulers.io())
                .map(id -> {
                    RelationshipsAndInvitations relationshipsAndInvitations = NormalServerFactory.getAllFamily(id);
                    BabyCircleFamilyBean bean = null;
                    if(getActivity() != null){
                        bean = new BabyCircleFamilyBean(getActivity(), id,
                                relationshipsAndInvitations);
                    }
                    return bean;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mFamilyDataSubcriber);
    }

    public void setListener(DataLoadListener listener) {
        this.mListener = listener;
    }

    public interface DataLoadListener{
        void loadSuccess();
    }

    /**
     * Shows at most maxCount rows (default 5) unless it is expanded or in no-limit mode. For
     * example, 8 items give 5 rows collapsed and 8 once setIsExtend is toggled.
     */
    public class FamilyItemAdapter extends BaseRecyclerAdapter<BabyCircleItemBean>{
        public int maxCount = 5;
        private boolean mIsExtend = false;
        private boolean noLimitMode = false;

        public FamilyItemAdapter(){
            super();
        }

        public FamilyItemAdapter(int maxCount){
            super();
            this.maxCount = maxCount;
        }

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_family_item, parent, false);
            return new BabyCircleItemVH(root);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int position, BabyCircleItemBean item) {
            ((BabyCircleItemVH)holder).setData(position == getItemCount() - 1, item);
        }

        @Override
        public void setData(List<BabyCircleItemBean> data) {
            // New data always starts collapsed, so the expand label set after a load matches the
            // adapter.
            mIsExtend = false;
            super.setData(data);
        }

        public void setNoLimitMode(){
            this.noLimitMode = true;
        }

        public boolean setIsExtend(){
            // Toggles the state and redraws every row. The returned value is the new state, which
            // inviteClick uses to choose the button label.
            mIsExtend = !mIsExtend;
            notifyDataSetChanged();
            return mIsExtend;
        }

        @Override
        public int getItemCount() {
            int size = mDatas != null ? mDatas.size() : 0;
            if(size > maxCount && !mIsExtend && !noLimitMode)
                return maxCount;
            else
                return size;
        }

        class BabyCircleItemVH extends BaseHolder {
            private ImageView mAvatarIV;
            private TextView mNameTV;
            private TextView mCreaterIV;
            private TextView mRepeatIV;
            private ImageView mMeIv;
            private TextView mCountTV;
            private TextView mRecentTv;
            private View divideView;
            private ImageView arrowIv;
            private BabyCircleItemBean mData;
            private TextView tvPending;

            public BabyCircleItemVH(View itemView) {
                super(itemView);
                mAvatarIV = itemView.findViewById(R.id.iv_parent_avatar);
                mNameTV = itemView.findViewById(R.id.tv_relationship);
                mCreaterIV = itemView.findViewById(R.id.tv_creator);
                mRepeatIV = itemView.findViewById(R.id.tv_repeat_relation);
                mMeIv = itemView.findViewById(R.id.iv_me);
                mCountTV = itemView.findViewById(R.id.tv_count);
                mRecentTv = itemView.findViewById(R.id.tv_recent_visit);
                divideView = itemView.findViewById(R.id.v_divide);
                arrowIv = itemView.findViewById(R.id.iv_arrow);
                tvPending = itemView.findViewById(R.id.tv_pending);
            }

            public void setData(boolean isLast, BabyCircleItemBean data){
                mData = data;
                // A null item hides the whole row and leaves the other views as they were.
                if(mData == null){
                    itemView.setVisibility(View.GONE);
                    return;
                }
                mMeIv.setVisibility(mData.isMe ? View.VISIBLE : View.GONE);
                mCreaterIV.setVisibility(mData.isManager ? View.VISIBLE : View.GONE);
                mCountTV.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mData.countStr)) {
                    mCountTV.setVisibility(View.VISIBLE);
                    mCountTV.setText(mData.countStr);
                }
                else if (!TextUtils.isEmpty(mData.parentName)) {
                    mCountTV.setVisibility(View.VISIBLE);
                    mCountTV.setText(Global.getString(R.string.family_des, mData.parentName));
                }else
                    mCountTV.setVisibility(View.GONE);
                mCountTV.setVisibility(View.GONE);
                // The default image is set before the avatar URL loads, so a recycled holder does
                // not keep showing the previous row's picture.
                mAvatarIV.setImageResource(mData.defaultRes);
                if(!TextUtils.isEmpty(mData.avatar)){
                    ImageLoaderHelper.getInstance().showCircle(mData.avatar, mAvatarIV, mData.defaultRes);
                }
                mNameTV.setText(mData.getDisplayName());
                itemView.setVisibility(View.VISIBLE);
                tvPending.setText(Html.fromHtml(Global.getString(R.string.pending_notify)));
                tvPending.setOnClickListener(v -> mData.notifyClick());
                // Rows with a pending invite show the pending link in place of the arrow, and
                // tapping it calls the item's notifyClick.
                arrowIv.setVisibility(mData.isInviteing ? View.GONE : View.VISIBLE);
                tvPending.setVisibility(mData.isInviteing ? View.VISIBLE : View.GONE);
                if(mData.recentVisit > 0){
                    mRecentTv.setVisibility(View.VISIBLE);
                    // recentVisit is multiplied by 1000L, which turns seconds into milliseconds
                    // for DateHelper and keeps the product in long arithmetic. Zero or less hides
                    // the recent-visit text.
                    mRecentTv.setText(Global.getString(R.string.recent_visit, DateHelper.formatMDHMDate(mData.recentVisit*1000L)));
                } else {
                    mRecentTv.setVisibility(View.GONE);
                }
                divideView.setVisibility(isLast ? View.GONE : View.VISIBLE);
            }

            @OnClick(R.id.root_layout)
            void itemClick(){
                if(mData != null){
                    mData.onClick();
                }
            }

        }
    }
}
