/*
 * Turns a list of moments into rows for the new-upload detail screen: one date header row per day,
 * then content rows of up to three thumbnails each. formatData sorts the moments and builds two
 * lists. dayimglist backs getCount, getItem and getView. mShower is a flat list in the same sorted
 * order, passed to the big-photo viewer so that a tapped thumbnail opens at its own index. A row
 * counts as a header when its ImageList is empty. A content row's size field holds the sorted
 * index of its first moment, which turns a slot in the row into an mShower index.
 */
package com.seltanex.soltefen.adapters;

import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.SimpleNewDetailImage;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.DayImgMomentList;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.DetailUploadNewPhotoActivity;
import com.seltanex.soltefen.views.ImageShow.BigPhotoShowerActivity;
import com.seltanex.soltefen.views.ImageShow.beans.IBigPhotoShower;
import com.seltanex.soltefen.views.album.albumPreview.ImageSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DetailNewUploadGridAdapter extends BaseAdapter {

    /**
     * Sorted in place by formatData, so the caller's list is reordered too.
     */
    private List<NMoment> list;
    private Baby baby;

    private List<DayImgMomentList> dayimglist;
    /**
     * Largest number of moments in one content row, matching the three image slots of the row
     * layout.
     */
    private final int THUMB_MAX_COUNT = 3;
    private DetailUploadNewPhotoActivity activity;
    /**
     * Bottom padding that getView gives only to the last row.
     */
    private int footerHeight;

    public void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
    }

    public DetailNewUploadGridAdapter(DetailUploadNewPhotoActivity act, List<NMoment> l, long bid) {
        activity = act;
        list = l;
        baby = BabyProvider.getInstance().getBabyById(bid);

        formatData();
    }

    /**
     * Trace: sorted moments A, B, C, D on one day and E on the next give [header A, {A, B, C}, {D,
     * size 3}, header E, {E, size 4}]. A null or empty list gives no rows.
     */
    private void formatData() {
        dayimglist = new ArrayList<>();
        mShower = new ArrayList<>();
        if (list != null && list.size() > 0) {
            Collections.sort(list);
            DayImgMomentList temp = new DayImgMomentList();
            DayImgMomentList temp1 = new DayImgMomentList();
            NMoment istrlast = list.get(0);
            temp1.m = istrlast.months;
            temp1.d = istrlast.days;
            temp1.date = new Date(istrlast.taken_at_gmt);
            dayimglist.add(temp1);
            temp.ImageList.add(istrlast);
            mShower.add(new ImageSource(istrlast.id, istrlast.getPicture(ImageLoaderHelper.IMG_WIDTH_LARGE), istrlast.getVideoPath(), istrlast.isVideo()));
            for (int i = 1; i < list.size(); i++) {
                NMoment istr = list.get(i);
                // Two moments count as the same day when both their days and months fields are
                // equal; only consecutive moments are compared, so this depends on the sort
                // keeping each day together.
                if (istr.days == istrlast.days && istr.months == istrlast.months) {
                    // The row is full: it is closed and a new row is started, whose size is the
                    // sorted index of its first moment.
                    if (temp.ImageList.size() >= THUMB_MAX_COUNT) {
                        dayimglist.add(temp);
                        temp = new DayImgMomentList();
                        temp.size = i;
                    }
                    temp.ImageList.add(istr);
                } else {
                    temp1 = new DayImgMomentList();
                    temp1.m = istr.months;
                    temp1.d = istr.days;
                    temp1.date = new Date(istr.taken_at_gmt);
                    // The day changes: the current row is closed before the new day's header is
                    // added.
                    dayimglist.add(temp);
                    dayimglist.add(temp1);
                    temp = new DayImgMomentList();
                    temp.ImageList.add(istr);
                    temp.size = i;
                }
                istrlast = istr;
                // One entry per moment in sorted order, so a moment's position in mShower equals
                // its position in the sorted list.
                mShower.add(new ImageSource(istr.id, istr.getPicture(ImageLoaderHelper.IMG_WIDTH_LARGE), istr.getVideoPath(), istr.isVideo()));
            }
            dayimglist.add(temp);
        }
    }

    @Override
    public int getCount() {
        return dayimglist.size();
    }

    @Override
    public Object getItem(int position) {
        return dayimglist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first thumbnail among the list's attached rows whose transition name equals id,
     * or null if none matches. Below Lollipop no names are compared, so it returns null.
     */
    public View getViewByPosition(String id, ListView listView) {
        if(TextUtils.isEmpty(id))
            return null;
        View view = null;
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        int lastListItemPosition = firstListItemPosition + listView.getChildCount();
        // At the top of the list the range is stretched to the adapter's count; indexes past the
        // attached children make getChildAt return null, and those are skipped.
        if(firstListItemPosition == 0 && lastListItemPosition < listView.getCount())
            lastListItemPosition = listView.getCount();
        for(int i = firstListItemPosition; i < lastListItemPosition; i++){
            final int childIndex = i - firstListItemPosition;
            View tview = listView.getChildAt(childIndex);
            if(tview == null)
                continue;
            {
                // Header rows are searched too, because every row inflates the same layout with
                // all three image views.
                view = tview.findViewById(R.id.simpleImage1);
                View view2 = tview.findViewById(R.id.simpleImage2);
                View view3 = tview.findViewById(R.id.simpleImage3);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (id.equals(view.getTransitionName())) {
                        return view;
                    } else if (id.equals(view2.getTransitionName())) {
                        return view2;
                    } else if (id.equals(view3.getTransitionName())) {
                        return view3;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Here convertView is the header section of a row, not the whole row; the header text is built
     * from the row's months, days and date and rendered as HTML.
     */
    public View getGroupView(int groupPosition, View convertView) {
        Date week = dayimglist.get(groupPosition).date;
        TextView title = (TextView) convertView
                .findViewById(R.id.tvHeader);
        title.setText(Html.fromHtml(Global.getString(R.string.label_new_upload_grid_header,
                DateHelper.ymddayFromMD(dayimglist.get(groupPosition).m, dayimglist.get(groupPosition).d),
                DateHelper.prettifyDate(week))));
        return convertView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final int i = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.detail_upload_photo_new_grid_for_item, null);
            holder = new ViewHolder();
            holder.simpleImage1 = (SimpleNewDetailImage) convertView.findViewById(R.id.simpleImage1);
            holder.simpleImage2 = (SimpleNewDetailImage) convertView.findViewById(R.id.simpleImage2);
            holder.simpleImage3 = (SimpleNewDetailImage) convertView.findViewById(R.id.simpleImage3);

            ViewHelper.setViewWHByLinearLayout(holder.simpleImage1, DeviceUtils.THUMB_WIDTH, DeviceUtils.THUMB_WIDTH);
            ViewHelper.setViewWHByLinearLayout(holder.simpleImage2, DeviceUtils.THUMB_WIDTH, DeviceUtils.THUMB_WIDTH);
            ViewHelper.setViewWHByLinearLayout(holder.simpleImage3, DeviceUtils.THUMB_WIDTH, DeviceUtils.THUMB_WIDTH);

            holder.layoutContent = convertView.findViewById(R.id.layoutContent);
            holder.layoutHeader = convertView.findViewById(R.id.layoutHeader);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every row but the last resets its padding to zero, because a recycled view may still
        // carry the footer padding. When there is a single row, position 0 wins and it gets no
        // footer padding.
        if (position == 0) {
            convertView.setPadding(0,0,0,0 );
        } else if (position == getCount() -1 ) {
            convertView.setPadding(0,0,0,footerHeight );
        } else {
            convertView.setPadding(0,0,0,0 );
        }
        // An empty ImageList marks a header row.
        if (dayimglist.get(i).ImageList == null || dayimglist.get(i).ImageList.size() == 0) {
            holder.layoutHeader.setVisibility(View.VISIBLE);
            holder.layoutContent.setVisibility(View.GONE);
            getGroupView(i, holder.layoutHeader);
        } else {
            holder.layoutHeader.setVisibility(View.GONE);
            holder.layoutContent.setVisibility(View.VISIBLE);

            int size = dayimglist.get(i).ImageList.size();

            // For a row whose size is 3, slots 0 to 2 open the viewer at mShower indexes 3 to 5.
            setDataToSelectImage(holder.simpleImage1, size, 0, i, dayimglist.get(i).size);
            setDataToSelectImage(holder.simpleImage2, size, 1, i, dayimglist.get(i).size);
            setDataToSelectImage(holder.simpleImage3, size, 2, i, dayimglist.get(i).size);
        }
        return convertView;
    }

    class ViewHolder {
        SimpleNewDetailImage simpleImage1, simpleImage2, simpleImage3;
        View layoutContent, layoutHeader;
    }

    /**
     * Binds slot i of row p; a slot past the row's count gets a null moment. index = i + d is the
     * slot's position in mShower.
     */
    private void setDataToSelectImage(SimpleNewDetailImage img, int size, int i, int p, int d) {
        final NMoment m;
        if (size > i) {
            m = dayimglist.get(p).ImageList.get(i);
        } else {
            m = null;
        }
        final int index = i + d;
        img.setImageInfo(activity.getLocalClassName(), m);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the viewer over the whole flat list at this moment's index, with a
                // shared-element transition named by the moment's id.
                BigPhotoShowerActivity.launchActivity(v.getContext(),
                        index,
                        mShower,
                        true, true,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(activity, v, m.id).toBundle());
            }
        });
    }

    /**
     * Flat viewer list built by formatData, parallel to the sorted moments.
     */
    private List<IBigPhotoShower> mShower;
}
