/*
 * Shows one mailbox tab (sent, received or draft, picked by the "index" argument) as a
 * swipe-to-refresh list. loadData switches on the tab type: sent and received letters come from
 * the server through loadLetters, which merges duplicate sent letters or stores the received
 * count, then processData builds sorted row models on an io thread; drafts are read from the local
 * database in loadDrafts. Both paths replace the contents of mData on the main thread, notify the
 * adapter and switch between the list and the empty layout. EventBus events, registered in
 * initViews and unregistered in onDestroy, trigger reloads or remove a single draft.
 */
package com.seltanex.soltefen.views.letter.mailbox;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.fragment.FragmentBase;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.future_letter.beans.events.DeleteObmeTixEvent;
import com.seltanex.soltefen.ForFuture.beans.EventBus.PostObmeTixEvent;
import com.seltanex.soltefen.views.letter.mailbox.adapter.MailboxAdapter;
import com.seltanex.soltefen.views.letter.mailbox.event.DeleteDraftEvent;
import com.seltanex.soltefen.views.letter.mailbox.model.LetterSelectModel;
import com.seltanex.soltefen.views.letter.mailbox.model.LettersForServer;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;
import com.seltanex.soltefen.views.timecaps.event.TimecapModifyEvent;
import com.seltanex.soltefen.widgets.SwipeItemLayout;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MailBoxItemFragment extends FragmentBase {
    public static final int TYPE_SENT = 0;
    public static final int TYPE_RECEIVED = 1;
    public static final int TYPE_DRAFT = 2;

    /**
     * Stores the tab type under the "index" key, which getIntentDataInActivityBase later reads
     * back into type.
     */
    public static MailBoxItemFragment getInstance(int index, String title){
        MailBoxItemFragment fragment = new MailBoxItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tc_rv)       RecyclerView tcRV;
    @BindView(R.id.empty_layout) ViewGroup  emptyLayout;
    @BindView(R.id.empty_tv)    TextView emptyTv;
    @BindView(R.id.tips_tv)     TextView tipsTv;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

    MailboxAdapter           mAdapter;
    List<LetterSelectModel>  mData = new ArrayList<>();
    /**
     * Stays TYPE_SENT until getIntentDataInActivityBase reads the argument or the saved state.
     */
    private int type = TYPE_SENT;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mailbox_item;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Saved state wins over the arguments; onSaveInstanceState writes the same "index" key, so
        // the tab keeps its type when the fragment is recreated.
        if(savedInstanceState != null)
            type = savedInstanceState.getInt("index");
        else
            type = getArguments().getInt("index");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("index", type);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this tab becomes visible, the hosting activity, which must be a MailBoxActivity for
        // the cast to work, gets true for the draft tab and false for the others. The draft tab is
        // the only one with swipeable rows (see initViews).
        if(getActivity() != null && isVisibleToUser){
            if(isDraftFrament()){
                ((MailBoxActivity)getActivity()).setStopScroll(true);
            }else{
                ((MailBoxActivity)getActivity()).setStopScroll(false);
            }
        }
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so the onEvent handlers only run between
        // those two calls.
        EventBus.getDefault().register(this);

        freshEmptyView();
        tcRV.setItemAnimator(new DefaultItemAnimator());
        tcRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        tcRV.setHasFixedSize(true);
        tcRV.setNestedScrollingEnabled(false);
        mAdapter = new MailboxAdapter();
        // The list is handed over once; later loads clear and refill this same list in place and
        // then notify the adapter, rather than assigning a new list.
        mAdapter.setData(mData);
        tcRV.setAdapter(mAdapter);
        if(isDraftFrament()){
            // Only draft rows get the swipe touch listener.
            tcRV.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        }
        mSwipeRefreshLayout.setOnRefreshListener(() -> loadData());
    }

    @Override
    protected void loadDataOnCreate() {
        loadData();
    }

    @OnClick(R.id.tips_tv)
    void onClick() {
        LetterTimeSettingActivity.startNew(getContext());
        getActivity().finish();
    }

    private void loadData(){
        // loadData is also called from event handlers and the refresh listener, so it returns when
        // the views are not bound.
        if(mSwipeRefreshLayout == null)
            return;
        mSwipeRefreshLayout.setRefreshing(true);
        switch (type) {
            case TYPE_SENT:
                loadSent();
                break;
            case TYPE_RECEIVED:
                loadReceived();
                break;
            case TYPE_DRAFT:
                loadDrafts();
                break;
        }
    }

    private void loadSent() {
        loadLetters("send");
    }

    private void loadReceived() {
        loadLetters("receive");
    }

    /**
     * Builds the row models on an io thread and delivers them on the main thread. Inactive letters
     * are dropped. For the received tab each letter becomes a type-4 row, sorted, with no headers.
     * For other tabs, letters that are new or opened go into one group and the rest into another,
     * each group sorted and headed. Example: 2 new and 3 other letters give [header 1, 3 other
     * rows, header 2, 2 new rows].
     */
    private void processData(LettersForServer data) {
        Single.just(0)
                .subscribeOn(Schedulers.io())
                .<List<LetterSelectModel>>map(index -> {

                    List<LetterSelectModel> timers = new ArrayList<>();
                    List<LetterSelectModel> tcNewList = new ArrayList<>();
                    List<LetterSelectModel> tcOpenedList = new ArrayList<>();

                    for(ObmeTix tc : data.time_capsules) {
                        // init is called before active, isNew and isOpend are read.
                        tc.init();
                        if(tc.active) {
                            if (type == TYPE_RECEIVED){
                                // This checks the field type, not the "send"/"receive" string from
                                // loadLetters.
                                timers.add(new LetterSelectModel(4, tc));
                            }
                            else if (tc.isNew() || tc.isOpend()){
                                tcNewList.add(new LetterSelectModel(3, tc));
                            }
                            else {
                                tcOpenedList.add(new LetterSelectModel(3, tc));
                            }
                        }
                    }

                    if (type == TYPE_RECEIVED){
                        Collections.sort(timers);
                    }
                    else {
                        // each non-empty group gets a header item in front
                        if(tcOpenedList != null && tcOpenedList.size() > 0) {
                            Collections.sort(tcOpenedList);
                            tcOpenedList.add(0, new LetterSelectModel(1));
                        }

                        if (tcNewList != null && tcNewList.size() > 0) {
                            Collections.sort(tcNewList);
                            tcNewList.add(0, new LetterSelectModel(2));
                        }

                        // The group under header 1 always comes before the group under header 2.
                        timers.addAll(tcOpenedList);
                        timers.addAll(tcNewList);
                    }

                    // The emitted list replaces mData on the main thread in onNext.
                    return timers;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<LetterSelectModel>>(){
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<LetterSelectModel> letterSelectModels) {
                        super.onNext(letterSelectModels);
                        // Runs on the main thread, so the list the adapter reads is only changed
                        // there.
                        mData.clear();
                        mData.addAll(letterSelectModels);
                        mAdapter.notifyDataSetChanged();
                        freshView();
                    }
                });

    }

    /**
     * The String parameter hides the int field type, so the comparisons inside the callback test
     * the server string, while processData still reads the field.
     */
    private void loadLetters(String type){
        long id = MemberProvider.getInstance().getBabyIdByMemberId(String.valueOf(UserProvider.getUserId()));
        // With no valid id, no request is made and only the spinner is stopped.
        if(id <= 0){
            hideProgress();
            return;
        }

        ObmeTixServerFactory.getLettersFromServer(id, type, new THDataCallback<LettersForServer>() {
            @Override
            public void dataLoadSuccess(int whichData, LettersForServer data) {
                hideProgress();
                // A null response or null list only stops the spinner and leaves the current rows
                // in place.
                if(data != null && data.time_capsules != null){
                    if("send".equals(type)){
                        //遍历一遍当前拉回来的列表，根据client_id，把信相同的合并一下
                        for (int i = 0; i < data.time_capsules.size(); i++) {
                            ObmeTix tc = data.time_capsules.get(i);
                            boolean toDel = false;
                            if(tc.client_id != null) {
                                for (int j = 0; j < i; j++) {
                                    ObmeTix tc2 = data.time_capsules.get(j);
                                    if (tc2.client_id != null && tc2.client_id.equals(tc.client_id)) {
                                        if(tc2.to_members == null){
                                            // The first merge seeds to_members with the earlier
                                            // letter's own member, so its recipient is not lost.
                                            tc2.to_members = new ArrayList<>();
                                            tc2.to_members.add(MemberProvider.getInstance().getMemberByBabyId(tc2.baby_id));
                                        }
                                        tc2.to_members.add(MemberProvider.getInstance().getMemberByBabyId(tc.baby_id));
                                        tc2.saveToMembers();
                                        toDel = true;
                                    }
                                }
                            }
                            if (toDel) {
                                data.time_capsules.remove(i);
                                // Stepping i back after remove keeps the element that shifted into
                                // slot i from being skipped.
                                i--;
                            }

                        }
                    }else if("receive".equals(type)){
                        // The count is taken before processData drops inactive letters.
                        SharedPreferenceProvider.getInstance().putUserSPInt("LAST_REQUEST_FEED_LETTER_COUNT", data.time_capsules.size());
                    }

                    processData(data);
                }
            }

            @Override
            public void dataLoadFail(int whichData, ServerError error) {
                hideProgress();
            }
        });
    }

    /**
     * Reads every draft, keeps those whose user_id equals the current user id, wraps each as a
     * type-5 row and sorts them. Because of subscribeOn, the database read runs on an io thread. A
     * null or empty result gives an empty list, which shows the empty layout.
     */
    private void loadDrafts() {
        Single.just(UserProvider.getUserId())
                .<List<LetterSelectModel>>map(uid -> {

                    List<LetterSelectModel> tlModels = new ArrayList<>();
                    List<ObmeTix> dbData = ObmeTixDBA.getInstance().getAllTCDraft();
                    if(dbData != null) {
                        for (ObmeTix tc : dbData) {
                            if (tc.user_id == uid.longValue()) {
                                tc.init();
                                tlModels.add(new LetterSelectModel(5, tc));
                            }
                        }
                    }

                    Collections.sort(tlModels);

                    return tlModels;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<LetterSelectModel>>(){
                    @Override
                    public void onNext(List<LetterSelectModel> result) {
                        hideProgress();
                        mData.clear();
                        mData.addAll(result);
                        mAdapter.notifyDataSetChanged();
                        freshView();
                    }
                });
    }

    private void freshView(){
        // The adapter's item count decides between the list and the empty layout, so header rows
        // also count as content.
        tcRV.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    private void freshEmptyView() {
        int id;

        tipsTv.setVisibility(View.GONE);
        // TYPE_SENT falls through into default on purpose: it shows the tips and uses the sent
        // empty text. An unknown type gets the same text with the tips hidden.
        switch (type) {
            case TYPE_SENT:
                // the sent box also shows the tips, then uses the default text
                tipsTv.setVisibility(View.VISIBLE);
            default:
                id = R.string.mailbox_sent_empty;
                break;
            case TYPE_RECEIVED:
                id = R.string.mailbox_received_empty;
                break;
            case TYPE_DRAFT:
                id = R.string.mailbox_draft_empty;
                break;
        }
        // The chosen empty text is formatted with R.string.self as its argument.
        emptyTv.setText(getString(id, getString(R.string.self)));
    }

    /**
     * Safe to call after the views are unbound, because the null check skips the spinner.
     */
    public void hideProgress(){
        if(mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(false);
    }

    private boolean isDraftFrament(){
        return type == TYPE_DRAFT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A posted letter reloads the sent and draft tabs. The received tab ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostObmeTixEvent event){
        switch (type) {
            case TYPE_SENT:
            case TYPE_DRAFT:
                loadData();
                break;
        }
    }

    /**
     * A deleted letter reloads only the received tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteObmeTixEvent event){
        switch (type) {
            case TYPE_RECEIVED:
                loadData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapModifyEvent event){
        switch (type) {
            case TYPE_SENT:
            case TYPE_DRAFT:
                loadData();
                break;
        }
    }

    /**
     * Removes one draft row in place instead of reloading. The index is taken before removal so
     * notifyItemRemoved animates the right row. The database delete is handed to ThreadHelper and
     * only runs when the model was found in mData. indexOf and remove depend on
     * LetterSelectModel's equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteDraftEvent event){
        if(event.model != null && type == TYPE_DRAFT) {
            if (mData.indexOf(event.model) >= 0) {
                int index = mData.indexOf(event.model);
                mData.remove(event.model);
                mAdapter.notifyItemRemoved(index);
                freshView();

                if(event.model.tc != null) {//删除logic数据库信数据
                    ThreadHelper.runOnPrimeThread(() -> ObmeTixDBA.getInstance().deleteObmeTix(event.model.tc.id));
                }
            }
        }
    }
}
