/*
 * Robolectric tests that build the board activity, check its month title, press unlock and drive
 * the dialog that appears. A shared helper returns the shown dialog and hands the built activity
 * back through a one-slot array. Each test then presses a dialog button or back, and reads the
 * result code and a boolean extra from the activity's shadow.
 */
package com.bellerio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The locked calendar the bellerio launcher opens for result after a privacy refusal: today's month, then agree or refuse. */
@RunWith(RobolectricTestRunner.class)
public class DamBoardActivityTest
{
    /**
     * Takes a one-element array so the caller gets the built activity alongside the returned
     * dialog. The title must equal the current month formatted under the default locale, such as
     * 2024年02月 in February 2024.
     */
    private static Dialog openBoardAndUnlock(DamBoardActivity[] board) throws Exception
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DamBoardActivity.class);
        board[0] = Robolectric.buildActivity(DamBoardActivity.class, intent).setup().get();
        TestSupport.idle(300);
        String month = new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(Calendar.getInstance().getTime());
        assertEquals(month, ((TextView) board[0].findViewById(R.id.title_date_text_view)).getText().toString());
        board[0].findViewById(R.id.tv_calendar_unlock).performClick();
        TestSupport.idle(100);
        // The activity does not hand the dialog out, so the test fetches the most recent dialog
        // Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String content = ((TextView) dialog.findViewById(R.id.popup_content_desc)).getText().toString();
        // The text is passed as the assertion message, so a failure prints the actual content when
        // either bracketed title is missing.
        assertTrue(content, content.contains("《隐私政策》") && content.contains("《用户协议》"));
        return dialog;
    }

    @Test
    public void agreeingAnswersYes() throws Exception
    {
        DamBoardActivity[] board = new DamBoardActivity[1];
        openBoardAndUnlock(board).findViewById(R.id.popup_button_confirm).performClick();
        assertTrue(board[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(board[0]).getResultCode());
        // Agreeing must finish the board with RESULT_OK and true in the response extra; with a
        // false default, a missing extra fails this check.
        assertTrue(shadowOf(board[0]).getResultIntent().getBooleanExtra(DamBoardActivity.KEY_INTENT_RESPOND, false));
    }

    @Test
    public void refusingKeepsTheBoardAndBackAnswersNo() throws Exception
    {
        DamBoardActivity[] board = new DamBoardActivity[1];
        Dialog dialog = openBoardAndUnlock(board);
        // Refusing only dismisses the dialog; the board stays open, as the next two assertions
        // check.
        dialog.findViewById(R.id.popup_button_cancel).performClick();
        TestSupport.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(board[0].isFinishing());
        // After a refusal, back is what ends the board; the result code is still RESULT_OK, and
        // the answer travels in the extra.
        board[0].onBackPressed();
        assertTrue(board[0].isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(board[0]).getResultCode());
        // The default here is true, so the check passes only if the extra is present and false.
        assertFalse(shadowOf(board[0]).getResultIntent().getBooleanExtra(DamBoardActivity.KEY_INTENT_RESPOND, true));
    }
}
