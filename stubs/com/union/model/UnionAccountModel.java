// Stand-in for the union login SDK's com.union.model.UnionAccountModel.
package com.union.model;

public class UnionAccountModel {
    private String mid;

    public String getMid() {
        return mid;
    }
}
