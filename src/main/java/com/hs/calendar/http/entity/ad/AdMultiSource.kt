package com.hs.calendar.http.entity.ad

/**
 * Top-level constants, so callers use them without a class qualifier.
 */
const val AD_MOB_FLOAT = 1 //悬浮式
const val AD_MOB_IMGTEXT = 2 //图文
