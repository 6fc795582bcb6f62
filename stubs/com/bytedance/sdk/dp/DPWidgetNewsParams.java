// Stand-in for the bytedance content SDK's DPWidgetNewsParams.
package com.bytedance.sdk.dp;

public class DPWidgetNewsParams {
}
