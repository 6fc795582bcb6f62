// Stand-in for the Taobao network library's anet.channel.monitor.QualityChangeFilter.
package anet.channel.monitor;

public class QualityChangeFilter {
}
