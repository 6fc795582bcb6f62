// Stand-in for Alipay's com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService (remote service interface).
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String log);
}
