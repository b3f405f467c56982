/*
 * Renders a batch of cards concurrently and returns their results once every render has finished.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import kotlin.jvm.internal.Ref

/**
 * 渲染一批卡片并等待全部渲染结果的 Task
 */
internal class RenderResultTask(
        private val cardLoader: CACasperManager,
        private val cards: List<CACasperCardModel?>?,
        private val logFormatter: String,
        private val renderStartTime: Ref.LongRef,
        private val maxRenderTime: Ref.LongRef,
        private val sdkRenderDurationParams: Map<String, Any?>
) {
    /**
     * A null list gives null, and null cards or cards without a cardId are skipped. toList forces
     * the lazy sequence, so all renders start before any is awaited, and results keep the input
     * order.
     */
    suspend operator fun CoroutineScope.invoke() =
            cards
                    ?.filterNotNull()
                    ?.asSequence()
                    ?.filter { it.cardId != null }
                    ?.map {
                        // Each call must return a Deferred, since the list is passed to awaitAll.
                        renderCardAsync(it, cardLoader)
                    }
                    ?.toList()
                    ?.awaitAll()
}
