/*
 * Starts a preview download of dynamic card resources, with a default CACasperPreviewRequestModel
 * as the request.
 */
package com.lorretro.libdynamic.casper.init

import com.didi.casper.core.business.CACasperPreviewDownloader
import com.didi.casper.core.business.CACasperPreviewRequestModel

/**
 * 用于卡片预览模式，下载动态化配置资源
 */
suspend fun casperCardsPreviewDownload() {
    CACasperPreviewDownloader.downloadPreview {
        CACasperPreviewRequestModel()
    }
}
