/*
 * Fetches card info and renders it into the fragment. An invalid card id uses the fragment's
 * default card info; otherwise the card service is queried. The info gets a "query" object of
 * request params plus language, is loaded into a model and bound to the presenter, and its view
 * fills the container; null info or an error view shows the render error.
 */
package com.didi.casper.core.fragment

import android.view.View
import android.widget.FrameLayout
import com.didi.casper.core.base.protocol.CAProtocol
import com.didi.casper.core.base.util.CAScreenUtil
import com.didi.casper.core.business.CACardService
import com.didi.casper.core.util.CARenderErrorView
import org.json.JSONObject

/**
 * 请求卡片信息并渲染卡片
 *
 */
class CACasperFragmentRequestCardInfoAndRender(
  private val outer: CACasperFragment,
  private val cardId: String?,
) {
  suspend operator fun invoke() {
    val cardInfo: JSONObject?
    if (!CAScreenUtil.isValidCardId(cardId)) {
      cardInfo = outer.defaultCardInfo
    } else {
      val cardInfoResult =
        CACardService.queryCards(listOf(cardId!!), outer.cardParams)
      // A failed query or a result lacking this id gives null.
      cardInfo = cardInfoResult.getOrNull()?.get(cardId)
    }
    if (cardInfo == null) {
      CAProtocol.log("CACasperFragment card 信息请求数据为空 cardId: $cardId")
      outer.showRenderError()
      return
    }

    // 将请求卡片信息的请求参数暴露给卡片
    val query = mutableMapOf<String, Any?>()
    query.putAll(outer.cardParams)
    query["lang"] = CAProtocol.get().lang
    runCatching {
      cardInfo.put("query", JSONObject(query))
    }

    outer.cardModel = outer.cardLoader?.load(cardInfo)
    outer.progressBar?.visibility = View.GONE
    outer.cardPresenter.bind(outer.cardModel)
    outer.cardPresenter.show()

    if (outer.cardModel?.view == null || outer.cardModel?.view is CARenderErrorView) {
      outer.showRenderError()
      return
    }
    outer.cardContainer?.removeAllViews()
    outer.cardPresenter.hideLoading()
    // -1 is MATCH_PARENT, so the card view fills the container.
    outer.cardModel?.view?.let { outer.cardContainer?.addView(it, FrameLayout.LayoutParams(-1, -1)) }
  }
}
