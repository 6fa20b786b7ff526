/*
 * Stateless shared function that casts its argument to JavaField and returns
 * PrintBooksTimelineTiming.convertJavaField for it.
 */
package app.lazy.adapters;

import javamodel.JavaField;
import kotlin.jvm.functions.Function1;

public class SStaticInvoker implements Function1 {
    public static final SStaticInvoker instance = new SStaticInvoker();

    @Override
    public Object invoke(Object o) {
        return PrintBooksTimelineTiming.convertJavaField((JavaField) o);
    }
}
