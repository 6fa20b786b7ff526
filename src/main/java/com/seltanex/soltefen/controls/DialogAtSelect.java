/*
 * Lets the user pick one person linked to the current baby and returns that person's id and
 * display name. onCreate binds the views, attaches an adapter backed by an empty list and starts
 * loadData. loadData fetches the baby's followers from the server, then replaces the adapter's
 * list on success or closes the dialog on failure. Tapping a row makes it the adapter's current
 * selection, and the OK button passes that selection to OnResultListener. Family members are
 * labelled by their relation and others by their user display_name, both in the list and in the
 * result.
 */
package com.seltanex.soltefen.controls;

import com.seltanex.soltefen.widgets.DialogForSolteFen;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.models.RelationshipModel;
import com.seltanex.soltefen.models.RelationshipsAndInvitations;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.NormalServerFactory;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DialogAtSelect extends DialogForSolteFen {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.tv_ok)
    TextView mOkTv;
    @BindView(R.id.rv_user)
    RecyclerView mUserRv;

    SimpleUserAdapter mAdapter;

    /**
     * The context must be an AppCompatBaseActivity: the constructor casts it, and loadData uses
     * its progress dialog.
     */
    AppCompatBaseActivity mContext;

    private List<RelationshipModel> relationshipModels = new ArrayList<RelationshipModel>();

    /**
     * Receives the chosen user's id and the same label that is shown in the list.
     */
    public interface OnResultListener {
        void onResult(long uid, String name);
    }

    OnResultListener onResultListener;


    public DialogAtSelect(Context context) {
        super(context, R.style.theme_dialog_transparent2);
        setNoButton();
        setFocusDismiss(true);
        mContext = (AppCompatBaseActivity) context;
    }

    public DialogAtSelect(Context context, OnResultListener onAtResultListener) {
        this(context);
        this.onResultListener = onAtResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_at_select);
        ButterKnife.bind(this);
        mUserRv.setItemAnimator(new DefaultItemAnimator());
        mUserRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mUserRv.setHasFixedSize(true);

        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, OK does nothing; with one, an empty selection only shows a
                // hint toast and keeps the dialog open.
                if (onResultListener != null) {
                    if (mAdapter.currentModel != null) {
                        String displayName = mAdapter.currentModel.family ? mAdapter.currentModel.getRelation() : ((User) mAdapter.currentModel.user).display_name;
                        onResultListener.onResult(mAdapter.currentModel.user.id, displayName);
                        dismiss();
                    } else {
                        THToast.show(R.string.choose_at);
                    }
                }
            }
        });

        mAdapter = new SimpleUserAdapter();
        mAdapter.setData(relationshipModels);
        mUserRv.setAdapter(mAdapter);
        loadData();
        // Caps the list at 250dp by shrinking it on any layout pass taller than that. The listener
        // removes itself only once the height exceeds 86dp, so it keeps checking while the list is
        // still empty or short, for example before the server data arrives.
        mUserRv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height=mUserRv.getHeight();
                if(height>DeviceUtils.dpToPx(250.0)){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mUserRv.getLayoutParams();
                    layoutParams.height=DeviceUtils.dpToPx(250.0);
                    mUserRv.setLayoutParams(layoutParams);
                }
                LogHelper.e("onGlobalLayout : height : "+mUserRv.getHeight());
                if(height>DeviceUtils.dpToPx(86.0)){
                    mUserRv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

            }
        });
    }

    private void loadData() {
        // The progress dialog is hidden on both the success and error paths.
        mContext.showDataLoadProgressDialog();
        NormalServerFactory
                .getFollowedBy(BabyProvider.getInstance().getCurrentBabyId(), "", false, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<RelationshipsAndInvitations>() {
                    @Override
                    public void onNext(RelationshipsAndInvitations e) {
                        // A null response keeps the current list, which starts out empty.
                        if (e != null)
                            mAdapter.setData(e.relations);
                        mContext.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                        mContext.hideProgressDialog();
                        THToast.show(R.string.data_load_failed);
                        dismiss();
                    }
                });
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    class SimpleUserAdapter extends BaseRecyclerAdapter<RelationshipModel> {
        /**
         * current is the holder drawn as selected, and currentModel is the selected data. Because
         * holders are recycled, setData re-derives the selected look by comparing each model by
         * reference with currentModel.
         */
        SimpleHolder current;
        public RelationshipModel currentModel;

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_select, parent, false);
            return new SimpleHolder(v);
        }

        @Override
        public void onBind(RecyclerView.ViewHolder holder, int RealPosition, RelationshipModel data) {
            ((SimpleHolder) holder).setData(data);
        }

        class SimpleHolder extends BaseHolder {
            @BindView(R.id.iv_status)
            ImageView stateIv;
            @BindView(R.id.tv_name)
            TextView nameTv;
            RelationshipModel model;

            public SimpleHolder(View itemView) {
                super(itemView);
            }

            public void setData(RelationshipModel data) {
                this.model = data;
                if (model.family) {
                    nameTv.setText(model.getRelation());
                } else {
                    nameTv.setText(((User) model.user).display_name);
                }
                setSeleted(model == currentModel);
                if (model == currentModel) {
                    current = this;
                }
            }


            /**
             * First clears the previous holder's icon, then flips this one. If this row was
             * already current, it is cleared and then flipped back on, so tapping it again leaves
             * it selected. The OK button is then recolored to show that a choice exists.
             */
            @OnClick(R.id.rl_root)
            public void onClick(View v) {
                if (current != null) {
                    current.setSeleted(false);
                }
                if (v.getId() == R.id.rl_root) {
                    setSeleted(!isSelected());
                }
                current = this;
                currentModel = this.model;
                mOkTv.setBackgroundResource(R.color.blue_64beff);
            }

            public void setSeleted(boolean seleted) {
                stateIv.setSelected(seleted);
            }

            public boolean isSelected() {
                return stateIv.isSelected();
            }
        }
    }

}
