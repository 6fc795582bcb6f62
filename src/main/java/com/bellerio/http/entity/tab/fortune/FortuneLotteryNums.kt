package com.bellerio.http.entity.tab.fortune

/**
 * 运势Tab页幸运号码数据类
 */
class FortuneLotteryNums
