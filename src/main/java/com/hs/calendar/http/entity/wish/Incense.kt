/*
 * Holds one incense item's fields and maps its numeric id to local drawable resources. The
 * instance method picks a god-light drawable from the item's id, a state passed in by the caller
 * and the item's own type field. The two companion functions map an id straight to a full or
 * thumbnail image. The companion constants give the ids 1 to 8, the two state tags and the type
 * codes that these mappings compare against.
 */
package com.hs.calendar.http.entity.wish

import com.hs.calendar.R

class Incense {
    /**
     * Compared against the ID_INCENSE_* constants to choose drawables; the default 0 matches none
     * of them.
     */
    var id = 0

    var label: String? = null

    /** 缩略图  */
    var thumbnail: String? = null

    /** 名字  */
    var name: String? = null

    /** 描述  */
    var desc: String? = null

    /** 原图  */
    var image: String? = null

    /**
     * 神香类型，0代表免费，1、2代表收费
     */
    var type = 0

    /** 功德  */
    var merit = 0

    /** 价格  */
    var price: String? = null

    /**
     * 当前激活
     */
    var isDefaultChecked = -1

    /**
     * 返回神灯动画图片ID
     * @param type: 0--通常状态  1--点选中状态
     * @return 返回神灯动画图片
     */
    fun getDefaultGodLightDrawableId(type: Int): Int {
        // Starts from the ID_INCENSE_SUI_YUAN normal drawable, so any id and type not matched
        // below still return a real resource.
        var resId = R.drawable.god_light_incense_sy
        // For ids 1 to 4, the parameter type chooses halo (TAG_GOD_LIGHT_SELECT) or normal, and
        // any parameter value other than 1 gives normal.
        when (id) {
            ID_INCENSE_SUI_YUAN -> resId =
                if (type == TAG_GOD_LIGHT_SELECT) R.drawable.god_halo_light_incense_sy else R.drawable.god_light_incense_sy
            ID_INCENSE_JIE_YUAN -> resId =
                if (type == TAG_GOD_LIGHT_SELECT) R.drawable.god_halo_light_incense_jy else R.drawable.god_light_incense_jy
            ID_INCENSE_ZENG_YUAN -> resId =
                if (type == TAG_GOD_LIGHT_SELECT) R.drawable.god_halo_light_incense_zy else R.drawable.god_light_incense_zy
            ID_INCENSE_GAO_XIANG -> resId =
                if (type == TAG_GOD_LIGHT_SELECT) R.drawable.god_halo_light_incense_gx else R.drawable.god_light_incense_gx
            else -> if (this.type == TYPE_INCENSE_CHARGE_2) {
                // Other ids ignore the parameter and use the item's own type field, which the
                // parameter shadows: id 6 with type 2 gives the high drawable, while id 6 with
                // type 1 keeps the default.
                resId = R.drawable.god_light_incense_high
            }
        }
        return resId
    }

    companion object {
        /** 神香： 随缘  */
        const val ID_INCENSE_SUI_YUAN = 1
        /** 神香： 结缘  */
        const val ID_INCENSE_JIE_YUAN = 2
        /** 神香： 增缘  */
        const val ID_INCENSE_ZENG_YUAN = 3
        /** 神香：高香  */
        const val ID_INCENSE_GAO_XIANG = 4
        /** 神香： 消灾  */
        const val ID_INCENSE_XIAO_ZAI = 5
        /** 神香： 增财  */
        const val ID_INCENSE_ZENG_CAI = 6
        /** 神香： 平安  */
        const val ID_INCENSE_PING_AN = 7
        /** 神香： 增福  */
        const val ID_INCENSE_ZENG_FU = 8

        const val TAG_GOD_LIGHT_NORMAL = 0
        /**
         * Only this value turns on the halo drawables in getDefaultGodLightDrawableId;
         * TAG_GOD_LIGHT_NORMAL is never compared there.
         */
        const val TAG_GOD_LIGHT_SELECT = 1

        const val TODAY_FREE_INCENSE_NO_ALREAY_USED = 2

        const val TODAY_FREE_INCENSE_NO_SPECIAL_DAY = 1

        /** type 神香类型： 0-免费  */
        const val TYPE_INCENSE_FREE = 0

        /** type 神香类型： 1-收费  */
        const val TYPE_INCENSE_CHARGE_1 = 1

        /** type 神香类型： 2-收费  */
        const val TYPE_INCENSE_CHARGE_2 = 2


        /**
         * Returns 0 for any id outside 1 to 8, and 0 is not a valid Android resource id.
         */
        fun getIncenseImageById(id: Int): Int {
            return when (id) {
                ID_INCENSE_SUI_YUAN -> R.drawable.img_incense_suiyuan
                ID_INCENSE_JIE_YUAN -> R.drawable.img_incense_jieyuan
                ID_INCENSE_ZENG_YUAN -> R.drawable.img_incense_zengyuan
                ID_INCENSE_GAO_XIANG -> R.drawable.img_incense_gaoxiang
                ID_INCENSE_XIAO_ZAI -> R.drawable.img_incense_xiaozai
                ID_INCENSE_ZENG_CAI -> R.drawable.img_incense_zengcai
                ID_INCENSE_PING_AN -> R.drawable.img_incense_pingan
                ID_INCENSE_ZENG_FU -> R.drawable.img_incense_zengfu
                else -> 0
            }
        }

        /**
         * Thumbnail counterpart of getIncenseImageById, with the same ids and the same 0 for
         * unknown ids.
         */
        fun getIncenseThumbImageById(id: Int): Int {
            return when (id) {
                ID_INCENSE_SUI_YUAN -> R.drawable.img_incense_thumb_suiyuan
                ID_INCENSE_JIE_YUAN -> R.drawable.img_incense_thumb_jieyuan
                ID_INCENSE_ZENG_YUAN -> R.drawable.img_incense_thumb_zengyuan
                ID_INCENSE_GAO_XIANG -> R.drawable.img_incense_thumb_gaoxiang
                ID_INCENSE_XIAO_ZAI -> R.drawable.img_incense_thumb_xiaozai
                ID_INCENSE_ZENG_CAI -> R.drawable.img_incense_thumb_zengcai
                ID_INCENSE_PING_AN -> R.drawable.img_incense_thumb_pingan
                ID_INCENSE_ZENG_FU -> R.drawable.img_incense_thumb_zengfu
                else -> 0
            }
        }
    }
}
