package com.seltanex.soltefen.shop;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.ShoppingApi;
import com.seltanex.soltefen.repository.server.model.PrintBooksConfig;
import com.seltanex.soltefen.repository.server.model.ServerError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.network.ServerCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The timeline book's pages, as PrintBooksUserConfigRepository saves them (ShoppingApi.submitOrder,
 * POST timeline_books) and refreshes them for a baby (ShoppingApi.getProduct, timeline_books/timeline).
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineBookTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static Object call(Consumer<ServerCallback<Object>> c) throws InterruptedException {
        AtomicReference<Object> got = new AtomicReference<>();
        c.accept(new ServerCallback<Object>() {
            public void onSuccess(int code, Object m) { got.set(m == null ? "ok" : m); }
            public void onError(int code, ServerError e) { got.set(e == null ? new ServerError() : e); }
        });
        assertTrue(Family.await(() -> got.get() != null));
        return got.get();
    }

    /** The payload saveHiddenEvents / the yearbook editor build: a timeline_book with its pages. */
    private static JsonObject book(Baby b, String title) {
        JsonObject page = new JsonObject();
        page.addProperty("template", "cover");
        page.addProperty("title", title);
        JsonArray pages = new JsonArray();
        pages.add(page);
        JsonObject tb = new JsonObject();
        tb.addProperty("type", "timeline");
        tb.addProperty("baby_id", b.id);
        tb.add("pages", pages);
        JsonObject payload = new JsonObject();
        payload.add("timeline_book", tb);
        return payload;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void savedPagesComeBackForThatBabyOnly() throws Exception {
        Family.signUp();
        Baby kai = Family.newBaby("Kai", new Date());
        Baby mia = Family.newBaby("Mia", new Date());
        call(cb -> ShoppingApi.submitOrder(book(kai, "Kai's first year"), (ServerCallback) cb));
        PrintBooksConfig got = (PrintBooksConfig) call(cb -> ShoppingApi.getProduct(kai.id, (ServerCallback) cb));
        assertEquals("Kai's first year", got.getPages().get(0).getTitle());
        assertEquals(0, ((PrintBooksConfig) call(cb -> ShoppingApi.getProduct(mia.id, (ServerCallback) cb))).getPages().size());

        Family.signUp(); // another family's baby is neither read nor written
        assertTrue(call(cb -> ShoppingApi.getProduct(kai.id, (ServerCallback) cb)) instanceof ServerError);
        assertTrue(call(cb -> ShoppingApi.submitOrder(book(kai, "x"), (ServerCallback) cb)) instanceof ServerError);
    }
}
