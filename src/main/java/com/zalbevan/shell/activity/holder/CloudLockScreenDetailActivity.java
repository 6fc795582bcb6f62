/*
 * Named Activity adding nothing to CloudInterceptStartBaseActivity's intent interception.
 */
package com.zalbevan.shell.activity.holder;

import com.zalbevan.shell.activity.holder.base.CloudInterceptStartBaseActivity;

public class CloudLockScreenDetailActivity extends CloudInterceptStartBaseActivity {
}
