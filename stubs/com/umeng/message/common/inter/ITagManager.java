// Stand-in for Umeng push's com.umeng.message.common.inter.ITagManager.
package com.umeng.message.common.inter;

public interface ITagManager {
    class Result {
        public String status = "ok";

        @Override
        public String toString() {
            return "status:" + status;
        }
    }
}
