/*
 * Keeps only cards that are marked for preload and are not yet cached.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.loader.cache.CACasperCache

internal object DownloadCardFilter : (CACasperCardModel) -> Boolean {
    override fun invoke(card: CACasperCardModel): Boolean {
        // A null cardId is checked as an empty key.
        return card.isPreload && !CACasperCache.isCached(card.cardId.orEmpty())
    }
}
