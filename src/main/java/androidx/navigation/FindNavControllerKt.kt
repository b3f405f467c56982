/*
 * Extension that gives any View its NavController by delegating to Navigation.findNavController.
 */
package androidx.navigation

import android.view.View

fun View.findNavController(): NavController {
    return Navigation.findNavController(this)
}
