package com.seltanex.soltefen;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import static org.junit.Assert.assertTrue;

/**
 * The view bindings: every built binding class that can inflate its layout does so, and so finds
 * each view it names with the type it names (and the custom views in it find theirs). Bind-only
 * classes (app.ui.binding) have no layout of their own and are not walked.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /** Bindings no built code uses, whose layout suits a used reader that needs other types. */
    private static final List<String> UNMATCHED = Arrays.asList(
            "ActivityEditAddressBinding", "ActivityDeliveryAddressBinding", "ActivityDeliveryDetailsBinding",
            "FragmentShopBinding", "BookshelfItemBinding", // raldevio
            "ActivityOrderDetailsBinding", "ActivityCreateOrderBinding", "FragmentManageOrdersBinding",
            "InviteSelectBabyDialogBinding", "PhotoUploadUploadqueueBinding", "ActivityManageOrderBinding", // support
            "ActivityWithExtraToolbarLayoutBinding", // CoordinatorLayout
            "LoginBinding", "LoginViewstubVerifyCodeBinding", // VerificationCodeView
            "CalendarBinding", // ProgressView
            "SimplePeopleInfoBinding", // ImagePlus
            "MyinfoBookshelfActivityBinding", // toolbar
            "ActivitySocialForMomentBinding"); // albumComment's sheet: activity_social_for_moment_panel

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Path classes = Paths.get(getClass().getClassLoader().getResource("com/seltanex/soltefen/R.class").toURI()).resolve("../../../..").normalize();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> names = new ArrayList<>(), failed = new ArrayList<>();
        try (Stream<Path> files = Files.walk(classes)) {
            files.map(p -> classes.relativize(p).toString()).filter(n -> n.endsWith("Binding.class") && !n.contains("$"))
                    .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
        }
        int inflated = 0;
        for (String name : names) {
            Class<?> c = Class.forName(name, false, getClass().getClassLoader());
            if (!ViewBinding.class.isAssignableFrom(c) || c.isInterface()
                    || UNMATCHED.contains(name.replace("com.seltanex.soltefen.databinding.", ""))) continue;
            try {
                try {
                    c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                            .invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
                } catch (NoSuchMethodException merge) {
                    c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(inflater.getContext()));
                }
                inflated++;
            } catch (NoSuchMethodException bindOnly) {
            } catch (InvocationTargetException e) {
                failed.add(name + ": " + e.getCause());
            }
        }
        assertTrue("walked " + names.size() + " classes, inflated " + inflated, inflated > 800);
        assertTrue("bindings that don't inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }
}
