package com.bellerio.utils

/**
 * A pair whose values can be changed in place.
 */
class CPair<F, S>(var first: F, var second: S)
