/*
 * Re-checks which cards of a feed container are on screen. It cancels the job stored in
 * displayStateJob by an earlier call, waits 200 ms in the caller, then launches a new job and
 * stores it there. The job measures each valid card against the feed's visible rectangle, updates
 * any wrapper whose shown flag differs, and sends displayStatusDidChange on the main thread.
 */
package com.didi.casper.core.business

import android.graphics.Rect
import com.didi.casper.core.base.protocol.CALogger
import com.didi.casper.core.base.util.CACasperUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Cancels the pending display check, waits 200 ms and then re-evaluates which cards are
 * visible, notifying each card whose display state changed.
 */
internal suspend fun CoroutineScope.handleDisplayStateChanged(container: CACasperFeedContainer, pageDisplay: Boolean) {
    container.displayStateJob?.cancel()
    delay(200)
    container.displayStateJob = launch {
        val globalRect = Rect()
        // When pageDisplay is false the rectangle is never filled and every card counts as hidden.
        if (pageDisplay) {
            container.getFeedView().getGlobalVisibleRect(globalRect)
        }
        try {
            container.getCardModels()
                .asSequence()
                .filter { CACasperUtils.isValid(it.view) && CACasperUtils.isValid(it.cardId) }
                .forEach { model ->
                    val isDisplay = if (pageDisplay) model.view?.getLocalVisibleRect(globalRect) == true else false
                    val caCard = container.findCardWrapper(model.cardId ?: "")
                    // A card with no wrapper always counts as changed, so it still gets the event.
                    if (caCard == null || caCard.isShow() != isDisplay) {
                        caCard?.setShow(isDisplay)
                        val params = mapOf("onDisplay" to isDisplay)
                        if (isDisplay) {
                            container.getProtocol()?.onCardShow(caCard)
                        }
                        withContext(Dispatchers.Main) {
                            CALogger.log("${container.javaClass.simpleName} displayStatusDidChange id:${model.cardId} show: $isDisplay")
                            container.protocol().sendEvent(model, "displayStatusDidChange", params)

                        }
                    }
                }
        } catch (e: Throwable) {
            // The first exception ends the pass for the remaining cards and is logged, not
            // rethrown.
            CALogger.log(e)
        }
    }
}
