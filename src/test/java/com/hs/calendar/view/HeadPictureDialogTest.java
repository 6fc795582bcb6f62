/*
 * Opens the add-relative form, taps its avatar to bring up the picture dialog and picks a picture
 * by the name shown under it. Confirming puts that name into the name field and closes the dialog.
 * Closing the dialog instead leaves the field empty. A later confirm with nothing picked leaves it
 * empty too, so a closed pick is not carried over.
 */
package com.hs.calendar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.OpenRelatedFortuneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Choosing a relative's picture on the add-relative form. */
@RunWith(RobolectricTestRunner.class)
public class HeadPictureDialogTest
{
    /** The form for a new relative, with the picture dialog opened from the avatar and the picture named name tapped. */
    private static OpenRelatedFortuneActivity pick(String name) throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, OpenRelatedFortuneActivity.class)
                .putExtra("related_user_information_type", OpenRelatedFortuneActivity.TYPE_ADD);
        OpenRelatedFortuneActivity screen = Robolectric.buildActivity(OpenRelatedFortuneActivity.class, intent).setup().get();
        TestSupport.idle(700);
        screen.findViewById(R.id.iv_related_user_avatar).performClick();
        TestSupport.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recycler_view);
        // A RecyclerView creates its row views during layout, so the grid is measured at 600 px
        // wide and up to 1600 px high and laid out first. Only rows that fit in that space are
        // searched.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 600, 1600);
        // Taps each laid-out row whose tv_name text equals name. If none matches, nothing is
        // picked and the dialog stays as it was.
        for (int i = 0; i < grid.getChildCount(); i++)
        {
            if (name.equals(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString()))
            {
                grid.getChildAt(i).performClick();
            }
        }
        TestSupport.idle(100);
        return screen;
    }

    @Test
    public void theChosenPictureNamesTheRelative() throws Exception
    {
        OpenRelatedFortuneActivity screen = pick("母亲");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.idle(100);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The name field holds exactly the picked picture's name.
        assertEquals("母亲", ((EditText) screen.findViewById(R.id.related_user_information_name_edit_view)).getText().toString());
    }

    @Test
    public void closingTheDialogKeepsTheFormAsItWas() throws Exception
    {
        OpenRelatedFortuneActivity screen = pick("父亲");
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        TestSupport.idle(100);
        // Closing right after a pick leaves the name field empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.related_user_information_name_edit_view)).getText().toString());
        // Opened again and confirmed with no picture picked, the closed pick is not taken.
        TestSupport.idle(700);
        screen.findViewById(R.id.iv_related_user_avatar).performClick();
        TestSupport.idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.idle(100);
        // The dialog closes on confirm even when no picture is chosen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((EditText) screen.findViewById(R.id.related_user_information_name_edit_view)).getText().toString());
    }
}
