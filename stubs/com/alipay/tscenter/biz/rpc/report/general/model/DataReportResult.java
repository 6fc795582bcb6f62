// Stand-in for Alipay's com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
}
