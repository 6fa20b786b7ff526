/*
 * Lists a user's babies with each one's avatar, name, age and the viewer's relation to it, and
 * lets the viewer send a request through an add button. Rows are display-only because isEnabled
 * returns false for every position. The only interaction is the button, whose tag holds the row
 * position. When the follow dialog reports success, the matching baby moves to the requested state
 * and the whole list redraws, which replaces the button with a pending label.
 */
package com.seltanex.soltefen.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.baby.widgets.SendFollowDialog;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.model.UserBabysModel;
import com.seltanex.soltefen.base.activity.ActivityBase;

import java.util.Date;
import java.util.List;

public class UserBabysAdapter extends BaseAdapter implements View.OnClickListener
{
	private LayoutInflater li;
	private List<UserBabysModel> mDataList;

	private ActivityBase mContext;
    private User mUser;
    /**
     * Passed through to SendFollowDialog along with the chosen baby.
     */
    private boolean mApplyForFaimily;
	
	public UserBabysAdapter(ActivityBase context, List<UserBabysModel> dataList, User user, boolean applyForFamily)
	{
		mContext = context;
		mDataList = dataList;
		li = LayoutInflater.from(mContext);
        mUser = user;
        mApplyForFaimily = applyForFamily;
	}
	
	@Override
	public int getCount() 
	{
		// A null list counts as empty, so the list view calls getView only for positions below a
		// positive count.
		if( mDataList != null )
			return mDataList.size();
		return 0;
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0;
	}

	@Override
	public boolean isEnabled(int position)
	{
        // Rows ignore taps and selection, and only the add button inside a row responds.
        return false;
    }

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) 
	{
		View view = arg1;
		ViewHolder holder = null;
		
		if( view == null){
			view = li.inflate(R.layout.user_babys_adapter_item,
					null);
			holder = new ViewHolder();
			holder.headIP = (ImagePlus)view.findViewById(R.id.ubai_headIP);
			holder.nameTV = (TextView)view.findViewById(R.id.ubai_nameTV);
			holder.ageTV = (TextView)view.findViewById(R.id.ubai_ageTV);
			holder.relationInfo = (TextView)view.findViewById(R.id.ubai_alreadyInfo);
			holder.addBtn = (TextView)view.findViewById(R.id.ubai_addBtn);
            holder.babyLL = (LinearLayout)view.findViewById(R.id.ubai_babyLL);
			
            
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
	    }

        ViewHelper.setListViewBackGround(holder.babyLL, mDataList.size(), arg0);
		UserBabysModel item = mDataList.get(arg0);
        // A missing avatar object or an empty rounded URL falls back to a drawable chosen by
        // gender: boy, girl, or neutral when neither test matches.
        String ava = "";
        if( item.avatar != null )
            ava = item.avatar.rounded;
		if(TextUtils.isEmpty(ava))
		{
			if(item.isBoy())
			{
				holder.headIP.setImageResource(R.drawable.image_head_babyboy_rounded);
			}else
            {
                if(item.isGirl())
                {
                    holder.headIP.setImageResource(R.drawable.image_head_babygirl_rounded);
                }else
                {
                    holder.headIP.setImageResource(R.drawable.image_head_baby_rounded);
                }
            }
		}else{
			// The neutral baby drawable is passed as the fallback image for the avatar URL.
			holder.headIP.setImageDrawableAvatar(ava, R.drawable.image_head_baby_rounded);
		}

		holder.nameTV.setText(item.name);
		// Age is worked out against the current time on each bind rather than stored.
		holder.ageTV.setText(DateHelper.ymddayFromBirthday(item.getBirthday(), new Date()));

		// Only the addable state shows the button. Family, follower and requested map to labels,
		// and any other state gets an empty label so a recycled row does not keep old text.
		if("addable".equals(item.state)){
			holder.relationInfo.setVisibility(View.GONE);
			holder.addBtn.setVisibility(View.VISIBLE);
		}else{
			if("family".equals(item.state)){
				holder.relationInfo.setText(R.string.setting_baby_info_parents);
			}else if("follower".equals(item.state)){
				holder.relationInfo.setText(R.string.setting_baby_info_followers);
			}else if("requested".equals(item.state)){
                holder.relationInfo.setText(R.string.pending);
            }else{
                holder.relationInfo.setText("");
            }
			
			holder.relationInfo.setVisibility(View.VISIBLE);
			holder.addBtn.setVisibility(View.GONE);
		}
		
		// Re-tagged with the position on every bind because recycled rows move between positions.
		holder.addBtn.setTag(arg0);
		holder.addBtn.setOnClickListener(this);
		
		return view;
	}
	
	@Override  
    public void onClick(View v) {  
            int state_ = (Integer) v.getTag();
            // The tag is the position set in getView, and a null entry in the list ends the click
            // with no dialog.
            final UserBabysModel item = mDataList.get(state_);  
            if (item == null) {  
                    return;  
            }  

            SendFollowDialog.showDialog(mContext.getSupportFragmentManager(), item, mApplyForFaimily, new SendFollowDialog.OnSendRequestListener() {
                @Override
                public void sendSuccess() {
                    super.sendSuccess();

                    // The baby is found again by id and only the first match is marked requested.
                    for (UserBabysModel it : mDataList) {
                        if( it.id.equals(item.id) ) {
                            it.state = "requested";
                            break;
                        }
                    }
                    // The redraw shows the pending label in place of the button for that row.
                    UserBabysAdapter.this.notifyDataSetChanged();
                }
            });
    }
	 
	private class ViewHolder{
		ImagePlus headIP;
		TextView nameTV;
		TextView ageTV;
		TextView relationInfo;
		TextView addBtn;
        LinearLayout babyLL;
	}
}
