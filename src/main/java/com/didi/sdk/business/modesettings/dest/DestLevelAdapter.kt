/*
 * Shows a list of destination levels in a RecyclerView, one row per IsDirect entry, and keeps one
 * of them selected. onBindViewHolder styles each row from its selected flag. A selected row gets a
 * rounded gradient built from the app's primary and highlight colors, with white text. Any other
 * row gets a fixed background with dark text. Tapping an unselected row clears every flag, sets
 * its own and rebinds the whole list, so the caller's list is shared state that the adapter
 * changes in place.
 */
package com.didi.sdk.business.modesettings.dest

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.model.RealItems

class DestLevelAdapter(private val context: Context, private val list: ArrayList<RealItems.IsDirect>): RecyclerView.Adapter<DestLevelAdapter.DestLevelHolder>() {
    companion object {
        /**
         * Corner radius in dp for the selected row's background, turned into pixels each time a
         * row is bound.
         */
        private const val DP_RADIUS = 10F
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DestLevelHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dest_level_item_layout, parent, false)
        return DestLevelHolder(view)
    }

    override fun onBindViewHolder(holder: DestLevelHolder, position: Int) {
        holder.levelTitleTV.text = list[position].title
        holder.levelDescTV.text = list[position].desc
        // Only the value 1 counts as selected; every other value gets the unselected style.
        if (list[position].selected == 1) {
            // Passing two color strings makes constructGradientDrawable draw a gradient; a string
            // that fails to parse becomes color 0 in its slot.
            val ss = arrayOf(
                AppInfoService.getInstance().getPrimaryColorStr(),
                AppInfoService.getInstance().getHighlightColor()
            )
            holder.itemView.apply {
                background = constructGradientDrawable(
                    GradientDrawable(),
                    ss.asList(),
                    topLeftRadius = dp2pxFloat(DP_RADIUS),
                    topRightRadius = dp2pxFloat(DP_RADIUS),
                    bottomRightRadius = dp2pxFloat(DP_RADIUS),
                    bottomLeftRadius = dp2pxFloat(DP_RADIUS)
                )
            }
            holder.levelTitleTV.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.levelDescTV.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        } else {
            // Each branch sets the background and both text colors because holders are recycled,
            // so a row could otherwise keep a style from an earlier bind.
            holder.itemView.setBackgroundResource(R.drawable.on_way_level_low_bg)
            holder.levelTitleTV.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_black
                )
            )
            holder.levelDescTV.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_969699
                )
            )
        }
        // The lambda captures the position it was bound with; notifyDataSetChanged rebinds every
        // row, which replaces the listeners with ones holding current positions.
        holder.itemView.setOnClickListener {
            // Only a row whose flag is exactly 0 reacts, so tapping the row that is already
            // selected does nothing.
            if (list[position].selected == 0) {
                for (item in list) {
                    item.selected = 0
                }
                list[position].selected = 1
                // A full rebind is used because both the old and the new selected rows change
                // style.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Radii go into setCornerRadii as x,y pairs in clockwise order from top-left, so each corner
     * fills two slots, topLeft filling indices 0 and 1.
     */
    private fun constructGradientDrawable(
        drawable: GradientDrawable,
        colorStrList: List<String?>?,
        gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.RIGHT_LEFT,
        topLeftRadius: Float = 0F,
        topRightRadius: Float = 0F,
        bottomRightRadius: Float = 0F,
        bottomLeftRadius: Float = 0F
    ): GradientDrawable {
        // A gradient needs at least two colors; otherwise fall back to a solid color from the first entry
        val colors = colorStrList?.takeIf { it.size >= 2 }?.map { parseAsColor(it) }?.toIntArray()
        if (colors != null) {
            drawable.setColors(colors)
        } else {
            // A null list, an empty list or a null first entry all resolve to color 0.
            drawable.setColor(parseAsColor(colorStrList?.getOrNull(0)))
        }
        drawable.setOrientation(gradientOrientation)
        drawable.setCornerRadii(
            floatArrayOf(
                topLeftRadius, topLeftRadius,
                topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius
            )
        )
        return drawable
    }

    /**
     * Null or unparseable strings return default (0) instead of throwing; for example, "#FF0000"
     * parses to 0xFFFF0000.
     */
    private fun parseAsColor(colorStr: String?, @ColorInt default: Int = 0): Int {
        colorStr ?: return default
        return runCatching { Color.parseColor(colorStr) }.getOrDefault(default)
    }

    private fun dp2pxFloat(dp: Float): Float {
        // Uses the system display metrics rather than the context's, so at density 3.0 the 10 dp
        // radius becomes 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
    }

    class DestLevelHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val levelTitleTV: TextView = itemView.findViewById(R.id.dest_level_title)
        val levelDescTV: TextView = itemView.findViewById(R.id.dest_level_desc)
    }

    override fun getItemCount(): Int {
        return list.size
    }

}
