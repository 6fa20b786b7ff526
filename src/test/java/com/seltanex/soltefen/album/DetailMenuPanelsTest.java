package com.seltanex.soltefen.album;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;

import app.babies.FamilyMemberCache;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.BabyUploadStatus;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentCreateBean;
import com.seltanex.soltefen.moment.NEventsFactory;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.records.ScheduleDetailTest;
import com.seltanex.soltefen.views.bravavan.albumsocial.AlbumSocialActivity;
import com.seltanex.soltefen.views.bravavan.albumsocial.MemberSelectAdapter;
import com.seltanex.soltefen.views.deduplicate.DeduplicateActivity;
import com.seltanex.soltefen.views.vipplus.VipPlusActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album detail's menu (its items under the "more" submenu, as the app inflates and prepares it):
 * Edit opens the selection panel, and the owner's Cover setting opens the cover picker whose
 * confirm saves the remaining cover moments on the server and on the shown event. Casting and
 * finding duplicates are VIP plus features: a child without it is offered VIP plus instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailMenuPanelsTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private Baby baby;
    private NMoment moment;

    @After
    public void clear() {
        FamilyMemberCache.getInstance().setCurrentMemberId(null);
        if (baby != null) BabyUploadStatus.setBabyUploaded(baby.id, false);
    }

    private Menu menu;

    /** The detail of a new child's event of two text moments, and the menu item id picked from its "more" submenu. */
    private AlbumSocialActivity detailWithItem(int itemId) throws Exception {
        AlbumSocialActivity detail = detailWithMenu();
        MenuItem more = menu.findItem(R.id.group_action_more);
        assertTrue(more.isVisible() && more.hasSubMenu());
        MenuItem item = more.getSubMenu().findItem(itemId);
        assertTrue("the menu item is not shown", item.isVisible());
        detail.onOptionsItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    /** The same detail with its menu inflated and prepared as the app does. */
    private AlbumSocialActivity detailWithMenu() throws Exception {
        Family.signUp();
        baby = Family.newBaby("Lily", new Date());
        for (String words : new String[]{"First words", "First steps"}) {
            NMoment local = new NMoment();
            local.id = "c" + System.nanoTime();
            local.baby_id = baby.id;
            local.type = "text";
            local.content = words;
            local.taken_at_gmt = System.currentTimeMillis();
            moment = ServerServiceFactory.getNMomentService().create(new NMomentCreateBean(local));
        }
        // As the timeline leaves it before a detail opens: the child current, its album uploaded.
        FamilyMemberCache.getInstance().fetchFamilyList("ALBSOC11", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(baby.id) != null
                && FamilyMemberCache.getInstance().getMemberByBabyId(baby.id).isAdmin()));
        FamilyMemberCache.getInstance().setCurrentMemberId(FamilyMemberCache.getInstance().getMemberByBabyId(baby.id).getMId());
        BabyUploadStatus.setBabyUploaded(baby.id, true);
        AlbumSocialActivity detail = DetailPhotoCellSizeTest.detailOf(moment.event_id);
        menu = new MenuBuilder(detail);
        detail.onCreateOptionsMenu(menu);
        detail.onPrepareOptionsMenu(menu);
        return detail;
    }

    @Test
    public void editOpensTheSelectionPanelAndCancelClosesIt() throws Exception {
        AlbumSocialActivity detail = detailWithItem(R.id.action_edit);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_panel).getVisibility());
        assertTrue(detail.getCurrentFragment().mAdapter.isSelecting());

        detail.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, detail.findViewById(R.id.edit_panel).getVisibility());
        assertFalse(detail.getCurrentFragment().mAdapter.isSelecting());
        detail.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void coverChosenInThePickerIsSavedOnTheEvent() throws Exception {
        AlbumSocialActivity detail = detailWithItem(R.id.action_cover);
        View picker = detail.findViewById(R.id.view_cover);
        assertEquals(View.VISIBLE, picker.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The picker's clickables in order: close, confirm, then each cover tile's remove icon.
        List<SemanticsNode> clicks = new ArrayList<>();
        clickables(((RootForTest) ((android.view.ViewGroup) picker).getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode(), clicks);
        assertEquals(4, clicks.size());
        click(clicks.get(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(clicks.get(1));

        assertTrue("the cover is not saved", Family.await(() -> picker.getVisibility() == View.GONE));
        NEvents shown = detail.getPresenter().getCurrentEvents();
        NEvents saved = NEventsFactory.getInstance().fetchEventBody(moment.event_id, false);
        assertEquals(1, saved.layout_detail.size());
        assertEquals(saved.layout_detail.get(0).id, shown.layoutDetailIds);
        detail.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void castingOffersVipPlusToAChildWithoutIt() throws Exception {
        AlbumSocialActivity detail = detailWithItem(R.id.action_dlna);
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no VIP plus offer", offer != null && offer.isShowing());
        TextView upgrade = offer.getContentView().findViewById(R.id.button);
        assertEquals("Get VIP plus", upgrade.getText().toString());
        upgrade.performClick();
        Intent vip = shadowOf(detail).getNextStartedActivity();
        assertEquals(VipPlusActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(baby.id, vip.getLongExtra("id", 0));
        assertEquals("casting_dialog", vip.getStringExtra("from"));
        detail.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findingDuplicatesAsksAChildWithoutVipPlusToUnlockIt() throws Exception {
        AlbumSocialActivity detail = detailWithMenu();
        MenuItem dedup = menu.findItem(R.id.menu_album_deduplicate);
        assertTrue("the duplicates item is not shown", dedup.isVisible());
        assertEquals("Find duplicates", ((TextView) dedup.getActionView()).getText().toString());
        dedup.getActionView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow choice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Casting", ((TextView) choice.getContentView().findViewById(R.id.title_text)).getText().toString());
        choice.getContentView().findViewById(R.id.subtitle_text).performClick();
        ActivityController<DeduplicateActivity> screen = Robolectric.buildActivity(DeduplicateActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.get().isFinishing());
        assertTrue(ScheduleDetailTest.composeTexts(screen.get().getWindow().getDecorView())
                .contains(screen.get().getString(R.string.vip_plus_dedup_need_unlock)));
        screen.pause().stop().destroy();
        detail.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit panel's picker of the other children to upload for keeps its rows when its check marks are cleared. */
    @Test
    public void memberPickerKeepsItsRowsWhenItsChecksAreCleared() throws Exception {
        Family.signUp();
        baby = Family.newBaby("Lily", new Date());
        Baby tom = Family.newBaby("Tom", new Date());
        FamilyMemberCache.getInstance().fetchFamilyList("ALBSOC12", null);
        assertTrue(Family.await(() -> FamilyMemberCache.getInstance().getMemberByBabyId(tom.id) != null
                && FamilyMemberCache.getInstance().getMemberByBabyId(tom.id).isAdmin()));
        MemberSelectAdapter picker = new MemberSelectAdapter(baby.id); // as AlbumSocialActivity makes it for Lily
        int rows = picker.getItemCount();
        assertTrue("Tom is not offered", rows > 0);
        picker.selectedBabyIds.add(tom.id);
        picker.clearSelection();
        assertTrue(picker.selectedBabyIds.isEmpty());
        assertEquals(rows, picker.getItemCount());
    }

    private static void clickables(SemanticsNode node, List<SemanticsNode> out) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) out.add(node);
        for (SemanticsNode child : node.getChildren()) clickables(child, out);
    }

    @SuppressWarnings("unchecked")
    private static void click(SemanticsNode node) {
        AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>> a =
                (AccessibilityAction<kotlin.jvm.functions.Function0<Boolean>>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        a.getAction().invoke();
    }
}
