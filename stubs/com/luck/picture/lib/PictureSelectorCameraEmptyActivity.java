// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectorCameraEmptyActivity.
package com.luck.picture.lib;

import android.app.Activity;

public class PictureSelectorCameraEmptyActivity extends Activity {
}
