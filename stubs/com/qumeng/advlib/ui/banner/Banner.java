// Stand-in for the qumeng ad SDK's com.qumeng.advlib.ui.banner.Banner (a type the remote library implements; none is loaded here).
package com.qumeng.advlib.ui.banner;

public interface Banner {
}
