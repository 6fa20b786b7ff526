/*
 * Same creation order as ActivityBarBase on a FragmentActivity: intent or saved state is read
 * before super.onCreate, then layout, view setup and data loading follow.
 */
package velvenor.freedom.os;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import velvenor.freedom.os.helper.ActivityDialogHelper;

public abstract class ActivityBase extends FragmentActivity {
    public int currentLayoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntentDataInActivityBase(savedInstanceState);
        super.onCreate(savedInstanceState);
        currentLayoutId = onCreateBase();
        if (currentLayoutId > 0) {
            setContentView(currentLayoutId);
        } else {
            initActivityBaseView();
        }
        loadDataOnCreate();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Unlike ActivityBarBase, currentLayoutId is not updated here, so it keeps the value
        // onCreateBase returned; view setup reruns after each layout change.
        super.setContentView(layoutResID);
        initActivityBaseView();
    }

    @Override
    protected void onDestroy() {
        ActivityDialogHelper.removeDialog(this);
        super.onDestroy();
    }

    protected abstract void getIntentDataInActivityBase(Bundle savedInstanceState);

    protected abstract void initActivityBaseView();

    public abstract int onCreateBase();

    protected abstract void loadDataOnCreate();

}
