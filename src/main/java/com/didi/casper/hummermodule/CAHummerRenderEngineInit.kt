/*
 * Initializes Hummer for Casper by passing the app context and a chained configuration from
 * fivevzhqgtq_2 to fiveywucahl_2.fiveoiwejuas, with a "Casper"/"1.0.0" trace object and the
 * "CasperNamespace" namespace.
 */
package com.didi.casper.hummermodule

import com.didi.casper.core.base.util.ContextUtil
import com.didi.hummer.fivevzhqgtq_2
import com.didi.hummer.fiveywucahl_2
import kotlinx.coroutines.CoroutineScope

/**
 * Casper中Hummer初始化
 *
 */
suspend fun CoroutineScope.initCasperHummer() {
    fiveywucahl_2.fiveoiwejuas(
        ContextUtil.getContext(),
        fivevzhqgtq_2.fiveoiwejuas_2()
            // 注入埋点
            .fiveoiwejuas(com.didi.hummer.trace.fiveywucahl_2("Casper", "1.0.0"))
            // 设置命名空间
            .fiveoiwejuas("CasperNamespace")
            .fiveoiwejuas()
    )
}
