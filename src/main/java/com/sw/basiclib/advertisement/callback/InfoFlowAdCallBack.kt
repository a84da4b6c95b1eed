package com.sw.basiclib.advertisement.callback

/**
 * Info-flow (native) ad events: the shared ones.
 */
interface InfoFlowAdCallBack : BaseAdCallBack
