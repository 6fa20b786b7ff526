/*
 * Pages a ViewPager through the intro screens. Each page is inflated fresh, then gets its image,
 * text and padding from four parallel tables indexed by the page position, and is added to the
 * pager. The page view itself is returned as the page key, which is what the identity test in
 * isViewFromObject matches. Because getItemPosition returns POSITION_NONE, a data-set change makes
 * the pager rebuild every page, so a count set through setmCount takes effect on the next
 * notifyDataSetChanged.
 */
package com.seltanex.soltefen.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.LoadingActivity;

public class GuideAdapter extends PagerAdapter {
    /**
     * Must stay between 0 and 4, the length of each table below. A page at position 4 or higher
     * would index past the arrays in instantiateItem and throw ArrayIndexOutOfBoundsException.
     */
    private int count;

    public void setmCount(int mCount) {
        this.count = mCount;
    }

    private LayoutInflater inflater;
    /**
     * Holds only the most recently built page, because each instantiateItem call overwrites it.
     */
    private View convertView;

    /**
     * Parallel to the two resource tables below: index 0 describes the first page, index 3 the
     * last. The padding values are passed through Global.dpToPx.
     */
    private static final int[] imagePaddingTop = new int[]{70 ,0 ,30 ,30};
    private static final int[] imagePaddingBottom = new int[]{0 ,4 ,15 ,15};

    private static final int[] imageCenterRes = new int[]{
            R.drawable.logo_large,
            R.drawable.guide_page_fir,
            R.drawable.guide_page_sec,
            R.drawable.guide_page_th};

    private static final int[] textContentStringRes = new int[]{
            R.string.label_guide_page_zero,
            R.string.label_guide_page_first,
            R.string.label_guide_page_second,
            R.string.label_guide_page_third
    };

    public GuideAdapter(LoadingActivity activity,int count){
        inflater = LayoutInflater.from(activity);
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Page 0 uses its own layout. Both layouts must contain R.id.image and R.id.tvContent, or
        // the setters below fail on null.
        if(position==0) {
            convertView = inflater.inflate(R.layout.loading_first_item, null);
        }else{
            convertView = inflater.inflate(R.layout.loading_item, null);
        }

        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);

        // For example, position 0 gets top padding dpToPx(70) and bottom padding dpToPx(0), and
        // position 2 gets dpToPx(30) and dpToPx(15).
        image.setPadding(0, Global.dpToPx(imagePaddingTop[position]),0, Global.dpToPx(imagePaddingBottom[position]));

        tvContent.setText(textContentStringRes[position]);
        image.setImageResource(imageCenterRes[position]);

        ((ViewPager) container).addView(convertView);

        // Returning the view as the key is what lets isViewFromObject match pages by identity and
        // destroyItem remove them.
        return convertView;
    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager) container).removeView((View) view);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no existing page keeps its place, so
        // notifyDataSetChanged destroys and re-creates every page.
        return PagerAdapter.POSITION_NONE;
    }
}
