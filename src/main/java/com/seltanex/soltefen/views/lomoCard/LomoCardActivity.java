/*
 * Builds a multi-photo card: on start it asks a picker for 16 to 32 images, turns the returned
 * URIs into paths and pages through them in a ViewPager, one fragment per photo plus a trailing
 * blank page for adding more. After the first selection the activity and the pager adapter hold
 * the same path list object, so additions and removals here change the page count directly. Each
 * page change loads a small blurred copy of that photo as the root background, the filter strip
 * re-renders the visible page, and a toggle switches pages into delete mode.
 */
package com.seltanex.soltefen.views.lomoCard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.linearlistview.LinearListView;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.animation.LomoCardTransformer;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.views.PhotoLocalGridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.media.recorder.GetMediaContent.helper.GetContentHelper;

public class LomoCardActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Public because the fragment's blank page starts the single-photo picker through this
     * activity, so the result comes back here under this code.
     */
    public static final int REQUEST_CODE_ADD_SINGLE_PHOTO = 1;
    private static final int REQUEST_CODE_MULTI_SELECT_IMAGE = 0;
    private static final int OFF_SCREEN_PAGE_LIMIT = 2;
    private static final int MIN_IMAGE_NUMBER = 16;
    /**
     * At this many photos the adapter drops its trailing blank page, e.g. 32 paths give 32 pages
     * while 31 paths also give 32.
     */
    public static final int MAX_IMAGE_NUMBER = 32;
    private List<String> mUris = new ArrayList<>();
    private LomoCardFragmentAdapter mViewPagerAdapter;
    private boolean mEditable;

    private LinearListView mFilterList;
    private ImageView mFilter;
    private ImageView mRecycle;
    private View mFilterBar;
    private View mRootView;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lomo_card);
        init();
        setupListeners();
        selectImages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_MULTI_SELECT_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The list is cleared and refilled in place instead of replaced, because the
                    // adapter is handed this same object and keeps reading it.
                    mUris.clear();
                    Parcelable[] parcelables = data.getParcelableArrayExtra("uris");
                    for (Parcelable parcelable : parcelables) {
                        Uri uri = (Uri) parcelable;
                        mUris.add(GetContentHelper.getRealPathFromURI(uri));
                    }
                    mViewPagerAdapter.setUris(mUris);
                    mViewPagerAdapter.notifyDataSetChanged();

                    showBlurBackground(0);
                } else {
                    // With no selection from the first picker the activity closes, as there are no
                    // photos to page through.
                    finish();
                }
                break;
            case REQUEST_CODE_ADD_SINGLE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Dropping and re-setting the adapter sends the pager back to page 0 and makes
                    // it request every page from getItem again, so the current index is kept here
                    // and restored afterwards.
                    int index = mViewPager.getCurrentItem();
                    mViewPager.setAdapter(null);
                    String uri = GetContentHelper.getRealPathFromURI(data.getData());
                    // The new path goes to the end, which is where the tapped blank page sits, so
                    // the photo fills that slot and the blank page moves one further on.
                    mUris.add(uri);
                    mViewPager.setAdapter(mViewPagerAdapter);
                    mViewPager.setCurrentItem(index);

                    showBlurBackground(mViewPager.getCurrentItem());
                }
                break;
        }
    }

    private void init() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.lomo_card_maker_page_margin));
        mViewPager.setPageTransformer(false, new LomoCardTransformer());
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPagerAdapter = new LomoCardFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mFilterList = (LinearListView) findViewById(R.id.lomo_filter_list);
        mFilterList.setAdapter(new LomoCardFilterListAdapter(this));
        mFilter = (ImageView) findViewById(R.id.lomo_filter);
        mRecycle = (ImageView) findViewById(R.id.lomo_recycle);
        mFilterBar = findViewById(R.id.lomo_filter_bar);
        mRootView = findViewById(R.id.lomo_root_view);
    }

    private void setupListeners() {
        mFilter.setOnClickListener(this);
        mRecycle.setOnClickListener(this);
        findViewById(R.id.lomo_back).setOnClickListener(this);
        findViewById(R.id.lomo_buy).setOnClickListener(this);
        findViewById(R.id.lomo_add_more).setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showBlurBackground(position);
            }
        });

        mFilterList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView linearListView, View view, int position, long id) {
                // instantiateItem hands back the fragment already held for the current page
                // instead of creating one, so the filter lands on the visible card.
                LomoCardFragment fragment = (LomoCardFragment) mViewPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                fragment.setFilter(position);
            }
        });
    }

    private void selectImages() {
        Intent intent = new Intent(this, PhotoLocalGridActivity.class);
        intent.putExtra("lomo_card", true);
        intent.putExtra("min_image_number", MIN_IMAGE_NUMBER);
        intent.putExtra("max_image_number", MAX_IMAGE_NUMBER);
        startActivityForResult(intent, REQUEST_CODE_MULTI_SELECT_IMAGE);
    }

    private void showBlurBackground(int pos) {
        // pos equals the list size on the trailing blank page; nothing is loaded then and the
        // previous background stays.
        if (pos < mUris.size()) {
            ImageLoader.getInstance().displayImage("file://" + mUris.get(pos), new BackgroundViewAware(mRootView, new ImageSize(100, 100)), CalendarHelper.blurDisplayImageOptions());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lomo_filter:
                if (mFilterBar.getVisibility() == View.VISIBLE) {
                    mFilterBar.setVisibility(View.GONE);
                    mFilter.setImageResource(R.drawable.icon_lomo_filter_off);
                } else {
                    mFilterBar.setVisibility(View.VISIBLE);
                    mFilter.setImageResource(R.drawable.icon_lomo_filter_on);
                }
                break;
            case R.id.lomo_recycle:
                // Edit mode reaches pages two ways: the adapter's flag goes to fragments created
                // later through newInstance, and notifyDataSetChanged makes the adapter call
                // getItemPosition on live fragments, which sets it on them.
                mEditable = !mEditable;
                if (mEditable) {
                    mRecycle.setImageResource(R.drawable.icon_lomo_recycle_on);
                } else {
                    mRecycle.setImageResource(R.drawable.icon_lomo_recycle_off);
                }
                mViewPagerAdapter.setEditable(mEditable);
                mViewPagerAdapter.notifyDataSetChanged();
                break;
            case R.id.lomo_back:
                finish();
                break;
        }
    }

    public void removePhoto(int pos) {
        // Deletion acts only on the page being shown and is refused while the list holds exactly
        // MIN_IMAGE_NUMBER paths; e.g. with 17 photos one delete leaves 16 and further taps do
        // nothing.
        if (pos == mViewPager.getCurrentItem() && mUris.size() != MIN_IMAGE_NUMBER) {
            // Detaching and reattaching the adapter rebuilds every page from the shortened list;
            // setCurrentItem(pos) then shows the photo that moved into this slot, or the blank
            // page if the last photo was removed.
            mViewPager.setAdapter(null);
            mUris.remove(pos);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setCurrentItem(pos);

            showBlurBackground(mViewPager.getCurrentItem());
        }
    }

    /**
     * Declaration order matters: the filter strip lists the constants by ordinal, and setFilter
     * turns a tapped position back into a constant with values()[position].
     */
    public enum FILTER {
        NONE(), BLACK_AND_WHITE(), OLDER(), LOMO(), JAPANESE(), MEADOW()
    }
}
