/*
 * Detaches a fragment from the FragmentManager that holds it.
 */
package com.didi.sdk.foundation.tools

import androidx.fragment.app.Fragment

/**
 * Fragment page helpers.
 */
object FragmentTools {

    /** Removes the page from its fragment manager; nothing when it is not added. */
    @JvmStatic
    fun removePage(fragment: Fragment?) {
        if (fragment == null || !fragment.isAdded) return
        // commitAllowingStateLoss does not throw after the host has saved its state, as commit
        // would; the removal may then be lost on restore.
        fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }
}
