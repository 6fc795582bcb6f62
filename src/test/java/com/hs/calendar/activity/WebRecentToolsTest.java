/*
 * Tests the recently used tools list, driven wholly through the "activity" JavaScript bridge. A
 * tool's page reports itself with reportToolsInfo, and a page later asks for the list with
 * getRecentlyUsedToolsList. The list outlives the page that reported to it, since the first test
 * reads it from a second, separately opened page.
 */
package com.hs.calendar.activity;

import static com.hs.calendar.activity.WebViewActivityTest.js;
import static com.hs.calendar.activity.WebViewActivityTest.openPage;
import static org.junit.Assert.assertEquals;

import com.hs.calendar.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The recently used tools: a tool's page reports itself, the toolbox page asks for the list. */
@RunWith(RobolectricTestRunner.class)
public class WebRecentToolsTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    /**
     * Builds the JSON a tool page reports, e.g. id 31 gives title "工具31", urlType 1 and the given
     * url.
     */
    private static String tool(int id, String url)
    {
        return "{\"id\":" + id + ",\"title\":\"工具" + id + "\",\"urlType\":1,\"url\":\"" + url + "\"}";
    }

    private static JSONArray recentTools(WebViewActivity page) throws Exception
    {
        // The bridge answers with a JSON string, and the tools sit in its "data" array.
        return new JSONObject((String) js(page, "activity", "getRecentlyUsedToolsList")).getJSONArray("data");
    }

    @Test
    public void anOpenedToolPageIsListedFirstAmongTheToolboxsRecentTools() throws Exception
    {
        String url = backend.base + "/h5/tool.html?id=31";
        WebViewActivity toolPage = openPage(url, "");
        WebViewActivityTest.finished(toolPage, url);
        js(toolPage, "activity", "reportToolsInfo", tool(31, url));
        JSONObject first = recentTools(openPage(backend.base + "/h5/tools.html", "")).getJSONObject(0);
        assertEquals("工具31", first.getString("title"));
        assertEquals(url, first.getString("url"));
    }

    @Test
    public void theListKeepsTheFourNewestToolsOnceEachAndIgnoresAnEmptyReport() throws Exception
    {
        WebViewActivity page = openPage(backend.base + "/h5/tools.html", "");
        // Reports tools 1 to 5, then 3 again, so tool 3 is reported twice.
        for (int id : new int[] {1, 2, 3, 4, 5, 3})
        {
            js(page, "activity", "reportToolsInfo", tool(id, backend.base + "/h5/tool.html?id=" + id));
        }
        // An empty report must leave the list as it was.
        js(page, "activity", "reportToolsInfo", "");
        JSONArray recent = recentTools(page);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recent.length(); i++)
        {
            titles.add(recent.getJSONObject(i).getString("title"));
        }
        // Newest first, so the list starts 3, 5, 4, 2. The repeated 3 moves to the front instead
        // of showing twice, and with four kept, 1 drops out.
        assertEquals(Arrays.asList("工具3", "工具5", "工具4", "工具2"), titles);
    }
}
