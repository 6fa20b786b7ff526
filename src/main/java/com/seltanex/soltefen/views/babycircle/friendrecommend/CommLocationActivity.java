/*
 * Lets the user pick a location on a map page shown in a WebView and upload it either as the
 * parent's location or as one baby's location. Once location permission is granted, it loads a
 * local HTML map into GoogleMapsV3View and asks LocationHelper for a device fix. The page calls
 * back into the @JavascriptInterface methods with coordinates, address text and messages, and each
 * call is moved onto the UI thread. The device fix and the page both write the shared latitude,
 * longitude and mHasLocation fields, so whichever reports last wins. The OK menu item uploads the
 * text shown in mLocationTv together with those coordinates.
 */
package com.seltanex.soltefen.views.babycircle.friendrecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.base.activity.AppCompatBaseActivity;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.seltanex.soltefen.views.babycircle.friendrecommend.event.BabyLocationChangeEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.event.RecommendNextEvent;
import com.seltanex.soltefen.views.babycircle.mainpage.view.CircleTipsDialog;
import com.seltanex.soltefen.controls.SingleBtnDialog;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class CommLocationActivity extends ActivityBase
{
    @BindView(R.id.map_container)
    LinearLayout mContainerLayout;
    @BindView(R.id.tv_location)
    TextView mLocationTv;

    private LinearLayout.LayoutParams mParams;
    /**
     * Created only after permission is granted, so it stays null if permission is refused; the
     * lifecycle overrides check for null for that reason.
     */
    private GoogleMapsV3View googleMap;
    private float zoom= 15;
    /**
     * These defaults are placeholders only; OK does not upload until the device fix or the page has
     * reported a position.
     */
    private double latitude = 39.23242;
    private double longitude = 116.253654;
    /**
     * Set by either the device fix or the page's getLocation callback, and never cleared
     * afterwards; it is the only gate on the OK upload.
     */
    private boolean mHasLocation = false;
    /**
     * A negative id selects the parent-location upload, and any other id selects the upload for
     * that baby.
     */
    private long babyId = -1l;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState)
    {
        // If the extra is missing, the value is -1, which means the parent's location is updated.
        babyId = getIntent().getLongExtra("babyId", -1);
    }

    @Override
    protected void loadDataOnCreate() {
        checkLocationPermission();
    }

    private void checkLocationPermission() {
        // The map and the device fix are started only from the success branch. After a refusal
        // nothing loads and mHasLocation stays false, so OK only shows the failure toast.
        requestLocationPermission(new AppCompatBaseActivity.RequestPermissionListener() {
            @Override
            public void requestPermissionSuccess(int requestCode) {
                // The dialog is hidden in the LocationHelper callback, whether or not a fix
                // arrives.
                showDataLoadProgressDialog();
                loadMap();
                getLocation();
            }

            @Override
            public void requestPermissionFail(int requestCode) {
            }

            @Override
            public void requestPermissionNeverAskAgain(int requestCode) {
            }
        });
    }

    private void loadMap() {
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        googleMap = new GoogleMapsV3View(this);

        // Overseas accounts get the Google map page and all other accounts get the AMap page; the
        // page can switch later through switchToGoogle or switchToAMap.
        if (Global.isOverseaAccount())
            googleMap.loadUrl("file:///android_asset/map_google.html", "android");
        else
            googleMap.loadUrl("file:///android_asset/map_amap.html", "android");

        mContainerLayout.addView(googleMap, mParams);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_common_location;
    }

    @Override
    protected void initActivityBaseView() {

    }

    /**
     * 获取坐标信息
     * @param mlatitude
     * @param mlongitude
     */
    @JavascriptInterface
    public void getLocation(final double mlatitude, final double mlongitude){
        // JavaScript bridge calls arrive off the UI thread, so the fields are written inside
        // runOnUiThread. A position reported by the page enables OK even when the device fix
        // failed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                L.e("获取位置信息 latitude ： " + mlatitude + " , longtitude : " + mlongitude);
                latitude = mlatitude;
                longitude = mlongitude;
                mHasLocation = true;
            }
        });
    }

    /**
     * 刷新位置名称信息
     * @param address
     */
    @JavascriptInterface
    public void freshLocation(final String address){
        // The text set here is what the upload later sends as the address, so the page controls
        // the stored address name.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLocationTv.setText(address);
            }
        });

    }

    @JavascriptInterface
    public void showMessage(final String msg){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                THToast.show(msg);
            }
        });

    }

    /**
     * 切换Google地图
     * @param latitude
     * @param longitude
     */
    @JavascriptInterface
    public void switchToGoogle(final double latitude, final double longitude){
        // Reloads the other map page and recentres it at the given point. The activity's latitude
        // and longitude fields do not change until the page reports back through getLocation.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                googleMap.loadUrl("file:///android_asset/map_google.html", "android");
                googleMap.setLocation(false, latitude, longitude);
            }
        });
    }

    @JavascriptInterface
    public void switchToAMap(final double latitude, final double longitude){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                googleMap.loadUrl("file:///android_asset/map_amap.html", "android");
                googleMap.setLocation(false, latitude, longitude);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView.resumeTimers and pauseTimers act on every WebView in the process, not only this
        // one. Any exception from the map view is swallowed so that the lifecycle calls still
        // complete.
        if(googleMap != null) {
            try {
                googleMap.resumeTimers();
                googleMap.onResume();
            }catch (Exception e){
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(googleMap != null) {
            try {
                googleMap.onPause();
                googleMap.pauseTimers();
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(googleMap != null) {
            try {
                googleMap.saveState(outState);
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is detached from its container before it is destroyed.
        if (mContainerLayout != null) {
            mContainerLayout.removeAllViews();
        }

        if(googleMap != null) {
            try {
                googleMap.destroy();
            }catch (Exception e){

            }
        }
    }

    private void updateLoacationForServer(){
        /**
         * babyId < 0 时只更新家长的位置，否则更新宝宝的位置
         */
        if(babyId < 0){
            // Parent upload. Only a 204 reply shows the done dialog, stores the
            // SET_LOCATION_SUCCESS flag and posts RecommendNextEvent. Any other success code just
            // hides the progress dialog and leaves the screen open.
            UserServerFactory.setUserLocation(mLocationTv.getText().toString(), longitude, latitude, new THDataCallback<ResponseBody>() {
                @Override
                public void dataLoadSuccess(int code, ResponseBody data) {
                    hideProgressDialog();
                    if (code == 204) {
                        CircleTipsDialog.showDialogDone(getSupportFragmentManager(), -1);
                        SharedPreferenceProvider.getInstance().putUserSPBoolean("SET_LOCATION_SUCCESS", true);
                        EventBus.getDefault().post(new RecommendNextEvent());
                    }
                }

                @Override
                public void dataLoadFail(int code, ServerError error) {
                    hideProgressDialog();
                    THToast.show(R.string.prompt_modify_fail);
                }
            });
        } else {
            // Baby upload. The returned Baby replaces the cached copy in BabyProvider, and the
            // activity closes only when the dialog's button is pressed.
            BabyServerFactory.updateLocation(babyId, longitude, latitude, mLocationTv.getText().toString(), new THDataCallback<Baby>() {
                @Override
                public void dataLoadSuccess(int code, Baby data) {
                    hideProgressDialog();
                    // If data is null, only the progress dialog is hidden; no dialog or event
                    // follows.
                    if (data != null) {
                        BabyProvider.getInstance().updateBaby(data);
                        SingleBtnDialog singleBtnDialog = new SingleBtnDialog(CommLocationActivity.this);
                        singleBtnDialog.setGravity(Gravity.CENTER);
                        singleBtnDialog.setContentTV(Global.getString(R.string.info_edit_done));
                        singleBtnDialog.setOneListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        singleBtnDialog.show();
                        EventBus.getDefault().post(new BabyLocationChangeEvent());
                        Global.checkCircleLocation();
                    }
                }

                @Override
                public void dataLoadFail(int code, ServerError error) {
                    hideProgressDialog();
                    THToast.show(R.string.prompt_modify_fail);
                }
            });
        }
    }

    /**
     * Pass a negative babyId to edit the parent's location, or a real id to edit that baby's
     * location.
     */
    public static void launchActivity(Context context, long babyId){
        Intent intent = new Intent(context, CommLocationActivity.class);
        intent.putExtra("babyId", babyId);
        context.startActivity(intent);
    }

    /**
     * Takes the device fix, overwrites the default coordinates and recentres the map. The
     * callback hides the progress dialog, with or without a fix.
     */
    private void getLocation(){
        // Runs once per permission grant.
        LocationHelper.getCurrentLocationStr(getApplicationContext(),new LocationHelper.LocationListener() {
            @Override
            public void getLocationCaptionAndCityComplete(String country, String address, String city, String zone, String street, String lat, String lng) {
                hideProgressDialog();
                // Without a fix the default coordinates stay.
                if (lat == null || lng == null) {
                    return;
                }
                // Double.parseDouble throws NumberFormatException if the reported string is not a
                // number.
                CommLocationActivity.this.longitude = Double.parseDouble(lng);
                CommLocationActivity.this.latitude = Double.parseDouble(lat);
                mHasLocation = true;

                L.e("位置改变 ： " + address);

                L.e("定位位置 latitude ： " + lat + ", longitude : " + lng);
                // Recentres the page on the device fix, and the address label takes the fix's
                // address text.
                googleMap.setLocation(false, CommLocationActivity.this.latitude,CommLocationActivity.this.longitude);

                mLocationTv.setText(address);
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.comm_location_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.ok_btn){
            // Blocks the upload until a fix or a page callback has supplied real coordinates.
            if (!mHasLocation) {
                THToast.show(R.string.prompt_modify_fail);
            } else {
                // The dialog cannot be cancelled, and it is hidden only by the upload callbacks.
                showWaitingUncancelDialog();
                updateLoacationForServer();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
