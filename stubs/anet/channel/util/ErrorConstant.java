// Stand-in for the Taobao network library's anet.channel.util.ErrorConstant.
package anet.channel.util;

public class ErrorConstant {
    public static String getErrMsg(int code) {
        return code >= 0 ? "" : "error code " + code;
    }
}
