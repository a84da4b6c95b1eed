package com.pritania.core.update

/**
 * 版本信息(app/getVersionInfo)
 */
data class VersionInfoBean(
    /** 最新版本号 (versionCode) */
    val versionCode: Int,
    /** 更新说明 */
    val content: String?,
    /** 安装包下载地址 */
    val url: String?
)
