/*
 * Keeps at most one loading dialog or waiting view per activity in static tables and reuses it on
 * later show calls, so repeated calls don't stack new windows. Cancelable and uncancelable dialogs
 * sit in separate tables keyed by the activity, while the circular waiting view is built and shown
 * on the UI thread. Entries stay until removeDialog, or hideWaitingUncancelDialog for uncancelable
 * dialogs, removes them.
 */
package velvenor.freedom.os.helper;

import android.app.Activity;
import android.content.Context;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.DialogLoadingProcess;
import com.seltanex.soltefen.helper.ViewHelper;

import java.util.Hashtable;

import velvenor.freedom.controller.WaitingCircleView;

public class ActivityBaseHelper {
    /**
     * Hashtable rejects null keys, so passing a null context to any method here throws
     * NullPointerException.
     */
    public static Hashtable<Object, DialogLoadingProcess> cancelableDialogTable            = new Hashtable<Object, DialogLoadingProcess>();
    public static Hashtable<Object, DialogLoadingProcess> unCancelableDialogTable          = new Hashtable<Object, DialogLoadingProcess>();
    public static Hashtable<Object, WaitingCircleView>     dataloadingViewTable            = new Hashtable<Object, WaitingCircleView>();
	
    public static void removeDialog( Context context ){
        // The two dialogs are only dropped from the tables, not dismissed; only the waiting view
        // is hidden and destroyed.
        cancelableDialogTable.remove( context );
        unCancelableDialogTable.remove( context );
        removeDataloadingView( context );
    }
    private static void removeDataloadingView( Context context ){
    	WaitingCircleView view = dataloadingViewTable.remove( context );
        if (view != null) {
        	view.hide();
            view.onDestroy();
        }
    }
    
    public static void showWaitingDialog( Activity context, boolean fulScreen ){
        DialogLoadingProcess dialog = null;
        // An existing dialog is reused as is, so fulScreen only takes effect on the first call for
        // a given activity.
        if (cancelableDialogTable.containsKey( context ) )
            dialog = cancelableDialogTable.get( context );
        else {
            dialog = ViewHelper.getDialog(context, Global.getString( R.string.dlg_waiting_for_deleting ), true);
            dialog.setFullScreen( fulScreen );
            cancelableDialogTable.put( context, dialog );
        }
        // Any exception from show is ignored, and the dialog stays in the table for the next call.
        try{
        	dialog.show();
        }
        catch( Exception e ){}
    }
    public static void showWaitingUncancelDialog( Activity context ){
        // Defaults to a non-fullscreen dialog.
        showWaitingUncancelDialog(context, false);
    }
    public static void showWaitingUncancelDialog( Activity context, boolean fulScreen ){
        DialogLoadingProcess dialog = null;
        if ( unCancelableDialogTable.containsKey( context ) )
            dialog = unCancelableDialogTable.get( context );
        else {
            dialog =  ViewHelper.getDialog(context, Global.getString( R.string.dlg_waiting_for_deleting ), false);
            dialog.setFullScreen( fulScreen );
            unCancelableDialogTable.put( context, dialog );
        }
        try{
        	dialog.show();
        }
        catch( Exception e ){}
    }
    
    //================================切换为图形加载框=========================================//
    public static void showDataLoadProgressDialog( final Activity context ){
        showDataLoadProgressDialog(context, false);
    }
    public static void showDataLoadProgressDialog( final Activity context, final boolean fulScreen ){
    	// The view is created and shown on the UI thread, so callers may use this from any thread.
    	context.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				// A stored view whose show returns true is kept; if show returns false, a new view
				// replaces it.
				if( dataloadingViewTable.get( context ) == null || !dataloadingViewTable.get( context ).show() ){
		    		WaitingCircleView view = null;
		    		try{ view = new WaitingCircleView( context ); } catch( Exception e ){}
		    		// A failed construction clears the entry, so the next call tries again.
		    		if( view == null ){
		    			dataloadingViewTable.remove( context );
		    		}
		    		else{
		    			if ( view.show() )
		    				dataloadingViewTable.put( context, view );	
		    			else
		    				dataloadingViewTable.remove( context );
		    		}
		    	}
			}
		});
    }
    public static void hideDataLoadProgressDialog( Activity context ){
    	// The view is only hidden and stays stored for reuse by the next show call.
    	if( dataloadingViewTable.get( context ) != null )
    		dataloadingViewTable.get( context ).hide();
    }
    
    public static void hideWaitingUncancelDialog( Context context ){
		try{
			// Dismissal and removal happen only while the dialog is showing; a stored hidden
			// dialog stays in the table.
			if (unCancelableDialogTable.containsKey(context))
				if (unCancelableDialogTable.get(context).isShowing()) {
					unCancelableDialogTable.get(context).dismiss();
					unCancelableDialogTable.remove(context);
				}
		}
		catch( Exception e ){
			
		}
    }
}
