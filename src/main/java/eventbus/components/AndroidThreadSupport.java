package eventbus.components;

import android.os.Looper;

import kw.c_2;
import kw.e;
import kw.g_2;
import kw.k_2;

public class AndroidThreadSupport implements g_2 {

    // Whether the caller runs on the main thread.
    @Override
    public boolean a() {
        // True only on the main thread. Threads without a looper get null from myLooper and
        // compare unequal.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // Creates a poster that delivers on the main looper.
    @Override
    public k_2 b(c_2 eventBus) {
        return new e(eventBus, Looper.getMainLooper(), 10);
    }

}
