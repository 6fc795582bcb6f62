/*
 * Incense holds one incense option's server fields and maps its numbers to drawable resources.
 * getDefaultGodLightDrawableId picks the god-light face image for an instance from its id, its
 * type and a normal/halo tag. The companion lookups map ids 1 to 8 to a full image and a
 * thumbnail, and give 0 for any other id. All three compare against the companion's id and tag
 * constants.
 */
package com.bellerio.http.entity.wish

import com.bellerio.R

class Incense {
    var id: Int = 0
    var type: Int = 0       //免费:0，付费:1、2
    var desc: String? = null
    var image: String? = null
    var name: String? = null
    var price: String? = null
    var merit: Int = 0
    var label: String? = null
    var thumbnail: String? = null

    /** 该香是否为默认选中项
     *  0 表示 不是默认选中
     *  1 表示 是默认选中
     * -1 表示 未赋值 */
    var isDefaultChecked: Int = -1

    /**@param tag 当前脸谱是否选中 (普通脸)0 (选中脸)1
     * */
    fun getDefaultGodLightDrawableId(tag: Int): Int {
        // Starts at the normal sy image, so an id outside 1 to 4 whose type is not 2 keeps it; for
        // example, id 5 with type 1 gets god_light_incense_sy for either tag.
        var result: Int = R.drawable.god_light_incense_sy
        if (id == ID_INCENSE_SUI_YUAN) {
            // For id 1, only tag 1 switches to the halo image; tag 0 or any other value keeps the
            // normal sy image.
            if (tag == TAG_GOD_LIGHT_SELECT) {
                result = R.drawable.god_halo_light_incense_sy
            }
        } else if (id == ID_INCENSE_JIE_YUAN) {
            // Tags are compared only with TAG_GOD_LIGHT_SELECT, so any tag other than 1 gives the
            // normal jy image.
            result = if (tag == TAG_GOD_LIGHT_SELECT) {
                R.drawable.god_halo_light_incense_jy
            } else {
                R.drawable.god_light_incense_jy
            }
        } else if (id == ID_INCENSE_ZENG_YUAN) {
            result = if (tag == TAG_GOD_LIGHT_SELECT) {
                R.drawable.god_halo_light_incense_zy
            } else {
                R.drawable.god_light_incense_zy
            }
        } else if (id == ID_INCENSE_GAO_XIANG) {
            result = if (tag == TAG_GOD_LIGHT_SELECT) {
                R.drawable.god_halo_light_incense_gx
            } else {
                R.drawable.god_light_incense_gx
            }
        } else if (type == 2) {
            //其余付费(类型2)的香统一使用高级天光
            result = R.drawable.god_light_incense_high
        }
        // Ids 1 to 4 are tested before type, so a type 2 incense with id 4 still gets gx images.
        // Only other ids with type 2 get the high image, and that image ignores the tag.
        return result
    }

    companion object {
        const val TODAY_FREE_INCENSE_NO_SPECIAL_DAY = 1 //今日 免费香 无特殊天光
        const val TODAY_FREE_INCENSE_NO_ALREAY_USED = 2 //今日 免费香 已使用
        const val TYPE_INCENSE_FREE = 0 //免费
        const val TYPE_INCENSE_CHARGE_1 = 1 //付费
        const val TYPE_INCENSE_CHARGE_2 = 2 //付费
        /**
         * Only ids 1 to 4 have their own god-light images; ids 5 to 8 have only full and thumbnail
         * images in the lookups below.
         */
        const val ID_INCENSE_SUI_YUAN = 1   //随缘 incense_sy 香id: 1 天光脸谱：sy
        const val ID_INCENSE_JIE_YUAN = 2   //结缘香 incense_jy id: 2 天光脸谱；jy
        const val ID_INCENSE_ZENG_YUAN = 3  //增缘香 incense_zy 香id: 3 天光脸谱：zy
        const val ID_INCENSE_GAO_XIANG = 4  //高香 incense_gx 香id: 4 天光脸谱：gx
        const val ID_INCENSE_XIAO_ZAI = 5   //销灾香
        const val ID_INCENSE_ZENG_CAI = 6   //增财香
        const val ID_INCENSE_PING_AN = 7    //平安香
        const val ID_INCENSE_ZENG_FU = 8 //增福香
        const val TAG_GOD_LIGHT_NORMAL = 0          //普通脸谱
        const val TAG_GOD_LIGHT_SELECT = 1          //光圈脸谱

        /**
         * A 0 result is not a drawable id here; it marks an id outside 1 to 8.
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
         * Uses the same id keys as getIncenseImageById, so a new incense id has to be added to
         * both whens.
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
