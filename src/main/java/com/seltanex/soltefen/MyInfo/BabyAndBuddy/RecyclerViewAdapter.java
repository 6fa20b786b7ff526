/*
 * Feeds the baby and buddy screen a flat list with two sections: a blank row, the babies, an
 * add-baby row, a blank row, the buddies, an add-buddy row and a final blank row. The counts
 * cached in setData drive every mapping between adapter positions, view types and list indexes,
 * and only setData sets them. Drags within a section reorder the adapter's own copies of the
 * lists. saveOrders later turns the current order into id lists, stores them through Global and
 * posts a BabyListRefreshEvent.
 */
package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.BabyListRefreshEvent;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyBuddyOrder;
import com.seltanex.soltefen.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    static final private int VIEW_TYPE_BABY = 0;
    static final private int VIEW_TYPE_BUDDY = 1;
    static final private int VIEW_TYPE_ADD_BABY = 2;
    static final private int VIEW_TYPE_ADD_BUDDY = 3;
    static final private int VIEW_TYPE_BLANK = 4;

    /**
     * With both counts at zero and no lists yet, the adapter shows only the five fixed rows and
     * never reads a list.
     */
    public RecyclerViewAdapter(){
        babyCount = 0;
        buddyCount = 0;
    }

    private List<Baby> babyList;
    private List<Baby> buddyList;
    private int babyCount;
    private int buddyCount;

    public void setData(List<Baby> babyList, List<Baby> buddyList){
        // The incoming lists are copied. When the helper clears and refills its own lists on a
        // reload, what is shown does not change until setData runs again.
        this.babyList = Collections.synchronizedList(new ArrayList<>(babyList));
        this.buddyList = Collections.synchronizedList(new ArrayList<>(buddyList));

        babyCount = this.babyList.size();
        buddyCount = this.buddyList.size();

        final BabyBuddyOrder babyAndBuddyOrderInfo = Global.getBabyAndBuddyOrder();
        // When a stored order exists, each list is passed to Global.setBabyAndBuddyOrder with its
        // saved ids. The counts were already taken from the copies.
        if(babyAndBuddyOrderInfo != null){
            Global.setBabyAndBuddyOrder(this.babyList, babyAndBuddyOrderInfo.babyOrder);
            Global.setBabyAndBuddyOrder(this.buddyList, babyAndBuddyOrderInfo.buddyOrder);
        }
    }

    public void saveOrders() {
        BabyBuddyOrder order = new BabyBuddyOrder();

        // Ids are collected in displayed order, which includes any drags. If setData never ran,
        // both counts are zero and an empty order is saved.
        for(int i=0; i<babyCount; ++i) {
            order.babyOrder.add(babyList.get(i).getId());
        }
        for(int i=0; i<buddyCount; ++i) {
            order.buddyOrder.add(buddyList.get(i).getId());
        }

        Global.saveBabyAndBuddyOrder(order);
        EventBus.getDefault().post(new BabyListRefreshEvent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Babies and buddies share one row layout and holder, and the two add rows share another.
        // Any unknown type falls back to a blank spacer.
        switch (viewType) {
            case VIEW_TYPE_BABY:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.babies_or_buddy_manage_bottomitem, parent, false);
                return new BabyBuddyViewHolder(view1);
            case VIEW_TYPE_BUDDY:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.babies_or_buddy_manage_bottomitem, parent, false);
                return new BabyBuddyViewHolder(view2);
            case VIEW_TYPE_ADD_BABY:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_babies_or_buddy_item, parent, false);
                return new AddItemViewHolder(view3);
            case VIEW_TYPE_ADD_BUDDY:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_babies_or_buddy_item, parent, false);
                return new AddItemViewHolder(view4);
            case VIEW_TYPE_BLANK:
            default:
                View view5 = LayoutInflater.from(parent.getContext()).inflate(R.layout.babies_and_buddy_listviewspace, parent, false);
                return new BlankViewHolder(view5);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case VIEW_TYPE_BABY:
                ((BabyBuddyViewHolder)holder).bindData(babyList.get(getBabyIndex(position)));
                break;
            case VIEW_TYPE_BUDDY:
                ((BabyBuddyViewHolder)holder).bindData(buddyList.get(getBuddyIndex(position)));
                break;
            case VIEW_TYPE_ADD_BABY:
                ((AddItemViewHolder)holder).bindData(BabyAndBuddyFragment.ADD_BABY_TAG);
                break;
            case VIEW_TYPE_ADD_BUDDY:
                ((AddItemViewHolder)holder).bindData(BabyAndBuddyFragment.ADD_BUDDY_TAG);
                break;
            case VIEW_TYPE_BLANK:
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 babies and 1 buddy: position 0 is blank, 1 and 2 are babies, 3 adds a baby, 4 is
        // blank, 5 is the buddy, 6 adds a buddy and 7 is blank.
        if (position > 0 && position <= babyCount)
            return VIEW_TYPE_BABY;
        else if (position > babyCount + 2 && position <= babyCount + buddyCount + 2)
            return VIEW_TYPE_BUDDY;
        else if (position == babyCount + 1)
            return VIEW_TYPE_ADD_BABY;
        else if (position == babyCount + buddyCount + 3)
            return VIEW_TYPE_ADD_BUDDY;

        return VIEW_TYPE_BLANK;
    }

    @Override
    public int getItemCount() {
        // The five fixed rows are three blanks and two add rows.
        return 5 + babyCount + buddyCount;
    }

    private int getBabyIndex(int position) {
        // Skips the leading blank row, so position 1 is baby index 0.
        return position - 1;
    }

    private int getBuddyIndex(int position) {
        // Skips the first blank, the babies, the add-baby row and the second blank. With 2 babies,
        // position 5 gives 5 - 2 - 3 = 0.
        return position - babyCount - 3;
    }

    public void onItemMoved(int fromPosition, int toPosition) {
        int fromViewType = getItemViewType(fromPosition);
        int toViewType = getItemViewType(toPosition);

        // The lists change only when both ends are in the same section. notifyItemMoved is sent on
        // every call.
        if (fromViewType == VIEW_TYPE_BABY && toViewType == VIEW_TYPE_BABY) {
            if (fromPosition < toPosition) {
                // Adjacent swaps carry the dragged item along. Moving position 1 to 3 swaps
                // indexes 0 and 1, then 1 and 2, so the item ends at index 2 and the two items it
                // passed each move up one.
                for (int i = getBabyIndex(fromPosition); i < getBabyIndex(toPosition); i++) {
                    Collections.swap(babyList, i, i + 1);
                }
            } else {
                for (int i = getBabyIndex(fromPosition); i > getBabyIndex(toPosition); i--) {
                    Collections.swap(babyList, i, i - 1);
                }
            }
        }

        if (fromViewType == VIEW_TYPE_BUDDY && toViewType == VIEW_TYPE_BUDDY) {
            if (fromPosition < toPosition) {
                for (int i = getBuddyIndex(fromPosition); i < getBuddyIndex(toPosition); i++) {
                    Collections.swap(buddyList, i, i + 1);
                }
            } else {
                for (int i = getBuddyIndex(fromPosition); i > getBuddyIndex(toPosition); i--) {
                    Collections.swap(buddyList, i, i - 1);
                }
            }
        }

        notifyItemMoved(fromPosition, toPosition);
    }

    /* ViewHolder Definitions */

    static class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AddItemViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.addBabyOrBuddyItemLL)
        View mItem;
        @BindView(R.id.addBabyOrBuddyItemTV)
        TextView mDesc;

        public AddItemViewHolder(View v) {
            super(v);
        }

        @Override
        public void bindData(Object data) {
            super.bindData(data);
            // The data must be a boxed long holding one of the two add tags. Any value other than
            // ADD_BABY_TAG gets the add-buddies text.
            long tag = (long)data;

            if(tag == BabyAndBuddyFragment.ADD_BABY_TAG)
                mDesc.setText(R.string.add_another_baby);
            else
                mDesc.setText(R.string.add_buddies);
            // The fragment's click handler reads this tag to choose between the two add actions.
            mItem.setTag(tag);
        }
    }

    public static class BabyBuddyViewHolder extends BaseViewHolder<Baby> {

        @BindView(R.id.babiesOrBuddyBottomItemLL) View mItem;
        @BindView(R.id.babiesOrBuddyBottomItemIcon) ImageView mAvatar;
        @BindView(R.id.babiesOrBuddyBottomItemName) TextView mName;
        @BindView(R.id.babiesOrBuddyBottomItemDrag) ImageView dragIcon;
        @BindView(R.id.babiesOrBuddyBottomItemTopShadow)
        View topShadow;
        @BindView(R.id.babiesOrBuddyBottomItemBottomShadow)
        View bottomShadow;

        BabyBuddyViewHolder(View v) {
            super(v);
            // Shadows start hidden. In this file, showShadow is the only code that can show them.
            showShadow(false);
        }

        @Override
        public void bindData(Baby baby) {
            super.bindData(baby);
            ViewHelper.showBabyCircleAvatar(baby, mAvatar);

            mName.setText(baby.getDisplayName());
            mItem.setTag(baby.id);

            // The handle follows the static flag at bind time, so a change to the flag takes
            // effect only once rows are bound again.
            if (BabyAndBuddyFragment.enableDragSort) {
                dragIcon.setVisibility(View.VISIBLE);
            } else {
                dragIcon.setVisibility(View.GONE);
            }
        }

        public void showShadow(boolean show) {
            if (show) {
                topShadow.setVisibility(View.VISIBLE);
                bottomShadow.setVisibility(View.VISIBLE);
            } else {
                topShadow.setVisibility(View.GONE);
                bottomShadow.setVisibility(View.GONE);
            }
        }
    }

}
