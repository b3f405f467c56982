/*
 * Renders one card and reports on it: it feeds the engine its context, cache, engine and delegate,
 * then renders, then reports how long the card took since the batch start. It also logs a success
 * or failure monitor event, then returns the view or null.
 */
package com.didi.casper.core.render

import android.content.Context
import android.view.View
import com.didi.casper.core.base.protocol.CACasperEvents
import com.didi.casper.core.base.protocol.CACasperManagerDelegate
import com.didi.casper.core.business.model.CACasperCardModel
import kotlin.coroutines.Continuation

class RenderViewRunIfNotNullLambda(private val renderEngineInstance:CARenderEngine,
                                   private val manager:CARenderEngineManager,
                                   private val continuation:Continuation<View?>,
                                   private val cardModel:CACasperCardModel,
                                   private val batchCardRenderStartTimeBlock:((cardModel:CACasperCardModel,time:Long)->Long)? ,
                                   private val context:Context,
                                   private val casperDelegate:CACasperManagerDelegate?,
                                   private val batchRenderDurationListener:((cardModel:CACasperCardModel,duration:Long)->Unit)?):suspend()->View?{
    override suspend fun invoke(): View? {
        val createTime = System.currentTimeMillis()
        // The batch block may supply an earlier batch start time; when the block or its result is
        // null, timing falls back to this card's own creation time.
        val batchStartTimeBlock = batchCardRenderStartTimeBlock?.invoke(cardModel, createTime)
        val batchNonNullCreateTime:Long = batchStartTimeBlock ?: run { createTime }
        renderEngineInstance.add(context)
        renderEngineInstance.add(manager.getCache())
        renderEngineInstance.add(manager.getRenderEngine())
        renderEngineInstance.add(casperDelegate)
        val result = renderEngineInstance.render(cardModel)

        if (result.isSuccess) {
            val view = result.getOrNull()
            // 从批量起始时间算起的渲染耗时，回调给调用方
            val renderCurrentNodeTime = System.currentTimeMillis()
            // Example: batch start 1000, card created 1200, rendered 1500 gives 500 here but 300
            // for the monitor duration below.
            val renderCardModelDuration = renderCurrentNodeTime - batchNonNullCreateTime
            batchRenderDurationListener?.invoke(cardModel, renderCardModelDuration)

            // 统计最终结果
            val params = mutableMapOf<String, Any?>()
            // 标记成功
            params["type"] = 1
            params["duration"] = renderCurrentNodeTime - createTime
            // Card monitor params are merged last, so any type or duration key in them overwrites
            // the values set above.
            params.putAll(cardModel.getMonitorParams())
            CACasperEvents.onCAEvent("tech_casper_monitor_instance_render_result", params)
        } else {
            val params = mutableMapOf<String, Any?>()
            // 标记失败
            params["type"] = 0
            // Failure events carry no duration.
            params.putAll(cardModel.getMonitorParams())
            CACasperEvents.onCAEvent("tech_casper_monitor_instance_render_result", params)
        }

        // Returns null on failure, and also on success when the result holds a null view.
        return result.getOrNull()
    }
}
