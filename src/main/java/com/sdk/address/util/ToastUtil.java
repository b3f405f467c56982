/*
 * Shows a centered custom toast with an icon and a message. The view and the Toast are built once
 * with the application context and kept in static fields. Later calls only update the text and
 * icon and show the same Toast again.
 */
package com.sdk.address.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.address.R;

public class ToastUtil {
    private static View contentView;
    private static ImageView iconView;
    private static ImageView extraIconView;
    private static TextView hintText;
    private static TextView contentText;
    private static TextView titleView;
    private static View rootView;
    private static TextView subContentText;
    private static Toast toast;
    private static Toast shortToast;

    public static enum IconType {
        INFO, COMPLETE, ERROR
    }

    /**
     * Inflates the layout and looks up the icon, content and sub-content views that show and
     * setIcon write to. It must run before those fields are used, which show ensures by checking
     * toast for null.
     */
    private static void initView(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.poi_one_addrss_report_common_toast, null);
        iconView = (ImageView) contentView.findViewById(R.id.imgViewIcon);
        contentText = (TextView) contentView.findViewById(R.id.txtViewContent);
        subContentText = (TextView) contentView.findViewById(R.id.subContent);
        toast = new Toast(context);
        toast.setView(contentView);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * A null type falls back to the info icon. Comparing names works the same as comparing the
     * constants, so each of the three values selects its own drawable.
     */
    private static void setIcon(Context context, IconType iconType, ImageView iconView) {
        if (iconType == null) {
            iconView.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_info));
            return;
        }
        if (IconType.INFO.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_info));
        } else if (IconType.COMPLETE.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_complete));
        } else if (IconType.ERROR.toString().equals(iconType.name())) {
            iconView.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.poi_one_address_toast_icon_error));
        }
    }

    public static void show(Context context, String content) {
        // The application context is used, so the cached views are tied to the application rather
        // than to the caller's context.
        Context appContext = context.getApplicationContext();
        if (toast == null) {
            initView(appContext);
        }

        contentText.setText(content);
        // The sub-content line is always hidden and the COMPLETE icon always used, so every
        // message from show looks the same apart from its text.
        subContentText.setVisibility(View.GONE);
        setIcon(appContext, IconType.COMPLETE, iconView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
