/*
 * Bundles two mutable Int fields with two nullable String fields, and each of the four must be
 * passed in.
 */
package com.bellerio.model

class LabeledValue(
    var code: Int,
    var count: Int,
    var title: String?,
    var summary: String?
)
