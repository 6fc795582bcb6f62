/*
 * Pairs a daily total show count with an optional custom exit-confirm ad.
 */
package com.bellerio.http.entity

import com.bellerio.http.entity.ad.AdCustomExitConfirm

class AdExitConfirmCustom (
        var totalShowTimesDaily: Int, var adPrivate: AdCustomExitConfirm?)
