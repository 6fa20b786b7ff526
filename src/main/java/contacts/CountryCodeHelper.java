/*
 * Returns a code string from the R.array.CountryCodes resource for the device's country. The
 * country comes from the SIM, or from the configured locale when the SIM reports none. If no entry
 * matches, the result is an empty string.
 */
package contacts;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import com.seltanex.soltefen.R;

public abstract class CountryCodeHelper {
    public static String findCountryName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryID = telephonyManager.getSimCountryIso().toUpperCase(Locale.ROOT);
        if(TextUtils.isEmpty(countryID)){
            // Used only when the SIM country is empty.
            countryID = context.getResources().getConfiguration().locale.getCountry();
        }

        // entries are "value,countryIso"
        String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            // Every entry needs a comma, or g[1] throws ArrayIndexOutOfBoundsException.
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(countryID.trim())) {
                // The first matching entry wins, so any later entry with the same country is never
                // reached.
                return g[0];
            }
        }

        return "";
    }
}
