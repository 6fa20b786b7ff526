/*
 * Map tag row. It shows the first city's first cover, or a default drawable, and a horizontal list
 * of city tags through NTagMapCityAdapter. Left and right shadows show when more cities are
 * scrolled off either edge. The shadows update only when a scroll comes to rest, based on where
 * the first and last visible items sit. Tapping the row opens CityTagListActivity with the baby id
 * mapped from the stored member id and the bound city list, both of which bindData sets.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.ImageTag.taglist.CityTagListActivity;
import com.seltanex.soltefen.views.ImageTag.taglist.adapter.NTagMapCityAdapter;
import com.seltanex.soltefen.views.ImageTag.tagmanager.adapter.SpaceItemDecoration;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

public class NTagListMapVH extends RecyclerView.ViewHolder {
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.iv_one_image)
    ImageView ivOneImage;
    @BindView(R.id.rv_city_shadow_left)
    View leftShadow;
    @BindView(R.id.rv_city_shadow)
    View rightShadow;

    private List<NTagServerBean> mCityTag;
    private NTagServerBean mData;
    private String mMemberId;

    public NTagListMapVH(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        // Added once here, not in bindData, so rebinding a recycled holder does not pile up
        // spacing decorations. The spacing is 10 dp converted to pixels.
        rvCity.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dpToPx(10), false));
        rvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the shadows keep their last state during a
                // drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Any other kind of layout manager leaves both shadows unchanged.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        int reallyLastPosition = linearLayoutManager.findLastVisibleItemPosition();

                        RecyclerView.Adapter adapter = recyclerView.getAdapter();
                        if (adapter != null) {
                            int totalItemCount = adapter.getItemCount();

                            // The right shadow hides only when the last item is visible and its
                            // right edge is at or left of the list's width. For example, 1000 or
                            // 1080 in a 1080 wide list hides it; a null view keeps it shown.
                            if (reallyLastPosition == (totalItemCount - 1)) {
                                View lastView = linearLayoutManager.findViewByPosition(reallyLastPosition);
                                if (null != lastView && lastView.getRight() <= rvCity.getWidth()) {
                                    rightShadow.setVisibility(View.GONE);
                                } else {
                                    rightShadow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rightShadow.setVisibility(View.VISIBLE);
                            }
                        }

                        // The left shadow hides only if item 0 is visible and its left edge is
                        // exactly 0. For example, a left of -12 after a partial scroll keeps it
                        // shown, and so does an item 0 view that cannot be found. Here lastView
                        // holds the view at position 0.
                        int reallyFirstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        if (adapter != null) {
                            if (reallyFirstPosition == 0) {
                                View lastView = linearLayoutManager.findViewByPosition(0);
                                if (lastView != null && lastView.getLeft() == 0) {
                                    leftShadow.setVisibility(View.GONE);
                                } else {
                                    leftShadow.setVisibility(View.VISIBLE);
                                }
                            } else {
                                leftShadow.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The baby id is looked up from mMemberId at click time, so it uses the member
                // from the last bindData.
                CityTagListActivity.launchActivity(view.getContext(), MemberProvider.getInstance().getBabyIdByMemberId(mMemberId), mCityTag);
            }
        });
    }

    public void bindData(String memberId, NTagServerBean data, List<NTagServerBean> city) {
        mMemberId = memberId;
        mData = data;
        // The list reference is stored as given and passed to both the city adapter and the click
        // handler.
        mCityTag = city;
        refreshMapData();
    }

    private void refreshMapData() {
        // mCityTag must be non-null. An empty list falls back to the default drawable, and so does
        // a first city with no covers.
        if (mCityTag.isEmpty()) {
            ivOneImage.setImageResource(R.drawable.ntag_map_list_default_ic);
        } else {
            NTagServerBean firstData = mCityTag.get(0);
            if (firstData != null && firstData.covers != null && firstData.covers.length > 0) {
                // Only covers[0] is used, turned into a small-width URL before loading.
                ImageLoaderHelper.getInstance().show(ImageLoaderHelper.getFullUrlFromWith(firstData.covers[0], ImageLoaderHelper.IMG_WIDTH_SMALL), ivOneImage);
            } else {
                ivOneImage.setImageResource(R.drawable.ntag_map_list_default_ic);
            }
        }

        NTagMapCityAdapter adapter;
        // A new adapter is built on every bind. The shadows are not recalculated here; that
        // happens only when a scroll comes to rest.
        adapter = new NTagMapCityAdapter(mMemberId, mCityTag, true);

        rvCity.setAdapter(adapter);
        rvCity.setVisibility(View.VISIBLE);
    }
}
