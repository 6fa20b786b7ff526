/*
 * One-argument function that casts its argument to JavaMethod and returns
 * MethodResolver.resolveMethod for the held resolver; a non-JavaMethod argument throws
 * ClassCastException.
 */
package app.lazy.adapters;

import javamodel.JavaMethod;
import kotlin.jvm.functions.Function1;

public class GInvoker implements Function1 {
    public final MethodResolver owner;

    public GInvoker(MethodResolver owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o) {
        return MethodResolver.resolveMethod(owner, (JavaMethod) o);
    }
}
