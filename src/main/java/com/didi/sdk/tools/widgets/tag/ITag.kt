/*
 * A read-only source of how a tag looks. Every value may be null, so a tag can leave out any part.
 */
package com.didi.sdk.tools.widgets.tag

/**
 * What a tag shows: text, its colour, an icon, and one (solid) or two (gradient) background
 * colours.
 */
interface ITag {
    fun optIconUrl(): String?

    fun optText(): String?

    fun optTextColor(): String?

    fun optBackgroundColors(): Array<String>?
}
