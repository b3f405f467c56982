/*
 * Base activity for app screens. It logs every permission result and collects description text for
 * each denied permission. It also hides the soft keyboard when a touch starts outside the focused
 * EditText, and asks for a serving status update on restart. Two static helpers tear down state:
 * resetSessionData stops location and tracking and resets services, and exitApp also stops audio
 * and device info and releases everything before killing the process.
 */
package com.peltelin.driver.gsui.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DeviceInfoService;
import com.didi.sdk.business.api.DmcDiPushListener;
import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.api.fiveoiwejuas.MessageBusProxy;
import com.didi.sdk.business.api.serving.ServingService;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.godeye.GodEyeProxy;
import com.peltelin.driver.sdk.location.LocationManager;
import com.peltelin.driver.upload.UploadDispatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class RawActivity extends BaseRawActivity {

    /** 权限请求码 */
    public static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Maps permission names, as passed to onRequestPermissionsResult, to string resource IDs
     * describing each permission. The map is read-only once the static block finishes.
     */
    private static final Map<String, Integer> permissionDescriptions;

    static {
        Map<String, Integer> descriptions = new HashMap<>();
        descriptions.put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.driver_sdk_permission_description_writestore);
        descriptions.put("android.permission.ACCESS_FINE_LOCATION", R.string.driver_sdk_permission_description_location);
        // The background location entry is added only on Android 10 (Q) and later, where that
        // permission exists; on older versions the map has no such key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            descriptions.put("android.permission.ACCESS_BACKGROUND_LOCATION", R.string.driver_sdk_permission_description_background_location);
        }
        permissionDescriptions = Collections.unmodifiableMap(descriptions);
    }

    /**
     * 退出App释放相关资源
     */
    public static void exitApp() {
        // Every stop, release and reset from here down must finish before killProcess, the last
        // step, because nothing runs in this process after it.
        MsgAudioPlayer.getInstance().stop();
        DeviceInfoService.getInstance().release();
        releaseAll();
        MessageBusProxy.getInstance().reset();
        // 清除session data
        resetSessionData();
        // kill process
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 清除session数据
     */
    public static void resetSessionData() {
        // location
        LocationManager.getInstance().stop();
        com.peltelin.driver.track.LegacyTrackManager.stop();
        Application application = ApplicationHolder.getApplication();
        // Location and tracking are stopped outside this try, so they still take effect if a step
        // here throws. An exception skips the rest of the block, is printed, and is not rethrown.
        try {
            MessageBusProxy.getInstance().resume();
            GodEyeProxy.reset();
            UploadDispatcher.dispatch(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否开启对应的功能
     */
    protected boolean isConfigEnabled() {
        return AppConfig.getInstance().isFeatureEnabled();
    }


    /**
     * 回调方法，处理未通过的危险权限
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限列表
     * @param grantResults 权限授权情况
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only PERMISSION_REQUEST_CODE is handled here; other codes reach the superclass alone.
        // Each pair permissions[i] and grantResults[i] is logged, and each denied permission adds
        // its description text.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> lackedPermissionDescriptions = new ArrayList<>();
        if (requestCode == PERMISSION_REQUEST_CODE) {
            try {
                for (int i = 0, len = grantResults.length; i < len; i++) {
                    ApiLogger.getInstance().log(getClass().getSimpleName() + "_onRequestPermissionsResult:" + permissions[i] + "=" + grantResults[i]);
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        String permissionDescription = getString(permissionDescriptions.get(permissions[i]));
                        lackedPermissionDescriptions.add(permissionDescription);
                    }
                }
                // When nothing was denied, for example storage and location both granted, the
                // method returns before any message is built.
                if (lackedPermissionDescriptions.isEmpty()) {
                    return;
                }
                // Descriptions are joined with a newline between them and none at the end, so two
                // denials A and B give "A\nB".
                StringBuilder message = new StringBuilder();
                for (Iterator<String> iterator = lackedPermissionDescriptions.iterator(); iterator.hasNext(); ) {
                    message.append(iterator.next());
                    if (iterator.hasNext()) {
                        message.append("\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void reportDriverBusinessInfo() {
        int bid = com.peltelin.driver.config.ConfigStore.get().getInt("driver_business_id", 0);
        String phone = DriverInfoService.getInstance().getPhone();
        String token = DriverInfoService.getInstance().getToken();
        String uid = DriverInfoService.getInstance().getUid();
        // The business id defaults to 0 when its key is absent. Login info is saved only when
        // phone, token and uid are all non-empty and the id is not -1.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid) && bid != -1) {
            com.peltelin.driver.login.LoginHelper.saveLoginInfo(uid, phone, token, bid);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides as a touch begins. The event always
        // goes on to the superclass afterwards, so views still receive it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideView(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside it; a null view or any
     * other view gives false.
     */
    private boolean isTouchOutsideView(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds test uses strict comparisons against window coordinates. For an EditText
            // at (100, 200) sized 300 by 50, a touch at (250, 220) is inside, while a touch at x =
            // 400, exactly on the right edge, counts as outside and hides the keyboard.
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ApiLogger.getInstance().logWithTag("RawActivity", "onRestart: " + this.getClass().getSimpleName());
        // The status update is requested only when DmcDiPushListener reports that this activity is
        // not registered.
        if (!DmcDiPushListener.getInstance().isRegistered(this)) {
            ServingService.getInstance().getStatusManager().update(null);
        }
    }


}
