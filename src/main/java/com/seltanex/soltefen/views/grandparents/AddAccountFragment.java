/*
 * First step of adding a grandparent account. It collects a phone number, a six-character password
 * and a country/area code picked from a spinner, then hands them to the hosting
 * AddGrandparentsActivity. The spinner starts on an entry chosen from the app's region checks, and
 * later picks overwrite mSelection. Both the Next button and the keyboard's Done action on the
 * password field run onNext, which validates the input and only then reads the code string at
 * mSelection.
 */
package com.seltanex.soltefen.views.grandparents;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;

public class AddAccountFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

    private EditText mPhone;
    private EditText mPassword;
    private Spinner mCountry;
    /**
     * Index into R.array.country_and_area_code that mirrors the spinner's position; onNext uses it
     * to pick the code string.
     */
    private int mSelection;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        initListeners(view);
    }

    private void initViews(View view) {
        mPhone = (EditText) view.findViewById(R.id.phone_number);
        mPassword = (EditText) view.findViewById(R.id.password);

        mCountry = (Spinner) view.findViewById(R.id.country);
        mCountry.setAdapter(new android.widget.ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.country_and_area_code)));
        // The default entry follows the array order: mainland 0, Taiwan 1, US 2, anything else 3.
        // The array needs at least four entries for the fallback to point at a real item.
        if (Global.isMainland()) {
            mSelection = 0;
        } else if (Global.isTaiwan()) {
            mSelection = 1;
        } else if (Global.isUS()) {
            mSelection = 2;
        } else {
            mSelection = 3;
        }
        // If onItemSelected later fires for this initial selection, it stores the same index, so
        // mSelection stays in step with the spinner.
        mCountry.setSelection(mSelection);
    }

    private void initListeners(View view) {
        view.findViewById(R.id.next).setOnClickListener(this);
        view.findViewById(R.id.contact).setOnClickListener(this);

        mCountry.setOnItemSelectedListener(this);
        mPassword.setOnEditorActionListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            onNext();
        } else if (v.getId() == R.id.contact) {
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps only the position; the code string is looked up from it when the user submits.
        mSelection = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done IME action submits; returning true marks it handled so the keyboard does
        // not also run its default action.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onNext();
            return true;
        }

        // Other actions return false so the system handles them as usual.
        return false;
    }

    private void onNext() {
        if (checkInput()) {
            // Reads the same string array the spinner adapter was built from, so mSelection picks
            // the entry shown. The cast throws ClassCastException if the fragment is attached to
            // any other activity.
            String code = getResources().getStringArray(R.array.country_and_area_code)[mSelection];
            ((AddGrandparentsActivity)getActivity()).next(code, mPhone.getText().toString(),
                    mPassword.getText().toString());
        }
    }

    /**
     * Checks in order: empty phone, empty password, then password length. It stops at the first
     * failure with a toast and focuses the field at fault; the phone is only checked for being
     * empty.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(mPhone.getText().toString())) {
            Toast.makeText(getContext(), R.string.error_empty_phone, Toast.LENGTH_SHORT).show();
            mPhone.requestFocus();
            return false;
        }

        String password = mPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), R.string.error_empty_password, Toast.LENGTH_SHORT).show();
            mPassword.requestFocus();
            return false;
        }

        // The password must be exactly 6 characters, so "12345" and "1234567" both fail; the
        // required length is also filled into the error message.
        int passwordLength = 6;
        if (password.length() != passwordLength) {
            Toast.makeText(getContext(), getResources().getString(R.string.error_password_length,
                    passwordLength), Toast.LENGTH_SHORT).show();
            mPassword.requestFocus();
            return false;
        }

        return true;
    }
}
