/*
 * Checks that starting the activity with no intent loads index.html from the assets unchanged, and
 * that a first init, before any sign-up, answers with no error, a not-ready state, no user and no
 * records.
 */
package cn.lanvavo.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.lanvavo.metro.stubs.Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startLoadsThePageAndAnswersInit() throws Exception {
        Page page = Page.open(null);
        try (InputStream asset = page.activity.getAssets().open("index.html")) {
            // Compares the loaded page with the asset read as UTF-8, so any change made to the
            // page on loading would fail this.
            assertEquals(new String(asset.readAllBytes(), StandardCharsets.UTF_8), page.html());
        }
        JSONObject reply = page.call("init");
        assertEquals("", reply.getString("error"));
        JSONObject state = reply.getJSONObject("data");
        assertFalse(state.getBoolean("ready"));
        assertEquals("", state.getString("user"));
        assertTrue(state.getJSONArray("records").length() == 0);
    }
}
