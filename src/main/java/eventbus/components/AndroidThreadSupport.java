package eventbus.components;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.greenrobot.eventbus.MainThreadSupport;
import org.greenrobot.eventbus.Poster;

public class AndroidThreadSupport implements MainThreadSupport {

    // Whether the caller runs on the main thread.
    @Override
    public boolean isMainThread() {
        // True only on the main thread. Threads without a looper get null from myLooper and
        // compare unequal.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // Creates a poster that delivers on the main looper.
    @Override
    public Poster createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }

}
