/*
 * Feeds a FragmentStatePagerAdapter with one photo fragment per item, tracks the fragment the
 * pager currently shows, and can force every page to be rebuilt. refreshAll sets refreshing only
 * for the duration of notifyDataSetChanged, so getItemPosition reports POSITION_NONE during that
 * call and the pager drops and recreates all its fragments.
 */
package app.evvelia;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;
import com.seltanex.soltefen.views.evvelia.fragment.ShowEvveLiaPhotoItemFragment;

import java.util.List;

/**
 * Pager showing one fragment per daily-shoot item. items must hold EvveLiaDTO objects, because
 * getItem casts them.
 */
public class EvveLiaPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Updated in setPrimaryItem; null until the pager has chosen a primary page.
     */
    public ShowEvveLiaPhotoItemFragment currentFragment;
    public boolean refreshing = false;
    public List items;

    public EvveLiaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ShowEvveLiaPhotoItemFragment getCurrentFragment() {
        return currentFragment;
    }

    public View getCurrentPhotoView() {
        if (currentFragment != null) {
            // Delegates to the shown fragment's layout, so the result follows whichever page is
            // primary.
            return currentFragment.beautyAnimLayout.getCurrentPhotoView();
        }
        return null;
    }

    // While refreshing, every page reports POSITION_NONE so all fragments are recreated
    public void refreshAll() {
        setRefreshing(true);
        notifyDataSetChanged();
        setRefreshing(false);
    }

    public void setItems(List items) {
        // Only stores the list; the caller must call notifyDataSetChanged or refreshAll for the
        // pager to see it.
        this.items = items;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return ShowEvveLiaPhotoItemFragment.newInstance(position, (EvveLiaDTO) items.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        if (refreshing) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only ever creates ShowEvveLiaPhotoItemFragment pages.
        currentFragment = (ShowEvveLiaPhotoItemFragment) object;
    }
}
