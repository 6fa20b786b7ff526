/*
 * Header row for the conversation list that summarizes the recommended groups held in the shared
 * GroupRecommendManager cache and opens the full recommendation screen on tap. The constructor
 * draws from whatever is already cached, then requests a load. Results come back through
 * dataLoadSuccess or dataLoadFail, which clear isLoading and redraw.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import com.hyphenate.chat.ui.conversationheader.baseheader.BaseHeaderView;
import com.hyphenate.chat.ui.groupRecommend.GroupRecommendActivity;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.ChatGroupRecommendEvent;
import com.seltanex.soltefen.events.EnterChatGroupRecommendEvent;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.GroupRecommendResult;

import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

public class RecommendGroupHeaderView extends BaseHeaderView<GroupRecommendResult> {

    public static final long DATA_FOR_ALL = 0;

    public boolean isLoading = false;
    /**
     * Baby id used for the previous load, compared with Global.currentBabyId to detect a switch.
     */
    public AtomicLong currentBaby = new AtomicLong(0);
    public boolean oldDataValid = false;

    public RecommendGroupHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        imgAvatar.setImageResource(R.drawable.image_group_request);
        refreshHeaderVisible();

        loadMoreData();
    }

    /**
     * Calls made while isLoading is set and the manager is still loading are ignored. The manager
     * answers a skipped (offline or throttled) load with no callback, so its flag decides.
     */
    public synchronized void loadMoreData(){
        if(isLoading && GroupRecommendManager.getInstance().isLoading)
            return;
        isLoading = true;

        long tmpId = Global.currentBabyId;
        // The same baby lets the manager's throttle apply, while a changed baby forces a server
        // fetch. With currentBaby 0 and Global.currentBabyId 42, oldDataValid is false, so the
        // call is asyncLoadAllData(true, "42").
        oldDataValid = currentBaby.get() == tmpId ? true : false;
        currentBaby.set(tmpId);
        String babyIsStr = null;
        // An id of 0 or below sends no baby id.
        if(currentBaby.get() > 0){
            babyIsStr = String.valueOf(currentBaby);
        }

        GroupRecommendManager.getInstance().asyncLoadAllData(!oldDataValid, babyIsStr);
    }

    @Override
    public void dataLoadSuccess(GroupRecommendResult object, Object... objs) {
        isLoading = false;
        refreshHeaderVisible();
    }

    @Override
    public void dataLoadFail(Object... objs) {
        isLoading = false;
        refreshHeaderVisible();
    }

    public void refreshHeaderVisible(){

        GroupRecommendResult mCache = GroupRecommendManager.getInstance().mCache;
        // A null cache counts as empty and hides both the content row and the divider.
        final int size = mCache == null ? 0 : mCache.getSize();
        if(size == 0){
            layoutContent.setVisibility(GONE);
            divider.setVisibility(GONE);
        }else{
            layoutContent.setVisibility(VISIBLE);
            divider.setVisibility(VISIBLE);
            // Posted on every redraw that has data, not just the first.
            EventBus.getDefault().post(new ChatGroupRecommendEvent());
            StringBuilder content = new StringBuilder();

            // Names are joined with the recomment_group_dot string, which is added only once
            // content is non-empty, so blank names leave no stray separator. The names "A", "",
            // "B" give A, separator, B.
            for(int i = 0; i < mCache.size(); i ++){
                String name = ((GroupModel) mCache.get(i)).name;
                if(!TextUtils.isEmpty(name)){
                    if(!TextUtils.isEmpty(content)){
                        content.append(Global.getString(R.string.recomment_group_dot));
                    }
                    content.append(name);
                }
            }

            tvInfo.setText(content);
            tvTitle.setText(Global.getString(R.string.recomment_group_count, mCache.size()));
        }
    }

    @OnClick(R.id.layoutContent)
    public void onClick(View view) {
        EventBus.getDefault().post(new EnterChatGroupRecommendEvent());
        Intent intent = new Intent(view.getContext(), GroupRecommendActivity.class);
        getContext().startActivity(intent);
    }
}
