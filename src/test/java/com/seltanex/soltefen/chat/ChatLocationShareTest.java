package com.seltanex.soltefen.chat;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.factory.FamilyServerFactory;
import com.seltanex.soltefen.views.im.chat.ChatActivity;
import com.seltanex.soltefen.views.im.chat.THIMClient;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.map.THMemberMapView;
import com.seltanex.soltefen.views.im.model.CustomLocation;
import com.seltanex.soltefen.views.im.views.map.MultiShareLocationActivity;
import com.seltanex.soltefen.views.invite.beans.InvitationForFamiHouse;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a location in chat: every chat send carries the sender's place (a location notification);
 * the chat with a member who lets the user see their place shows how far away they are, and a tap
 * on that row opens the family map with the member's marker where they shared it. A member's
 * request to see the user's place is agreed on its row, and the answer reaches the member's chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatLocationShareTest.PhoneGeocoder.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class ChatLocationShareTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A call to the stand-in server's im/* as the chat account {account, token}. */
    private static JSONObject im(String method, String path, String[] who, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-IM-Account", who[0]);
        c.setRequestProperty("X-IM-Token", who[1]);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The phone's geocoder names the city at any place (Robolectric's has no places; the app reports a place only with its name). */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.US);
            a.setLocality("Beijing");
            return Collections.singletonList(a);
        }
    }

    private ActivityController<Pig2019MainActivity> main;

    /** Al and Bo become family (Bo letting Al see Bo's place if agrees); Al's main screen logs Al's chat in. Bo's chat account. */
    private String[] family(boolean agrees) throws Exception {
        long bo = Family.signUp();
        User boUser = UserProvider.getUser();
        String[] boIm = {boUser.im_username, boUser.im_password};
        long al = Family.signUp();
        Family.<Object>answer(cb -> FamilyServerFactory.inviteRelative2Family(String.valueOf(al), String.valueOf(bo), (com.seltanex.soltefen.network.THDataCallback) cb));
        Family.logIn(bo);
        InvitationForFamiHouse mine = (InvitationForFamiHouse) Family.<InvitationForFamiHouse>answer(FamilyServerFactory::getInvitations);
        AtomicReference<Object> accepted = new AtomicReference<>();
        FamilyServerFactory.queryInvitationStatus(String.valueOf(mine.family_invitations.get(0).id), null, null, "accepted", new app.network.ServerCallback<Object>() {
            public void onSuccess(int code, Object o) { accepted.set(code); }
            public void onError(int code, com.seltanex.soltefen.repository.server.model.ServerError e) { accepted.set(e); }
        });
        assertTrue(Family.await(() -> accepted.get() != null));
        // Bo answers Al's location request.
        if (agrees) Family.<Object>answer(cb -> UserServerFactory.handleRequest(String.valueOf(al), true, (com.seltanex.soltefen.network.THDataCallback) cb));
        Family.logIn(al);
        THIMClient.logout();

        if (!androidx.work.WorkManager.isInitialized()) androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        // This phone, which may locate, knows where it is (Al); the main screen locates it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.90);
        here.setLongitude(116.40);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        main = Robolectric.buildActivity(Pig2019MainActivity.class).setup();
        assertTrue("own place not located", Family.await(() -> THLocation.curLocation.authorized && THLocation.curLocation.lat == 39.90));
        assertTrue("chat not logged in", Family.await(() -> NIMClient.getStatus() == StatusCode.LOGINED));
        MemberProvider.getInstance().refreshFromServerImmediately("test");
        assertTrue(Family.await(() -> MemberProvider.getInstance().getMemberByIM(boIm[0]) != null));
        im("POST", "im/login", boIm, new JSONObject().put("account", boIm[0]).put("token", boIm[1]));
        return boIm;
    }

    private ActivityController<ChatActivity> openChat(String[] boIm) {
        ChatActivity.launchActivity(main.get(), MemberProvider.getInstance().getMemberByIM(boIm[0]));
        Intent next;
        while ((next = shadowOf(main.get()).getNextStartedActivity()) != null
                && !ChatActivity.class.getName().equals(next.getComponent().getClassName())) { }
        return Robolectric.buildActivity(ChatActivity.class, next).setup();
    }

    private void close(ActivityController<?>... screens) {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        main.pause().stop().destroy();
        THLocation.curLocation = new CustomLocation();
        THIMClient.logout();
    }

    @Test
    public void aSharedLocationShowsInTheChatAndOpensTheMap() throws Exception {
        String[] boIm = family(true);
        // Bo's phone shares Bo's place 1.1 km north.
        im("POST", "im/notifications", boIm, new JSONObject().put("to", UserProvider.getUser().im_username)
                .put("content", new JSONObject().put("customType", 1).put("lat", 39.91).put("lng", 116.40).put("authorized", true).toString()));
        assertTrue("location not received", Family.await(() -> THLocation.getMap(boIm[0]) != null));

        ActivityController<ChatActivity> chat = openChat(boIm);
        assertEquals("1.1km", ((TextView) chat.get().findViewById(R.id.tvLocationHint)).getText().toString());
        // Bo's answer to Al's request came in the chat (the server's message in Bo's name).
        assertTrue("answer not shown", Family.await(() -> chat.get().findViewById(R.id.tv_result_title) != null));
        String answer = ((TextView) chat.get().findViewById(R.id.tv_result_title)).getText().toString();
        assertTrue(answer, answer.endsWith(" let you see their place") && !answer.contains(" not "));

        // A text Al sends shares Al's place with Bo.
        ((EditText) chat.get().findViewById(R.id.etInput)).setText("On my way");
        chat.get().findViewById(R.id.btnSend).performClick();
        assertTrue("location not shared", Family.await(() -> {
            try {
                JSONArray items = im("GET", "im/messages?since=0", boIm, null).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject it = items.getJSONObject(i);
                    if ("notification".equals(it.optString("kind")) && new JSONObject(it.getString("content")).optDouble("lat") == 39.90) return true;
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));

        chat.get().findViewById(R.id.layoutLocation).performClick();
        Intent map = shadowOf(chat.get()).getNextStartedActivity();
        assertNotNull("the map did not open", map);
        assertEquals(MultiShareLocationActivity.class.getName(), map.getComponent().getClassName());
        ActivityController<MultiShareLocationActivity> mapScreen = Robolectric.buildActivity(MultiShareLocationActivity.class, map).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, mapScreen.get().findViewById(R.id.btnChat).getVisibility());
        // Bo's marker stands on the map where Bo shared it.
        THMemberMapView memberMap = (THMemberMapView) ((android.view.ViewGroup) mapScreen.get().findViewById(R.id.mapContainer)).getChildAt(0);
        assertEquals(1, memberMap.getShowMembersCount());
        close(mapScreen, chat);
    }

    @Test
    public void aPlaceAMemberSharesShowsInTheChat() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        main = ChatTextTest.mainScreen();
        ActivityController<ChatActivity> chat = ChatTextTest.chatWithBo(main, bo);
        // Bo's share comes as a location message (the server's; sent here through Bo's chat account).
        im("POST", "im/messages", boIm, new JSONObject().put("to", UserProvider.getUser().im_username).put("type", 100)
                .put("attach", new JSONObject().put("type", "location_pms_request").put("data", new JSONObject()
                        .put("action", "share").put("title", "Bo shares a place").put("content", "By the park")).toString()));
        assertTrue("share not shown", Family.await(() -> ChatTextTest.shows(chat.get().findViewById(R.id.recyclerView), "By the park") != null));
        assertNotNull(ChatTextTest.shows(chat.get().findViewById(R.id.recyclerView), "Bo shares a place"));
        close(chat);
    }

    @Test
    public void aMembersRequestToSeeThePlaceIsAgreedInTheChat() throws Exception {
        String[] bo = ChatTextTest.alAndBo();
        String[] boIm = {bo[1], bo[2]};
        main = ChatTextTest.mainScreen();
        ActivityController<ChatActivity> chat = ChatTextTest.chatWithBo(main, bo);
        // Bo asks to see Al's place (the server's message in Bo's name; sent here through Bo's chat account).
        im("POST", "im/messages", boIm, new JSONObject().put("to", UserProvider.getUser().im_username).put("type", 100)
                .put("attach", new JSONObject().put("type", "location_pms_request").put("data", new JSONObject()
                        .put("action", "apply").put("title", "Bo asks").put("content", "Bo would like to see your place")).toString()));
        android.view.View list = chat.get().findViewById(R.id.recyclerView);
        assertTrue("request not shown", Family.await(() -> ChatTextTest.shows(list, "Bo would like to see your place") != null));
        android.view.View row = ChatTextTest.shows(list, "Bo would like to see your place");
        while (row.getParent() != list) row = (android.view.View) row.getParent();
        MemberProvider.getInstance().refreshFromServerImmediately("test"); // as the chat tab does
        assertTrue(Family.await(() -> MemberProvider.getInstance().getMemberByIM(boIm[0]) != null));
        row.findViewById(R.id.tv_action_agree).performClick();
        assertTrue("not agreed", Family.await(() -> ChatTextTest.shows(list, chat.get().getString(R.string.request_has_agree)) != null));
        // The server tells Bo the answer in Al's name.
        assertTrue("answer not received", Family.await(() -> {
            try {
                JSONArray items = im("GET", "im/messages?since=0", boIm, null).getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    String attach = items.getJSONObject(i).optString("attach");
                    if (attach.contains("location_pms_request") && "agree".equals(new JSONObject(attach).getJSONObject("data").getString("action"))) return true;
                }
                return false;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        close(chat);
    }

    @Test
    public void aMemberWhoHasNotLetTheUserSeeTheirPlaceIsNotShown() throws Exception {
        String[] boIm = family(false);
        ActivityController<ChatActivity> chat = openChat(boIm);
        assertEquals(chat.get().getString(R.string.chat_msg_location_pms_not_granted),
                ((TextView) chat.get().findViewById(R.id.tvLocationHint)).getText().toString());
        chat.get().findViewById(R.id.layoutLocation).performClick();
        assertNull("the map opened", shadowOf(chat.get()).getNextStartedActivity());
        close(chat);
    }
}
