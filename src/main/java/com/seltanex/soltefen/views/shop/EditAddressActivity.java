/*
 * Lets the user create or edit a delivery address and sends the outcome back to the calling
 * screen. The intent extra sets the mode: a supplied OrderAddress is edited, and if none is
 * supplied a blank one is created. On save, the text fields are copied into that one OrderAddress.
 * The region codes and names are set only by the area dialog or the intent. The object is then
 * checked and sent to add or update depending on the mode. A successful save or delete finishes
 * with RESULT_OK, while a failure only closes the progress dialog so the user can try again.
 */
package com.seltanex.soltefen.views.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.Area;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.client.Response;

public class EditAddressActivity extends ActivityBase {
    @BindView(R.id.name)
    EditText mName;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.prefecture)
    TextView mPrefecture;
    @BindView(R.id.address)
    EditText mAddress;
    @BindView(R.id.btn_delete)
    View mBtnDelete;

    /**
     * Extra key used both to receive the address to edit and to return the saved address in the
     * result intent.
     */
    public static String KEY_ADDRESS = "address";

    /**
     * The single address object shared by the form, the area dialog listener and the server calls;
     * it is non-null once the intent data has been read.
     */
    private OrderAddress mOrderAddress;
    /**
     * True when no address came with the intent; it selects addAddress over updateAddress and
     * hides the delete button.
     */
    private boolean mIsNewAddress;

    /**
     * A missing extra means create mode, so a fresh OrderAddress is made to keep later field
     * writes from hitting null.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {
        mOrderAddress = getIntent().getParcelableExtra(KEY_ADDRESS);
        if (mOrderAddress == null) {
            mOrderAddress = new OrderAddress();
            mIsNewAddress = true;
        }
    }

    /**
     * Relies on mIsNewAddress and mOrderAddress already being set from the intent. The region
     * label joins province, city and district names with no separator. In create mode the delete
     * button is made invisible, which keeps its space and stops it taking clicks.
     */
    @Override
    protected void initActivityBaseView() {
        if (!mIsNewAddress) {
            mName.setText(mOrderAddress.receiver_name);
            mPhone.setText(mOrderAddress.phone);
            mPrefecture.setText(mOrderAddress.province_name + mOrderAddress.city_name + mOrderAddress.district_name);
            mAddress.setText(mOrderAddress.address);
        } else {
            mBtnDelete.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @OnClick({R.id.prefecture, R.id.btn_save, R.id.btn_delete})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.prefecture:
                selectArea();
                break;
            case R.id.btn_save:
                saveAddress();
                break;
            case R.id.btn_delete:
                deleteAddress();
                break;
        }
    }

    /**
     * Copies the three text fields into mOrderAddress before the checks, so the object changes
     * even when a check fails; the region fields keep whatever the area dialog or the intent gave
     * them.
     */
    private void saveAddress() {
        mOrderAddress.receiver_name = mName.getText().toString();
        mOrderAddress.phone = mPhone.getText().toString();
        mOrderAddress.address = mAddress.getText().toString();

        if (!isValidAddress()) {
            return;
        }

        // The non-cancelable dialog stays up until mAddressCallback hides it, which blocks further
        // taps on save while the request runs.
        showWaitingUncancelDialog();
        if (mIsNewAddress) {
            ShopServerFactory.addAddress(mOrderAddress, mAddressCallback);
        } else {
            ShopServerFactory.updateAddress(mOrderAddress, mAddressCallback);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows; for
     * example, an empty name together with an empty phone reports only the name.
     */
    private boolean isValidAddress() {
        if (TextUtils.isEmpty(mOrderAddress.receiver_name)) {
            THToast.show(R.string.edit_address_name_empty);
            return false;
        }

        if (TextUtils.isEmpty(mOrderAddress.phone)) {
            THToast.show(R.string.edit_address_phone_empty);
            return false;
        }

        // The product is zero when any region code is zero; for example, province 11, city 1101
        // and district 0 give 0, meaning no full region was picked.
        if (mOrderAddress.province * mOrderAddress.city * mOrderAddress.district == 0) {
            THToast.show(R.string.edit_address_prefecture_empty);
            return false;
        }

        if (TextUtils.isEmpty(mOrderAddress.address)) {
            THToast.show(R.string.edit_address_details_empty);
            return false;
        }

        return true;
    }

    /**
     * Asks for confirmation first; the cancel button has no listener and only dismisses the
     * dialog. Deletion goes by the address id and can only be reached in edit mode, where the
     * button is visible.
     */
    private void deleteAddress() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.edit_address_confirm_delete)
                .setNegativeButton(R.string.btn_cancel, null)
                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWaitingUncancelDialog();
                        ShopServerFactory.deleteAddress(mOrderAddress.id, new DataCallback<Response>() {
                            @Override
                            public void dataLoadSuccess(Response response, Object... args) {
                                hideProgressDialog();
                                // Unlike a save, no intent data is attached, so the caller gets
                                // RESULT_OK with no address extra.
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void dataLoadFail(Object... args) {
                                hideProgressDialog();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Opens the region picker at 240 by 300 dp, converted to pixels for the dialog size.
     */
    private void selectArea() {
        AreasDialog dialog = new AreasDialog();
        dialog.setCustomWidthAndHeight(DeviceUtils.dpToPx(240), DeviceUtils.dpToPx(300));
        dialog.setListener(new AreasDialog.AreasListener() {
            @Override
            public void onAreasSelected(Area province, Area city, Area district) {
                // All six region fields are overwritten together so that codes and names stay
                // matched, and the label is refreshed from them.
                mOrderAddress.province = province.code;
                mOrderAddress.province_name = province.name;
                mOrderAddress.city = city.code;
                mOrderAddress.city_name = city.name;
                mOrderAddress.district = district.code;
                mOrderAddress.district_name = district.name;

                mPrefecture.setText(mOrderAddress.province_name + mOrderAddress.city_name + mOrderAddress.district_name);
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Shared by add and update; on success the address returned by the server, not the local copy,
     * goes back to the caller under KEY_ADDRESS.
     */
    private DataCallback<OrderAddress> mAddressCallback = new DataCallback<OrderAddress>() {
        @Override
        public void dataLoadSuccess(OrderAddress data, Object... args) {
            hideProgressDialog();

            Intent result=new Intent();
            result.putExtra(KEY_ADDRESS,data);
            setResult(Activity.RESULT_OK,result);
            finish();
        }

        @Override
        public void dataLoadFail(Object... args) {
            hideProgressDialog();
        }
    };

    @Override
    public int onCreateBase() {
        return R.layout.activity_edit_address;
    }
}
