/*
 * Feeds a RecyclerView with one member's timeline. Position 0 is the member header, the last
 * position is a loading or no-more footer, and every position in between maps to data at index
 * position minus one. Optional rows (hint, tips, multifunction bar, ad) are held in fields set by
 * showHint, showTips, setMultiBar and addAD, and each of those calls re-runs setData, which
 * splices the rows into data itself. updateData patches a single event row in place through an Rx
 * Single and refreshes only that row. The nested holders turn taps on the header into screen
 * launches.
 */
package com.seltanex.soltefen.views.familytree.memberlist.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.events.EventDBEvent;
import com.seltanex.soltefen.repository.db.models.NotificationHintDTO;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.future_letter.views.FamilyLetterCollectionActivity;
import com.seltanex.soltefen.views.future_letter.views.FutureLetterWriteActivity;
import com.seltanex.soltefen.views.bravavan.beans.BravaVanHomeTipsBean;
import com.seltanex.soltefen.views.bravavan.home.TagListActivity;
import com.seltanex.soltefen.views.bravavan.home.models.BravaVanMultifunctionBarModel;
import com.seltanex.soltefen.views.familytree.memberlist.MemberTimelineActivity;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineAD;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineAlbumLocal;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineBaseModel;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineEvent;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineHint;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineMultibar;
import com.seltanex.soltefen.views.familytree.memberlist.beans.MemberTimelineTips;
import com.seltanex.soltefen.views.familytree.views.NMemberDetailActivity;
import com.seltanex.soltefen.views.home.MainHome.ad.model.ADBean;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class MemberTimelineAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private IMember mMember;
    /**
     * Body rows only, with the optional rows spliced in. The adapter position of a row is its
     * index plus one because of the header.
     */
    private List<MemberTimelineBaseModel> data;
    private List<NEvents> data4AlbumShow;
    /**
     * Starts true, so the footer shows the loading view before the first page arrives.
     */
    private boolean isLoading = true;
    private MemberTimelineActivity.MemberTimelineEnterBean mEnterBean;
    /**
     * Together with lastUpdateEventId, this tracks the pending in-place update so that a repeat
     * update for the same event can cancel it.
     */
    private Subscription lastSubscription ;
    private String lastUpdateEventId ;
    private List<ADBean> mADs;
    private NotificationHintDTO mHint;
    private BravaVanHomeTipsBean mTips;
    private BravaVanMultifunctionBarModel multiBarData;

    public MemberTimelineAdapter(IMember member, MemberTimelineActivity.MemberTimelineEnterBean bean){
        mMember = member;
        mEnterBean = bean;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type values match the models' getContentType, plus 1 for the header and 999 for the
        // footer, both assigned in getItemViewType.
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.member_timeline_header, parent, false);
                return new MemberTimelineHeaderVH(view);
            }
            case 2: {
                View view = inflater.inflate(R.layout.member_timeline_diary, parent, false);
                return new MemberTimelineDiaryVH(view);
            }
            case 3: {
                View view = inflater.inflate(R.layout.member_timeline_album, parent, false);
                return new MemberTimelineAlbumVH(view);
            }
            case 4: {
                View view = inflater.inflate(R.layout.bravavan_home_ad, parent, false);
                return new MemberTimelineADVH(view);
            }
            case 5: {
                View view = inflater.inflate(R.layout.pig_2019_tab1_hint, parent, false);
                return new MemberTimelineHintVH(view);
            }
            case 6: {
                View view = inflater.inflate(R.layout.bravavan_home_item_tips, parent, false);
                return new MemberTimelineTipsVH(view);
            }
            case 8: {
                View view = inflater.inflate(R.layout.pig_2019_tab1_ai_and_ad, parent, false);
                return new MemberTimelineMultibarVH(view);
            }
            case 7: {
                View view = inflater.inflate(R.layout.member_timeline_album_local, parent, false);
                return new MemberTimelineAlbumLocalVH(view);
            }
            case 999: {
                View view = inflater.inflate(R.layout.member_timeline_footer, parent, false);
                return new MemberTimelineFooterVH(view);
            }
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The header binds from the member and the entry bean, not from data.
        if(position == 0) {
            ((MemberTimelineHeaderVH)holder).bindData(mMember, mEnterBean);
        }else if(position == getItemCount() -1 || holder instanceof MemberTimelineFooterVH){
            holder.bindData(isLoading);
        }else{
            if(holder instanceof MemberTimelineEventVH) {
                // data is read at position - 1, but the index handed to the holder is position
                // minus getHeaderCount. For example, with a hint at data[0] and tips at data[1],
                // the first event sits at position 3, getHeaderCount is 3, and the holder receives
                // 0.
                MemberTimelineEvent event = (MemberTimelineEvent) data.get(position - 1);
                ((MemberTimelineEventVH)holder).bind(position - getHeaderCount(), event, event, data4AlbumShow);
            }else if(holder instanceof MemberTimelineAlbumLocalVH) {
                ((MemberTimelineAlbumLocalVH)holder).bindData(position - getHeaderCount(), (MemberTimelineAlbumLocal)data.get(position -1));
            }else
                holder.bindData(data.get(position -1));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return 1;
        if(position == getItemCount()-1)
            return 999;
        // Every middle row takes its view type from its model.
        return data.get(position-1).getContentType();
    }

    @Override
    public int getItemCount() {
        // Never below 2: the header and footer are counted even when data is null.
        int temp = data != null ? data.size() : 0;
        return 1 + temp + 1;
    }

    public void setData(boolean isRefresh, List<MemberTimelineBaseModel> list){
        // A refresh that returns fewer rows than the current list, counting the spliced rows, is
        // ignored. For example, with 20 rows shown, a refresh of 15 keeps the 20. list is not
        // null-checked on this path.
        if(isRefresh && data != null && list.size() < data.size())
            return;

        // The list is adopted by reference and then modified by the insert steps, so the caller's
        // list gains the extra rows too.
        data = list;
        // The ad goes in first at a fixed index. Hint, tips and bar follow in that order, because
        // each index computed after the hint counts the rows placed before it, so the ad can end
        // up further down.
        insertAD();
        insertHint();
        insertTips();
        insertMultiBar();
        notifyDataSetChanged();
    }

    public void addData(List<MemberTimelineBaseModel> list){
        // With fewer than two rows, the batch replaces the list and the optional rows are rebuilt.
        // Otherwise the batch goes in at index size - 1. For example, with 10 rows, 5 new rows
        // land at indices 9 to 13 and the old last row moves to index 14.
        if(data==null || data.size() < 2){
            setData(false, list);
        }else {
            data.addAll(data.size() - 1, list);
        }
        notifyDataSetChanged();
    }

    public List<MemberTimelineBaseModel> getData(){return data;}


    public void setLoadingState(boolean loading){
        isLoading = loading;
        // Only the footer row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public void updateData(EventDBEvent event) {
        if(event == null || event.events == null)
            return;

        // An earlier pending update is cancelled only when it targets the same event id; updates
        // for different events are not cancelled.
        if(lastSubscription != null && event.getEventId().equals(lastUpdateEventId)) {
            lastSubscription.unsubscribe();
        }

        lastUpdateEventId = event.getEventId();

        // The map finds the first MemberTimelineEvent whose event id matches, replaces that row's
        // events and emits its adapter position, index + 1. If data is null or nothing matches it
        // emits null. Both schedulers are the main thread, so data is read and changed on the UI
        // thread.
        lastSubscription = Single.just(event).map(event1 -> {
            if(data == null) {
                return null;
            }else {
                for (int i = 0; i < data.size(); i++) {
                    if(!(data.get(i) instanceof MemberTimelineEvent)) {
                        continue;
                    }
                    if(((MemberTimelineEvent)data.get(i)).getData().id.equals(event1.getEventId())) {
                        data.get(i).setData(event1.events);
                        return i + 1;
                    }
                }
            }

            return null;
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // Cleared once the update finishes, so a later update for the same event
                        // does not unsubscribe a finished one.
                        lastSubscription = null;
                    }

                    @Override
                    public void onNext(Integer position) {
                        if(position != null)
                            notifyItemChanged(position);
                    }
                });
    }

    public void addAD(List<ADBean> adList){
        mADs = adList;
        // Re-runs setData with the current list so that insertAD sees the new ads; false skips the
        // shorter-list check.
        setData(false, data);
    }

    private void insertAD() {
        // Nothing to do when there are no ads and no rows.
        if(mADs == null && (data == null || data.isEmpty())) {
            return;
        }

        int pos = -1;
        if(data != null) {
            // An existing AD row is looked for anywhere in the list.
            for (int i = 0; i < data.size(); i++) {
                if(data.get(i).getContentType() == 4) {
                    data.get(i).setData(mADs);
                    pos = i;
                    break;
                }
            }
        }

        // pos + 1 converts the data index to an adapter position.
        if(pos >= 0 && mADs != null && !mADs.isEmpty()) { //更新
            notifyItemChanged(pos + 1);
            return;
        }else if(pos >= 0){ //去掉
            data.remove(pos);
            notifyItemRemoved(pos + 1);
            return;
        }else if(mADs == null || mADs.isEmpty()){ //本来就没有
            return;
        }

        //之前没有，现在有了
        if(data == null)
            data = new ArrayList<>();
        // A new ad row goes at index 3, or at the end when there are fewer than 3 rows; for
        // example, with 2 rows it lands at index 2.
        if(data.size() < 3)
            data.add(new MemberTimelineAD(mADs));
        else
            data.add(3, new MemberTimelineAD(mADs));
    }

    public void showHint(NotificationHintDTO DTO){
        mHint = DTO;
        setData(false, data);
    }

    private void insertHint() {
        // With no hint, a hint row is looked for only at index 0, because insertHint only ever
        // adds one there.
        if(mHint == null) {
            if(data == null) {
                return;
            }
            if (!data.isEmpty()) {
                if ( data.get(0).getContentType() == 5) {
                    data.remove(0);
                    notifyItemRemoved(1);
                    notifyItemChanged(1);
                }
            }
            return;
        }

        if(data != null && !data.isEmpty() && data.get(0).getContentType() == 5){
            //exist
            data.get(0).setData(mHint);
            notifyItemChanged(1);
            return;
        }else if(data == null) {
            data = new ArrayList<>();
        }

        // Hint types 2, 3 and 4 clear multiBarData, so the insertMultiBar step that follows in
        // setData removes any bar row and getHeaderCount stops counting it.
        if(mHint.hintType == 3
                || mHint.hintType == 2
                || mHint.hintType == 4) {
            multiBarData = null;
        }

        // The hint is always placed first, directly below the header.
        data.add(0, new MemberTimelineHint(mHint));
    }

    public void showTips(BravaVanHomeTipsBean tips){
        mTips = tips;
        setData(false, data);
    }

    private void insertTips() {
        // As in insertAD: with no tips and no rows there is nothing to add or remove.
        if(mTips == null && (data == null || data.isEmpty())) {
            return;
        }

        int pos = -1;

        if(data != null) {
            // Only the first four rows are searched, since tips are only ever inserted at index 0
            // or 1.
            for (int i = 0; i < data.size() && i < 4; i++) {
                if (data.get(i).getContentType() == 6) {
                    pos = i;
                    break;
                }
            }
        }

        if(mTips != null && data != null && !data.isEmpty() && pos >= 0){
            //exist
            data.get(pos).setData(mTips);
            notifyItemChanged(1 + pos);
            return;
        }else if(mTips == null){
            if(pos >= 0){
                data.remove(pos);
                notifyItemRemoved(1 + pos);
                notifyItemChanged(1 + pos);
            }
            return;
        }else if(data == null){
            data = new ArrayList<>();
        }
        // Placed after the hint row when a hint is set, otherwise first.
        data.add(mHint == null ? 0 : 1, new MemberTimelineTips(mTips));
    }

    public void setMultiBar(BravaVanMultifunctionBarModel multiBarData) {
        this.multiBarData = multiBarData;
        setData(false, data);
        // Also rebinds the header row after the list has been rebuilt.
        notifyItemChanged(0);
    }

    private void insertMultiBar() {
        if(multiBarData == null && (data == null || data.isEmpty())) {
            return;
        }

        int pos = -1;

        if(data != null) {
            // Only the first five rows are searched, since the bar is placed after at most a hint
            // and a tips row.
            for (int i = 0; i < data.size() && i < 5; i++) {
                if (data.get(i).getContentType() == 8) {
                    pos = i;
                    break;
                }
            }
        }

        if(multiBarData != null && data != null && !data.isEmpty() && pos >= 0){
            //exist
            data.get(pos).setData(multiBarData);
            notifyItemChanged(1 + pos);
            return;
        }else if(multiBarData == null){
            if(pos >= 0){
                data.remove(pos);
                notifyItemRemoved(1 + pos);
                notifyItemChanged(1 + pos);
            }
            return;
        }else if(data == null){
            data = new ArrayList<>();
        }
        // The index counts the hint and tips rows ahead of it; with both present the bar lands at
        // index 2.
        data.add((mHint == null ? 0 : 1) + (mTips == null ? 0 : 1), new MemberTimelineMultibar(multiBarData));
    }

    public int getHeaderCount() {
        // Counts the header plus each optional top row, based on the fields rather than on data: 1
        // for the header, 2 with a hint, up to 4 with tips and bar. Ad rows are not counted.
        int count = mHint != null ? 2 : 1;
        if(mTips != null)
            count++;
        if(multiBarData != null)
            count ++;
        return count;
    }

    public Integer scrollToPosition(int month, int day) {
        // Scans diary and album rows (types 2 and 3), which are cast to MemberTimelineEvent, for
        // the first one dated on or before month/day. For example, for month 5, day 10, a row at
        // months 5, days 12 is skipped and a row at months 5, days 8 matches. Returns the data
        // index, one more than that when month is negative, or -1 if no row matches.
        for (int i = 0; i < data.size(); i++) {
            MemberTimelineBaseModel m = data.get(i);
            int type = m.getContentType();
            if(type == 2 || type == 3) { //叙事或相册
                NEvents e = ((MemberTimelineEvent)m).getData();
                if(e != null && (e.months == month && e.days == day || (e.months == month && e.days < day) || e.months < month)) {
                    return month >= 0 ? i : i + 1;
                }
            }
        }
        return -1;
    }

    public Integer scrollToData(long takenTime) {
        for (int i = 0; i < data.size(); i++) {
            MemberTimelineBaseModel m = data.get(i);
            int type = m.getContentType();
            if(type == 2 || type == 3) { //叙事或相册
                NEvents e = ((MemberTimelineEvent)m).getData();
                // Matches the first event taken at or before takenTime and returns its index minus
                // one, floored at 0: index 5 gives 4, and index 1 gives 0.
                if(e != null && e.taken_at_gmt <= takenTime) {
                    return i > 1 ? i - 1 : 0;
                }
            }
        }
        return -1;
    }

    public void refreshUserInfo() {
        // Reloads the member by id from MemberProvider and rebinds only the header.
        mMember = MemberProvider.getInstance().getMemberById(mMember.getMId());
        notifyItemChanged(0);
    }

    public static class MemberTimelineFooterVH extends BaseViewHolder<Boolean> {
        @BindView(R.id.layoutListFooterLoading)
        ViewGroup mLoading;
        @BindView(R.id.home_list_nomoreRoot)
        ViewGroup mNoMoreView;
        @BindView(R.id.home_list_nomoreIV)
        ImageView mNoMoreIV;
        @BindView(R.id.home_list_nomoreTV)
        TextView mNoMoreTV;

        public MemberTimelineFooterVH(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Boolean b) {
            super.bindData(b);
            if(b) {
                mLoading.setVisibility(View.VISIBLE);
                mNoMoreView.setVisibility(View.GONE);
            }else{
                mNoMoreIV.setImageResource(R.drawable.task_soltefen);
                mLoading.setVisibility(View.GONE);
                mNoMoreView.setVisibility(View.VISIBLE);
            }
        }
    }

    static class MemberTimelineHeaderVH extends BaseViewHolder<IMember> {
        @BindView(R.id.member_timeline_header_avatar_iv)
        ImageView mAvatarIV;
        @BindView(R.id.member_timeline_header_vip_iv)
        ImageView mVIPIV;
        @BindView(R.id.member_timeline_header_name_tv)
        TextView mNameTV;
        @BindView(R.id.member_timeline_header_phone_tv)
        TextView mPhoneTV;
        @BindView(R.id.member_timeline_header_letter_tv)
        TextView mLetterTV;
        @BindView(R.id.member_timeline_header_tag_btn)
        ViewGroup mTagBtn;
        @BindView(R.id.member_timeline_header_btn_divider)
        View mBtnDivider;
        /**
         * Recomputed on every bind; it both gates clickInfo and decides whether the name shows an
         * arrow.
         */
        private boolean canEnterMemberDetail = true;

        public MemberTimelineHeaderVH(@NonNull View itemView) {
            super(itemView);
        }

        public void bindData(IMember bean, MemberTimelineActivity.MemberTimelineEnterBean enterBean){
            super.bindData(bean);

            // The detail screen is reachable only when the entry bean's fromWhere equals that
            // exact string; a null bean disables it.
            canEnterMemberDetail =  enterBean != null && "Pig2019MainActivity".equals(enterBean.fromWhere);
            ViewHelper.setTextViewDrawable(mNameTV, 0, 0, canEnterMemberDetail ? R.drawable.circle_arrow_333 : 0, 0);

            // The flag and arrow are set before this check, so a null member still updates them
            // while the other views keep whatever they showed last.
            if(bean == null)
                return;

            bean.showMemberAvatar(mAvatarIV);

            bean.showVIPDiamond(mVIPIV);

            mNameTV.setText(bean.getMName());

            mPhoneTV.setText(bean.getMDisplayBirthdayAge());

            // A member who is neither admin nor view-only gets the write-a-letter label and icon;
            // everyone else gets the letter-timeline ones.
            if(!bean.isAdmin() && !bean.isOnlyCanView()){
                mLetterTV.setText(R.string.write_letter_to_him);
                mLetterTV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_home_diary, 0,0);
            }else{
                mLetterTV.setText(R.string.letter_timeline_title);
                mLetterTV.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_letter_blue, 0,0);
            }
        }

        @OnClick(R.id.member_timeline_header_tag_btn)
        void clickTagBtn(View view) {
            // Taps that come before a member is bound are ignored; taps that AntiShakeUtils
            // rejects are then dropped as well.
            if(mData == null)
                return;
            if (AntiShakeUtils.isInvalidClick(view))
                return;
            TagListActivity.launchActivity(view.getContext(), mData.getBabyId());
        }

        @OnClick(R.id.member_timeline_header_letter_btn)
        void clickLetterBtn(View view) {
            if(mData == null)
                return;
            if (AntiShakeUtils.isInvalidClick(view))
                return;
            // Admins, the current user's own member and view-only members open the letter
            // collection; any other member gets a statistics event recorded and then the
            // letter-writing screen.
            if(mData.isAdmin() || mData.isMyself() || mData.isOnlyCanView())
                FamilyLetterCollectionActivity.startWithBabyId(view.getContext(), mData.getBabyId());
            else{
                THStatisticsUtils.recordEvent(mData.getBabyId(), "upload_add_cap");
                FutureLetterWriteActivity.launchForMember(view.getContext(), mData);
            }
        }

        @OnClick({R.id.member_timeline_header_info, R.id.member_timeline_header_avatar_iv})
        void clickInfo(View v) {
            // Unlike the other handlers, this one has no AntiShakeUtils check and relies only on
            // the flag set in bindData.
            if(!canEnterMemberDetail) {
                return;
            }

            NMemberDetailActivity.launchActivity(v.getContext(), mData);
        }
    }
}
