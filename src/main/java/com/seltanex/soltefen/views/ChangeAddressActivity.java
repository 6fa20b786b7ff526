/*
 * Lets the user pick the address for one baby and send it to the server. The baby id comes in the
 * intent under "id". initActivityBaseView loads the baby and asks the server for the addresses
 * offered for it, which addressesHandler puts into rdoAddresses. Each non-empty search text asks
 * for more addresses, which addressesCustomiseHandler puts into rdoAddressesCustomise. The two
 * radio groups clear each other through two guard flags, so checking a button in one unchecks the
 * other. The done button sends the checked button's tag as the new address, and handler closes the
 * screen on success or restores the buttons on failure.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.controls.RadioButtonDefine;
import com.seltanex.soltefen.widgets.RadioButtonGroupDefine;
import com.seltanex.soltefen.controls.RelativeLayoutDefine;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.provider.UserProvider;
import com.seltanex.soltefen.server.factory.BabyServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

public class ChangeAddressActivity extends ActivityBase {
    private Baby baby;

    /**
     * Set while one group's listener clears the other group, so the second listener does not clear
     * the first in return: clearRadioGroup guards the search-group listener and
     * clearCustomiseRadioGroup guards the main one.
     */
    private boolean clearRadioGroup = false;
    private boolean clearCustomiseRadioGroup = false;

    private EditText txtSearch;
    private RadioButtonGroupDefine rdoAddresses;
    private RadioButtonGroupDefine rdoAddressesCustomise;
    private LinearLayout pgb;
    private View btnDone;
    private View btnCancel;
    private TextView tvTips;

    /**
     * Baby id from the intent extra "id"; 0 means no id was given, and the screen finishes.
     */
    private long bid;
    /**
     * The baby's current full address. When it is empty or null the baby has none, which changes
     * the id layout in addressesHandler and the id threshold in onBtnDoneClicked.
     */
    private String addressExist;

    /**
     * Rebuilds the search-result group from a map of address to whether it may be selected. Button
     * ids follow the position among all keys, empty ones included, so ids can skip numbers. They
     * also start at 0 and can repeat ids used in rdoAddresses, which is why onBtnDoneClicked looks
     * each id up inside its own group.
     */
    private DataCallback<Map<String, Boolean>> addressesCustomiseHandler = new DataCallback<Map<String, Boolean>>() {
        @Override
        public void dataLoadSuccess(Map<String, Boolean> obj, Object... args) {
            int length = obj.size();

            int index = 0;
            rdoAddressesCustomise.removeAllViews();
            int width = rdoAddressesCustomise.getWidth();
            for (String item : obj.keySet()) {
                RadioButtonDefine rdoAddresse = new RadioButtonDefine(ChangeAddressActivity.this);
                if (!TextUtils.isEmpty(item)) {
                    rdoAddresse.setCanSelect(obj.get(item));
                    rdoAddresse.setMinWidth(width);
                    rdoAddresse.setChecked(false);
                    rdoAddresse.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                    rdoAddresse.setId(index);
                    rdoAddresse.setText(item);
                    rdoAddresse.setTag(item);
                    if (index != length - 1) {
                        rdoAddresse.setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
                    } else {
                        rdoAddresse.setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
                    }
                    rdoAddressesCustomise.addView(rdoAddresse);
                }
                index++;
            }
            // With no results the search box gets a plain background; with any results it gets one
            // with a bottom line over the list.
            if (length == 0) {
                txtSearch.setBackgroundResource(R.drawable.rect_white);
                txtSearch.setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
            } else {
                txtSearch.setBackgroundResource(R.drawable.rect_white_with_bottom_line);
                txtSearch.setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
            }
        }

        @Override
        public void dataLoadFail(Object... args) {
        }
    };
    /**
     * Rebuilds rdoAddresses from the server's list. With a current address the order is: that
     * address checked at id 0, the list entries at ids 1..length, then a "none" choice with a null
     * tag at id length + 1; for three entries that gives ids 0, 1, 2, 3 and 4. Without a current
     * address the entries take ids 0..length-1 and no "none" choice is added.
     */
    private DataCallback<String[]> addressesHandler = new DataCallback<String[]>() {
        @Override
        public void dataLoadSuccess(String[] obj, Object... args) {
            int length = obj.length;
            rdoAddresses.removeAllViews();
            int index = 0;
            int indexForData = 0;
            int conflict = 0;
            int width = rdoAddresses.getWidth();

            if (!TextUtils.isEmpty(addressExist)) {
                RadioButtonDefine rdoAddresseExist = new RadioButtonDefine(ChangeAddressActivity.this);
                rdoAddresseExist.setMinWidth(width);
                rdoAddresseExist.setChecked(true);
                rdoAddresseExist.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                rdoAddresseExist.setTag(addressExist);
                rdoAddresseExist.setId(indexForData++);
                rdoAddresseExist.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                rdoAddresseExist.setText(addressExist);
                rdoAddresses.addView(rdoAddresseExist);
                conflict = indexForData;
            } else {
                // This early empty state is overwritten by the check at the end, which also looks
                // at the list length.
                findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
                rdoAddresses.setVisibility(View.GONE);
            }

            // Ids follow the position in the data, empty entries included
            for (String item : obj) {
                RadioButtonDefine rdoAddresse = new RadioButtonDefine(ChangeAddressActivity.this);
                if (!TextUtils.isEmpty(item)) {
                    rdoAddresse.setMinWidth(width);
                    rdoAddresse.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                    rdoAddresse.setText(item);
                    rdoAddresse.setTag(item);
                    rdoAddresse.setId(indexForData);
                    rdoAddresses.addView(rdoAddresse);
                }
                indexForData++;
            }
            if (!TextUtils.isEmpty(addressExist)) {
                RadioButtonDefine rdoAddresseNo = new RadioButtonDefine(ChangeAddressActivity.this);
                rdoAddresseNo.setMinWidth(width);
                rdoAddresseNo.setChecked(false);
                rdoAddresseNo.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                // A null tag makes onBtnDoneClicked send null as the address.
                rdoAddresseNo.setTag(null);
                // index stays 0, so this is length + conflict, that is length + 1, one past the
                // last list id.
                rdoAddresseNo.setId((length - index) + conflict);
                rdoAddresseNo.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                rdoAddresseNo.setText(Global.getString(R.string.rdo_change_address_none));
                rdoAddresses.addView(rdoAddresseNo);
            }
            // Gives every button the same padding; if the group has no children it is emptied and
            // hidden.
            refreshBackGround(rdoAddresses);

            // The group shows when it holds the current address or any entries; the empty layout
            // appears only when both are missing.
            if (TextUtils.isEmpty(addressExist) && length == 0) {
                findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
                rdoAddresses.setVisibility(View.GONE);
            } else {
                findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
                rdoAddresses.setVisibility(View.VISIBLE);
            }
            // The spinner is hidden after success and failure alike.
            pgb.setVisibility(View.GONE);
        }

        @Override
        public void dataLoadFail(Object... args) {
            pgb.setVisibility(View.GONE);
        }
    };

    /**
     * Sends the checked button's tag as the address, looking in the main group before the search
     * group. With a current address, id 0 is that address, so a main-group id must be 1 or more to
     * count as a change. Choosing the current address, or nothing in either group, just closes the
     * screen.
     */
    private View.OnClickListener onBtnDoneClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int postion = rdoAddresses.getCheckedRadioButtonDefineId();
            int positionCustomise = rdoAddressesCustomise.getCheckedRadioButtonDefineId();

            RadioButtonDefine rdo = null;

            if (TextUtils.isEmpty(addressExist)) {
                if (postion >= 0) {
                    rdo = rdoAddresses.findViewById(postion);
                } else if (positionCustomise >= 0) {
                    rdo = rdoAddressesCustomise.findViewById(positionCustomise);
                } else {
                    finish();
                    return;
                }
            } else {
                if (postion >= 1) {
                    rdo = rdoAddresses.findViewById(postion);
                } else if (positionCustomise >= 0) {
                    rdo = rdoAddressesCustomise.findViewById(positionCustomise);
                } else {
                    finish();
                    return;
                }
            }

            if (rdo != null) {
                String nickName = (String) rdo.getTag();
                LogHelper.e("select address", "" + nickName);

                // While the request runs, done shows its waiting state and cancel is disabled;
                // handler undoes both on failure.
                BabyServerFactory.updateAddress(bid, nickName, handler);
                ViewHelper.setButtonWaitingState(v);
                btnCancel.setEnabled(false);
            } else {
                finish();
            }
        }
    };

    /**
     * Reply to updateAddress. Success shows a toast and closes the screen; failure re-enables done
     * and cancel so the user can try again.
     */
    private DataCallback<Baby> handler = new DataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(Baby obj, Object... args) {
            hideProgressDialog();
            THToast.show(R.string.prompt_update_info_successfully);
            finish();
        }

        @Override
        public void dataLoadFail(Object... args) {
            hideProgressDialog();
            ViewHelper.setButtonNormalState(btnDone);
            btnCancel.setEnabled(true);
        }
    };

    /**
     * Left and right padding in dp, used for every address button and for the search box.
     */
    public final int ADDRESS_PADDING_LEFT = 30;
    public final int ADDRESS_PADDING_RIGHT = 15;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        bid = getIntent().getLongExtra("id", 0);
        if(bid == 0) {
            finish();
        }
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.change_address;
    }

    @Override
    protected void initActivityBaseView() {
        // The per-user flag is stored before the baby lookup, so it is set even when the screen
        // closes at once.
        setSetBabyAddress();

        baby = BabyProvider.getInstance().getBabyById(bid);
        // The title is set before the null check and uses a generic word when the baby is not
        // found.
        getActionbarBase().setTitle(Global.getString(R.string.setting_baby_info_change_domain, baby!=null ? baby.getDisplayName() : getString(R.string.baby)));
        getActionbarBase().setDisplayHomeAsUpEnabled(false);
        if (baby == null) {
            finish();
            return;
        }

        addressExist = baby.getFullAddress();

        tvTips = (TextView) findViewById(R.id.tvTips);
        tvTips.setText(Html.fromHtml(Global.getString(R.string.label_baby_add_address_tip, baby.getDisplayName(), baby.hisOrHer(false))));
        // The tip shows only when the baby has no address yet.
        showAddressNoExistTips();

        // Asks for the addresses offered for this baby; the reply goes to addressesHandler.
        BabyServerFactory.availableAddresses(baby, addressesHandler);
        // The cancel button closes the screen without changing the address.
        findViewById(R.id.btnCancel).setOnClickListener(v -> finish());

        rdoAddresses = (RadioButtonGroupDefine) findViewById(R.id.rdoAddresses);
        rdoAddressesCustomise = (RadioButtonGroupDefine) findViewById(R.id.rdoAddressesCustomise);
        pgb = (LinearLayout) findViewById(R.id.pgb);

        // Checking a button here clears the search group, with clearRadioGroup marking that clear
        // so the other listener leaves this group alone.
        rdoAddresses.setOnCheckedChangeListener(new RadioButtonGroupDefine.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioButtonGroupDefine group, int checkedId) {
                if(checkedId >= 0 && !clearCustomiseRadioGroup) {
                    clearRadioGroup = true;
                    rdoAddressesCustomise.check(-1);
                    clearRadioGroup = false;
                }
            }
        });

        // Mirror of the listener above: a check here clears the main group, with
        // clearCustomiseRadioGroup set around the clear.
        rdoAddressesCustomise.setOnCheckedChangeListener(new RadioButtonGroupDefine.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioButtonGroupDefine group, int checkedId) {
                if(checkedId >= 0 && !clearRadioGroup) {
                    clearCustomiseRadioGroup = true;
                    rdoAddresses.check(-1);
                    clearCustomiseRadioGroup = false;
                }
            }
        });

        txtSearch = (EditText) findViewById(R.id.txtSearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text starts a search; clearing the box leaves the last results in
                // place.
                if(s!=null && !TextUtils.isEmpty(s.toString())) {
                    BabyServerFactory.availableAddresses(s.toString(), addressesCustomiseHandler);
                }
            }
        });

        RelativeLayoutDefine layoutSize = (RelativeLayoutDefine) findViewById(R.id.changeAddressLayout);
        layoutSize.setOnSizedChangeListener(new RelativeLayoutDefine.OnSizedChangeListener() {

            @Override
            public void onSizeChanged(RelativeLayoutDefine layout, int h, int oldh) {
                // When the layout is more than 200 below the available height, the optional part
                // and the tip are hidden to leave room. Back near full height they return, and the
                // tip again shows only when there is no address.
                if (h >= DeviceUtils.getHeightAvailable() - 200) {
                    findViewById(R.id.layoutCanHide).setVisibility(View.VISIBLE);
                    showAddressNoExistTips();
                } else {
                    findViewById(R.id.layoutCanHide).setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                }
            }
        });

        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(onBtnDoneClicked);
        btnCancel = findViewById(R.id.btnCancel);
    }

    private void showAddressNoExistTips(){
        if (TextUtils.isEmpty(addressExist)) {
            tvTips.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the group's current child count, so every child gets padded.
     */
    public void refreshBackGround(LinearLayout layout) {
        if (layout != null) {
            refreshBackGround(layout, layout.getChildCount());
        }
    }

    /**
     * length caps how many children are padded, and the loop stops early if the layout has fewer.
     * A length of 0 or less empties and hides the layout. Every branch gives each child the same
     * padding.
     */
    public void refreshBackGround(LinearLayout layout, int length) {
        if (layout != null) {
            if (length <= 0) {
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
            } else if (length == 1) {
                layout.getChildAt(0).setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
                layout.setVisibility(View.VISIBLE);
            } else if (length > 1) {
                layout.getChildAt(0).setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
                for (int i = 1; i < length; i++) {
                    if (i >= layout.getChildCount()) {
                        break;
                    }
                    if (i != length - 1) {
                        layout.getChildAt(i).setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
                    } else {
                        layout.getChildAt(i).setPadding(DeviceUtils.dpToPx(ADDRESS_PADDING_LEFT), 0, DeviceUtils.dpToPx(ADDRESS_PADDING_RIGHT), 0);
                    }
                }
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The key ends in the current user id, so the flag is kept separately for each user.
     */
    public void setSetBabyAddress(){
        SharedPreferenceProvider.getInstance().putAppSPBoolean("BABY_SETTING_ADDRESS_GO_IN" + UserProvider.getUserId(), true);
    }


}
