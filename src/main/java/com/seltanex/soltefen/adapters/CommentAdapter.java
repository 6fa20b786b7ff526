/*
 * Feeds a list of comment models to a list view, one CommentControl per row, and gives each
 * control the comment plus the baby id and event-type string fixed at construction. Rows are
 * recycled: a row is inflated only when none is offered, and its control is kept in the row's tag
 * for reuse.
 */
package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.CommentControl;
import com.seltanex.soltefen.models.CommentModel;

import java.util.List;

public class CommentAdapter extends BaseAdapter
{    
    //需要的上下文内容  
    private LayoutInflater inflater;  
    //创建该Adapter的list  
    private List<CommentModel> comList;
    private long babyId;
    private String eventTypeStr;

    public CommentAdapter(Context context, long babyId, List<CommentModel> comList, String eventTypeStr)
    {  
    	this.comList = comList;  
		this.babyId = babyId;
		this.eventTypeStr = eventTypeStr;
        inflater = LayoutInflater.from(context);  
    } 

	/**
	 * Only swaps the list reference; the caller must call notifyDataSetChanged for visible rows to
	 * change.
	 */
	public void setCommentList(List<CommentModel> comms)
    {
		comList = comms;
    }
    
	@Override  
    public int getCount() {  
        // The list must be non-null here and in getView, whether it came from the constructor or
        // setCommentList.
        return comList.size();  
    }  
  
	@Override  
    public Object getItem(int position) {  
        return comList.get(position);  
    }  
  
	@Override  
    public long getItemId(int position) {  
        // The position doubles as the id, so ids move when comments are inserted or removed.
        return position;  
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	final CommentModel com = comList.get(position);

        CommentControl p;  
    	  
        if(convertView == null)
        {  
              convertView =inflater.inflate(R.layout.comment_item,null);  
              /** Find the CommentControl inside the inflated item*/  
              p = (CommentControl) convertView.findViewById(R.id.commentControl);
              // Keeping the control in the tag spares a findViewById each time the row is reused.
              convertView.setTag(p);
        }
        else
        {  
              p = (CommentControl) convertView.getTag();  
        }  
        // The control's tag is reset on every bind, so a recycled row carries the id of the
        // comment it now shows.
        p.setTag(com.id);
        p.setCommentInfo(com,babyId,com.id,eventTypeStr);
        
    	return convertView;
    }
    
}
