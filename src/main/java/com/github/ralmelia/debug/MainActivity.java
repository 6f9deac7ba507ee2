/*
 * Builds a debug screen with a text field, four buttons and a scrolling result area, and drives
 * the spider against the site from the launching intent. Each button hands its task to Init's
 * background pool. The test methods call the spider, store the answer or the exception text in the
 * shared volatile field, then post a LogTask to the main thread. refreshView copies that field
 * into the result view. Init.init runs first, so Init already holds this activity when the spider
 * is set up.
 */
package com.github.ralmelia.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.Living;
import com.github.ralmelia.spider.merge.auth.DispatchTask;
import com.github.ralmelia.spider.merge.auth.HandlerTask;
import com.github.ralmelia.spider.merge.auth.JsDemoTask;
import com.github.ralmelia.spider.merge.auth.LogTask;
import com.github.ralmelia.spider.merge.auth.ThreadTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** Debug app: runs Living's jobs on the site address from the launching intent and shows what they answer. */
public class MainActivity extends Activity {
    /** Intent extra holding the site address. */
    public static final String EXTRA_SITE = "site";

    private final Living spider = new Living();
    private EditText argument;
    private TextView result;
    /**
     * show writes this on a background thread and refreshView reads it on the main thread;
     * volatile makes the latest answer visible across the two.
     */
    private volatile String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init.init(this);
        // getStringExtra gives null when the intent has no site extra, and that null goes straight
        // to the spider.
        spider.init(this, getIntent().getStringExtra(EXTRA_SITE));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        argument = new EditText(this);
        argument.setHint("category id, vod id or keyword");
        layout.addView(argument);
        LinearLayout buttons = new LinearLayout(this);
        addButton(buttons, "Home", new HandlerTask(this, 1));
        addButton(buttons, "Category", new ThreadTask(this, 1));
        addButton(buttons, "Detail", new JsDemoTask(this, 1));
        addButton(buttons, "Search", new DispatchTask(this, 1));
        layout.addView(buttons);
        result = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(result);
        layout.addView(scroll);
        setContentView(layout);
    }

    private void addButton(LinearLayout parent, String label, Runnable test) {
        Button button = new Button(this);
        button.setText(label);
        // The click only hands the task to Init's pool, so spider network work never blocks the
        // main thread.
        button.setOnClickListener(v -> Init.execute(test));
        parent.addView(button);
    }

    public void testHome() {
        show(() -> spider.homeContent(true));
    }

    public void testCategory() {
        // Asks for page 1 of the category typed in the field, with no filter and an empty extend
        // map.
        show(() -> spider.categoryContent(argument(), "1", false, new HashMap<>()));
    }

    public void testDetail() {
        // Wraps the single typed id in a list, the shape detailContent takes.
        show(() -> spider.detailContent(Collections.singletonList(argument())));
    }

    public void testSearch() {
        show(() -> spider.searchContent(argument(), false));
    }

    private String argument() {
        // Trimmed so that spaces around an id or keyword are not sent.
        return argument.getText().toString().trim();
    }

    /**
     * Runs the call on the caller's thread. Any exception becomes the shown text instead of
     * escaping, so a failing spider call still updates the screen.
     */
    private void show(Callable<String> job) {
        try {
            text = job.call();
        } catch (Exception e) {
            text = e.toString();
        }
        // Hands the display step to the main thread, because views may only be changed there.
        Init.run(new LogTask(this, 2));
    }

    /**
     * Must run on the main thread, because it changes a view.
     */
    public static void refreshView(MainActivity activity) {
        activity.result.setText(activity.text);
    }
}
