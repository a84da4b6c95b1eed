/*
 * Wraps one order record: the outer class needs a bean reference that cannot be reassigned, while
 * the bean's own fields stay mutable so they can be filled in later.
 */
package com.pritania.core.zero_bidding.entity

data class OrderInfo(val order: OrderBean) {
    /**
     * Every parameter has a default of zero or an empty string, so OrderBean() builds a blank
     * record.
     */
    data class OrderBean(
            var id: Int = 0,
            var userId: String = "",
            var pid: Int = 0,
            var status: Int = 0,
            var type: Int = 0,
            var createDate: String = "",
            var num: String = "",
            var loginType: Int = 0,
            var gameId: String = "",
            var platform: Int = 0,
            var contact: String = "",
            var remarks: String = "",
            var name: String = "",
            var img: String = "",
            var typeName: String = "",
            var serviceArea: String = "",
            var screenshot: String = "",
            var typeId: Int = 0,
            var contactType: Int = 0
    )
}
