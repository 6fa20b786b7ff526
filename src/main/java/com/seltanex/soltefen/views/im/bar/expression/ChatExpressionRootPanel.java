/*
 * Hosts the expression keyboard: a horizontal ViewPager2 of pages and a horizontal strip of group
 * tabs, kept in step in both directions. init inflates the layout, builds one list of page models
 * and hands that same list to both adapters, so selection flags set by the tab adapter live on the
 * objects the pager also uses. Swiping the pager selects the matching tab, tapping a tab moves the
 * pager, and any change in pager scroll state posts FLAG_ACTION_UP. setListener forwards the emoji
 * click listener to the pager adapter.
 */
package com.seltanex.soltefen.views.im.bar.expression;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.expression.ExpressionDataManager;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;
import com.soltefen.emojikeyboardlibrary.EmojiVerticalView;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatExpressionRootPanel extends FrameLayout {
    private ViewPager2 viewPager2;
    private ChatExpressionPanelAdapter pagerAdapter;

    private RecyclerView recyclerGroup;
    private ExpressionGroupAdapter groupAdapter;

    public ChatExpressionRootPanel(@NonNull Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public ChatExpressionRootPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ChatExpressionRootPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ChatExpressionRootPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Every constructor ends here, so the child views and both adapters exist once construction
     * returns.
     */
    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.expression_panel, this);

        viewPager2 = findViewById(R.id.expression_viewpager2);
        recyclerGroup = findViewById(R.id.recycler_group);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        pagerAdapter = new ChatExpressionPanelAdapter();
        viewPager2.setAdapter(pagerAdapter);

        groupAdapter = new ExpressionGroupAdapter();
        recyclerGroup.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerGroup.setAdapter(groupAdapter);


        // The emoji page always comes first and starts selected; for example a server bean with
        // two groups yields three pages, emoji at 0 and the groups at 1 and 2.
        List<ChatExpressionPanelVM> list = new ArrayList<>();
        ChatExpressionPanelVM vm = new ChatExpressionPanelVM();
        vm.expressionEnum = ChatExpressionEnum.Emoji;
        vm.isGroupSelected = true;
        list.add(vm);

        // Groups come from whatever ExpressionDataManager holds when the panel is built; with no
        // bean or an empty list only the emoji page is shown.
        ExpressionBean expressionBean = ExpressionDataManager.getInstance().getServerExpressionBean();
        if (expressionBean != null && CollectionUtils.isNotEmpty(expressionBean.list)) {
            for (int i = 0; i < expressionBean.list.size(); i++) {
                ChatExpressionPanelVM vm1 = new ChatExpressionPanelVM();
                vm1.expressionEnum = ChatExpressionEnum.Custom;
                vm1.expressionGroupModel = expressionBean.list.get(i);
                vm1.isGroupSelected = false;
                list.add(vm1);
            }
        }
        pagerAdapter.setDataList(list);
        // Both adapters receive the same list object, so tab positions and page positions line up
        // one to one.
        groupAdapter.setDataList(list);


        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // Posting the lift event whenever the scroll state changes gives subscribers the
                // same signal as lifting a finger from a thumbnail.
                ChatExpressionCustomAdapter.ExpressionSelectEvent event = new ChatExpressionCustomAdapter.ExpressionSelectEvent();
                event.flag = ChatExpressionCustomAdapter.ExpressionSelectEvent.FLAG_ACTION_UP;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                groupAdapter.setSelect(position);
            }
        });

        groupAdapter.setOnGroupSelectListener(new ExpressionGroupAdapter.OnGroupSelectListener() {
            @Override
            public void onGroupSelect(int position, ChatExpressionPanelVM vm) {
                // This triggers onPageSelected, which calls setSelect again with the same position
                // and leaves the same tab selected.
                viewPager2.setCurrentItem(position);
            }
        });
    }

    private EmojiVerticalView.EmojiKeyboardClick mListener;

    public void setListener(EmojiVerticalView.EmojiKeyboardClick mListener) {
        this.mListener = mListener;
        pagerAdapter.setListener(mListener);
    }
}
