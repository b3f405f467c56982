/*
 * Preloads card files in parallel: keeps cards that pass DownloadCardFilter, drops repeated urls
 * (all null-url cards count as one), loads each remaining card, and returns the results in order.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.business.model.CADownloadSource
import com.didi.casper.core.loader.CACasperLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 下载卡片文件
 *
 * @return 返回卡片下载结果
 */
internal suspend fun CoroutineScope.downloadCardFiles(
    cards: List<CACasperCardModel>
) = cards.asSequence()
    .filter(DownloadCardFilter)
    .distinctBy(DownloadCardUrl)
    .map {
        // Each load runs on the IO dispatcher in the caller's scope, so awaitAll fails if any load
        // throws.
        async(Dispatchers.IO) {
            // The params are copied before download_source is added, so the card's own map stays
            // unchanged.
            CACasperLoader.load(
                it.cardId,
                it.params.toMutableMap().apply {
                    set("download_source", CADownloadSource.PreLoad.value)
                }
            )
        }
    }
    .toList()
    .awaitAll()
