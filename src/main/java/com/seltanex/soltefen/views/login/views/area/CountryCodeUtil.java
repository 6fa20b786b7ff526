/*
 * Finds the dialing code for the device's country, preferring the SIM's ISO country and falling
 * back to the locale's country when the SIM gives none. The code is looked up in the CountryCodes
 * string array, and an empty string is returned when no entry matches.
 */
package com.seltanex.soltefen.views.login.views.area;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.seltanex.soltefen.R;

import java.util.Locale;

public class CountryCodeUtil {
    public static String GetCountryZipCode(Context context) {
        String contryId = "";
        String CountryZipCode = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取SIM卡国家码
        String networkCountry = manager.getSimCountryIso().toUpperCase(Locale.ROOT);
        String localeCountry = context.getResources().getConfiguration().locale.getCountry();
        if (!TextUtils.isEmpty(networkCountry)) {
            contryId = networkCountry;
        } else {
            contryId = localeCountry;
        }

        String[] terrCountryIdArray = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < terrCountryIdArray.length; i++) {
            // Each entry is expected to hold the returned code before the first comma and the
            // country id after it; both sides are trimmed before the comparison.
            String[] terrCountryIdTemp = terrCountryIdArray[i].split(",");
            if (terrCountryIdTemp[1].trim().equals(contryId.trim())) {
                CountryZipCode = terrCountryIdTemp[0];
                break;
            }
        }
        return CountryZipCode;

    }
}
