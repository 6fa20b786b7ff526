/*
 * Pages through calendar entries, creating one CalendarPhotoFragment per entry and giving each the
 * shared page width, height, baby id and template together with its own entry and index. setPhoto
 * replaces the photo on the stored entry, so pages built by getItem after that call receive the
 * updated entry.
 */
package app.calendar2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    public final String babyId;
    public final CalendarInfo[] infos;
    public final int width;
    public final int height;
    public final AlbumTemplate template;

    public void setPhoto(int position, Photo photo) {
        infos[position].photo = photo;
    }

    public CalendarPagerAdapter(FragmentManager fragmentManager, int width, int height, CalendarInfo[] calendarInfos, String babyId, AlbumTemplate calendarTemplate) {
        super(fragmentManager);
        this.width = width;
        this.height = height;
        this.infos = calendarInfos;
        this.babyId = babyId;
        this.template = calendarTemplate;
    }

    @Override
    public int getCount() {
        // Page count follows the array length, so the array must be non-null from construction
        // onward.
        return this.infos.length;
    }

    @Override
    public Fragment getItem(int position) {
        return CalendarPhotoFragment.newInstance(position, this.width, this.height, this.infos[position], this.babyId, this.template);
    }
}
