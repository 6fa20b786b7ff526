/*
 * Shows babies and buddies in one RecyclerView list, with each section followed by an add row and
 * the whole list padded with blank spacer rows. setData copies the two lists and caches their
 * sizes. getItemViewType and the index helpers use those sizes to map an adapter position to a
 * section and a list index, and onBindViewHolder relies on that mapping to pick the item. Drag
 * sorting calls onItemMoved, which reorders a backing list in place. saveOrders then stores the
 * resulting id order through Global and posts a BabyListRefreshEvent.
 */
package com.seltanex.soltefen.views.MyInfo.BabyAndBuddy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.BaseViewHolder;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyBuddyOrder;
import com.seltanex.soltefen.events.BabyListRefreshEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_BABY = 0;
    private static final int VIEW_TYPE_BUDDY = 1;
    private static final int VIEW_TYPE_ADD_BABY = 2;
    private static final int VIEW_TYPE_ADD_BUDDY = 3;
    private static final int VIEW_TYPE_BLANK = 4;

    /**
     * These are copies owned by the adapter, so drags reorder these and not the lists the caller
     * passed in.
     */
    private List<Baby> babyList;
    private List<Baby> buddyList;
    /**
     * Sizes are cached by setData, and all position arithmetic uses them rather than the lists.
     * Moves never change them, because moves only swap elements.
     */
    private int babyCount = 0;
    private int buddyCount = 0;
    private BabyAndBuddyBaseFragment mFragment;

    public RecyclerViewAdapter(BabyAndBuddyBaseFragment fragment) {
        mFragment = fragment;
    }

    public void setData(List<Baby> babyItemList, List<Baby> buddyItemList) {
        // Each list is wrapped around a new ArrayList copy, so later swaps don't reach the lists
        // passed in.
        babyList = Collections.synchronizedList(new ArrayList(babyItemList));
        buddyList = Collections.synchronizedList(new ArrayList(buddyItemList));
        babyCount = babyList.size();
        buddyCount = buddyList.size();

        // When an order has been saved before, each list is handed to Global together with its
        // stored id order, babies and buddies separately.
        BabyBuddyOrder order = Global.getBabyAndBuddyOrder();
        if (order != null) {
            Global.setBabyAndBuddyOrder(babyList, order.babyOrder);
            Global.setBabyAndBuddyOrder(buddyList, order.buddyOrder);
        }
    }

    public void saveOrders(){
        BabyBuddyOrder order = new BabyBuddyOrder();
        // Ids are collected in the lists' current order, which reflects any drags made since
        // setData.
        for (int i = 0; i < babyCount; i++) {
            order.babyOrder.add(babyList.get(i).getId());
        }
        for (int i = 0; i < buddyCount; i++) {
            order.buddyOrder.add(buddyList.get(i).getId());
        }
        Global.saveBabyAndBuddyOrder(order);
        // The event is posted only after saving, so subscribers that react to it see the stored
        // order.
        EventBus.getDefault().post(new BabyListRefreshEvent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // Baby and buddy rows share one layout and holder, as do the two add rows. Any other type,
        // which from getItemViewType can only be the blank type, gets the spacer layout.
        switch (viewType) {
            case VIEW_TYPE_BABY:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.babies_or_buddy_manage_bottomitem, viewGroup, false);
                return new BabyBuddyViewHolder(v);
            case VIEW_TYPE_BUDDY:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.babies_or_buddy_manage_bottomitem, viewGroup, false);
                return new BabyBuddyViewHolder(v);
            case VIEW_TYPE_ADD_BABY:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_babies_or_buddy_item, viewGroup, false);
                return new AddItemViewHolder(v);
            case VIEW_TYPE_ADD_BUDDY:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_babies_or_buddy_item, viewGroup, false);
                return new AddItemViewHolder(v);
            default:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.babies_and_buddy_listviewspace, viewGroup, false);
                return new BlankViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        // Blank rows fall through with nothing to bind. The add rows receive -1 and -2 as their
        // data so AddItemViewHolder can tell them apart.
        switch (type) {
            case VIEW_TYPE_BABY:
                ((BabyBuddyViewHolder)viewHolder).bindData(babyList.get(getBabyIndex(position)), mFragment);
                break;
            case VIEW_TYPE_BUDDY:
                ((BabyBuddyViewHolder)viewHolder).bindData(buddyList.get(getBuddyIndex(position)), mFragment);
                break;
            case VIEW_TYPE_ADD_BABY:
                ((AddItemViewHolder)viewHolder).bindData(-1L);
                break;
            case VIEW_TYPE_ADD_BUDDY:
                ((AddItemViewHolder)viewHolder).bindData(-2L);
                break;
        }
    }

    // Rows: blank, babies, add-baby, blank, buddies, add-buddy, blank
    @Override
    public int getItemViewType(int position) {
        // Example with 2 babies and 3 buddies: 0 is blank, 1 to 2 are babies, 3 is add-baby, 4 is
        // blank, 5 to 7 are buddies (above 4, up to 7), 8 is add-buddy and 9 is blank. With no
        // babies the baby range is empty and position 1 becomes the add-baby row.
        if (position > 0 && position <= babyCount) {
            return VIEW_TYPE_BABY;
        } else if (position > babyCount + 2 && position <= babyCount + buddyCount + 2) {
            return VIEW_TYPE_BUDDY;
        } else if (position == babyCount + 1) {
            return VIEW_TYPE_ADD_BABY;
        } else if (position == babyCount + buddyCount + 3) {
            return VIEW_TYPE_ADD_BUDDY;
        }
        return VIEW_TYPE_BLANK;
    }

    @Override
    public int getItemCount() {
        // There are five fixed rows: three blanks and two add rows. So 2 babies and 3 buddies give
        // 10 rows, and empty lists still give 5.
        return babyCount + buddyCount + 5;
    }

    private int getBabyIndex(int position) {
        // Subtracting 1 skips the leading blank row.
        return position - 1;
    }

    private int getBuddyIndex(int position) {
        // Skips the first blank, the babies, the add-baby row and the middle blank. With 2 babies,
        // position 5 gives buddy index 0.
        return position - babyCount - 3;
    }

    public void onItemMoved(int from_position, int to_position) {
        // Only moves whose start and end lie in the same section change a list; any other move
        // leaves both lists untouched.
        int fromType = getItemViewType(from_position);
        int toType = getItemViewType(to_position);

        if (fromType == VIEW_TYPE_BABY && toType == VIEW_TYPE_BABY){
            if (from_position < to_position) {
                // Repeated adjacent swaps carry the item to its target and shift the items in
                // between by one. Moving baby 0 to 2 swaps (0,1) then (1,2), turning A, B, C into
                // B, C, A.
                for (int i = getBabyIndex(from_position); i < getBabyIndex(to_position); i++) {
                    Collections.swap(babyList, i, i+1);
                }
            } else {
                for (int i = getBabyIndex(from_position); i > getBabyIndex(to_position); i--) {
                    Collections.swap(babyList, i, i-1);
                }
            }
        }
        if (fromType == VIEW_TYPE_BUDDY && toType == VIEW_TYPE_BUDDY){
            if (from_position < to_position) {
                for (int i = getBuddyIndex(from_position); i < getBuddyIndex(to_position); i++) {
                    Collections.swap(buddyList, i, i+1);
                }
            } else {
                for (int i = getBuddyIndex(from_position); i > getBuddyIndex(to_position); i--) {
                    Collections.swap(buddyList, i, i-1);
                }
            }
        }
        // Reported on every call so the view moves the row to its new position.
        notifyItemMoved(from_position, to_position);
    }

    public static class BabyBuddyViewHolder extends BaseViewHolder<Baby> {
        @BindView(R.id.babiesOrBuddyBottomItemTopShadow)
        View topShadow;
        @BindView(R.id.babiesOrBuddyBottomItemBottomShadow)
        View bottomShadow;
        @BindView(R.id.babiesOrBuddyBottomItemLL)
        View mItem;
        @BindView(R.id.babiesOrBuddyBottomItemIcon)
        ImageView mAvatar;
        @BindView(R.id.babiesOrBuddyBottomItemName)
        TextView mName;
        @BindView(R.id.babiesOrBuddyBottomItemDrag)
        ImageView dragIcon;

        /**
         * Rows start without shadows, and showShadow turns them on or off later.
         */
        BabyBuddyViewHolder(View v) {
            super(v);
            showShadow(false);
        }

        public void bindData(Baby baby, BabyAndBuddyBaseFragment fragment) {
            super.bindData(baby);
            ViewHelper.showBabyCircleAvatar(baby, mAvatar);
            mName.setText(baby.getDisplayName());
            // The baby's id is stored as the row's tag.
            mItem.setTag(baby.id);

            // The drag handle follows the fragment's enableDragSort flag, which is read each time
            // a row is bound.
            if (fragment.enableDragSort) {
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

    static class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(View view) {
            super(view);
        }
    }

    static class AddItemViewHolder extends BaseViewHolder<Object> {
        @BindView(R.id.addBabyOrBuddyItemLL)
        View mItem;
        @BindView(R.id.addBabyOrBuddyItemTV)
        TextView mDesc;

        public AddItemViewHolder(View view) {
            super(view);
        }

        // -1 marks the add-baby row, any other id the add-buddy row
        @Override
        public void bindData(Object o) {
            super.bindData(o);
            // The cast needs a boxed Long, and onBindViewHolder only ever passes -1L or -2L.
            long id = (long)o;
            if (id == -1L) {
                mDesc.setText(R.string.add_another_baby);
            } else {
                mDesc.setText(R.string.add_buddies);
            }
            // The same marker id becomes the row's tag.
            mItem.setTag(id);
        }
    }
}
