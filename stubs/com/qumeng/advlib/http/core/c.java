// Stand-in for the qumeng ad SDK's http client type of this name.
package com.qumeng.advlib.http.core;

public interface c {
}
