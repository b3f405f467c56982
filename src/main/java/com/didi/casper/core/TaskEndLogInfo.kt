package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

/**
 * 卡片渲染结束时的log
 */
private val taskEndLogInfo: CACasperCardModel?.() -> String = {
    "${this?.cardId} view is not null: ${this?.view != null}"
}
