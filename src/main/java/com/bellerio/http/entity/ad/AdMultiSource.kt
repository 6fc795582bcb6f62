/*
 * These top-level codes tell mob float ads apart from mob image-text ads.
 */
package com.bellerio.http.entity.ad

const val AD_MOB_FLOAT = 1
const val AD_MOB_IMGTEXT = 2
