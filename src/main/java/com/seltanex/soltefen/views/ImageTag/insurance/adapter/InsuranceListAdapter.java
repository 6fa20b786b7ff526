/*
 * Feeds a RecyclerView with one header row followed by one row per TagDetailEntity. Position 0 is
 * always the header, bound to the model from setHeaderInfo. Position p of 1 or more maps to
 * mDatas.get(p - 1). Item ids equal positions. Header and rows share the same click listener, and
 * each row also receives the model id, or -1 when no model is set.
 */
package com.seltanex.soltefen.views.ImageTag.insurance.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.ImageTag.insurance.bean.InsuranceModelForServer;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.milestone.bean.TagDetailEntity;

import java.util.List;

public class InsuranceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ActivityBase mActivity;
    private LayoutInflater mInflater;
    private long babyId;
  	private InsuranceModelForServer model;
  	private List<TagDetailEntity> mDatas;

	private OnInsuranceItemClickListener listener;

	/**
	 * The header uses type 0 and every data row uses type 1, chosen by position in
	 * getItemViewType.
	 */
	public static final int TYPE_CERTIFICATE_HEADER = 0;
	public static final int TYPE_CERTIFICATE_ITEM = 1;

    public InsuranceListAdapter(ActivityBase mActivity, long babyId, OnInsuranceItemClickListener listener) {
        this.mActivity = mActivity;
        this.babyId = babyId;
        this.listener = listener;
        mInflater = LayoutInflater.from(mActivity);
        // Stable ids are the positions themselves, per getItemId.
        this.setHasStableIds(true);
    }

    public void setHeaderInfo(InsuranceModelForServer m) {
      // No refresh happens here, so the header shows the new model only on its next bind, for
      // example after setData.
      this.model = m;
    }

    public void setData(List<TagDetailEntity> data) {
      this.mDatas = data;
      this.notifyDataSetChanged();
    }

	/**
	 * Row p is titled when it is the first expired row of a run. If row 1 is expired with an end
	 * time above 0, it is titled. If row 3 is expired and row 2 is not expired or has a negative
	 * end time, row 3 is titled; after an expired row 2 it is not. Rows without a tag id are never
	 * titled.
	 */
	public boolean showTitle(int position) {
		TagDetailEntity entity = mDatas.get(position-1);
		TagEntity tag = entity.getTag();

		if(tag!=null && TextUtils.isEmpty(entity.getTag().tag_id)){
			return false;
		}else if(entity.getEndTime()>0//截止日期设置了
				&& entity.isExpired()//过期
		){
			if(position==1){
				return true;
			}else{
				TagDetailEntity lastEntity = mDatas.get(position - 2);
				if(entity.isExpired() && (lastEntity.getEndTime()<0 || !lastEntity.isExpired())){
					return true;
				}
			}
		}

		return false;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case TYPE_CERTIFICATE_HEADER:
				return new InsuranceManageHeaderVH(mInflater.inflate(R.layout.item_insurance_manage_header,parent,false));
			case TYPE_CERTIFICATE_ITEM:
				return new InsuranceItemVH(mInflater.inflate(R.layout.item_insurance_list,parent,false));
		}
		// An unknown view type yields null, which onBindViewHolder skips.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      	if (holder == null) {
      		return;
		}
		// With no model the header keeps its old text, and rows receive -1 as the model id.
		if (position == 0) {
			((InsuranceManageHeaderVH)holder).bindData(model,listener);
		} else {
			((InsuranceItemVH)holder).bindData(mActivity,position,babyId, model !=null? model.id:-1L,showTitle(position),mDatas.get(position - 1),listener);
		}
	}

	@Override
	public int getItemCount() {
  		// The header row is counted even when there is no data, giving at least 1.
  		return mDatas!=null?mDatas.size()+1:1;
	}

	public interface OnInsuranceItemClickListener{
		void onAddInsuranceClick();
		void onPhoneClick(int position,TagEntity entity);
	}

	@Override
  public long getItemId(int position) {
	  return position;
  }

	@Override
  public int getItemViewType(int position) {
	  if (position == 0) {
	  	return TYPE_CERTIFICATE_HEADER;
	  }
	  return TYPE_CERTIFICATE_ITEM;
  }
}
