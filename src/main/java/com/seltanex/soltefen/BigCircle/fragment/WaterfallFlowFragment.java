/*
 * Feed fragment for flat lists of IFeedBean items, laid out as a two-column vertical staggered
 * grid with WaterfallFlowAdapter. Cached JSON is read back as BigCircleMediaBean objects. Tapping
 * an item hands the whole of mData to BigCircleDetailHelper and opens BigCircleDetailActivity with
 * request code 315; the base class turns a matching result into a removeMedia call. removeMedia
 * builds a filtered copy off the main thread and installs it as mData on the main thread.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.BigCircle.UIForContent.BigCircleDetailActivity;
import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowAdapter;
import com.seltanex.soltefen.BigCircle.fragment.adapter.WaterfallFlowBaseAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.models.IFeedBean;
import com.seltanex.soltefen.R;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class WaterfallFlowFragment extends FragmentCircleListWaterFall<BigCircleMainServerModel, IFeedBean> {
    public WaterfallFlowFragment() {
        super();
    }

    @Override
    public List<IFeedBean> getCacheDataFromString(String cacheStr) throws Exception {
        // Gson builds BigCircleMediaBean objects and stores them as IFeedBean, so the restored
        // list holds only media beans.
        List<IFeedBean> cacheData = new Gson().fromJson(cacheStr, new TypeToken<List<BigCircleMediaBean>>() {
        }.getType());
        return cacheData;
    }

    @Override
    public void onClick(View view) {
        // Only views tagged with a BigCircleMediaBean open the detail screen, and their position
        // tag must be an Integer for the cast to succeed.
        if (view.getTag(R.id.imageTag) != null && view.getTag(R.id.imageTag) instanceof BigCircleMediaBean) {
            BigCircleMediaBean bean = (BigCircleMediaBean) view.getTag(R.id.imageTag);

            int position = (Integer) view.getTag(R.id.listview_position);

            Intent intent = new Intent(getActivity(), BigCircleDetailActivity.class);
            // The detail screen gets the full list through the helper singleton, and the tapped
            // index and media id as extras.
            BigCircleDetailHelper.getInstance().setData(mData);
            intent.putExtra("index", position);
            intent.putExtra("id", bean.id);
            intent.putExtra("tag", false);
            startActivityForResult(intent, 315);
        }
    }

    @Override
    public RecyclerView.LayoutManager onCreateLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public WaterfallFlowBaseAdapter onCreateAdapter() {
        return new WaterfallFlowAdapter();
    }

    @Override
    public void removeMedia(long mediaId) {
        showDataLoadProgressDialog();

        Observable.create(new Observable.OnSubscribe<List<IFeedBean>>() {
            @Override
            public void call(Subscriber<? super List<IFeedBean>> subscriber) {
                // Works on a copy of the adapter's data so the displayed list is not changed off
                // the main thread. A matching item is removed from the copy, and the copy is then
                // emitted.
                List<IFeedBean> tmpData = new ArrayList<IFeedBean>(mAdapter.getData());
                for (int i = 0; i < tmpData.size(); i++) {
                    IFeedBean bean = tmpData.get(i);
                    if (bean.id == mediaId) {
                        tmpData.remove(i);
                        subscriber.onNext(tmpData);
                    }
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<IFeedBean>>() {
                    @Override
                    public void onNext(List<IFeedBean> list) {
                        super.onNext(list);
                        // Runs on the main thread. The emitted list replaces mData and is handed
                        // to the adapter, which still holds the old list until then.
                        mData = list;
                        mAdapter.setData(mData);
                        notifyData();
                        hideProgressDialog();
                    }
                });
    }
}
