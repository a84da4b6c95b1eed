/*
 * Holds the fields of a received bidding, each with a default; most accept null, but typeName,
 * typeId and serviceArea cannot, and typeId starts at -1 rather than 0.
 */
package com.pritania.core.zero_bidding.entity

data class ReceiveBiddingBean(
    var id: Long? = 0,
    var loginType: Int? = 0,
    var gameId: String? = "",
    var num: String? = "",
    var platform: Int? = 0,
    var contact: String? = "",
    var remarks: String? = "",
    var name: String? = "",
    var image: String? = "",
    var typeName: String = "",
    var typeId: Int = -1,
    var serviceArea: String = "",
    var contactType: Int? = 0,

    )
