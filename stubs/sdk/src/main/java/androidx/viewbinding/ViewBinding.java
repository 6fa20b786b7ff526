/*
 * Stand-in for AndroidX's view binding runtime (androidx.databinding:viewbinding), which Maven
 * Central does not serve: the one interface that the generated *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
