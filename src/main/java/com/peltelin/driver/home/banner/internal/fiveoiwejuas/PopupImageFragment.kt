/*
 * Shows a popup banner as one image with a close button, built from a PopupBannerItem.Data passed
 * in fragment arguments. newInstance stores the data, onCreate reads it into mData, and
 * onViewCreated inflates the layout, starts a Glide load with ReplaceMsgAdapter as listener and
 * wires click listeners that receive this fragment. onResume reports the exposure URL.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.R
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.splash.api.UrlTracker
import com.peltelin.driver.util.TrackingUtils

/**
 * 图片类型弹窗
 */
class PopupImageFragment : PopupBannerItemFragment(){
    companion object {
        /**
         * The data goes into arguments rather than a constructor so it survives the system
         * recreating the fragment; onCreate reads it back under the same key.
         */
        fun newInstance(data: PopupBannerItem.Data) : PopupImageFragment {
            val args = Bundle()
            args.putSerializable("key_data", data)
            val fragment = PopupImageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    internal lateinit var mData: PopupBannerItem.Data

    override val data: PopupBannerItem.Data get() = mData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires creation through newInstance; without a matching argument onCreate returns and
        // mData is never assigned.
        mData = (arguments?.getSerializable("key_data") as? PopupBannerItem.Data) ?: return

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_popup_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val imageView = view.findViewById<ImageView>(R.id.image_view)
        imageView.post(LoadingIconRunnable(imageView))
        // With an empty URL no Glide request is made; instead a popup tracking event is sent with
        // the banner id.
        if (!TextUtil.isEmpty(mData.imageUrl)) {
            val requestBuilder: RequestBuilder<Drawable> = Glide.with(view.context).asDrawable()
            requestBuilder
                .load(mData.imageUrl)
                .listener(ReplaceMsgAdapter(this))
                .into(imageView)
        } else
            TrackingUtils.trackSwanPopup("d_swan_popup", 1, mData.bannerId)
        imageView.setOnClickListener(BannerClickListener(this, imageView))
        view.findViewById<ImageView>(com.sdk.address.R.id.iv_close).setOnClickListener(CloseClickListener(this))
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the popup reports the exposure URL again.
        UrlTracker.trackUrl(mData.exposureUrl)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
