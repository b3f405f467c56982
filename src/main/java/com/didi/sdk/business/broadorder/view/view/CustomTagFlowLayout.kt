/*
 * Makes a TagFlowLayout that installs its own adapter as it is built, so each item view is a
 * TagView, and binding an item hands its ITag to TagView.update.
 */
package com.didi.sdk.business.broadorder.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.tools.widgets.tag.ITag
import com.didi.sdk.tools.widgets.tag.TagFlowLayout

class CustomTagFlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TagFlowLayout(context, attrs, defStyleAttr){

    init {
        setAdapter(object :TagFlowLayout.ITagFlowAdapter{

            override fun onCreateView(parent: ViewGroup): View {
                return TagView(parent.context)
            }

            override fun onBind(itemView: View, tag: ITag) {
                (itemView as? TagView)?.let {
                    // The safe cast means an item view that is not a TagView is left unbound
                    // rather than throwing.
                    it.update(tag)
                }
            }
        })
    }
}
