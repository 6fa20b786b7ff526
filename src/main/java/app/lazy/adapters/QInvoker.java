/*
 * Zero-argument function that keeps an a_2 instance and returns the static a_2.q applied to it.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.a_2;

public class QInvoker implements Function0 {
    public final a_2 owner;

    public QInvoker(a_2 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return a_2.q(owner);
    }
}
