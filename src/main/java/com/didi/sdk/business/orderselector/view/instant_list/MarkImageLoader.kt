/*
 * Runnable that loads the mark image URL from the given info into the holder's mark image view.
 */
package com.didi.sdk.business.orderselector.view.instant_list

import com.didi.sdk.business.broadorder.model.BroadOrderMarkInfo

class MarkImageLoader(private val info: BroadOrderMarkInfo, private val holder: OrderChooserViewHolder) : Runnable {
    override fun run() {
        holder.markImageView.loadImage(info.markImageUrl)
    }
}
