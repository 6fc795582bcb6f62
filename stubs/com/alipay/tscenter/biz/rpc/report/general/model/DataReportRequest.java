// Stand-in for Alipay's com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
