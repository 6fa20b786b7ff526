/*
 * Lets the user pick, change or clear the web address of a baby or member. The current address
 * comes from the member or baby named in the intent. A server call fills one radio group with
 * suggested addresses, with the current address first and a none row last. Typing in the search
 * box fills a second group with custom candidates. The two groups are kept mutually exclusive, and
 * Done sends the chosen row's tag as the new address, closing the screen on success.
 */
package com.seltanex.soltefen.views.baby;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.agconnect.apms.instrument.AppInstrumentation;
import com.huawei.agconnect.apms.instrument.TraceManager;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.RadioButtonDefine;
import com.seltanex.soltefen.widgets.RadioButtonGroupDefine;
import com.seltanex.soltefen.widgets.RelativeLayoutDefine;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.Map;

import me.garvanor.foundation.helper.LogHelper;

public class ChangeAddressActivity extends ActivityBase {
    /**
     * Baby id from the intent's id extra. It is 0 when the screen was started through
     * launchActivity, which sets only user_id.
     */
    private long bid;
    private Baby baby;
    private IMember mMember;
    private View btnDone;
    private View btnCancel;
    private TextView tvTips;
    private EditText txtSearch;
    private LinearLayout pgb;
    /**
     * Current address, or null or empty when none is set. It decides whether the suggestion list
     * gets a current-address row and a none row, and that shifts every row id by one.
     */
    private String addressExist;
    /**
     * Re-entry guards: each is true only while one group's listener is clearing the other group,
     * so the other listener does not clear back.
     */
    private boolean clearRadioGroup = false;
    private boolean clearCustomiseRadioGroup = false;
    private RadioButtonGroupDefine rdoAddresses;
    private RadioButtonGroupDefine rdoAddressesCustomise;

    /**
     * Rebuilds the custom group from the lookup result. Each key is a candidate address, and its
     * value decides whether that row can be selected.
     */
    private final THDataCallback<Map<String, Boolean>> addressesCustomiseHandler = new THDataCallback<Map<String, Boolean>>() {
        @Override
        public void dataLoadSuccess(int code, Map<String, Boolean> map) {
            int count=map.size();

            rdoAddressesCustomise.removeAllViews();
            RadioButtonDefine rdo = null;
            int wh = rdoAddressesCustomise.getWidth();
            // Row ids follow the map's iteration order and still advance past empty keys, so ids
            // can have gaps. The Done handler only needs ids of 0 or more.
            int i = 0;
            for (String address : map.keySet()) {
                rdo = new RadioButtonDefine(ChangeAddressActivity.this);
                if (!TextUtils.isEmpty(address)) {
                    rdo.setCanSelect(map.get(address));
                    rdo.setMinWidth(wh);
                    rdo.setChecked(false);
                    rdo.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                    rdo.setId(i);
                    rdo.setText(address);
                    rdo.setTag(address);
                    if(i!=count-1)
                        rdo.setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
                    else
                        rdo.setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
                    rdoAddressesCustomise.addView(rdo);
                }
                i++;
            }

            // The search box gets a bottom-line background only when the lookup returned at least
            // one key; the padding is the same either way.
            if(count == 0) {
                txtSearch.setBackgroundResource(R.drawable.rect_white);
                txtSearch.setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
            }
            else {
                txtSearch.setBackgroundResource(R.drawable.rect_white_with_bottom_line);
                txtSearch.setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
            }
        }

        // A failed lookup leaves the previous candidates on screen.
        @Override
        public void dataLoadFail(int code, ServerError error) {

        }
    };

