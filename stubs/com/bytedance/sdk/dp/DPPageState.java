// Stand-in for the bytedance content SDK's DPPageState.
package com.bytedance.sdk.dp;

public enum DPPageState {
}
