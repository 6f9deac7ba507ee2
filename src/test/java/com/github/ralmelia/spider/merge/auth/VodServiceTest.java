/*
 * Runs VodService with Init holding a real Robolectric Activity, so the cookie dialog can show.
 * The main test calls getPlayerContent on its own thread, waits for the AlertDialog it raises and
 * answers it. It expects the call to stay blocked after an empty answer and to finish once a
 * second dialog gets a cookie. The other tests check the fallbacks without a session.
 */
package com.github.ralmelia.spider.merge.auth;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.util.CommonUtil;
import com.github.ralmelia.spider.merge.util.CookieStore;
import com.github.ralmelia.spider.merge.util.DataReporter;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VodServiceTest {
    private VodService service;

    @Before
    public void setUp() {
        Init.init(Robolectric.buildActivity(Activity.class).setup().get());
        service = VodService.getInstance();
    }

    @Test(timeout = 60000)
    public void cookieDialogLetsGetPlayerContentGoOn() throws Exception {
        // The call runs on another thread because it waits on a dialog, and that dialog needs the
        // main looper, which this test thread idles.
        FutureTask<String> call = new FutureTask<>(() -> service.getPlayerContent(new String[]{"k", "f"}, "flag"));
        new Thread(call).start();
        AlertDialog dialog = awaitDialog(null);
        pressOk(dialog, "");
        Thread.sleep(500);
        // After an empty cookie, the call is expected to still be waiting.
        assertFalse(call.isDone());

        // The test raises the second dialog itself through DataReporter. The map is empty, so the
        // prefix is "" and the kept cookie is exactly c=1.
        DataReporter.getInstance().report(new HashMap<>());
        pressOk(awaitDialog(dialog), "c=1");
        // The call is expected to end in a msg answer without a session.
        assertTrue(call.get(30, TimeUnit.SECONDS).startsWith("{\"msg\":"));
        assertEquals("c=1", CookieStore.getCookie());
    }

    @Test
    public void getDetailFallsBackWithoutASessionToken() {
        Gson gson = new Gson();
        // Compared as Gson JSON against createNotFoundVod, the same fallback check
        // SearchServiceTest makes.
        assertEquals(gson.toJson(CommonUtil.createNotFoundVod()), gson.toJson(service.getDetail("k", "p", "")));
    }

    @Test
    public void playAddressesFailWithoutASession() {
        assertEquals(1, service.getPlayUrl("k", "f", "").getCode());
        assertEquals(1, service.getPlayInfo("k", "f", "", true).getCode());
        assertNull(service.startProxy(Collections.singletonMap("", "k")));
        assertEquals(0, service.loadContent(new HashMap<>()).length);
    }

    @Test
    public void resolveRealUrlAsksTheGivenAddress() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"\":{\"\":\"X\"}}"));
            // The given address is requested, but the answer is expected to yield an empty string.
            assertEquals("", service.resolveRealUrl(server.url("/real").toString()));
            assertEquals("/real", server.takeRequest().getPath());
        }
        assertEquals("", service.getRequestUrl("f"));
    }

    private static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        // Loops until the latest dialog is a new one, idling the main looper so tasks posted to
        // the main thread run. The loop has no timeout of its own; the test's 60 s limit ends it.
        while (ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() == previous) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pressOk(AlertDialog dialog, String text) {
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so that work posted by the OK click runs before the test goes on.
        shadowOf(getMainLooper()).idle();
    }
}