    /**
     * Builds the suggestion group. With an existing address, id 0 is the current address
     * (checked), ids 1..n are the suggestions, and id n+1 is a none row with a null tag. For
     * current x and suggestions [a, b], that gives x=0, a=1, b=2, none=3. Without an existing
     * address, suggestion j simply gets id j.
     */
    private final THDataCallback<String[]> addressesHandler = new THDataCallback<String[]>() {
        @Override
        public void dataLoadSuccess(int code, String[] addresses) {
            int arrCount=addresses.length;

            rdoAddresses.removeAllViews();
            RadioButtonDefine rdo = null;
            int wh = rdoAddresses.getWidth();
            int i = 0;
            int offset = 0;
            if (!TextUtils.isEmpty(addressExist)) {
                offset = 1;
                rdo = new RadioButtonDefine(ChangeAddressActivity.this);
                rdo.setMinWidth(wh);
                rdo.setChecked(true);
                rdo.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                rdo.setTag(addressExist);
                rdo.setId(i);
                rdo.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                rdo.setText(addressExist);
                rdo.setBackgroundColor(Color.WHITE);
                rdoAddresses.addView(rdo);
                i++;
            }
            else {
                // The empty view is shown provisionally here; the check after the loop settles
                // whether the empty view or the list stays visible.
                findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
                rdoAddresses.setVisibility(View.GONE);
            }
            // j starts at 0 in both cases because i equals offset at this point. i advances past
            // empty entries too, so each row id is its array position plus offset.
            for (int j=i-offset; j<arrCount; j++) {
                String address = addresses[j];
                rdo = new RadioButtonDefine(ChangeAddressActivity.this);
                if (!TextUtils.isEmpty(address)) {
                    rdo.setMinWidth(wh);
                    rdo.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                    rdo.setText(address);
                    rdo.setTag(address);
                    rdo.setId(i);
                    rdo.setBackgroundColor(Color.WHITE);
                    rdoAddresses.addView(rdo);
                }
                i++;
            }
            if(!TextUtils.isEmpty(addressExist)) {
                rdo = new RadioButtonDefine(ChangeAddressActivity.this);
                rdo.setMinWidth(wh);
                rdo.setChecked(false);
                rdo.setTextColor(getResources().getColor(R.color.soltefen_txt_darkGray));
                // A null tag is what Done sends as the address, so choosing this row clears the
                // current address.
                rdo.setTag(null);
                rdo.setId(i);
                rdo.setPadding(DeviceUtils.dpToPx(10), 0, DeviceUtils.dpToPx(10), 0);
                rdo.setText(Global.getString(R.string.rdo_change_address_none));
                rdo.setBackgroundColor(Color.WHITE);
                rdoAddresses.addView(rdo);
            }

            // Removes and hides the group if no row was added; otherwise sets the row padding and
            // shows it.
            refreshBackGround(rdoAddresses);

            // The list stays visible whenever a current address exists or the server returned any
            // entry, which overrides the provisional state set above.
            if(TextUtils.isEmpty(addressExist) && arrCount == 0) {
                findViewById(R.id.layoutEmpty).setVisibility(View.VISIBLE);
                rdoAddresses.setVisibility(View.GONE);
            }
            else {
                findViewById(R.id.layoutEmpty).setVisibility(View.GONE);
                rdoAddresses.setVisibility(View.VISIBLE);
            }

            pgb.setVisibility(View.GONE);
        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            pgb.setVisibility(View.GONE);
        }
    };

