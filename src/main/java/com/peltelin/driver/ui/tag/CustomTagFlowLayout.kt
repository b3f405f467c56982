/*
 * Supplies the tag flow layout with an adapter that creates a TagView for each tag and fills it
 * from that tag's data.
 */
package com.peltelin.driver.ui.tag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.tools.widgets.tag.ITag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

class CustomTagFlowLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TagFlowLayout(context, attrs, defStyleAttr) {

    init {
        adapter = object : ITagFlowAdapter {
            // The safe cast quietly skips any view that is not a TagView instead of throwing.
            override fun onBind(itemView: View, iTag: ITag) {
                (itemView as? TagView)?.update(iTag)
            }

            override fun onCreateView(viewGroup: ViewGroup): View {
                return TagView(viewGroup.context )
            }
        }
    }
}
