// Stand-in for the bytedance content SDK's DPWidgetBannerParams.
package com.bytedance.sdk.dp;

public class DPWidgetBannerParams {
}
