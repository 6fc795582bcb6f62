// Stand-in for the union login SDK's com.union.ui.UnionAuthorizationActivity.
package com.union.ui;

import android.app.Activity;

public class UnionAuthorizationActivity extends Activity {
}
