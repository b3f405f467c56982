/*
 * Wraps a suspend View-producing block as a CoroutineScope-receiver function, ignoring the scope
 * on invoke.
 */
package com.didi.casper.core.render

import android.view.View
import kotlinx.coroutines.CoroutineScope

class RenderViewExViewLambda(
    private val renderBlock:suspend ()->View?):suspend CoroutineScope.()->View?{

    override suspend fun invoke(scope: CoroutineScope): View? {
        return renderBlock()
    }
}
