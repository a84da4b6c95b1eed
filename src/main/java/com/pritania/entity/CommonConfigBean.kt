/*
 * Plain holder of three integer settings, defaulting to 100, 0 and 1000.
 */
package com.pritania.entity

class CommonConfigBean{
    /**
     * 活跃限制大小
     */
    var activityLimit:Int = 100

    /**
     * 每日cpm次数上传
     */
    var cpmUploadDay:Int = 0

    /**
     * cpm上传间隔
     */
    var cpmUploadPeriod:Int = 1000
}
