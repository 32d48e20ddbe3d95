/*
 * Each test builds the app's own Request for an operation code, runs it with AppRunner.request and
 * reads the parcelable result from the returned bundle by its extra key. Registration takes a
 * device id, shop 1042 and a push token; the token update takes the guid that registration
 * returned. The server is started once for the class.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.openapp.AppNotificationData;
import com.torlanix.data.model.openapp.CDNDomainData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's requests (709 app status, 710 CDN domain, 700 device registration, 704 token
 * update), run by the app's own operations against the API server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRequestsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void appStatusAndCdnDomain() throws Exception {
        AppNotificationData status = AppRunner.request(new Request(709)).getParcelable("com.torlanix.extra.app.notification");
        assertEquals("online", status.Status);
        CDNDomainData cdn = AppRunner.request(new Request(710)).getParcelable("com.torlanix.extra.app.get.cdn.domain");
        assertEquals("", cdn.CDNDomain);
    }

    @Test
    public void registeredDeviceUpdatesItsToken() throws Exception {
        ReturnCode first = register("udid-start-test");
        assertEquals("API0001", first.ReturnCode);
        // A registration must also return a non-empty uAUTH value.
        assertFalse(first.uAUTH.isEmpty());
        // The same device registering again keeps its guid.
        assertEquals(first.Data, register("udid-start-test").Data);

        assertEquals("API0001", updateToken(first.Data).ReturnCode);
        // An unknown guid must not get the success code the valid update got.
        assertNotEquals("API0001", updateToken("not-a-registered-guid").ReturnCode);
    }

    private static ReturnCode register(String udid) throws Exception {
        Request request = new Request(700);
        request.put("com.torlanix.extra.udid", udid);
        request.put("com.torlanix.extra.shopId", 1042);
        // The token is built from the udid, so each device sends its own token.
        request.put("com.torlanix.extra.token", "token-" + udid);
        return AppRunner.request(request).getParcelable("com.torlanix.extra.returnCode");
    }

    private static ReturnCode updateToken(String guid) throws Exception {
        Request request = new Request(704);
        request.put("com.torlanix.extra.guid", guid);
        request.put("com.torlanix.extra.token", "new-token");
        return AppRunner.request(request).getParcelable("com.torlanix.extra.returnCode");
    }
}
