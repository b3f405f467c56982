/*
 * Holds the preferred-distance setting and turns picked places into UI updates. Constructing a
 * DestPresenter reads the distance from an Apollo toggle into the shared PREFER_DISTANCE. Each
 * DistanceFilter compares incoming distances against that value and shows a dialog for near ones.
 * Results of request 1001 carry a POI that goes to ReplaceMsgAdapter.updatePoi.
 */
package com.didi.sdk.business.modesettings.dest

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.ServiceHelper
import com.didi.sdk.business.modesettings.model.ListenModeResponse
import com.didi.sdk.business.modesettings.view.base.BaseModePresenter
import com.didichuxing.apollo.sdk.Apollo

class DestPresenter(context: Context, view: DestView) : BaseModePresenter<DestView>(context, view) {

    companion object{

        private val DEFAULT_PREFER_DISTANCE = 3000f

        /**
         * Shared by every presenter and filter, and 0 until a DestPresenter is built, so before
         * that only distances of 0 or less are caught.
         */
        var PREFER_DISTANCE: Float = 0f

        class DistanceFilter:MapServiceProvider.DistanceFilter{
            /**
             * With PREFER_DISTANCE 3000, distance 2500 shows the dialog and returns true, while
             * 3500 returns false and shows nothing.
             */
            override fun onFilterDistance(context: Context?, distance: Int,requestCode:Int): Boolean {
                if (distance <= PREFER_DISTANCE){
                    val resources = ServiceHelper.getContext().resources
                    // The content text gets PREFER_DISTANCE divided by 1000, so 2500f shows as
                    // "2.5"; the single type-2 button dismisses the dialog.
                    val dialogInfoBuilder = DialogServiceProvider.DialogInfo.Builder()
                            .setPageShowEvent(DialogServiceProvider.DialogInfo.TrackEvent("kf_direct_route_near_card_sw"))//打点
                            .setContent(resources.getString(R.string.setting_mode_prefer_distant_order_desc, (PREFER_DISTANCE / 1000).toString()))
                            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                    .setType(2)
                                    .setText(resources.getString(R.string.i_know))
                                    .setDismissOnClick(true)
                                    .setClickEvent(DialogServiceProvider.DialogInfo.TrackEvent("kf_direct_route_near_card_ck"))
                                    .build())
                    ServiceHelper.showDialog(context,dialogInfoBuilder.build())
                    return true
                }
                return false
            }
        }
    }


    // 从 Apollo 开关读取偏好距离，没有实验时用默认值
    init {
        var preferDistance = DEFAULT_PREFER_DISTANCE
        val preferDistanceToggle = Apollo.getToggle("kfdriver_order_settings_prefer_distance")
        if (preferDistanceToggle.allow()) {
            val experiment = preferDistanceToggle.experiment
            if (experiment != null) {
                preferDistance = experiment.getParam("distance", DEFAULT_PREFER_DISTANCE)
            }
        }
        // This writes the companion field, so the most recently built presenter sets the threshold
        // for every DistanceFilter.
        PREFER_DISTANCE = preferDistance
    }

    override fun initView(listenModeResponse: ListenModeResponse?){

        if (listenModeResponse?.data?.fiterOrder?:return!=null){

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results or a missing Intent stop here, before the request code is checked.
        if (resultCode!=Activity.RESULT_OK||data==null){
            return
        }

        when(requestCode){
            // 选点页面返回的地址
            1001->{
                // A null POI leaves the UI unchanged.
                val poi = ServiceHelper.getPoiFromIntent(data)
                poi?.let {
                    //更新界面
                    updateUI(it)
                }
            }
            else->{
            }
        }
    }

    fun updateUI(poi: MapServiceProvider.Poi){
        ReplaceMsgAdapter.updatePoi(poi)
    }

}
