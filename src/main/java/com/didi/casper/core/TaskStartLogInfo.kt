package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

/**
 * 卡片渲染开始前的log
 */
private val taskStartLogInfo: CACasperCardModel?.() -> String = {
    "${this?.cardId}"
}
