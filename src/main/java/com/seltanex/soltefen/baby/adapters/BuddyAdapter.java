/*
 * Lists babies to be linked. Each row shows the baby's avatar, name and sex icon above a nested
 * AvaterAdapter listing the user's own babies from myBabyList. Picking an own baby in a row stores
 * the row baby's id with that choice in the activity's selectedMap; clearing the pick removes the
 * entry. When a row is bound, its nested list takes its selection back from the map. setMyBaby
 * must be called before any row is created, because each holder gives myBabyList to its nested
 * adapter when it is built.
 */
package com.seltanex.soltefen.baby.adapters;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.views.CorrelateActivity;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BuddyAdapter extends BaseRecyclerAdapter<Baby> {
    private CorrelateActivity mActivity;
    private List<Baby> myBabyList;

    public BuddyAdapter(CorrelateActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Appends and does not replace, so each call adds to the babies every row offers.
     */
    public void setMyBaby(List<Baby> list) {
        if (myBabyList == null) {
            myBabyList = new ArrayList<>();
        }
        this.myBabyList.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.correlate_list_item, parent, false);
        return new BuddyHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, Baby data) {
        BuddyHolder holder = (BuddyHolder) viewHolder;
        holder.setData(data);
    }

    /**
     * Each holder owns its own nested adapter, so picks in one row do not touch the selection
     * shown in another.
     */
    class BuddyHolder extends BaseRecyclerAdapter<Baby>.Holder {
        private ImagePlus mAavterIv;
        private TextView mNameTv;
        private ImageView mSexIv;
        private ImageView mWhoAvaterIv;
        private TextView mWhoNameTv;
        private RecyclerView mAvaterRV;
        private LinearLayoutManager mLM;
        private AvaterAdapter mAdapter;
        private Baby currentBaby;

        public BuddyHolder(View itemView) {
            super(itemView);

            mAvaterRV = (RecyclerView) itemView.findViewById(R.id.rv_avater);
            mAavterIv = (ImagePlus) itemView.findViewById(R.id.correlate_item_avaterIV);
            mNameTv = (TextView) itemView.findViewById(R.id.correlate_item_nameTV);
            mSexIv = (ImageView) itemView.findViewById(R.id.correlate_item_sexIV);
            mWhoAvaterIv = (ImageView) itemView.findViewById(R.id.correlate_item_whoIV);
            mWhoNameTv = (TextView) itemView.findViewById(R.id.correlate_item_whoTV);

            mLM = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            mAvaterRV.setLayoutManager(mLM);

            mAdapter = new AvaterAdapter();
            // The callback reads currentBaby when the tap happens, so it keys the map by the baby
            // the row is bound to then, not when the holder was built.
            mAdapter.setOnSelectedListener(new OnSelectedListener() {
                @Override
                public void onSeleted(boolean isDelete, Baby baby) {
                    if (isDelete) {
                        mActivity.selectedMap.remove(currentBaby.getId());
                    } else {
                        mActivity.selectedMap.put(currentBaby.getId(), baby);
                    }

                }
            });
            // All rows share this one list; setMyBaby must have run by now or the nested adapter
            // has no list to size.
            mAdapter.setData(myBabyList);
            mAvaterRV.setAdapter(mAdapter);

        }

        public void setData(Baby baby) {
            this.currentBaby = baby;
            // With no avatar URL, a stock rounded head is chosen by sex; otherwise the image is
            // loaded as a circle.
            if(TextUtils.isEmpty(baby.getAvatar())){
                if(baby.isGirl()){
                    mAavterIv.setImageResource(R.drawable.image_head_babygirl_rounded);
                }else {
                    mAavterIv.setImageResource(R.drawable.image_head_babyboy_rounded);
                }
            }else {
                ImageLoaderHelper.getInstance().showCircle(baby.getAvatar(),mAavterIv);
            }
            mNameTv.setText(baby.getDisplayName());
            if (baby.isGirl()) {
                mSexIv.setImageResource(R.drawable.ic_female);
            } else {
                mSexIv.setImageResource(R.drawable.ic_male);
            }
            // No entry in the map gives null, so nothing is selected; notifyDataSetChanged rebinds
            // the nested holders so they redraw the selection of the reused row.
            mAdapter.selectedBaby = mActivity.selectedMap.get(baby.getId());
            mAdapter.notifyDataSetChanged();

        }
    }

    public interface OnSelectedListener{
        void onSeleted(boolean isDelete, Baby baby);
    }
}
