/*
 * Supplies a ViewPager2 with one UploadEditPhotoShowerFragment per MediaItem2. Each item's
 * hashCode serves as its id, so containsItem can tell FragmentStateAdapter which pages survive a
 * setData call.
 */
package upload2;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.media5.MediaItem2;
import com.seltanex.soltefen.views.image_tag.upload.UploadEditPhotoShowerFragment;

import java.util.List;

public class UploadPagerAdapter extends FragmentStateAdapter {

    public final Context context;

    public List<MediaItem2> data;

    public Context getContext() {
        return context;
    }

    public void setData(List<MediaItem2> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public UploadPagerAdapter(Context context, List<MediaItem2> data) {
        // The context must be a FragmentActivity, or this cast throws.
        super((FragmentActivity)context);
        this.context = context;
        setData(data);
    }

    @Override
    public boolean containsItem(long itemId) {
        if (data == null) return false;
        for (MediaItem2 ml: data)
        {
            // Matches the ids from getItemId; with data null, every saved fragment is reported as
            // gone.
            if (ml.hashCode() == itemId) return true;
        }
        return false;
    }

    @Override
    public Fragment createFragment(int position) {
        // A null list or an out-of-range position returns null instead of a fragment.
        if (data == null)  return null;
        if (position >= data.size()) return null;
        if (position < 0) return null;

        UploadEditPhotoShowerFragment fragment = UploadEditPhotoShowerFragment.newInstance(data.get(position));
        fragment.setHost(this);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).hashCode();
    }

}
