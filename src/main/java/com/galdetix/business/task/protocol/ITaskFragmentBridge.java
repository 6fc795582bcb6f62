/*
 * Bridge that builds the task page as a Fragment for a given tag id.
 */
package com.galdetix.business.task.protocol;

import androidx.fragment.app.Fragment;

public interface ITaskFragmentBridge {
    String KEY = "ITaskFragmentBridge";

    Fragment obtainTaskFragment(String tagId);
}
