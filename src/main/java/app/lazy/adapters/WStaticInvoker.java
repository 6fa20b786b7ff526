/*
 * Stateless shared function that casts its argument to ReceiverType and returns
 * PrintBooksTimelineTiming.convertReceiver for it.
 */
package app.lazy.adapters;

import kotlin.jvm.functions.Function1;
import receivers.ReceiverType;

public class WStaticInvoker implements Function1 {
    public static final WStaticInvoker instance = new WStaticInvoker();

    @Override
    public Object invoke(Object o) {
        return PrintBooksTimelineTiming.convertReceiver((ReceiverType) o);
    }
}
