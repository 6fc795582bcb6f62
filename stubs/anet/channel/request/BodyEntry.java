// Stand-in for the Taobao network library's anet.channel.request.BodyEntry (a request body).
package anet.channel.request;

public interface BodyEntry {
}
