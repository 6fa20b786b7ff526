/*
 * Edits a goods tag's brand, name, currency and price and returns it to the caller. The model
 * comes from the "model" extra or is created fresh, then initCurrency runs on it. refreshModel
 * mirrors the model into the input rows and enables Done only when both name and brand are
 * non-empty. Tapping brand, name or currency opens BigCircleSearchTagActivity with the current
 * model, and a model returned with RESULT_OK replaces it. Done stores the typed price and returns
 * the model with RESULT_OK, while cancel, back or a tap on the outer layoutInput area return
 * RESULT_CANCELED.
 */
package com.seltanex.soltefen.BigCircle.UIForPublish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.models.CircleSubject;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.GoodsInfoInputLayout;
import com.seltanex.soltefen.models.GoodsTagModel;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class GoodsInfoInputActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Intent extra keys: SUBJECT is read on start, and MODEL is used both for the incoming tag and
     * for the result.
     */
    public static final String SUBJECT = "subject";
    public static final String MODEL = "model";

    public GoodsInfoInputLayout layoutBrand;
    public GoodsInfoInputLayout layoutName;
    public GoodsInfoInputLayout layoutCurrency;
    public GoodsInfoInputLayout layoutPrice;
    public TextView tvCancel;
    public TextView tvDone;

    private CircleSubject subject;
    public GoodsTagModel model;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        subject = (CircleSubject) getIntent().getSerializableExtra(SUBJECT);

        if(getIntent().hasExtra(MODEL))
            model = (GoodsTagModel) getIntent().getSerializableExtra(MODEL);
        else
            model = new GoodsTagModel();

        // An extra present with a null value leaves model null, so the guard keeps initCurrency
        // off a null model.
        if(model != null)
            model.initCurrency();
    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_goods_info_input;
    }

    @Override
    protected void initActivityBaseView() {
        // The toolbar is hidden because the layout provides its own cancel and done buttons.
        getActionbarBase().hide();

        layoutBrand = (GoodsInfoInputLayout) findViewById(R.id.layoutBrand);
        layoutName = (GoodsInfoInputLayout) findViewById(R.id.layoutName);
        layoutCurrency = (GoodsInfoInputLayout) findViewById(R.id.layoutCurrency);
        layoutPrice = (GoodsInfoInputLayout) findViewById(R.id.layoutPrice);

        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvDone = (TextView) findViewById(R.id.tvDone);

        // layoutPrice gets no listener; the price is typed directly and read only when Done is
        // tapped.
        layoutBrand.setOnClickListener(this);
        layoutName.setOnClickListener(this);
        layoutCurrency.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDone.setOnClickListener(this);

        // A tap on the surrounding area acts like back and returns RESULT_CANCELED.
        findViewById(R.id.layoutInput).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshModel();
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before the superclass finishes the activity, so the caller
        // receives it.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void loadDataOnCreate() {

    }

    public void refreshModel() {
        if (model != null) {
            layoutBrand.setContent(model.getBrand());
            layoutName.setContent(model.getName());
            layoutCurrency.setContent(model.getCurrencyDisplay());

            // Done is enabled only with both name and brand present; currency and price do not
            // affect it.
            if(!TextUtils.isEmpty(model.getName()) && !TextUtils.isEmpty(model.getBrand())) {
                tvDone.setEnabled(true);
            } else {
                tvDone.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, BigCircleSearchTagActivity.class);
        // id is both the request code and the "id" extra: 0 for brand, 1 for name, 2 for currency.
        int id = 0;
        switch (v.getId()) {
            case R.id.layoutBrand: {
                id = 0;
            }
            break;
            case R.id.layoutName: {
                id = 1;
            }
            break;
            case R.id.layoutCurrency: {
                id = 2;
            }
            break;
            case R.id.tvCancel: {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
            return;
            case R.id.tvDone: {
                // The price comes from the text box at the moment Done is tapped, not from the
                // search screen.
                model.setPrice(layoutPrice.txtContent.getText().toString());
                Intent intent1 = new Intent();
                intent1.putExtra(MODEL, model);
                setResult(Activity.RESULT_OK, intent1);
                finish();
            }
            return;
        }
        // Only the three picker cases reach here, since cancel and done return earlier.
        intent.putExtra("tag", model);
        intent.putExtra("id", id);
        startActivityForResult(intent, id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only a GoodsTagModel under "tag" replaces the model; any other result leaves it
            // unchanged.
            if (data.hasExtra("tag") && data.getSerializableExtra("tag") instanceof GoodsTagModel) {
                model = (GoodsTagModel) data.getSerializableExtra("tag");
                refreshModel();

                // After a currency pick (request code 2), focus moves on to the price field.
                if(requestCode == 2) {
                    layoutPrice.requestTXTFocus();
                }
            }
        }
    }
}
