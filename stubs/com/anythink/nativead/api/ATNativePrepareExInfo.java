// Stand-in for the TopOn (AnyThink) SDK's com.anythink.nativead.api.ATNativePrepareExInfo.
package com.anythink.nativead.api;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
}
