// Stand-in for the qumeng ad SDK's com.qumeng.advlib.core.IMultiAdRequest (a type the remote library implements; none is loaded here).
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
}
