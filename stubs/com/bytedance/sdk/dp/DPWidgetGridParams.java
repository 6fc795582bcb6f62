// Stand-in for the bytedance content SDK's DPWidgetGridParams.
package com.bytedance.sdk.dp;

public class DPWidgetGridParams {
}
