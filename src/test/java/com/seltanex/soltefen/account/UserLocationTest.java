package com.seltanex.soltefen.account;

import com.seltanex.soltefen.TestServer;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.records.Family;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parent's own place, as CommLocationActivity sets it (UserServerFactory.setUserLocation), read back with the user. */
@RunWith(RobolectricTestRunner.class)
public class UserLocationTest {
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void theSetPlaceComesBackWithTheUser() throws Exception {
        Family.signUp();
        Family.<ResponseBody>answer(cb -> UserServerFactory.setUserLocation("Harbour Street 4, Oslo", 10.75, 59.91, cb));
        User me = (User) Family.<User>answer(UserServerFactory::getUserInfo);
        assertEquals("Harbour Street 4, Oslo", me.location);
        assertEquals(59.91, me.lnglat.lat, 1e-9);
        assertEquals(10.75, me.lnglat.lng, 1e-9);
    }

    @Test
    public void anEmptyAddressOrNoPlaceOnEarthIsRefused() throws Exception {
        Family.signUp();
        assertTrue(Family.<ResponseBody>answer(cb -> UserServerFactory.setUserLocation("", 10.75, 59.91, cb)) instanceof ServerError);
        assertTrue(Family.<ResponseBody>answer(cb -> UserServerFactory.setUserLocation("Nowhere", 10.75, 123.0, cb)) instanceof ServerError);
        assertEquals(null, ((User) Family.<User>answer(UserServerFactory::getUserInfo)).location);
    }
}
