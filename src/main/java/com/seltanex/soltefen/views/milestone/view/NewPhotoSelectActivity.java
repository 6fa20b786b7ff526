/*
 * Lets the user pick moments for a tag record from two tabs, videos at index 0 and photos at index
 * 1, or from the online gallery. On creation it fetches the record's tag items. subscribeTagItems
 * then builds the video and photo lists on a worker pool, and buildTabItems groups moments by
 * date. VideoTagsSubscriber and PhotoTagsSubscriber hand each list to its tab's fragment on the
 * main thread. The chosen moment ids, or the photo ids returned by the gallery, are joined with
 * commas and sent through submitPhotoIds, which finishes with RESULT_OK on status 200 or 204 and
 * shows an error toast otherwise.
 */
package com.seltanex.soltefen.views.milestone.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.repository.server.model.Photo;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;
import com.seltanex.soltefen.views.upload.online_gallery.OnlineGalleryActivity;

import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import schedulers.ThreadPools;

public class NewPhotoSelectActivity extends ActivityBase {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.btn_bottom)
    TextView mBottomBtn;

    /**
     * Both are read from the launching intent; babyId is -1 when the extra is absent, and
     * loadDataOnCreate then stops early.
     */
    public String recordId;
    public long babyId;
    public TabPagerAdapter pagerAdapter;

    /**
     * Static accessor that the tab subscribers use to reach the adapter and find the current
     * fragments.
     */
    public static TabPagerAdapter getPagerAdapter(NewPhotoSelectActivity activity) {
        return activity.pagerAdapter;
    }

    private void initViewPager() {
        // The adapter needs recordId and babyId, so this must run after
        // getIntentDataInActivityBase has read them.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), recordId, babyId);
        mViewPager.setAdapter(pagerAdapter);
        // Tab titles come from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public static void start(Context context, String recordId,long babyId) {
        Intent intent = new Intent(context, NewPhotoSelectActivity.class);
        intent.putExtra("id", recordId);
        intent.putExtra("baby_id", babyId);
        // Only an Activity context can get a result back, under request code 20301; any other
        // context starts the screen without one.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 20301);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void getIntentDataInActivityBase(Bundle savedInstanceState) {
        recordId = getIntent().getStringExtra("id");
        babyId = getIntent().getLongExtra("baby_id", -1);
    }

    @Override
    public void initActivityBaseView() {
        this.getActionBarHelper().setElevation(0.0F);
        initViewPager();
        mBottomBtn.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_bottom)
    public void clickBottomBtn() {
        List<String> moment = new ArrayList<>();
        // Fragments are found by the tag FragmentPagerAdapter gives them; a page not yet created
        // returns null and adds no ids.
        NewPhotoSelectFragment videoFragment = (NewPhotoSelectFragment) pagerAdapter.findPageFragment(mViewPager, 0);
        if (videoFragment != null && null != videoFragment.getSelectedMoments()) {
            moment.addAll(videoFragment.getSelectedMoments());
        }
        NewPhotoSelectFragment photoFragment = (NewPhotoSelectFragment) pagerAdapter.findPageFragment(mViewPager, 1);
        if(photoFragment != null && null != photoFragment.getSelectedMoments()) {
            moment.addAll(photoFragment.getSelectedMoments());
        }

        // With nothing selected, a toast is shown and no request is sent.
        if(moment.size() < 1) {
            ToastUtils.showToastRes(R.string.please_add_moment_to_mainpage);
            return;
        }

        showDataLoadProgressDialog();

        StringBuilder ids = new StringBuilder();
        for (String id : moment) {
            ids.append(id);
            ids.append(",");
        }
        // Drops the trailing comma: ids a and b build "a,b," and send "a,b"; the size check above
        // keeps the builder non-empty.
        submitPhotoIds(ids.substring(0, ids.length() - 1));
    }

    public final void submitPhotoIds(String ids) {
        // The request runs on the worker pool, and its result is handled on the main thread, where
        // the UI can be changed.
        TagFactory.getTagCount(recordId, babyId, ids).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Response>() {
            @Override
            public void onNext(Response response) {
                // 200 and 204 count as success; any other status hides the progress dialog and
                // shows a service error, leaving the screen open for another try.
                if(response.code() != 200 && response.code() != 204) {
                    hideProgressDialog();
                    ToastUtils.showToastRes(R.string.error_service);
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void loadDataOnCreate() {
        showDataLoadProgressDialog();
        // babyId is -1 when the intent carried no baby_id; nothing is loaded then.
        if (babyId == -1) {
            ToastUtils.showToastRes(R.string.error_no_local_baby);
            hideProgressDialog();
            return;
        }

        // subscribeTagItems runs inside map on the worker pool and starts the two tab builds; the
        // dialog closes when this stream completes, not when the tab lists arrive.
        TagFactory.getTagItems(recordId, babyId).subscribeOn(ThreadPools.otherScheduler())
                .map(tagDetailEntity -> subscribeTagItems((TagDetailEntity) tagDetailEntity))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<Object>() {
            @Override
            public void onCompleted() {
                hideProgressDialog();
            }
        });
    }

    public final Object subscribeTagItems(TagDetailEntity tagDetailEntity) {
        // Prepares the entity before the video and photo lists are read from it.
        tagDetailEntity.initForTagShare();
        // 顺便放到线程池里面
        Observable.just(tagDetailEntity).map(tagDetailEntity12 -> videoTabItems(tagDetailEntity12)).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new VideoTagsSubscriber(NewPhotoSelectActivity.this));
        // The video and photo builds are separate streams, so either tab may be filled first.
        Observable.just(tagDetailEntity).map(tagDetailEntity1 -> photoTabItems(tagDetailEntity1)).subscribeOn(ThreadPools.otherScheduler())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PhotoTagsSubscriber(NewPhotoSelectActivity.this));

        // The outer stream ignores this value; map only needs something returned.
        return null;
    }

    public final List photoTabItems(TagDetailEntity tagDetailEntity) {
        return buildTabItems(tagDetailEntity.getPhotoTags());
    }

    public final List videoTabItems(TagDetailEntity tagDetailEntity) {
        return buildTabItems(tagDetailEntity.getVideoTags());
    }

    /**
     * Groups moments into PhotoGroup rows for one tab. A new date (toYyyymmdd of taken_at_gmt)
     * starts a group titled with age and date, and further moments of that date fill it. Once the
     * group holds four moments, an untitled group starts. From the first date, moments 1 to 4 go
     * into the titled group and moment 5 opens a second group. A null list gives an empty result.
     */
    public final List buildTabItems(List<NMoment> moment) {
        List<NewPhotoSelectFragment.PhotoGroup> channels = new ArrayList<>();
        if (moment != null) {
            // tempTime starts at 0, so the first moment opens a group unless its date key is 0.
            long tempTime = 0;
            int imageLine = 0;
            NewPhotoSelectFragment.PhotoGroup picGroup = null;
            for (NMoment tem : moment) {
                // init() runs first so the moment's fields are ready before its date and age are
                // read.
                tem.init();
                long tem_yymmdd = DateUtils2.toYyyymmdd(tem.getTaken_at_gmt());
                if (tem_yymmdd != tempTime) {
                    tempTime = tem_yymmdd;
                    picGroup = new NewPhotoSelectFragment.PhotoGroup();
                    channels.add(picGroup);
                    picGroup.title = DateUtils2.formatAgeYearsMonths(tem.months, tem.days) + ", "
                            + DateUtils2.formatDateDefault(new Date(tem.taken_at_gmt));
                } else {
                    if (imageLine < 3) {
                        picGroup = channels.get(channels.size() - 1);
                        imageLine++;
                    } else {
                        imageLine = 0;
                        picGroup = new NewPhotoSelectFragment.PhotoGroup();
                        channels.add(picGroup);
                    }
                }
                picGroup.addMoment(tem);
            }
        }
        return channels;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20302 is the request code used when opening the online gallery from the menu.
        if (requestCode == 20302&&resultCode == RESULT_OK) {
            StringBuilder ids = new StringBuilder();
            Parcelable[] photos = data.getParcelableArrayExtra("photos");
            // An empty selection sends nothing.
            if (photos.length < 1) {
                return;
            }
            for (int i = 0; i < photos.length; i++) {
                // Each entry is cast to Photo, so the gallery must return Photo parcelables.
                ids.append(((Photo) photos[i]).id);
                ids.append(",");
            }
            submitPhotoIds(ids.substring(0, ids.length() - 1));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_online_gallery, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_select_online_gallery) {
            Intent intent = new Intent(this, OnlineGalleryActivity.class);
            intent.putExtra("baby_id", babyId);
            // The gallery allows between 1 and 9 images and hides its local gallery option.
            intent.putExtra("min_image_number", 1);
            intent.putExtra("max_image_number", 9);
            intent.putExtra("show_local_gallery", false);
            startActivityForResult(intent, 20302);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_moment_list;
    }

    /**
     * Provides two tabs that both hold a NewPhotoSelectFragment for the same record and baby; they
     * differ only in position and title, index 0 being video and index 1 photo.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        public final FragmentManager fragmentManager;
        public final String recordId;
        public final long babyId;

        public TabPagerAdapter(FragmentManager fm, String recordId, long babyId) {
            super(fm);
            this.fragmentManager = fm;
            this.recordId = recordId;
            this.babyId = babyId;
        }

        /**
         * Rebuilds the tag FragmentPagerAdapter gives each page fragment from the view id and item
         * id, where the item id is the position by default; findPageFragment works only while this
         * matches.
         */
        public static String makeSwitcherTag(int tabId, int position) {
            return "android:switcher:" + tabId + ":" + position;
        }

        /**
         * Returns null until the pager has created and added that page.
         */
        public Fragment findPageFragment(ViewPager viewPager, int position) {
            String tag = makeSwitcherTag(viewPager.getId(), position);
            return fragmentManager.findFragmentByTag(tag);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return NewPhotoSelectFragment.newInstance(recordId, babyId);
            }
            return NewPhotoSelectFragment.newInstance(recordId, babyId);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? Global.getStringResource(R.string.label_video) : Global.getStringResource(R.string.label_photo);
        }
    }
}
