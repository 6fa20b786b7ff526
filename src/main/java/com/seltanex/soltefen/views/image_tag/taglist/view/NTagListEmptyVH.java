/*
 * Footer or placeholder row for the tag list that shows one of five states by toggling five views'
 * visibility. updateState picks the state from flags passed by the caller. For the network-error
 * state it wires a retry click that calls retryLoad with the given adapter. For the no-tags hint
 * it chooses the hint drawable from the age of the member that a TagListAdapter2 names.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.helper.ViewUtils;
import com.seltanex.soltefen.models.IMember;

import app.quavabex.TagListAdapter2;

import app.babies.FamilyMemberCache;

public class NTagListEmptyVH extends RecyclerView.ViewHolder {
    @BindView(2131364222)
    ViewGroup llEmptySearch;
    @BindView(2131364647)
    ViewGroup nomore;
    @BindView(2131362563)
    TextView btnLoadFailed;
    @BindView(2131364646)
    View pb;
    @BindView(2131364648)
    TextView tv;

    public NTagListEmptyVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Flags are checked in a fixed order: filterIsEmpty wins over everything, then isEmptyTag,
     * then isNetwork, then loading, then showEmptyHint. For example, with loading and isNetwork
     * both true, the error button is shown and the spinner is not.
     */
    public void updateState(boolean isEmptyTag, boolean filterIsEmpty, boolean isNetwork, boolean loading, boolean showEmptyHint, RecyclerView.Adapter adapter) {
        if (filterIsEmpty) {//显示过滤为空
            llEmptySearch.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.GONE);
            return;
        }

        // Empty-tag state hides all five views, so the row shows nothing.
        if (isEmptyTag) {
            llEmptySearch.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.GONE);
        } else if (isNetwork) {//显示网络错误
            llEmptySearch.setVisibility(View.GONE);
            pb.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
            nomore.setVisibility(View.GONE);
            btnLoadFailed.setVisibility(View.VISIBLE);
            // The listener is replaced on each error binding and captures the adapter passed in
            // this call.
            btnLoadFailed.setOnClickListener(v -> retryLoad(adapter, v));
        } else {
            if (loading) {//显示loading
                llEmptySearch.setVisibility(View.GONE);
                pb.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                nomore.setVisibility(View.GONE);
                btnLoadFailed.setVisibility(View.GONE);
            } else if (!showEmptyHint) {//显示空页面
                llEmptySearch.setVisibility(View.GONE);
                nomore.setVisibility(View.VISIBLE);
                pb.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                btnLoadFailed.setVisibility(View.GONE);
            } else {//显示没有标签
                llEmptySearch.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                nomore.setVisibility(View.GONE);
                btnLoadFailed.setVisibility(View.GONE);

                // Only TagListAdapter2 supplies a member id. For any other adapter the lookup uses
                // an empty id.
                String memberId = "";
                if (adapter instanceof TagListAdapter2) {
                    memberId = ((TagListAdapter2) adapter).getMemberId();
                }
                IMember member = FamilyMemberCache.getInstance().getMember(memberId);
                // A member younger than 14 gets one drawable. A 14-year-old, a member with no age,
                // or no member at all gets the other. Age 13 takes the first branch; age 14 takes
                // the else.
                if (member != null && member.getMAge() != null && member.getMAge() < 14) {
                    ViewUtils.setDrawables(tv, 0, 0, 0, 2131232277);
                } else {
                    ViewUtils.setDrawables(tv, 0, 0, 0, 2131232275);
                }
            }
        }
    }

    /**
     * Runs the adapter's load-more action. Does nothing for a null adapter, any type other than
     * TagListAdapter2, or one without a load-more action.
     */
    public static void retryLoad(RecyclerView.Adapter adapter, View v) {
        if(adapter == null){
            return;
        }
        if(adapter instanceof TagListAdapter2){
            kotlin.jvm.functions.Function0<kotlin.Unit> loadMore = ((TagListAdapter2) adapter).getLoadMoreAction();
            if (loadMore != null) loadMore.invoke();
        }
    }
}
