package app.soldetro;

import android.content.Context;
import android.content.Intent;

import app.ui.base.BaseFragment;

import com.seltanex.soltefen.views.evvelia.ui.EvveLiaPhotoActivity;

public abstract class EvveLiaPageFragment extends BaseFragment {
    public EvveLiaPhotoActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a EvveLiaPhotoActivity. Attaching to any other context throws
        // ClassCastException.
        this.activity = (EvveLiaPhotoActivity) context;
    }

    /** Shows the host's data loading progress. */
    public void showLoading() {
        showDataLoadProgress();
    }

    public void hideLoading() {
        hideProgress();
    }

    public void handleActivityResult(int requestCode, Intent data) {

    }

    /**
     * Pages are read-only unless a subclass overrides this.
     */
    public boolean isEditable() {
        return false;
    }
}
