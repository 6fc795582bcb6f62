// Stand-in for the bytedance content SDK's DPWidgetInnerPushParams.
package com.bytedance.sdk.dp;

public class DPWidgetInnerPushParams {
}
