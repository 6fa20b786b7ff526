package com.seltanex.soltefen;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.seltanex.soltefen.databinding.ClearActivityBinding;
import com.seltanex.soltefen.databinding.SimplePeopleFrameBinding;
import com.seltanex.soltefen.databinding.ViewFollowListNewMemberBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The view bindings: a binding inflates its layout, which holds every view that the binding names
 * with the type it names; bind() refuses a view tree that lacks one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void bindFindsTheNamedViewsAndRefusesATreeWithoutThem() {
        ClearActivityBinding binding = ClearActivityBinding.inflate(inflater);
        assertSame(binding.getRoot(), binding.clearActivityBtn.getRootView());
        assertSame(binding.clearActivityBtn, binding.getRoot().findViewById(R.id.clear_activity_btn));
        try {
            ClearActivityBinding.bind(new FrameLayout(RuntimeEnvironment.getApplication()));
            fail("bind accepted a view tree without the binding's views");
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Missing required view with ID"));
        }
    }

    /**
     * A layout that a view also reads itself suits both: the follow list's recommendations row
     * (FamilyRecommendView's own lookup) and a person row (SimplePeopleControl's avatar).
     */
    @Test
    public void aLayoutSuitsItsBindingAndTheViewThatReadsIt() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ViewFollowListNewMemberBinding follow = ViewFollowListNewMemberBinding.inflate(inflater, parent, false);
        assertSame(follow.getRoot().adapter, follow.recommendRv.getAdapter());
        SimplePeopleFrameBinding people = SimplePeopleFrameBinding.inflate(inflater, parent);
        assertTrue(people.peopleInfo.findViewById(R.id.imgAvatar) instanceof com.seltanex.soltefen.controls.ImagePlus);
    }
}
