// Stand-in for the Taobao network library's anet.channel.request.Request: the request description built by
// anetwork's RequestConfig (url, method, body, headers, timeouts).
package anet.channel.request;

import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

import java.util.HashMap;
import java.util.Map;

public class Request {
    private final HttpUrl url;
    private final Map<String, String> headers;

    private Request(Builder b) {
        url = b.url;
        headers = b.headers;
    }

    public HttpUrl getHttpUrl() {
        return url;
    }

    public String getUrlString() {
        return url.toString();
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private HttpUrl url;
        private Map<String, String> headers = new HashMap<>();

        public Builder setUrl(HttpUrl url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            return this;
        }

        public Builder setBody(BodyEntry body) {
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            return this;
        }

        public Builder setRedirectEnable(boolean enable) {
            return this;
        }

        public Builder setRedirectTimes(int times) {
            return this;
        }

        public Builder setBizId(String bizId) {
            return this;
        }

        public Builder setSeq(String seq) {
            return this;
        }

        public Builder setRequestStatistic(RequestStatistic statistic) {
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            return this;
        }

        public Builder setCharset(String charset) {
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            if (headers != null) {
                this.headers = headers;
            }
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
