package com.galdetix.push.thirdgetui.service;

import com.igexin.sdk.PushService;

/**
 * 类说明：个推定制Service
 */

public class GTPushService  extends PushService {

}
