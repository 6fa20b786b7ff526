package com.seltanex.soltefen.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.seltanex.soltefen.controls.MomentListAdapterItemFrame;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.views.GuideHomeActivity;

import java.util.ArrayList;

/**
 * Lists the shared events from NEventsFactory as MomentListAdapterItemFrame rows, with their
 * upload state view hidden. The row data is read from a list reference that getCount refreshes
 * from the factory, so getView always works on the list fetched by the latest getCount. A static
 * fling flag is kept for the photo frames to read while the guide list is scrolling fast.
 */
public class GuideMomentListAdapter extends CommonShareAdapter<NEvents>{

    private java.util.List<NEvents> list ;
    /** True while the guide list flings; photo frames skip loading pictures meanwhile. */
    private static volatile boolean flingFlag = false;

    public static boolean getFlingFlag() {
        return flingFlag;
    }

    public static void setFlingFlag(boolean fling) {
        flingFlag = fling;
    }

	private GuideHomeActivity activity ;
    public GuideMomentListAdapter(GuideHomeActivity context, ListView mListView) {
        // The empty list goes through updateDatasource, which hands it to the shared factory
        // before the reference below is read.
        super(context, new ArrayList<NEvents>());
        activity = context ;
        list = NEventsFactory.getInstance().getAllEvents();
    }



    @Override
    public int getCount() {
    	// The reference is refreshed here so that the list getView indexes is the one whose size
    	// was just reported.
    	list = NEventsFactory.getInstance().getAllEvents();
        return list.size() ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
        	// The upload state view is turned off only once, when the frame is created. Recycled
        	// frames keep that setting.
        	view = new MomentListAdapterItemFrame(activity) ;
			((MomentListAdapterItemFrame) view).needShowUploadStateView = false;
        }
        ((MomentListAdapterItemFrame) view).setContent(list.get(position));

        return view;
    }

}
