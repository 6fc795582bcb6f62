/*
 * JSON model for a response whose "data" array is read as a list of package-name strings; success
 * depends only on the status flag.
 */
package com.pelvivia.internal.response;

import com.pelvivia.annotations.WlbJsonAlias;

import java.util.List;

public class HotAppsResponse extends BaseResponse {
    @WlbJsonAlias("status")
    public boolean status;
    @WlbJsonAlias("data")
    public List<String> packageList;

    public boolean isSuccess() {
        return status;
    }

    public List<String> getPkgList() {
        return packageList;
    }
}
