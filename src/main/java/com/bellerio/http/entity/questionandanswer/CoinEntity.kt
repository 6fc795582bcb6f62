package com.bellerio.http.entity.questionandanswer

/**
 * 用户的金币余额
 */
class CoinEntity(var coins: Int = 0)
