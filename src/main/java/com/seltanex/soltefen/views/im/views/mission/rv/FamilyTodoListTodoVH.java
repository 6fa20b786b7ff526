package com.seltanex.soltefen.views.im.views.mission.rv;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.TaskServerFactory;
import com.seltanex.soltefen.views.im.views.mission.FamilyTodoDetailActivity;
import com.seltanex.soltefen.views.im.views.mission.event.THTodoDeleteEvent;
import com.seltanex.soltefen.views.im.views.mission.model.THTodo;
import com.seltanex.soltefen.views.pig2019.chat.share.ShareManager;
import com.seltanex.soltefen.widgets.THSwipeItemLayout;
import com.seltanex.soltefen.widgets.THToast;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class FamilyTodoListTodoVH extends RecyclerView.ViewHolder {
    @BindView(R.id.family_notebook_list_todo_swipe_root)      THSwipeItemLayout   mSwipeRoot;
    @BindView(R.id.family_notebook_list_todo_cb_root)         ViewGroup           cbRoot;
    @BindView(R.id.family_notebook_list_todo_title_root)      ViewGroup           titleRoot;
    @BindView(R.id.family_notebook_list_todo_root)            ViewGroup           contentRoot;
    @BindView(R.id.family_notebook_list_todo_cb)              ImageView           mCB;
    @BindView(R.id.family_notebook_list_todo_title)           TextView            mTitleTV;
    @BindView(R.id.family_notebook_list_todo_time_tv)         TextView            mCreateTV;
    @BindView(R.id.family_notebook_list_todo_time_root)       ViewGroup mTimeRoot;
    @BindView(R.id.family_notebook_list_todo_notify_time_tv)  TextView            mNotifyTimeTV;
    @BindView(R.id.family_notebook_list_todo_notify_divider)  View divider;
    @BindView(R.id.btnDelete)                                 View                mBottomRoot;

    /**
     * Set by setData even when it is null. Every click handler returns early while it is null.
     */
    public THTodo todo;
    /**
     * May be null. clickCB then skips the local refresh and only sends the server update.
     */
    FamilyTodoListAdapter adapter;
    /**
     * fm and activityBase are only handed on to ShareManager when sharing.
     */
    private FragmentManager fm;
    private ActivityBase activityBase;
    public FamilyTodoListTodoVH(@NonNull View itemView, FamilyTodoListAdapter adapter, FragmentManager fm, ActivityBase activityBase) {
        super(itemView);
        this.adapter = adapter;
        this.fm = fm;
        this.activityBase = activityBase;
        // Fills the @BindView fields and wires the @OnClick methods. The views cannot be used
        // until this has run.
        ButterKnife.bind(this, itemView);
    }

    public void setData(THTodo data){
        this.todo = data;
        if (data == null) return;

        mTitleTV.setText(data.content);
        if(todo.updated_at != null) {
            IMember memberById = MemberProvider.getInstance().getMemberById(data.user_id);
            // A name prefix is added only for other members, followed by two spaces, giving
            // "<name>  " plus the date. For the current user or an unknown user_id the line shows
            // just the date.
            String displayName = "";
            if (memberById != null) {
                if (!memberById.isMyself()) {
                    displayName = memberById.getMDisplayName() + "  ";
                }
            }
            if (DateHelper.isToday(data.updated_at.getTime())) {
                mCreateTV.setText(displayName + Global.getString(R.string.nav_today));
            } else {
                mCreateTV.setText(displayName + DateHelper.prettifyDate(data.updated_at,false,true));
            }
        }else{
            mCreateTV.setText(null);
        }
        if (data.remind_at_time != null) {
            String date = "";
            if (DateHelper.isToday(data.remind_at_time.getTime())) {
                // A reminder due today shows only the 24-hour clock time, such as 09:05. Other
                // days use DateHelper's date form.
                date = DateFormat.format("HH:mm",data.remind_at_time).toString();
            } else {
                date = DateHelper.prettifyDate(data.remind_at_time,false,true);
            }

            mNotifyTimeTV.setText(date);
            if(!data.completed && DateHelper.isBeforeADay(data.remind_at_time, new Date()))
                mNotifyTimeTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_red_light));
            else
                mNotifyTimeTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));

            mNotifyTimeTV.setVisibility(View.VISIBLE);
        }else{
            mNotifyTimeTV.setVisibility(View.GONE);
        }

        if(data.completed) {
            mCB.setImageResource(R.drawable.checkbox_rect_checked);
            mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.hint));
        } else {
            mCB.setImageResource(R.drawable.checkbox_rect);
            mTitleTV.setTextColor(ResourceUtils.getColorResource(R.color.soltefen_txt_darkGray));
        }

        // Reset on every bind because hideDivider may have hidden it while this holder showed
        // another row.
        divider.setVisibility(View.VISIBLE);
    }

    public void hideDivider(){
        divider.setVisibility(View.GONE);
    }


    @OnClick(R.id.family_notebook_list_todo_root)
    void clickRoot(View view) {
        if (todo == null) return;

        // The id is resolved first so the detail screen receives the cached id rather than the
        // temporary UUID.
        swipId();
        FamilyTodoDetailActivity.launchActivity(view.getContext(), todo.id);
    }

    @OnClick(R.id.btnShare)
    void clickShare(View view) {
        if (todo == null) return;
        ShareManager.shareTodo(activityBase, fm, todo);
        mSwipeRoot.close();
    }

    @OnClick(R.id.btnDelete)
    void clickDelete(View view) {
        if (todo == null) return;

        // Appending "" turns the current user id into a String so equals can compare it with
        // user_id. The row is closed so the revealed buttons slide back.
        if(!(UserProvider.getUserId()+"").equals(todo.user_id)){//非待办创建者不可删除待办
            THToast.show(R.string.todo_delete_only_creater);
            mSwipeRoot.close();
            return;
        }

        swipId();
        // The delete event is posted before the server request so listeners can drop the row at
        // once. Passing null means no request result is handled here.
        EventBus.getDefault().post(new THTodoDeleteEvent(todo.id));
        TaskServerFactory.deleteTodo(todo.id, null);
    }

    @OnClick(R.id.family_notebook_list_todo_cb_root)
    void clickCB(View view) {
        if (todo == null) return;

        swipId();
        todo.completed = !todo.completed;
        if (adapter != null) {
            if (adapter.model != null) {
                adapter.model.updateTodo(todo);
                adapter.notifyDataSetChanged();
            }
        }

        TaskServerFactory.updateTodo(todo, null);
    }

    // Replaces a locally generated UUID id with the id cached for it, if one is known
    private void swipId() {
        // Runs only for ids that StringHelper.isUUID accepts and only when the cache holds an
        // entry for that id. Otherwise the id is left unchanged.
        if(todo != null && StringHelper.isUUID(todo.id) && GlobalData.gTodoMemoryCache != null && GlobalData.gTodoMemoryCache.get(todo.id) != null){
            todo.id = GlobalData.gTodoMemoryCache.get(todo.id).id;
        }
    }
}
