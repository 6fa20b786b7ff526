/*
 * Stateless shared function that casts its argument to JavaMember and returns
 * PrintBooksTimelineTiming.convertMember for it.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import members.JavaMember;

public class TStaticInvoker implements Function1 {
    public static final TStaticInvoker instance = new TStaticInvoker();

    @Override
    public Object invoke(Object o) {
        return PrintBooksTimelineTiming.convertMember((JavaMember) o);
    }
}
