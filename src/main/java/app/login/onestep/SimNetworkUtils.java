/*
 * Classifies the device's SIM into an integer code. It returns -1 when the SIM state is not 5 and
 * -2 when mobile data reports off. Otherwise it returns 1, 2 or 3 for three groups of operator
 * codes from getSimOperator, and 0 for anything else. Mobile data status comes from a reflective
 * call to a non-public ConnectivityManager method.
 */
package app.login.onestep;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.seltanex.soltefen.app.SolteFenApplication;

import java.lang.reflect.Method;

public abstract class SimNetworkUtils {

    public static int getSimCarrierType() {
        if (!SimNetworkUtils.isSimReady()) {
            return -1;
        }
        if (!SimNetworkUtils.isMobileDataEnabled(SolteFenApplication.getInstance2())) {
            return -2;
        }
        String operator = ((TelephonyManager) SolteFenApplication.getInstance2().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if ("46001".equals(operator) || "46006".equals(operator) || "46009".equals(operator)) {
            return 1;
        }
        if ("46000".equals(operator) || "46002".equals(operator) || "46004".equals(operator) || "46007".equals(operator)) {
            return 2;
        }
        if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
            return 3;
        }
        // Any operator string outside the three lists, including an empty one, lands here.
        return 0;
    }

    public static boolean isSimReady() {
        return ((TelephonyManager) SolteFenApplication.getInstance2().getSystemService(Context.TELEPHONY_SERVICE)).getSimState() == 5;
    }

    /**
     * Any Throwable from the reflective lookup or call counts as disabled, which makes
     * getSimCarrierType return -2.
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            Method m = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled", new Class[0]);
            m.setAccessible(true);
            return ((Boolean) m.invoke((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE), new Object[0])).booleanValue();
        } catch (Throwable e) {
            return false;
        }
    }
}
