/*
 * Builds one sticker fragment page per category in the list given at construction, passing each
 * its position, the current expanded flag, the category key and the album and baby ids. When the
 * pager makes a page primary, the adapter keeps that fragment and posts its RecyclerView on the
 * event bus in a ViewRefHolder.
 */
package app.beauty.editor;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.pager.CachedPagerAdapter;
import app.beauty2.ViewRefHolder;
import ui.sticker.BaseStickerFragment;

import com.seltanex.soltefen.views.album.beauty.bean.StickerCategory;

import java.util.List;

import eventbus.EventBus;

public class StickerCategoryPagerAdapter extends CachedPagerAdapter {

    public BaseStickerFragment currentFragment;

    public final List<StickerCategory> categories;

    public final long albumId;
    public final long babyId;

    /**
     * Read only in getItem, so a change affects only pages created afterwards.
     */
    public boolean expanded;

    public StickerCategoryPagerAdapter(@NonNull FragmentManager fm, List<StickerCategory> categories,
                                       long albumId, long babyId) {
        super(fm);

        this.categories = categories;

        this.albumId = albumId;
        this.babyId = babyId;
    }

    public BaseStickerFragment getCurrentFragment() {
        return this.currentFragment;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        StickerCategory category = categories.get(position);

        return BaseStickerFragment.newInstance(position, this.expanded,
                category.getKey(), albumId, babyId, null);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        // The cast holds because getItem only builds BaseStickerFragment pages.
        currentFragment = (BaseStickerFragment) object;

        EventBus.getDefault().post(new ViewRefHolder(currentFragment.getRecyclerView()));
    }
}
