/*
 * Recovery screen that clears local data before the user can relaunch. On creation it disables the
 * launch button and starts a background task. That task deletes files under the SDK's internal and
 * external data directories, then calls the configured recovery callback's onReset. When the task
 * finishes, the button is enabled and the state text updated; pressing the button starts the
 * launcher activity and closes this screen.
 */
package com.pelvivia.internal.crash;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelvivia.R;
import com.pelvivia.WlbConfigure;
import com.pelvivia.WlbRecoveryCallback;
import com.pelvivia.util.WlbFileUtils;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbUtilities;

import java.io.File;

public class WlbRecoveryActivity extends Activity
{
    public static final String TAG = WlbRecoveryActivity.class.getSimpleName();

    public TextView mTvState;
    public Button mBtnLaunch;

    /**
     * Called from onPostExecute on the main thread, where view updates must run.
     */
    private void finishRecoveryTask()
    {
        mBtnLaunch.setEnabled(true);
        mTvState.setText(R.string.wlb_recovery_state_complete);
    }

    private void launch()
    {
        WlbUtilities.startLauncherActivity(this);
        finish();
    }

    /**
     * Ignoring back leaves the launch button as the only way out, and it is usable only after
     * clearing finishes.
     */
    @Override
    public void onBackPressed()
    {
        // back navigation is blocked during recovery
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wlb_activity_recovery);

        mTvState = (TextView) findViewById(R.id.text_state);
        mBtnLaunch = (Button) findViewById(R.id.btn_launch);
        // Stays disabled until ClearDataTask completes, so the app cannot be relaunched while
        // files are still being deleted.
        mBtnLaunch.setEnabled(false);
        mBtnLaunch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launch();
            }
        });

        new ClearDataTask(this).execute();
    }

    /**
     * Non-static inner class so onPostExecute can reach the activity's views; file and callback
     * work uses only the application context.
     */
    public class ClearDataTask extends AsyncTask<Void, Void, Void>
    {
        public Context mContext;

        public ClearDataTask(Context context)
        {
            mContext = context.getApplicationContext();
        }

        private void clearAllData()
        {
            Context context = mContext;
            File filesDir = WlbFileUtils.getDataDir(context);
            File extFilesDir = WlbFileUtils.getExternalDataDir(context);
            // deleteFile removes files but not the directories themselves, so both directory trees
            // remain and end up empty.
            deleteFile(filesDir);
            deleteFile(extFilesDir);

            WlbRecoveryCallback callback = WlbConfigure.getRecoveryCallback();
            if (callback == null) {
                return;
            }
            // Exceptions from onReset are logged so the task still reaches onPostExecute and
            // enables the button.
            try {
                callback.onReset();
            } catch (Exception ex) {
                WlbLogger.t(TAG).e(ex, " callback.onReset error");
            }
        }

        private void deleteFile(File file)
        {
            // Null or missing paths are skipped, for example when there is no external data
            // directory.
            if (file == null || !file.exists()) {
                return;
            }
            WlbLogger.t(TAG).i("deleteFile: %s", file.getAbsolutePath());
            // Each recursive call has its own try, so a failure on one entry is logged and its
            // siblings are still processed.
            try {
                if (file.isDirectory()) {
                    // 文件夹，递归删除子文件和文件夹
                    String[] children = file.list();
                    for (String child : children) {
                        deleteFile(new File(file, child));
                    }
                } else {
                    // 文件，直接删除
                    file.delete();
                }
            } catch (Exception e) {
                WlbLogger.t(TAG).e(e, "deleteFile error: %s", file.getAbsolutePath());
            }
        }

        @Override
        public Void doInBackground(Void... params)
        {
            clearAllData();
            return null;
        }

        @Override
        public void onPostExecute(Void result)
        {
            finishRecoveryTask();
        }
    }
}
