/*
 * Base activity that fixes the creation order for subclasses: read intent or saved state before
 * super.onCreate, choose a layout, set up views, then load data. Each setContentView call records
 * the layout id and reruns view setup.
 */
package velvenor.freedom.os;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import velvenor.freedom.os.helper.ActivityDialogHelper;

public abstract class ActivityBarBase extends AppCompatActivity {
    public int currentLayoutId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntentDataInActivityBase(savedInstanceState);
        super.onCreate(savedInstanceState);
        currentLayoutId = onCreateBase();
        // Zero or less means no layout resource; view setup then runs directly, so it happens once
        // on either branch.
        if (currentLayoutId > 0) {
            setContentView(currentLayoutId);
        } else {
            initActivityBaseView();
        }
        loadDataOnCreate();
    }

    @Override
    public void setContentView(int layoutResID) {
        currentLayoutId = layoutResID;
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
