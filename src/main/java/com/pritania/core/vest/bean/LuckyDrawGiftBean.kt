package com.pritania.core.vest.bean

/**
 * 礼物
 *
 */
class LuckyDrawGiftBean(var name: String, var localImage: Int, var image: String)
