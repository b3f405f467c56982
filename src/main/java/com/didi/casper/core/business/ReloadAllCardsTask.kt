package com.didi.casper.core.business

import kotlinx.coroutines.CoroutineScope

/**
 * Reloads all cards of the container within the given scope.
 */
internal suspend fun CoroutineScope.reloadAllCardsTask(container: CACasperFeedContainer) {
    // The scope receiver is unused here; the reload runs directly in the caller.
    container.reloadAllCards()
}
