/*
 * Shows recommended groups held by the shared GroupRecommendManager. When its view is set up, it
 * fills the adapter from the manager's cache at once, registers a callback and asks the manager to
 * reload; onResume asks again. Loaded results reach the callback, which moves to the UI thread
 * before touching the adapter. The callback is unregistered in onDestroyView so the manager stops
 * calling into this fragment.
 */
package com.hyphenate.chat.ui.groupRecommend;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;

import com.hyphenate.chat.ui.conversationheader.recommend.GroupRecommendManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.models.GroupRecommendResult;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;

public class GroupRecommendFragment extends FragmentBase {
    @Bind(R.id.listView)
    public ListView listView;
    public GroupRecommendAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.chat_conversation_layout;
    }

    @Override
    protected void loadDataOnCreate() {
    }

    @Override
    protected void initActivityBaseView() {
        mAdapter = new GroupRecommendAdapter(getActivity());
        listView.setAdapter(mAdapter);
        getActionbarBase().setTitle(R.string.recomment_group_title);
        // Cached results show at once, before the reload started below returns.
        if(GroupRecommendManager.getInstance().mCache != null) {
            mAdapter.setData(GroupRecommendManager.getInstance().mCache);
            mAdapter.notifyDataSetChanged();
        }
        GroupRecommendManager.getInstance().registerCallback(callback);
        refreshData();
    }

    DataCallback<GroupRecommendResult> callback = new DataCallback<GroupRecommendResult>() {
        @Override
        public void dataLoadSuccess(final GroupRecommendResult groupModels, Object... objects) {
            SolteFenApplication.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        // A null or empty result finishes the hosting activity instead of showing
                        // an empty list.
                        if (groupModels != null && groupModels.getSize() > 0) {
                            mAdapter.setData(groupModels);
                            mAdapter.notifyDataSetChanged();
                        }else if(getActivity() != null){
                            getActivity().finish();
                        }
                        refreshDataEmpty();
                    }
                }
            });
        }

        @Override
        public void dataLoadFail(Object... objects) {

        }
    };

    public void refreshData() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Results arrive later through the registered callback, not as a return value.
        GroupRecommendManager.getInstance().asyncLoadAllData(true);
    }

    public void refreshDataEmpty() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the manager would keep calling the callback after the view and adapter are
        // gone.
        GroupRecommendManager.getInstance().unregisterCallback(callback);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
