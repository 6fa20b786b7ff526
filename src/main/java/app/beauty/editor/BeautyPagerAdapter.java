/*
 * Supplies the editor's fragment pages: the page count and tab titles come from one string array
 * resource, and positions 0 to 3 map to template, sticker, filter and rect fragments, the first
 * two built with the album and baby ids given at construction. The adapter also keeps whichever
 * fragment the pager last made primary, so callers can reach the visible page.
 */
package app.beauty.editor;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.pager.CachedPagerAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.album.beauty.fragment.filter.FilterFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.rect.RectFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.sticker.StickerFragment;
import com.seltanex.soltefen.views.album.beauty.fragment.template.TemplateFragment;

public class BeautyPagerAdapter extends CachedPagerAdapter {

    /**
     * Loaded once when the adapter is created; its length is the page count, so the array needs
     * one entry per page.
     */
    public final String[] titles = Global.getStringArrayResource(R.array.beauty_titles);

    public final long albumId;
    public final long babyId;

    /**
     * Null until the pager first calls setPrimaryItem.
     */
    public Fragment currentFragment;

    public BeautyPagerAdapter(@NonNull FragmentManager fm, long albumId, long babyId) {
        super(fm);

        this.albumId = albumId;
        this.babyId = babyId;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return TemplateFragment.newInstance(albumId);
        } else if (position == 1) {
            return StickerFragment.newInstance(albumId, babyId);
        } else if (position == 2) {
            return new FilterFragment();
        } else if (position == 3) {
            return new RectFragment();
        }

        // Any position above 3 falls back to a sticker fragment created without album or baby ids.
        return new StickerFragment();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

        // The cast holds because getItem only ever returns Fragment instances.
        currentFragment = (Fragment) object;
    }
}
