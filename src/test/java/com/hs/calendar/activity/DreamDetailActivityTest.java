/*
 * Robolectric tests of the dream meaning screen. Each test first waits for the dream database
 * through DreamMainActivityTest.agreePrivacyAndWaitForDreams, then takes one of the first eight
 * hot dreams from DreamDbManager and opens DreamDetailActivity with that dream's id under
 * EXTRA_DREAM_ID. Expected texts are read from the same database rather than written into the
 * test, so the checks follow whatever data ships. The tests cover the shown name and content, the
 * similar-dreams grid and its tap, and the share button that writes an image and starts
 * ShareActivity.
 */
package com.hs.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.text.Html;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.database.DreamDatabase;
import com.hs.calendar.database.DreamDbManager;
import com.hs.calendar.database.entity.DreamEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DreamDetailActivityTest
{
    @Test
    public void showsTheMeaningOfTheGivenDream() throws Exception
    {
        DreamMainActivityTest.agreePrivacyAndWaitForDreams();
        // Index 1 requires at least two hot dreams among the first eight.
        DreamEntity dream = DreamDbManager.getHotDreams(8).get(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DreamDetailActivity.class)
                .putExtra(DreamDetailActivity.EXTRA_DREAM_ID, dream.getId());
        DreamDetailActivity screen = Robolectric.buildActivity(DreamDetailActivity.class, intent).setup().get();
        TestSupport.idle(1000);
        assertEquals(dream.getName(), ((TextView) screen.findViewById(R.id.dream_detail_key)).getText().toString());
        // The screen shows the content rendered through Html.fromHtml, so the stored string is
        // converted the same way before comparing.
        assertEquals(Html.fromHtml(dream.getContent()).toString(),
                ((TextView) screen.findViewById(R.id.dream_detail_content)).getText().toString());
    }

    /**
     * Builds the detail screen for a dream through its full lifecycle and waits a second before
     * returning; the caller must already have waited for the dream database.
     */
    private static DreamDetailActivity open(DreamEntity dream) throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DreamDetailActivity.class)
                .putExtra(DreamDetailActivity.EXTRA_DREAM_ID, dream.getId());
        DreamDetailActivity screen = Robolectric.buildActivity(DreamDetailActivity.class, intent).setup().get();
        TestSupport.idle(1000);
        return screen;
    }

    @Test
    public void listsTheSimilarDreamsAndATappedOneOpensItsMeaning() throws Exception
    {
        DreamMainActivityTest.agreePrivacyAndWaitForDreams();
        DreamEntity dream = DreamDbManager.getHotDreams(8).get(0);
        // Setting this dream's dream_like_id to '梦见' before the screen opens gives it similar
        // dreams; the grid must then hold exactly what searchDreamsByName returns for the same
        // text with a limit of 10.
        DreamDatabase.Companion.getDatabase().getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE dreams SET dream_like_id = ? WHERE id = ?", new Object[] {"梦见", dream.getId()});
        DreamDetailActivity screen = open(dream);
        GridView grid = screen.findViewById(R.id.dream_similar_gridView);
        List<DreamEntity> similar = DreamDbManager.searchDreamsByName("梦见", 10);
        assertEquals(similar.size(), grid.getChildCount());
        // Row 1 is both checked and tapped, so the search must return at least two dreams.
        assertEquals(similar.get(1).getName(), ((TextView) grid.getChildAt(1).findViewById(R.id.silimar_dream)).getText().toString());
        TestSupport.idle(700);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = TestSupport.started(DreamDetailActivity.class);
        // The intent produced by the tap is built into a second detail screen, whose shown name
        // must be that similar dream's name.
        DreamDetailActivity opened = Robolectric.buildActivity(DreamDetailActivity.class, next).setup().get();
        TestSupport.idle(1000);
        assertEquals(similar.get(1).getName(), ((TextView) opened.findViewById(R.id.dream_detail_key)).getText().toString());
    }

    @Test
    public void theShareButtonSavesTheDreamAsAnImageAndHandsItToTheSharePage() throws Exception
    {
        DreamMainActivityTest.agreePrivacyAndWaitForDreams();
        DreamEntity dream = DreamDbManager.getHotDreams(8).get(2);
        DreamDetailActivity screen = open(dream);
        // This dream's dream_like_id is left untouched, and the similar-dreams section must be
        // hidden for it.
        assertEquals(View.GONE, screen.findViewById(R.id.dream_similar_container).getVisibility());
        TestSupport.idle(700);
        screen.findViewById(R.id.share_btn).performClick();
        Intent[] share = new Intent[1];
        // The share page may start some time after the click, so the test polls for its intent;
        // the one-element array lets the lambda hand the intent out.
        TestSupport.waitFor(() -> (share[0] = TestSupport.started(ShareActivity.class)) != null);
        File image = new File(share[0].getStringExtra("share_image_path"));
        // Decoding must give a bitmap of non-zero height, so the saved file has to be a readable
        // image.
        assertTrue(BitmapFactory.decodeFile(image.getPath()).getHeight() > 0);
        String text = share[0].getStringExtra("share_text");
        assertTrue(text, text.contains(dream.getName()));
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, share[0]).setup().get();
        // The share text must appear among the texts of the built ShareActivity's window.
        assertTrue(TestSupport.texts(page.getWindow().getDecorView()).contains(text));
    }
}
