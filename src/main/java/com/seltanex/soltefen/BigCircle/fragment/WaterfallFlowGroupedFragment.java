/*
 * Feed fragment whose items are age groups (BigCircleSomeAgeMainServerModel), each with a months
 * value and a media list, shown vertically through a LinearLayoutManager and
 * WaterfallFlowGroupedAdapter. A tap on a see-more view calls the subclass's startToContentForAge
 * with that group's months. A tap on a media item gives only that group's media to
 * BigCircleDetailHelper and opens the detail screen with request code 315. removeMedia deletes the
 * first match across the groups in place and reloads the whole feed when that leaves a group
 * empty.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowBaseAdapter;
import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowGroupedAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.BigCircleGroupedMainServerModel;
import com.seltanex.soltefen.server.model.BigCircleSomeAgeMainServerModel;

import java.util.ArrayList;
import java.util.List;

public abstract class WaterfallFlowGroupedFragment extends FragmentCircleListWaterFall<BigCircleGroupedMainServerModel, BigCircleSomeAgeMainServerModel> {

    public WaterfallFlowGroupedFragment() {
        super();
    }

    @Override
    public List<BigCircleSomeAgeMainServerModel> getCacheDataFromString(String cacheStr) throws Exception {
        // Cached JSON is parsed as a list of groups, which matches this class's item type.
        List<BigCircleSomeAgeMainServerModel> cacheData = new Gson().fromJson(cacheStr, new TypeToken<List<BigCircleSomeAgeMainServerModel>>() {
        }.getType());
        return cacheData;
    }

    public abstract void startToContentForAge(long months);

    @Override
    protected void initActivityBaseView() {
        super.initActivityBaseView();

        // Clears the list's padding after the base has finished setting up the RecyclerView.
        recyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag(R.id.imageTag) != null && view.getTag(R.id.imageTag) instanceof BigCircleMediaBean) {
            BigCircleMediaBean bean = (BigCircleMediaBean) view.getTag(R.id.imageTag);

            int position = (Integer) view.getTag(R.id.listview_position);

            // The item tag is the group's index in mData. The position tag is the media's index
            // within that group, and it becomes the detail screen's start index.
            int item = (Integer) view.getTag(R.id.listview_item_position);

            if (view.getTag(R.id.listview_see_more) != null && (Boolean) view.getTag(R.id.listview_see_more)) {
                startToContentForAge(mData.get(item).months);
            } else {
                Intent intent = new Intent(getActivity(), BigCircleDetailActivity.class);
                // Copies the group's media into a List<IFeedBean>, the same element type the flat
                // feed passes to setData.
                List<IFeedBean> tmpList = new ArrayList<>();
                List<BigCircleMediaBean> list = mData.get(item).media;
                for (BigCircleMediaBean tmpBean : list) {
                    tmpList.add(tmpBean);
                }
                BigCircleDetailHelper.getInstance().setData(tmpList);
                intent.putExtra("index", position);
                intent.putExtra("id", bean.id);
                intent.putExtra("tag", false);
                startActivityForResult(intent, 315);
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager onCreateLayoutManager() {
        // Also stored in mLayoutManager, which the base class then sets again from this return
        // value.
        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        return mLayoutManager;
    }

    @Override
    public WaterfallFlowBaseAdapter onCreateAdapter() {
        return new WaterfallFlowGroupedAdapter();
    }

    @Override
    public void removeMedia(long mediaId) {
        // Searches the groups in order and stops at the first media with this id. The group's list
        // is changed in place, so notifyData is enough without handing the adapter a new list.
        for (int i = 0; i < mData.size(); i++) {
            List<BigCircleMediaBean> list = mData.get(i).media;
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).id == mediaId) {
                    list.remove(j);
                    notifyData();
                    // A group left with no media triggers onRefresh to reload the feed instead of
                    // showing an empty group.
                    if (list.size() == 0) {
                        onRefresh();
                    }
                    return;
                }
            }
        }

    }
}
