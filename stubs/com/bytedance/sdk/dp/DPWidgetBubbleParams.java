// Stand-in for the bytedance content SDK's DPWidgetBubbleParams.
package com.bytedance.sdk.dp;

public class DPWidgetBubbleParams {
}
