// Stand-in for the qumeng ad SDK's task dispatcher type of this name.
package com.qumeng.advlib.http.task.qm;

public interface a_2 {
}
