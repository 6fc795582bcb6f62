/*
 * Empty concrete IPushParam, since that interface has no methods to implement.
 */
package com.zalbevan.shell.sdk.push;

import com.zalbevan.protocol.sdk.push.IPushParam;

public class PushRequestParam implements IPushParam {
}
