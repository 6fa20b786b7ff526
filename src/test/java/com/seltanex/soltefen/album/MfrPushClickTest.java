package com.seltanex.soltefen.album;

import android.content.Intent;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.client.PushBean;
import com.seltanex.soltefen.views.pig2019.home.Pig2019MainActivity;
import com.seltanex.soltefen.views.pig2019.notification.MfrMessageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A notification clicked on a phone maker's push channel opens the main page with the push it carried. */
@RunWith(RobolectricTestRunner.class)
public class MfrPushClickTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    private static Intent click(MfrMessageActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void clickOpensMainPageWithThePush() {
        String body = "{\"display_type\":\"notification\",\"msg_id\":\"m1\",\"body\":{\"custom\":{\"title\":\"New photos\","
                + "\"body\":{\"id\":\"9\",\"category\":\"moment\",\"open_url\":\"soltefen://moment/9\"}}}}";
        MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class,
                new Intent().putExtra("body", body)).setup().get();

        Intent opened = click(activity);
        assertEquals(Pig2019MainActivity.class.getName(), opened.getComponent().getClassName());
        PushBean push = opened.getParcelableExtra("pushBean");
        assertEquals("m1", push.getMsg_id());
        assertEquals("soltefen://moment/9", push.getBody().getCustom().getBody().getOpen_url());
    }

    @Test
    public void clickWithoutAMessageOpensNothing() {
        MfrMessageActivity activity = Robolectric.buildActivity(MfrMessageActivity.class, new Intent()).setup().get();
        assertNull(click(activity));
    }
}
