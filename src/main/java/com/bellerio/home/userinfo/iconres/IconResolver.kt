package com.bellerio.home.userinfo.iconres

import com.rj.base.BaseApplication

/**
 * 图标解析器.
 * <p>
 * 根据图标的名称加上 "ic_" 前缀, 在本地 drawable 资源中查找, 返回对应资源 ID, 找不到时返回 0.
 */
object IconResolver {

    /**
     * A null name is looked up as "ic_null". Any name without a matching drawable returns 0.
     */
    fun getIconId(name: String?): Int {
        val packageName = BaseApplication.get().packageName
        val iconName = "ic_$name"
        val resources = BaseApplication.get().resources
        val drawableId = resources.getIdentifier(iconName, "drawable", packageName)
        // getIdentifier gives 0 when nothing matches. Non-positive ids collapse to 0.
        return if (drawableId <= 0) {
            0
        } else drawableId
    }
}
