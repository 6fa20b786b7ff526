package app.support;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Reads the device's OAID (the anonymous advertising id of Chinese Android phones) through the
 * MSA SDK ({@code com.bun.miitmdid}) and hands it to its {@link OaidCallback}. The SDK is looked
 * up at run time: when it is not part of the app, or the phone does not support OAID, the
 * callback is not called.
 */
public class OaidHelper {

    private static final String TAG = "OaidHelper";
    private static final String SDK_HELPER = "com.bun.miitmdid.core.MdidSdkHelper";
    private static final String SDK_LISTENER = "com.bun.miitmdid.interfaces.IIdentifierListener";

    /** Receives the OAID once it has been read. */
    public interface OaidCallback {
        void onOaidResult(String oaid);
    }

    private final OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    /** Asks the SDK for the OAID; the answer may arrive later, on another thread. */
    public void fetchOaid(Context context) {
        if (context == null) {
            return;
        }
        try {
            Class<?> helper = Class.forName(SDK_HELPER);
            Class<?> listenerType = Class.forName(SDK_LISTENER);
            Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(),
                    new Class<?>[]{listenerType}, new SupportHandler());
            Method initSdk = helper.getMethod("InitSdk", Context.class, boolean.class, listenerType);
            Object code = initSdk.invoke(null, context, true, listener);
            Log.i(TAG, "MSA SDK init result " + code);
        } catch (ClassNotFoundException e) {
            Log.i(TAG, "MSA SDK not present, no OAID");
        } catch (Throwable e) {
            Log.w(TAG, "MSA SDK failed", e);
        }
    }

    /** The SDK's OnSupport(boolean isSupport, IdSupplier supplier) callback. */
    private final class SupportHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(method.getName())) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(method.getName())) {
                    return System.identityHashCode(proxy);
                }
                return "OaidHelper.SupportHandler";
            }
            if ("OnSupport".equals(method.getName()) && args != null && args.length == 2) {
                boolean supported = Boolean.TRUE.equals(args[0]);
                Object supplier = args[1];
                if (supported && supplier != null) {
                    Object oaid = supplier.getClass().getMethod("getOAID").invoke(supplier);
                    if (oaid instanceof String && !((String) oaid).isEmpty() && callback != null) {
                        callback.onOaidResult((String) oaid);
                    }
                }
            }
            return null;
        }
    }
}
