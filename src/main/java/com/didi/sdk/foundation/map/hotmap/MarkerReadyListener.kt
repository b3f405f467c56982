/*
 * Callback given to the image targets. When the image is ready, it waits 300 ms on the main view,
 * then draws either a fence or a marker from the same route data, as chosen by showFence.
 */
package com.didi.sdk.foundation.map.hotmap

import com.didi.sdk.foundation.map.xmaprouter.data.RouteData

/**
 * 图片是异步加载的，需要等图片准备好了再渲染围栏或marker
 */
class MarkerReadyListener (
    private val owner: DrawMarkerAndFence,
    private val showFence: Boolean,
    private val data: RouteData?
): DrawMarkerAndFence.OnResourceReadyCallBack{
   override fun onSuccess() {
       // postDelayed returns at once, so the drawing happens later on that view's thread.
       getMainView(owner).postDelayed({
           if (showFence) {
               getDrawer(owner).drawFence(data)
           } else {
               getDrawer(owner).drawMarker(data)
           }
       }, 300)
   }

}
