package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.EditText;

import com.github.ralmelia.spider.Init;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchDialogTest {
    @Test
    public void startSearchWithABlankFieldShowsItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        Init.init(context);
        EditText field = new EditText(context);
        field.setText("   ");
        SearchDialog.startSearch(field, context);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
    }
}
