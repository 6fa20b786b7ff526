/*
 * Feeds a ViewPager with one BigPhotoShowerFragment per MediaItem2 in a raw photo list, letting
 * FragmentStatePagerAdapter build fragments on demand. Each fragment is told its position and
 * whether it is the page the viewer opened on, and gets this adapter as its context provider.
 * Replacing the list turns on a refreshing flag around notifyDataSetChanged, so every existing
 * page is discarded and rebuilt. The adapter also tracks whichever fragment the pager last made
 * primary.
 */
package app.bigphoto;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.media5.MediaItem2;

import com.seltanex.soltefen.views.common.big_photo.fragment.BigPhotoShowerFragment;

import java.util.List;

public class BigPhotoPagerAdapter extends FragmentStatePagerAdapter {

    public final ViewPager viewPager;
    public final Context context;
    public List photos;
    public boolean refreshing = false;
    public BigPhotoShowerFragment currentFragment;
    public final boolean showDetail;
    public final int initialPosition;

    public BigPhotoPagerAdapter(Context context, ViewPager viewPager, int initialPosition, List photos) {
        // The context must be a FragmentActivity, because any other Context fails this cast with a
        // ClassCastException.
        super(((FragmentActivity) context).getSupportFragmentManager());
        this.context = context;
        this.viewPager = viewPager;
        this.initialPosition = initialPosition;
        this.showDetail = true;
        setPhotos(photos);
    }

    public Context getContext() {
        return context;
    }

    public BigPhotoShowerFragment getCurrentFragment() {
        return currentFragment;
    }

    public List getPhotos() {
        return photos;
    }

    public void setPhotos(List photos) {
        this.photos = photos;
        // While refreshing is true, getItemPosition returns POSITION_NONE, so notifyDataSetChanged
        // drops every page and recreates it from the new list; clearing the flag afterwards lets
        // later notifications keep fragments that already exist.
        setRefreshing(true);
        notifyDataSetChanged();
        setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return null != photos ? photos.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Each element must be a MediaItem2; the third argument is true only for the page whose
        // position equals initialPosition.
        BigPhotoShowerFragment fragment = BigPhotoShowerFragment.newInstance((MediaItem2) photos.get(position), position, initialPosition == position, showDetail);
        fragment.setContextProvider(this);
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (refreshing) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Set each time the pager settles on a primary page, so getCurrentFragment returns null
        // until the first such call.
        currentFragment = (BigPhotoShowerFragment) object;
    }
}
