// Stand-in for the bytedance content SDK's DPWidgetTextChainParams.
package com.bytedance.sdk.dp;

public class DPWidgetTextChainParams {
}
