package com.pritania.core.zero_bidding.exchange

/**
 * 兑换订单列表(app/getNewExchangeOrderList)
 */
data class NewExchangeOrderList(
    val list: List<ExchangeOrderBean>
) {
    /**
     * status 1:信息录入中 2:信息核对中 3、4:备货中 5:发货中 6:已发货
     */
    data class ExchangeOrderBean(
        val id: Int,
        val typeId: Int,
        val name: String,
        val status: Int,
        val canSprint: Boolean
    )
}