    /**
     * Picks the row to send: a checked row in the suggestion group wins, then a checked custom
     * row; otherwise the screen closes without a request.
     */
    private final View.OnClickListener onBtnDoneClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = rdoAddresses.getCheckedRadioButtonDefineId();
            int idCustomise = rdoAddressesCustomise.getCheckedRadioButtonDefineId();
            RadioButtonDefine rdo;
            if(!TextUtils.isEmpty(addressExist)) {
                // Id 0 is the current address, so leaving it checked is not a change. Only ids 1
                // and up, including the none row, lead to an update.
                if(id >= 1) {
                    rdo = rdoAddresses.findViewById(id);
                }
                else if(idCustomise >= 0) {
                    rdo = rdoAddressesCustomise.findViewById(idCustomise);
                }
                else {
                    finish();
                    return;
                }
            }
            else {
                if (id >= 0) {
                    rdo = rdoAddresses.findViewById(id);
                }
                else if (idCustomise >= 0) {
                    rdo = rdoAddressesCustomise.findViewById(idCustomise);
                }
                else {
                    finish();
                    return;
                }
            }
            if (rdo != null) {
                // The row's tag is the address sent to the server; it is null for the none row.
                String address = (String)rdo.getTag();
                LogHelper.e("select address", ""+address);
                // A member's own baby id is preferred; otherwise the id from the intent is used.
                BabyServerFactory.updateAddress(mMember!=null?mMember.getBabyId():bid, address, handler);
                // Done shows a waiting state and Cancel is disabled until handler reports back, so
                // the user cannot start a second update or leave while one is pending.
                ViewHelper.setButtonWaitingState(v);
                btnCancel.setEnabled(false);
            }
            else {
                finish();
            }
        }
    };

    /**
     * Result of the address update: success confirms and closes the screen, while failure restores
     * both buttons so the user can retry or cancel.
     */
    private final THDataCallback<Baby> handler = new THDataCallback<Baby>() {
        @Override
        public void dataLoadSuccess(int code, Baby entity) {
            hideProgressDialog();
            THToast.show(R.string.prompt_update_info_successfully);
            finish();

        }

        @Override
        public void dataLoadFail(int code, ServerError error) {
            hideProgressDialog();
            ViewHelper.setButtonNormalState(btnDone);
            btnCancel.setEnabled(true);
        }
    };

    public final int ADDRESS_PADDING_LEFT = 30;
    public final int ADDRESS_PADDING_RIGHT = 15;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A missing id extra yields 0, and the member is looked up from the user_id extra; either
        // lookup may end up null.
        bid = getIntent().getLongExtra("id", 0L);
        baby = BabyProvider.getInstance().getBabyById(bid);
        mMember = MemberProvider.getInstance().getMemberById(getIntent().getStringExtra("user_id"));
    }

    @Override
    protected void loadDataOnCreate() {
        // Closes the screen when the intent identified neither a baby nor a member.
        if (baby == null && mMember==null) {
            finish();
        }
    }

    private String getName() {
        String name;
        if(mMember!=null)
            name = mMember.getMDisplayName();
        else if(baby!=null)
            name = baby.getDisplayName();
        else
            name = getString(R.string.baby);
        return name;
    }

    /**
     * The member's web url takes precedence over the baby's full address; null means there is no
     * current address.
     */
    private String getWebUrl() {
        String name;
        if(mMember!=null)
            name = mMember.getMWebUrl();
        else if(baby!=null)
            name = baby.getFullAddress();
        else
            return null;
        return name;
    }

    @Override
    protected void initActivityBaseView() {
        // Records that this user has opened the address setting screen.
        setSetBabyAddress();

        getActionbarBase().setTitle(Global.getString(R.string.setting_baby_info_change_domain, getName()));
        getActionbarBase().setDisplayHomeAsUpEnabled(false);

        // addressExist must be set before the suggestion results arrive, because addressesHandler
        // reads it to lay out the rows and their ids.
        addressExist = getWebUrl();
        tvTips = findViewById(R.id.tvTips);
        tvTips.setText(Html.fromHtml(Global.getString(R.string.label_baby_add_address_tip, getName(), mMember!=null?Global.getString(R.string.sbs):baby.hisOrHer(false))));
        showAddressNoExistTips();

        if(mMember!=null)
            BabyServerFactory.availableAddresses(mMember.getBaby(), addressesHandler);
        else
            BabyServerFactory.availableAddresses(baby, addressesHandler);
        ViewHelper.btnCancelSetClickListener(this, R.id.btnCancel);

        rdoAddresses = (RadioButtonGroupDefine) findViewById(R.id.rdoAddresses);
        rdoAddressesCustomise= (RadioButtonGroupDefine) findViewById(R.id.rdoAddressesCustomise);
        pgb = (LinearLayout)findViewById(R.id.pgb);
        rdoAddresses.setOnCheckedChangeListener(new RadioButtonGroupDefine.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioButtonGroupDefine group, int checkedId) {
                // Checking a row in one group clears the other, so at most one address is selected
                // across both groups. The flag tells the other listener that this change is only
                // the clear and must not clear back.
                if(checkedId >= 0 && !clearCustomiseRadioGroup) {
                    clearRadioGroup = true;
                    rdoAddressesCustomise.check(-1);
                    clearRadioGroup = false;
                }
            }
        });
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
                // Every non-empty edit starts a lookup. Clearing the box starts none, so earlier
                // candidates stay shown.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    BabyServerFactory.availableAddresses(s.toString(), addressesCustomiseHandler);
                }
            }
        });

        RelativeLayoutDefine changeAddressLayout = (RelativeLayoutDefine)findViewById(R.id.changeAddressLayout);
        btnDone = findViewById(R.id.btnDone);
        btnDone.setOnClickListener(onBtnDoneClicked);
        btnCancel = findViewById(R.id.btnCancel);
    }

    private void showAddressNoExistTips() {
        if(TextUtils.isEmpty(addressExist)) {
            tvTips.setVisibility(View.VISIBLE);
        }
        else {
            tvTips.setVisibility(View.GONE);
        }
    }

    public void refreshBackGround(LinearLayout layout) {
        if(layout != null) {
            int count = layout.getChildCount();
            refreshBackGround(layout, count);
        }
    }

    /**
     * With no rows, the group is emptied and hidden. Otherwise each of the first addressCount rows
     * gets 30dp left and 15dp right padding. The loop also stops at the real child count, so an
     * addressCount larger than the number of rows cannot index past the end.
     */
    public void refreshBackGround(LinearLayout layout, int addressCount) {
        if(layout != null) {
            if(addressCount <= 0) {
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
            }
            else if(addressCount == 1) {
                layout.getChildAt(0).setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
                layout.setVisibility(View.VISIBLE);
            }
            else if(addressCount > 1) {
                layout.getChildAt(0).setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
                for(int i=1; i<addressCount && i<layout.getChildCount(); i++) {
                    if(i != addressCount-1) {
                        layout.getChildAt(i).setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
                    }
                    else {
                        layout.getChildAt(i).setPadding(DeviceUtils.dpToPx(30), 0, DeviceUtils.dpToPx(15), 0);
                    }
                }
                layout.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setSetBabyAddress()
    {
        // The flag is stored per user by appending the user id to the key.
        SoltefenKVProvider.getInstance().putAppKVBoolean("BABY_SETTING_ADDRESS_GO_IN" + UserProvider.getUserId(), true);
    }

    /**
     * Starts the screen for a member id only. No id extra is set, so bid stays 0 and the member
     * path is used.
     */
    public static void launchActivity(Context act, String mid) {
        Intent intent = new Intent(act, ChangeAddressActivity.class);
        intent.putExtra("user_id", mid);
        act.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return R.layout.change_address;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the super call with performance-trace begin and end
        // calls, so the measured span covers the base class's work.
        TraceManager.startActivityTrace(getClass().getName());
        super.onCreate(savedInstanceState);
        AppInstrumentation.onActivityCreateEnd();
    }

    @Override
    protected void onRestart() {
        AppInstrumentation.onActivityRestartBegin(getClass().getName());
        super.onRestart();
        AppInstrumentation.onActivityRestartEnd();
    }

    @Override
    protected void onResume() {
        AppInstrumentation.onActivityResumeBegin(getClass().getName());
        super.onResume();
        AppInstrumentation.onActivityResumeEnd();
    }

    @Override
    protected void onStart() {
        AppInstrumentation.onActivityStartBegin(getClass().getName());
        super.onStart();
        AppInstrumentation.onActivityStartEnd();
    }
}
