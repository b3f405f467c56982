/*
 * Drives the destination part of the mode settings screen. Clicks start the place search, a
 * confirm dialog or a direct change, and each change ends in updateDest, which redraws from
 * DestinationService. The presenter is created in onViewCreated, so bindListenMode and
 * onActivityResult need the view to exist first.
 */
package com.didi.sdk.business.modesettings.dest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.didi.sdk.business.api.DestinationService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.api.StorageServiceProvider
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.ServiceHelper
import com.didi.sdk.business.modesettings.dest.dialog.InterceptDialogWithCheckBox
import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogFragment
import kotlin.jvm.internal.Ref

/**
 * 目的地模式: the driver's destination on the mode settings screen. A tap on the address opens the
 * map's place search, which refuses a place nearer than the preferred distance (DestPresenter's
 * DistanceFilter, with its dialog); the chosen place is kept (DestinationService) and shown.
 * Turning the mode off asks first; clearing the destination asks too, unless the driver said not
 * to remind.
 */
class DestView : Fragment(), IDestView, StorageServiceProvider.ConfirmCallback {

    companion object {
        /**
         * Request code that picks out the place search's result in onActivityResult.
         */
        const val REQUEST_CHOOSE_DEST = 1001
        /**
         * Name of the key-value store that holds the driver's choices, such as the no-remind flag.
         */
        private const val STORE = "mode_settings"
    }

    private lateinit var presenter: DestPresenter
    /**
     * lateinit; it holds a dialog only after a clear request has asked.
     */
    lateinit var interceptDialog: InterceptDialogFragment
    var confirmDialog: DialogFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_mode_dest, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = DestPresenter(requireContext(), this)
        ReplaceMsgAdapter.attach(this)
        view.findViewById<View>(R.id.destAddress).setOnClickListener { chooseDestination() }
        view.findViewById<View>(R.id.destClear).setOnClickListener { askClearDestination() }
        // Turning the switch on applies at once; turning it off asks first.
        view.findViewById<CheckBox>(R.id.destSwitch).setOnClickListener { v ->
            if ((v as CheckBox).isChecked) setDestOpened(true) else askCloseDest()
        }
        // Starts from the stored destination so the screen matches DestinationService before any
        // change.
        updateDest(DestinationService.getInstance().getDestination())
    }

    /** The presenter shows the listen mode answer. */
    fun bindListenMode(response: com.didi.sdk.business.modesettings.model.ListenModeResponse?) {
        presenter.initView(response)
    }

    private fun chooseDestination() {
        // Set before the search opens. If no map service opens it, the flag is cleared at once;
        // otherwise onActivityResult clears it.
        DestinationService.getInstance().setModifyingDestination(true)
        if (!ServiceHelper.startPoiSelect(this, REQUEST_CHOOSE_DEST, getString(R.string.setting_mode_dest_title),
                DestPresenter.Companion.DistanceFilter())) {
            DestinationService.getInstance().setModifyingDestination(false)
            ServiceHelper.log("no place search to choose a destination")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CHOOSE_DEST) {
            // Cleared whatever the result code, so a cancelled search also ends the modifying
            // state.
            DestinationService.getInstance().setModifyingDestination(false)
        }
        // Every result goes on to the presenter, not just this request's.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    private fun askCloseDest() {
        // The tap has already unchecked the box; it is checked again so the switch stays on until
        // the driver confirms.
        requireView().findViewById<CheckBox>(R.id.destSwitch).isChecked = true
        confirmDialog = ServiceHelper.showDialog(activity, DialogServiceProvider.DialogInfo.Builder()
            .setContent(getString(R.string.setting_mode_dest_close_confirm))
            .addButton(button(R.string.setting_mode_dest_close, 2))
            .addButton(button(R.string.cancel, 3))
            .build().apply { btnClickCallback = ButtonClickListener(this@DestView) })
    }

    private fun askClearDestination() {
        // When no-remind is stored as true, the destination is cleared at once with no dialog.
        if (KVStorageService.getInstance().getStorage(STORE).getBoolean("dest_no_remind", false)) {
            clearDestination()
            return
        }
        // A shared holder that the checkbox listener writes and the callback is handed, so the
        // callback can see whether the box is ticked.
        val noRemind = Ref.BooleanRef()
        val checkBox = CheckBox(requireContext()).apply {
            setText(R.string.setting_mode_no_remind)
            setOnCheckedChangeListener { _, checked -> noRemind.element = checked }
        }
        val info = DialogServiceProvider.DialogInfo.Builder()
            .setContent(getString(R.string.setting_mode_dest_clear_confirm))
            .addButton(button(R.string.setting_mode_dest_clear, 2))
            .addButton(button(R.string.cancel, 3))
            .build()
        // The same callback object serves as the button handler and as the dialog's page-init
        // callback.
        val callback = ChooseDestCallback(this, checkBox, this, noRemind)
        info.btnClickCallback = callback
        interceptDialog = InterceptDialogWithCheckBox.newInstance(info)
        (interceptDialog as InterceptDialogWithCheckBox).setOnInterceptPageInitCallBack(callback)
        interceptDialog.showDialog(requireActivity())
    }

    /**
     * Every button dismisses the dialog when tapped.
     */
    private fun button(text: Int, type: Int) = DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
        .setText(getString(text)).setType(type).setDismissOnClick(true).build()

    /**
     * Writes a flag to the mode settings store; askClearDestination reads dest_no_remind from it.
     */
    override fun save(key: String, value: Boolean) {
        KVStorageService.getInstance().getStorage(STORE).putBoolean(key, value)
    }

    /** Turns destination mode on or off; on needs a destination. */
    fun setDestOpened(opened: Boolean) {
        DestinationService.getInstance().setDestOpened(opened)
        // Redraws from the service's destination, so the screen shows whatever state the service
        // took.
        updateDest(DestinationService.getInstance().getDestination())
    }

    override fun clearDestination() {
        DestinationService.getInstance().clearDestination()
        // Redraws with no place, which shows the choose prompt and hides the clear button.
        updateDest(null)
    }

    override fun updateDest(poi: MapServiceProvider.Poi?) {
        // Does nothing once the view is gone, so late calls do not touch a destroyed layout.
        val root = view ?: return
        // A place shows its display name, or its address when the name is null; no place shows the
        // choose prompt.
        root.findViewById<TextView>(R.id.destAddress).text =
            poi?.let { it.displayName ?: it.address } ?: getString(R.string.setting_mode_dest_choose)
        root.findViewById<CheckBox>(R.id.destSwitch).isChecked = DestinationService.getInstance().isDestOpened
        root.findViewById<View>(R.id.destClear).visibility = if (poi != null) View.VISIBLE else View.GONE
    }
}
