package com.seltanex.soltefen.records;

import android.os.Looper;

import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.views.familytree.model.UserEntity;
import com.seltanex.soltefen.views.familytree.model.UserRelation;
import com.seltanex.soltefen.repository.server.factory.BabyServerFactory;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.ServerError;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.network.ServerCallback;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in user with a baby, made through the app's own calls (the sign-up LoginWithMailActivity
 * sends, the create AddBabyActivity sends and what it then keeps), for the records and chat tests.
 */
@SuppressWarnings("unchecked")
public final class Family {
    private Family() {
    }

    /** Whether the app showed a toast (THToast's own layout) with this text. */
    public static boolean toasted(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (android.widget.Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            android.view.View v = t.getView() == null ? null : t.getView().findViewById(com.seltanex.soltefen.R.id.toast_contentTV);
            if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return true;
        }
        return false;
    }

    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** What a THDataCallback call answered: the data, or the ServerError (or bare code) of a failure. */
    public static <T> Object answer(Consumer<THDataCallback<T>> call) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new THDataCallback<T>() {
            public void dataLoadSuccess(int code, T data) { got.set(data == null ? (Object) "" : data); }
            public void dataLoadFail(int code, ServerError e) { got.set(e == null ? (Object) code : e); }
        });
        assertTrue("no answer", await(() -> got.get() != null));
        return got.get();
    }

    private static final java.util.Map<Long, String> EMAILS = new java.util.HashMap<>();

    /** Signs a new user up (and in), as LoginWithMailActivity does in sign-up mode; returns the user's id. */
    public static long signUp() throws InterruptedException {
        String email = "u" + System.nanoTime() + "@example.com";
        // The id the sign-up answered: UserProvider's may still be switched back by a family-list
        // answer for the previous user (FamilyMemberCache.fetchFamilyList applies its user).
        long id = account(cb -> UserApi.updateUserInfo(email, "secret12", null, null, cb)).user.id;
        EMAILS.put(id, email);
        return id;
    }

    /** Signs an earlier user in again, as LoginWithMailActivity does in login mode. */
    public static void logIn(long userId) throws InterruptedException {
        account(cb -> UserApi.updateUserBasicInfo(EMAILS.get(userId), "86", "secret12", null, null, null, cb));
        assertTrue("still signed in as another user", await(() -> com.seltanex.soltefen.repository.provider.UserProvider.getUserId() == userId));
    }

    private static AuthUserModel account(Consumer<ServerCallback<AuthUserModel>> call) throws InterruptedException {
        // Calls still out for the user before (or a signed-out one, whose token-less 401 would sign
        // the next user out) answer before this one goes.
        settle();
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new ServerCallback<AuthUserModel>() {
            public void onSuccess(int code, AuthUserModel m) { got.set(m); }
            public void onError(int code, ServerError e) { got.set(e == null ? (Object) code : e); }
        });
        assertTrue(await(() -> got.get() != null));
        assertTrue("sign-up/login failed: " + got.get(), got.get() instanceof AuthUserModel);
        // The answer starts the app's family-list refresh (AuthUserModel → FamilyMemberCache.refresh),
        // whose own answer applies its user: let the app's calls land before the user changes again.
        settle();
        return (AuthUserModel) got.get();
    }

    /**
     * Waits until the app's HTTP clients, those a sign-out dropped too, have no call in flight (an
     * earlier test's answers apply their user). Answers run on the main looper and may send the
     * next call: run them before each look.
     * A family refresh asked for in the last second (MemberUpdateEvent after an edit) waits in a 1 s
     * debounce and would go out under the next user: send it now, as the debounce does when its
     * stream ends, and wait for it like the rest; so too the chat tab's invitation refresh, held up
     * to 10 s (Pig2019InviteMsgHelper's throttleLast), whose token-less 401 toast hid a later test's.
     * An answer may also start a call from a worker (the timeline's model preload,
     * ThreadHelper.runOnBG): count as settled only when two looks in a row find nothing in flight,
     * or that call goes out after a sign-out with no token and its 401 signs the next user out.
     */
    public static void settle() throws InterruptedException {
        boolean[] quiet = {false};
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            flush(app.babies.FamilyMemberCache.getInstance(), "refreshSubject");
            flush(MemberProvider.getInstance(), "refreshFromServerPS");
            flush(com.seltanex.soltefen.views.pig2019.widgets.Pig2019InviteMsgHelper.getInstance(), "inviteSub");
            CLIENTS.add(com.seltanex.soltefen.network.THNetworkHelper.getOkHttpClient());
            CLIENTS.add(app.network.ServerConfig.buildHttpClient());
            boolean idle = CLIENTS.stream().allMatch(Family::idle);
            boolean settled = idle && quiet[0];
            quiet[0] = idle;
            return settled;
        });
    }

    private static void flush(Object owner, String debounced) {
        rx.subjects.PublishSubject<?> subject = org.robolectric.util.ReflectionHelpers.getField(owner, debounced);
        if (subject != null) {
            org.robolectric.util.ReflectionHelpers.setField(owner, debounced, null); // the next request makes a new one
            subject.onCompleted();
        }
    }

    /**
     * The app's HTTP clients seen so far. A sign-out drops both clients (THNetworkHelper.resetNetwork,
     * ServerConfig.clearCaches) for new ones, while calls already on the old ones still go out, with
     * no token; held weakly, a client goes once its calls are done and nothing else keeps it.
     */
    private static final java.util.Set<okhttp3.OkHttpClient> CLIENTS = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    private static boolean idle(okhttp3.OkHttpClient client) {
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0;
    }

    /** A baby of the signed-in user, born on the given day, kept as AddBabyActivity keeps it. */
    public static Baby newBaby(String name, Date birthday) throws InterruptedException {
        Baby b = new Baby();
        b.setNickname(name);
        b.setBirthday(birthday);
        b.setRelation("mom");
        Object got = Family.<Baby>answer(cb -> BabyServerFactory.create(b, cb));
        assertTrue("baby not created: " + got, got instanceof Baby);
        BabyProvider.getInstance().addBaby((Baby) got);
        // The screens find a baby among the family members (FamilyMemberCache, which MemberProvider
        // reads too) that a GET family_relations answer fills in; keep the baby as such an answer would.
        UserRelation member = new UserRelation();
        member.family = true;
        member.is_baby = true;
        member.status = "checked";
        member.relation = "child";
        member.withUser = new UserEntity();
        member.withUser.id = ((Baby) got).id;
        member.withUser.nickname = name;
        member.withUser.linked_baby = (Baby) got;
        member.withUser.setMBirthday(birthday.getTime());
        app.babies.FamilyMemberCache.getInstance().addMember(member);
        return (Baby) got;
    }
}
