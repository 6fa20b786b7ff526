/*
 * Stateless shared function that casts its argument to JavaField and returns the static
 * LazyJavaClassMemberScope.n0 for it; it keeps no member scope.
 */
package app.lazy.adapters;

import javamodel.JavaField;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope;

public class UStaticInvoker implements Function1 {
    public static final UStaticInvoker instance = new UStaticInvoker();

    @Override
    public Object invoke(Object o) {
        return LazyJavaClassMemberScope.n0((JavaField) o);
    }
}
