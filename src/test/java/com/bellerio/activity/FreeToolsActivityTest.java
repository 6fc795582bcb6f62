/*
 * Robolectric test that opens the toolbox through the deep-link router and waits for the tool list
 * to fill. It then checks the section rows (headers, tool names and one tool's URL) and that
 * clicking that tool starts its activity.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.bean.FreeToolSectionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HolidayOfficialActivity;
import com.hs.calendar.deeplink.DeepLinkRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FreeToolsActivityTest
{
    @Rule
    public final TestSupport.Backend backend = new TestSupport.Backend();

    @Test
    public void listsTheToolsByCategoryWithTheirNamesAndAClickOpensTheTool() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        // The router builds the start intent, which is then read back from the application's
        // shadow, so the deep link is covered along with the screen.
        DeepLinkRouter.navigate(app, Uri.parse("com.bellerio://freetools/android"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        FreeToolsActivity screen = Robolectric.buildActivity(FreeToolsActivity.class, intent).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        List<FreeToolSectionBean> rows = ((BaseQuickAdapter<FreeToolSectionBean, ?>) list.getAdapter()).getData();
        // Rows mix section headers and tools: 8 in all, with headers at positions 0 and 5 and
        // tools at 1, 2 and 7 by the asserts that follow.
        assertEquals(8, rows.size());
        assertEquals("实用工具", rows.get(0).header);
        assertEquals("com.bellerio://holiday/android", rows.get(2).t.getUrl());
        assertEquals("祈福许愿", rows.get(5).header);
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 1080x1920 before any holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("周公解梦", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.free_tool_name)).getText().toString());
        assertEquals("任务中心", ((TextView) list.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.free_tool_name)).getText().toString());
        Thread.sleep(700);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Row 2 is the tool whose URL was asserted as the holiday link, and its click must start
        // HolidayOfficialActivity.
        assertEquals(HolidayOfficialActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
