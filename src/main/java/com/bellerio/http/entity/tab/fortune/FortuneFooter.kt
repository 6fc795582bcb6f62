package com.bellerio.http.entity.tab.fortune

/**
 * 运势Tab页，底部数据类
 */
class FortuneFooter
