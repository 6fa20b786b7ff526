/*
 * Shows the moments taken at one map place as a three-column grid grouped under day rows, with a
 * place name from a nearby search above it. launchActivity posts a ViewModel as a sticky EventBus
 * event and then starts the activity, and getIntentDataInActivityBase takes that event into vm, so
 * the activity only has data if it was opened that way; both loaders return early when vm is null.
 * The loaders use mAdapter, so they rely on initActivityBaseView having run before
 * loadDataOnCreate. onActivityReenter turns a returned photo position into a grid row so the
 * return transition lands on the right cell.
 */
package com.seltanex.soltefen.views.im.views.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.helper.PoiSearchHelper;
import com.seltanex.soltefen.views.im.map.THLatLng;
import com.seltanex.soltefen.views.im.views.map.adapters.LocationMomentsAdapter;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LocationMomentsActivity extends ActivityBase {

    @BindView(R.id.location_moments_RV)
    RecyclerView mRV;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    /**
     * Set only when the place search returns non-empty text; it stays null otherwise.
     */
    public String localTitle;
    LocationMomentsAdapter mAdapter;

    /**
     * Null when no sticky ViewModel was waiting; every loader then does nothing and the grid stays
     * empty.
     */
    private ViewModel vm;

    /**
     * Carries the moments and the place coordinate from launchActivity to the new activity through
     * EventBus rather than through Intent extras.
     */
    static class ViewModel {
        List<MapMoment> lorbeRia;
        THLatLng latLng;
    }
    /**
     * The event is posted before startActivity so it is waiting when the activity reads it. The
     * list goes over by reference, and loadPhotoData later sorts and reverses that same list in
     * place.
     */
    public static void launchActivity(Context context, THLatLng latLng, List<MapMoment> lorbeRia) {
        Intent intent = new Intent(context, LocationMomentsActivity.class);
        ViewModel vm = new ViewModel();
        vm.latLng = latLng;
        vm.lorbeRia = lorbeRia;
        EventBus.getDefault().postSticky(vm);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        // Removing the event both returns it and clears it, so it is read once and any later call
        // returns null.
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Insets are keyed on bean.index, a photo's place within its day, not on the
                // adapter position, so each day's first photo gets the 9dp left inset even after a
                // header row. For example, index 0 gives 9dp, index 4 gives 5dp (4 % 3 = 1), and
                // index 5 gives none.
                int position = parent.getChildAdapterPosition(view);
                LocationMomentsAdapter.Bean bean = mAdapter.getData().get(position);
                if (bean.index % 3 == 0) {
                    outRect.set(DeviceUtils.dpToPx(9), 0, 0, DeviceUtils.dpToPx(5));
                } else if (bean.index % 3 == 1) {
                    outRect.set(DeviceUtils.dpToPx(5), 0, 0, DeviceUtils.dpToPx(5));
                } else {
                    outRect.set(0, 0, 0, DeviceUtils.dpToPx(5));
                }
            }
        });
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Rows of view type 1 span all three columns; every other row takes a single cell.
                int type = mRV.getAdapter().getItemViewType(position);
                return type == 1 ? 3 : 1;
            }
        });
        mRV.setLayoutManager(gridLayoutManager);
        mAdapter = new LocationMomentsAdapter(this);
        // The adapter gets the coordinate only when a ViewModel arrived.
        if (vm != null) {
            mAdapter.setLatLng(vm.latLng);
        }
        mRV.setAdapter(mAdapter);
    }

    @Override
    protected void loadDataOnCreate() {
        loadLocationDesc();
        loadPhotoData();
    }

    private void loadLocationDesc() {
        if (vm == null) {
            return;
        }
        // Only a non-empty result updates the address bar and the adapter title; an empty result
        // or a failure leaves the bar as it was.
        PoiSearchHelper.queryNearby(vm.latLng, new DataCallback<String>() {
            @Override
            public void dataLoadSuccess(String result, Object... objects) {
                if (!TextUtils.isEmpty(result)) {
                    localTitle = result;
                    tvAddress.setSelected(true);
                    tvAddress.setText(localTitle);
                    mAdapter.setTitle(localTitle);
                }
            }

            @Override
            public void dataLoadFail(Object... objects) {

            }
        });
    }

    private void loadPhotoData() {
        if (vm == null) {
            return;
        }
        // Grouping runs on the computation scheduler, and the rows are handed to the adapter on
        // the main thread.
        Single.just(vm.lorbeRia)
                .subscribeOn(Schedulers.computation())
                .map(new Func1<List<MapMoment>, List<LocationMomentsAdapter.Bean>>() {
                    @Override
                    public List<LocationMomentsAdapter.Bean> call(List<MapMoment> momentList) {
                        List<LocationMomentsAdapter.Bean> list = new ArrayList<>();
                        int index = 0;
                        int position = 0;
                        // Starting day at 0 makes the first moment get a header unless its date
                        // equals that of time 0.
                        long day = 0;
                        if (momentList != null) {
                            // Sorting by MapMoment's natural order and then reversing gives the
                            // descending order of that ordering.
                            Collections.sort(momentList);
                            Collections.reverse(momentList);
                            for (MapMoment bean : momentList) {
                                // taken_at_gmt is multiplied by 1000 to give milliseconds. A
                                // header row is added whenever a moment's date differs from the
                                // previous moment's date. position counts photos only and ignores
                                // headers, while index restarts at 0 on each new day. For example,
                                // moments on days A, A, B give: header A, photo (index 0, position
                                // 0), photo (index 1, position 1), header B, photo (index 0,
                                // position 2).
                                if (DateHelper.getYYYYMMDD(day) != DateHelper.getYYYYMMDD(bean.taken_at_gmt * 1000L)) {
                                    list.add(new LocationMomentsAdapter.Bean(bean.taken_at_gmt * 1000L));
                                    index = 0;
                                }
                                day = bean.taken_at_gmt * 1000L;
                                LocationMomentsAdapter.Bean item = new LocationMomentsAdapter.Bean(bean);
                                item.index = index;
                                item.position = position;
                                list.add(item);
                                position++;
                                index++;
                            }
                        }
                        return list;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<LocationMomentsAdapter.Bean>>() {
                    @Override
                    public void onNext(List<LocationMomentsAdapter.Bean> beans) {
                        // The result replaces the adapter data in a single set.
                        if (mAdapter != null) {
                            mAdapter.setData(beans);
                        }
                    }
                });
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_location_moments;
    }

    @OnClick(R.id.ivBack)
    public void onClick(View view) {
        // The back button closes the screen like the system back key.
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

        // The returned extras hold photo positions (start_position, current_position) that skip
        // header rows; nothing is done below Lollipop or when no data came back.
        if (data != null && DeviceUtils.isUpAsLollipop()) {
            Bundle reenterState = new Bundle(data.getExtras());
            int oldPosition = reenterState.getInt("start_position");
            int currentPosition = reenterState.getInt("current_position");
            int realCurrentPosition = currentPosition;
            // The exit mapping is only replaced when a different photo was showing on return.
            if (oldPosition != currentPosition) {
                List<LocationMomentsAdapter.Bean> beans = mAdapter.getData();
                if (beans != null) {
                    // The search walks forward from currentPosition, because header rows push each
                    // photo's row to or past its photo position. realCurrentPosition goes up by
                    // one for each row that does not hold that photo. For example, with rows
                    // header, photo 0, photo 1, header, photo 2 and currentPosition 2, it checks t
                    // = 2 (photo 1), t = 3 (header) and t = 4 (photo 2), so realCurrentPosition
                    // ends at 4.
                    for (int t = currentPosition; t < beans.size(); t++) {
                        LocationMomentsAdapter.Bean bean = beans.get(t);
                        if (bean != null && bean.position == currentPosition) {
                            break;
                        }
                        realCurrentPosition++;
                    }
                }
                if (mRV.getLayoutManager() != null) {
                    View view = mRV.getLayoutManager().findViewByPosition(realCurrentPosition);
                    // If the target row is not laid out, the method returns and the default exit
                    // mapping stays.
                    if (view == null) {
                        return;
                    }
                    View sharedView = view.findViewById(R.id.location_moments_iv);

                    if (sharedView != null) {
                        // The exit callback replaces whatever elements the framework mapped with
                        // this cell's image, under that image's transition name.
                        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
                            @Override
                            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                                names.clear();
                                sharedElements.clear();
                                names.add(ViewCompat.getTransitionName(sharedView));
                                sharedElements.put(Objects.requireNonNull(ViewCompat.getTransitionName(sharedView)), sharedView);

                                // Once it has mapped the elements, the callback swaps itself for
                                // an empty one so later transitions use the default mapping.
                                setExitSharedElementCallback(new SharedElementCallback() {

                                });
                            }
                        });
                    }
                }
            }
        }
    }
}
