/*
 * press drives a real MainActivity under Robolectric and polls until the result TextView has text.
 * It expects the content view's first child to be a layout holding an EditText, a row of Buttons,
 * and a container whose first child is that TextView. The test serves compressed answers from a
 * MockWebServer and checks what Search shows.
 */
package com.github.ralmelia.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.ralmelia.spider.LivingTest;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts MainActivity on the site, types the argument, presses the button and answers what the screen shows. */
    static String press(String site, String button, String argument) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_SITE, site);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The child indices below are the layout the helper relies on. If the activity's view
        // order changes, they fail with ClassCastException or NullPointerException.
        ViewGroup screen = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) screen.getChildAt(0)).setText(argument);
        ViewGroup buttons = (ViewGroup) screen.getChildAt(1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            Button candidate = (Button) buttons.getChildAt(i);
            // Names match without regard to case, and every matching button is clicked, not only
            // the first.
            if (candidate.getText().toString().equalsIgnoreCase(button)) candidate.performClick();
        }
        TextView result = (TextView) ((ViewGroup) screen.getChildAt(2)).getChildAt(0);
        // Waits up to 20 s of uptime. Each step idles the main looper for 50 ms so posted UI work
        // runs, then sleeps so background threads can answer. The wait stops as soon as any text
        // shows.
        for (long end = SystemClock.uptimeMillis() + 20000; result.getText().length() == 0 && SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and whatever is shown by then is returned.
                break;
            }
        }
        return result.getText().toString();
    }

    @Test
    public void searchButtonShowsTheSiteAnswer() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Four identical answers, one for each request a search is expected to make, each
            // compressed as Living reads it.
            for (int i = 0; i < 4; i++) server.enqueue(new MockResponse().setBody(LivingTest.compress("{\"\":{\"\":[{\"\":\"Jazz\"}]}}")));
            String shown = press(server.url("/").toString(), "Search", "jazz");
            // getJSONObject(3) throws unless the merged list holds at least four items.
            assertEquals("Jazz", new JSONObject(shown).getJSONArray("list").getJSONObject(3).getString("vod_name"));
            // takeRequest returns the earliest request, whose path is expected to be the typed
            // word.
            assertEquals("/jazz", server.takeRequest().getPath());
        }
    }
}
