package imageload;

import app.imageload.ImageLoadError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * App-wide settings of the image loading code: the handler that failed image loads are reported
 * to (the application installs one that tracks them). Null while none is installed.
 */
public final class CoroutineImageLoaderKt {

    public static final CoroutineImageLoaderKt INSTANCE = new CoroutineImageLoaderKt();

    private volatile Function1<? super ImageLoadError, Unit> imageLoadFailureHandler;

    private CoroutineImageLoaderKt() {
    }

    public Function1<? super ImageLoadError, Unit> getImageLoadFailureHandler() {
        return imageLoadFailureHandler;
    }

    public void setImageLoadFailureHandler(Function1<? super ImageLoadError, Unit> handler) {
        imageLoadFailureHandler = handler;
    }
}
