/*
 * Gives each card's url, which may be null, as the key for removing duplicates.
 */
package com.didi.casper.core.business

import com.didi.casper.core.business.model.CACasperCardModel

internal object DownloadCardUrl : (CACasperCardModel) -> String? {
    override fun invoke(card: CACasperCardModel) = card.url
}
