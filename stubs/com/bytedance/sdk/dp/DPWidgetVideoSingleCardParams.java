// Stand-in for the bytedance content SDK's DPWidgetVideoSingleCardParams.
package com.bytedance.sdk.dp;

public class DPWidgetVideoSingleCardParams {
}
