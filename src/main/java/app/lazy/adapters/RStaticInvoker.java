/*
 * Stateless one-argument function shared through its single instance field; it casts the argument
 * to g_2 and returns the static a_2.s for it.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.g_2;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a_2;

public class RStaticInvoker implements Function1 {
    public static final RStaticInvoker instance = new RStaticInvoker();

    @Override
    public Object invoke(Object o) {
        return a_2.s((g_2) o);
    }
}
