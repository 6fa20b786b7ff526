/*
 * Shows pending family requests as a vertical list inside a circle card. onFinishInflate creates
 * the adapter and sets up the list, and bindData then fills that adapter from a RequestBean and
 * attaches it, so inflation has to finish first. Rejecting a row removes it at once. Accepting
 * opens a dialog, and on success it shows a confirmation line and removes the row two seconds
 * later. When the last row is removed, a RequestAllDealEvent is posted on the default EventBus.
 */
package com.seltanex.soltefen.views.bravavan.circle.view;

import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.bravavan.circle.animate.DeleteItemAnimator;
import com.seltanex.soltefen.views.bravavan.circle.bean.CircleBean;
import com.seltanex.soltefen.views.bravavan.circle.bean.RequestBean;
import com.seltanex.soltefen.views.bravavan.circle.event.RequestAllDealEvent;
import com.seltanex.soltefen.views.bravavan.circle.widget.FamilyRequestDealDialog;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.invite.beans.InviteAndApplyItemBean;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class RequestLayoutView extends CircleView{

    @BindView(R.id.request_rv)
    RecyclerView requestRV;

    public RequestLayoutView(Context context) {
        super(context);
    }

    public RequestLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindData(BaseActivityV2 baseActivity, CircleBean bean) {
        super.bindData(baseActivity, bean);

        // The cast expects a RequestBean; any other CircleBean subclass makes it throw
        // ClassCastException.
        RequestBean requestBean = (RequestBean) bean;
        // Depends on mRequestAdapter having been created in onFinishInflate; before that the field
        // is null.
        mRequestAdapter.setData(requestBean.getRequest());
        requestRV.setAdapter(mRequestAdapter);
    }

    RequestAdapter mRequestAdapter;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRequestAdapter = new RequestAdapter();

        // Row removals from the list get a 250 ms DeleteItemAnimator animation.
        DeleteItemAnimator animator = new DeleteItemAnimator();
        animator.setRemoveDuration(250);
        requestRV.setItemAnimator(animator);

        requestRV.setFocusable(false);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        requestRV.setLayoutManager(manager);
    }

    /**
     * Removes the row at position, then posts the event only when the adapter is empty. For
     * example, with two rows the first dismissal leaves one and posts nothing, and the second
     * leaves zero and posts RequestAllDealEvent.
     */
    final void dismissView(int position) {
        mRequestAdapter.remove(position);
        if(mRequestAdapter.getItemCount() == 0){
            EventBus.getDefault().post(new RequestAllDealEvent());
        }
    }

    public class RequestAdapter extends BaseRecyclerAdapter<InviteAndApplyItemBean> {

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bb_circle_request_item, parent, false);
            return new RequestHolder(convertView);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, InviteAndApplyItemBean data) {
            ((RequestHolder) holder).bindData(RealPosition, data);
        }

        class RequestHolder extends BaseHolder {

            @BindView(R.id.avatarIV)
            ImageView avatarIv;
            @BindView(R.id.nameTV)
            TextView nameTv;
            @BindView(R.id.msgTV)
            TextView msgTv;
            @BindView(R.id.contentTv)
            TextView contentTv;
            @BindView(R.id.btn_layout)
            LinearLayout btnLayout;
            //处理好关系后，由btnLayout改为tipsTv显示
            @BindView(R.id.tipsTv)
            TextView tipsTv;
            @BindView(R.id.acceptBtn)
            View acceptBtn;

            /**
             * The row's data and index, saved by bindData for the click handler. Because holders
             * are recycled, they always hold the values from the most recent bind.
             */
            InviteAndApplyItemBean data;
            int position;

            public RequestHolder(View itemView) {
                super(itemView);
            }

            /**
             * Resets the buttons and the tips line on every bind, because a recycled holder may
             * still be showing the tips state from a row accepted earlier.
             */
            public void bindData(int position, InviteAndApplyItemBean data) {
                this.data = data;
                this.position = position;

                ViewHelper.showUserAvatar(data.avatar, avatarIv);

                nameTv.setText(data.name);
                msgTv.setText(data.content);

                contentTv.setText(data.comment);
                // A null or empty comment hides the line entirely instead of leaving a blank
                // TextView.
                contentTv.setVisibility(TextUtils.isEmpty(data.comment)? View.GONE : View.VISIBLE);

                btnLayout.setVisibility(View.VISIBLE);
                tipsTv.setVisibility(View.GONE);
            }

            @OnClick({R.id.acceptBtn, R.id.rejectBtn})
            void operateClick(View v) {
                // A click that arrives before any bindData finds data null and does nothing.
                if(data == null){
                    return;
                }

                // Fills the accepted message with the user's own name when Global.isFrance() is
                // true, and with the you_big_y string otherwise.
                String personName = Global.isFrance() ? UserProvider.getUser().getName() : Global.getString(R.string.you_big_y);

                switch (v.getId()) {
                    case R.id.acceptBtn:
                        // Disabled while the dialog is open so a second dialog cannot be started;
                        // onDismiss turns it back on.
                        acceptBtn.setEnabled(false);

                        FamilyRequestDealDialog.showDialog(getActivity(), data, new FamilyRequestDealDialog.OnResultListener() {
                            @Override
                            public void onDone(boolean accept, String relationshipChecked, String relateDes) {
                                // When acceptNew returns false, the row keeps its buttons, and
                                // only onDismiss re-enables accept.
                                if(!data.acceptNew(accept, relationshipChecked, relateDes)){
                                    return;
                                }

                                // The formatted string goes through Html.fromHtml, so any markup
                                // in the resource is rendered.
                                tipsTv.setText(Html.fromHtml(Global.getString(R.string.fans_request_dealed_accepted, personName)));
                                btnLayout.setVisibility(View.GONE);
                                tipsTv.setVisibility(View.VISIBLE);

                                // Keeps the tip visible for 2000 ms, then on the main thread
                                // removes the row at the position saved by bindData.
                                Single.just(0).delay(2000, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(o -> {
                                            dismissView(position);
                                        });
                            }

                            @Override
                            public void onDismiss() {
                                acceptBtn.setEnabled(true);
                            }
                        });
                        break;
                    case R.id.rejectBtn:
                        // Reject opens no dialog: data.reject() runs and the row is dismissed
                        // right away.
                        data.reject();
                        dismissView(position);
                        break;
                }
            }
        }
    }
}
