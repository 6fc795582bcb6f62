// Stand-in for the Taobao network library's anet.channel.statist.RequestStatistic.
package anet.channel.statist;

public class RequestStatistic {
    public String url;
    public int retryTimes;

    public RequestStatistic(String host, String bizId) {
    }
}
