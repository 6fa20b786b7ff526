package com.seltanex.soltefen.records;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.baby.views.BabyCircleActivity;
import com.seltanex.soltefen.models.Baby;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubs.server.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The baby circle (BabyCircleActivity, opened with the baby's id as the baby page, the home list and
 * the circle manager open it) of a signed-up family's child: it finds the child among the family's
 * members (BabyCache over FamilyMemberCache) and lists the child's family from the server; tapping
 * the mom opens her relationship detail.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyCircleTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theCircleShowsTheFamilysChildAndItsMom() throws Exception {
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 180L * 86_400_000L));
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        BabyCircleActivity.launchActivity(host.get(), lily.id, "own_baby");
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<BabyCircleActivity> screen = Robolectric.buildActivity(BabyCircleActivity.class, opened).setup().visible();
        try {
            BabyCircleActivity circle = screen.get();
            assertFalse("the circle found no baby and closed", circle.isFinishing());
            assertEquals("Family and friends: Lily", circle.getTitle().toString());
            assertTrue("the family's members never came", Family.await(() -> texts(circle.getWindow().getDecorView()).contains("Relation mom")));
            assertTrue(texts(circle.getWindow().getDecorView()).contains("Baby family: Lily"));

            row(find(circle.getWindow().getDecorView(), "Relation mom")).performClick();
            Intent detail = shadowOf(circle).getNextStartedActivity();
            assertEquals(com.seltanex.soltefen.views.RelationshipDetailActivity.class.getName(), detail.getComponent().getClassName());
            ActivityController<com.seltanex.soltefen.views.RelationshipDetailActivity> mom =
                    Robolectric.buildActivity(com.seltanex.soltefen.views.RelationshipDetailActivity.class, detail).setup().visible();
            assertFalse(mom.get().isFinishing());
            assertTrue(texts(mom.get().getWindow().getDecorView()).contains("Relation mom"));
            mom.pause().stop().destroy();
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    @Test
    public void savingAMembersPermissionUnchangedKeepsIt() throws Exception {
        long bob = Family.signUp();
        Family.signUp();
        Baby lily = Family.newBaby("Lily", new Date(System.currentTimeMillis() - 180L * 86_400_000L));
        Store store = TestServer.store();
        synchronized (store) { // Bob is Lily's dad and may upload
            Store.Relationship rel = new Store.Relationship();
            rel.id = store.nextId();
            rel.baby_id = lily.id;
            rel.user_id = bob;
            rel.relation = "dad";
            rel.permission = "can_upload";
            rel.family = true;
            rel.created_at = rel.updated_at = System.currentTimeMillis();
            store.data.relationships.add(rel);
        }
        ActivityController<AlbumCalendarTest.Host> host = Robolectric.buildActivity(AlbumCalendarTest.Host.class).setup();
        BabyCircleActivity.launchActivity(host.get(), lily.id, "own_baby");
        ActivityController<BabyCircleActivity> screen = Robolectric.buildActivity(BabyCircleActivity.class, shadowOf(host.get()).getNextStartedActivity()).setup().visible();
        try {
            BabyCircleActivity circle = screen.get();
            assertTrue("the family's members never came", Family.await(() -> texts(circle.getWindow().getDecorView()).contains("Relation dad")));
            row(find(circle.getWindow().getDecorView(), "Relation dad")).performClick();
            ActivityController<com.seltanex.soltefen.views.RelationshipDetailActivity> dad =
                    Robolectric.buildActivity(com.seltanex.soltefen.views.RelationshipDetailActivity.class, shadowOf(circle).getNextStartedActivity()).setup().visible();
            assertTrue(texts(dad.get().getWindow().getDecorView()).contains("Role writer"));

            dad.get().findViewById(R.id.layoutPermission).performClick();
            ActivityController<com.seltanex.soltefen.baby.MemberPermissionActivity> permission =
                    Robolectric.buildActivity(com.seltanex.soltefen.baby.MemberPermissionActivity.class, shadowOf(dad.get()).getNextStartedActivity()).setup().visible();
            shadowOf(permission.get()).getOptionsMenu().findItem(R.id.textView).getActionView().performClick(); // Save, no row picked
            assertTrue("the save never finished", Family.await(permission.get()::isFinishing));
            assertTrue(texts(dad.get().getWindow().getDecorView()).contains("Role writer"));
            // the detail took the saved permission and tells the circle the member stays
            assertEquals(android.app.Activity.RESULT_OK, shadowOf(dad.get()).getResultCode());
            synchronized (store) {
                assertEquals("can_upload", store.data.relationships.stream().filter(r -> r.user_id == bob && r.baby_id == lily.id).findFirst().get().permission);
            }
            permission.pause().stop().destroy();
            dad.pause().stop().destroy();
        } finally {
            screen.pause().stop().destroy();
            host.pause().stop().destroy();
        }
    }

    static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The list row holding v (what the app's row click listens on). */
    static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView || v.getParent() instanceof android.support.v7.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
