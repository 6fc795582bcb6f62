/*
 * Relative paths of the H5 pages; xzysPath ends with "name=", so callers append a value after it.
 */
package com.hs.calendar.webbridge

/**
 * H5 页面相对路径常量。
 */
object WebUrls {
    const val disclaimerPath = "/h5/disclaimer.html"
    const val privacyPolicyPath = "/h5/privacyPolicy.html"
    const val agreePath = "/h5/agree.html"
    const val xzysPath = "/h5/xzys?immersiveTitle=1&name="
    const val wishesPath = "/h5/wishes.html"
    const val prayPath = "/m/pray/"
}
