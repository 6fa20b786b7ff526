package pager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * A fragment pager adapter (like FragmentStatePagerAdapter: pages out of reach are removed and
 * their state saved) whose pages follow their data when the list changes. Each page object is an
 * {@link ItemInfo} holding the fragment and the data item it shows; after notifyDataSetChanged a
 * page whose data is still at its position stays, one whose data moved goes to the new index
 * ({@link #getItemIndex}) and one whose data is gone is removed.
 */
public abstract class PagerAdapterBase extends PagerAdapter {

    /** One instantiated page: its fragment, the data item it shows and its position. */
    public static class ItemInfo {
        public Fragment item;
        public Object data;
        public int position;

        public ItemInfo(Fragment item, Object data, int position) {
            this.item = item;
            this.data = data;
            this.position = position;
        }
    }

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction;
    private ArrayList<Fragment.SavedState> savedState = new ArrayList<>();
    private ArrayList<ItemInfo> itemInfos = new ArrayList<>();
    private Fragment currentPrimaryItem;
    private boolean needProcessCache;

    public PagerAdapterBase(FragmentManager fm) {
        fragmentManager = fm;
    }

    /** A new fragment for the page at position. */
    public abstract Fragment getItem(int position);

    /** The data item shown at position, or null past the end. */
    public abstract Object getMoment(int position);

    /** The current index of the data item in the list, or -1 when it is no longer there. */
    public abstract int getItemIndex(Object data);

    /** Whether the two data items are the same item (so its page can stay). */
    public abstract boolean areItemsSame(Object oldItem, Object newItem);

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (itemInfos.size() > position) {
            ItemInfo existing = itemInfos.get(position);
            if (existing != null) {
                if (existing.position == position) {
                    return existing;
                }
                moveItemsToNewPositions();
            }
        }
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = getItem(position);
        if (savedState.size() > position) {
            Fragment.SavedState state = savedState.get(position);
            if (state != null) {
                fragment.setInitialSavedState(state);
            }
        }
        while (itemInfos.size() <= position) {
            itemInfos.add(null);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        ItemInfo info = new ItemInfo(fragment, getMoment(position), position);
        itemInfos.set(position, info);
        curTransaction.add(container.getId(), fragment);
        return info;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ItemInfo info = (ItemInfo) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        while (savedState.size() <= position) {
            savedState.add(null);
        }
        savedState.set(position, info.item.isAdded() ? fragmentManager.saveFragmentInstanceState(info.item) : null);
        if (position < itemInfos.size()) {
            itemInfos.set(position, null);
        }
        curTransaction.remove(info.item);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = object != null ? ((ItemInfo) object).item : null;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitNowAllowingStateLoss();
            curTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((ItemInfo) object).item.getView() == view;
    }

    @Override
    public int getItemPosition(Object object) {
        ItemInfo info = (ItemInfo) object;
        int oldPosition = itemInfos.indexOf(info);
        if (oldPosition < 0) {
            return POSITION_NONE;
        }
        Object oldData = info.data;
        Object newData = oldPosition < getCount() ? getMoment(oldPosition) : null;
        if (oldData != null && newData != null && areItemsSame(oldData, newData)) {
            return POSITION_UNCHANGED;
        }
        int newPosition = oldData == null ? -1 : getItemIndex(oldData);
        if (newPosition < 0) {
            return POSITION_NONE;
        }
        if (newPosition != info.position) {
            info.position = newPosition;
            needProcessCache = true;
        }
        return newPosition;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        moveItemsToNewPositions();
    }

    /** Puts each kept page at its new position; the saved states no longer match and are dropped. */
    private void moveItemsToNewPositions() {
        if (!needProcessCache) {
            return;
        }
        needProcessCache = false;
        ArrayList<ItemInfo> moved = new ArrayList<>(itemInfos.size());
        for (ItemInfo info : itemInfos) {
            if (info == null || info.position < 0) {
                continue;
            }
            while (moved.size() <= info.position) {
                moved.add(null);
            }
            moved.set(info.position, info);
        }
        itemInfos = moved;
        savedState = new ArrayList<>();
    }

    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (!savedState.isEmpty()) {
            state = new Bundle();
            state.putParcelableArray("states", savedState.toArray(new Fragment.SavedState[0]));
        }
        for (int i = 0; i < itemInfos.size(); i++) {
            ItemInfo info = itemInfos.get(i);
            if (info != null && info.item.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                fragmentManager.putFragment(state, "f" + i, info.item);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        savedState.clear();
        itemInfos.clear();
        Parcelable[] states = bundle.getParcelableArray("states");
        if (states != null) {
            for (Parcelable parcelable : states) {
                savedState.add((Fragment.SavedState) parcelable);
            }
        }
        for (String key : bundle.keySet()) {
            if (!key.startsWith("f")) {
                continue;
            }
            int index;
            try {
                index = Integer.parseInt(key.substring(1));
            } catch (NumberFormatException e) {
                continue;
            }
            Fragment fragment = fragmentManager.getFragment(bundle, key);
            if (fragment != null) {
                while (itemInfos.size() <= index) {
                    itemInfos.add(null);
                }
                fragment.setMenuVisibility(false);
                itemInfos.set(index, new ItemInfo(fragment, getMoment(index), index));
            }
        }
    }
}
