// Stand-in for the union login SDK's com.union.ui.UnionClientReciveActivity.
package com.union.ui;

import android.app.Activity;

public class UnionClientReciveActivity extends Activity {
}
