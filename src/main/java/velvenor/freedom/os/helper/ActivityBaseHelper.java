package velvenor.freedom.os.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.Hashtable;

import velvenor.freedom.controller.WaitingCircleView;

public class ActivityBaseHelper {
    public static Hashtable<Object, WaitingCircleView>     dataloadingViewTable            = new Hashtable<Object, WaitingCircleView>();
	
    /** Drops the activity's waiting dialog (see {@link ActivityDialogHelper}) and its loading view. */
    public static void removeDialog( Context context ){
        if (context instanceof Activity) {
            ActivityDialogHelper.removeDialog((Activity) context);
        }
        removeDataloadingView( context );
    }
    private static void removeDataloadingView( Context context ){
    	WaitingCircleView view = dataloadingViewTable.remove( context );
        if (view != null) {
        	view.hide();
            view.onDestroy();
        }
    }
    
    /**
     * Shows the cancellable waiting dialog through {@link ActivityDialogHelper}, which needs a
     * FragmentActivity (other activities get none). The dialog always fills its own window, so
     * fulScreen has no further effect.
     */
    public static void showWaitingDialog( Activity context, boolean fulScreen ){
        if (context instanceof FragmentActivity) {
            ActivityDialogHelper.showDataLoadProgressDialog((FragmentActivity) context);
        }
    }
    public static void showWaitingUncancelDialog( Activity context ){
        showWaitingUncancelDialog(context, false);
    }
    /** The uncancellable waiting dialog, as {@link #showWaitingDialog} (fulScreen has no further effect). */
    public static void showWaitingUncancelDialog( Activity context, boolean fulScreen ){
        if (context instanceof FragmentActivity) {
            ActivityDialogHelper.showWaitingUncancelDialog((FragmentActivity) context);
        }
    }
    
    public static void showDataLoadProgressDialog( final Activity context ){
        showDataLoadProgressDialog(context, false);
    }
    public static void showDataLoadProgressDialog( final Activity context, final boolean fulScreen ){
    	// The view is created and shown on the UI thread.
    	context.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				// A cached view is reused only if its show() returns true; otherwise a new one is
				// built, and the entry is dropped if construction throws or the new view fails to
				// show.
				if( dataloadingViewTable.get( context ) == null || !dataloadingViewTable.get( context ).show() ){
		    		WaitingCircleView view = null;
		    		try{ view = new WaitingCircleView( context ); } catch( Exception e ){}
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
    	// Hiding keeps the view cached for the next show.
    	if( dataloadingViewTable.get( context ) != null )
    		dataloadingViewTable.get( context ).hide();
    }
    
    public static void hideWaitingUncancelDialog( Context context ){
        if (context instanceof Activity) {
            ActivityDialogHelper.removeDialog((Activity) context);
        }
    }
}
