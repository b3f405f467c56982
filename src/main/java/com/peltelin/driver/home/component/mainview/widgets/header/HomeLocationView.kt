/*
 * Shows a header card with the current location text, a refresh button and an optional hot map
 * entrance. Callers pass reverse geocoding results to refresh and hot map info to refreshHotMap.
 * Each call redraws only its own child views. The location display depends on viewStatus: hidden,
 * city and POI text, or an error message. A refresh tap posts an event to EventBus2, and an
 * entrance tap opens the hot map activity.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleObserver
import com.didi.sdk.business.api.ActivityService
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.foundation.tools.getString
import com.didi.sdk.foundation.tools.setTextOrElse
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeRepository.EventBus2
import com.peltelin.driver.home.model.HomePopInfo
import com.peltelin.driver.sdk.util.CityIdUtil.NGeoReverseResponse
import android.widget.ImageView
import android.widget.TextView

class HomeLocationView : FrameLayout, View.OnClickListener, LifecycleObserver {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The layout is inflated before the listeners are set, because the child getters look views up
     * by id and find nothing before inflation.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_home_loc_view, this, true)

        refreshBtn.setOnClickListener(this)
        entranceContainer.setOnClickListener(this)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
    }

    /**
     * Only refresh writes this field, so it also acts as the change check for the next call.
     */
    var data: NGeoReverseResponse.GeoReverseResponse? = null
        private set

    override fun onClick(v: View?) {
        // A fast repeated tap turns the id into null, so no branch matches and the click is
        // dropped.
        val id = v?.id?.takeIf { !DoubleClickUtil.isFastDoubleClick() }
        when (id) {
            com.peltelin.driver.five.R.id.refreshBtn -> {
                OmegaTracker.getInstance().trackEvent("hh_home_location_ck")
                EventBus2.post(512)
            }

            com.peltelin.driver.five.R.id.entranceContainer -> {
                context.startActivity(Intent(context, ActivityService.getInstance().hotMapActivityClass))
            }
        }
    }

    /**
     * 刷新定位相关信息
     */
    fun refresh(it: NGeoReverseResponse.GeoReverseResponse?): Boolean {
        // This compares by equality, not identity. An equal result, or null after null, returns
        // false and leaves the views untouched.
        if (data != it) {
            data = it
            updateGeoView(data)
            return true
        }

        return false
    }

    private var hotMapInfo: HomePopInfo.HotMapInfo? = null
    fun refreshHotMap(hotMapInfo: HomePopInfo.HotMapInfo?) {
        this.hotMapInfo = hotMapInfo
        updateHotMapView(hotMapInfo)
        try {
            // The entrance icon is tinted on every call, even when the entrance is hidden, and any
            // exception is printed and ignored.
            entranceIcon.imageTintList = entranceIcon?.context?.resources?.getColorStateList(R.color.main_color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateGeoView(data: NGeoReverseResponse.GeoReverseResponse?) {
        // A null result also gives a null viewStatus, so it falls to the error branch, like any
        // status other than 0 or 1.
        when (data?.viewStatus) {
            0 -> {
                // 默认，不显示任何内容
                hideContentView()
            }

            1 -> {
                data?.let {
                    refreshByLocInfo(it.cityName, it.poiName)
                }
            }

            else -> {
                // 默认是错误
                showLocError()
            }
        }
    }

    private fun updateHotMapView(hotMapInfo: HomePopInfo.HotMapInfo?) {
        if (hotMapInfo != null) {
            entranceContainer.visibility = View.VISIBLE
            if (TextUtil.isEmpty(hotMapInfo.tip)) {
                tipTv.visibility = View.GONE
            } else {
                tipTv.visibility = View.VISIBLE
                // The tip goes through the highlight helper with a translucent white color and is
                // then parsed as HTML.
                tipTv.text = Html.fromHtml(TextUtil.getHighlightAndBoldTxt(hotMapInfo.tip, "#CCFFFFFF"))
            }
        } else {
            entranceContainer.visibility = View.GONE
            tipTv.visibility = View.GONE
        }
    }

    /**
     * 刷新当前定位的城市信息和POI信息
     */
    private fun refreshByLocInfo(cityName: String?, poiName: String?) {
        val isCityNameEmpty = TextUtil.isEmpty(cityName)
        val isPoiNameEmpty = TextUtil.isEmpty(poiName)
        // For example, city "A" with an empty POI shows "A", and both empty gives null. When both
        // are filled, the template gets the city first and then the POI.
        val showText = when {
            isCityNameEmpty || isPoiNameEmpty -> {
                // 至少有一个为空，取出存在的名称显示
                if (!isPoiNameEmpty) {
                    // 显示POI名称
                    poiName
                } else if (!isCityNameEmpty) {
                    // 显示城市名称
                    cityName
                } else {
                    // 不显示，异常情况
                    null
                }
            }

            else -> {
                // 都不为空，按模板显示城市名和POI名称
                val showTemplate = getString(R.string.home_loc_str_template)
                String.format(showTemplate, cityName, poiName)
            }
        }
        // The first block shows the label and the refresh button; the second falls back to the
        // error message.
        locTv.setTextOrElse(showText, {
            locTv.visibility = View.VISIBLE
            refreshBtn.visibility = View.VISIBLE
        }, {
            showLocError()
        })
    }

    private fun showLocError() {
        locTv.text = getString(R.string.home_loc_error_tips)
        locTv.visibility = VISIBLE
        // The refresh button stays visible in the error state, so the user can ask for a new
        // location.
        refreshBtn.visibility = View.VISIBLE
    }

    private fun hideContentView() {
        // INVISIBLE keeps the label's space in the layout, while GONE removes the button entirely.
        locTv.visibility = INVISIBLE
        refreshBtn.visibility = View.GONE
    }

    /**
     * Each getter calls findViewById on every access, and none of these views is cached.
     */
    private val refreshBtn: HomeLocationRefreshButton get() = findViewById(R.id.refreshBtn)
    private val entranceContainer: View get() = findViewById(R.id.entranceContainer)
    private val entranceIcon: ImageView get() = findViewById(R.id.entranceIcon)
    private val locTv: TextView get() = findViewById(R.id.locTv)
    private val tipTv: TextView get() = findViewById(R.id.tipTv)
}
