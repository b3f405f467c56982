/*
 * Mutable holder for where a grab-order tap landed and which tool made it, plus the button type
 * and scene, written out as a JSON string by toString. The three update overloads overwrite only
 * the tool type and coordinates, taking them from a MotionEvent, from explicit values or from
 * another instance, and return this for chaining. None of them touches operateType or grabScene,
 * so those keep whatever was set before. No synchronization is used, so one instance belongs to
 * one thread.
 */
package com.didi.sdk.business.broadorder.model;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:记录抢单点击事件屏幕位置的类,线程不安全
 */
public class OrderTapInfo {

    /**
     * These constants copy the MotionEvent values, so a toolType read from an event compares
     * directly against them.
     */
    public static final int TOOL_TYPE_UNKNOWN = MotionEvent.TOOL_TYPE_UNKNOWN; // 0
    public static final int TOOL_TYPE_FINGER = MotionEvent.TOOL_TYPE_FINGER; // 1
    public static final int TOOL_TYPE_STYLUS = MotionEvent.TOOL_TYPE_STYLUS; // 2
    public static final int TOOL_TYPE_MOUSE = MotionEvent.TOOL_TYPE_MOUSE; // 3
    public static final int TOOL_TYPE_ERASER = MotionEvent.TOOL_TYPE_ERASER; // 4
    //以下为扩展字段
    public static final int TOOL_TYPE_OTHER_5 = 5;// 5
    /**
     * Values 5 and 6 lie outside the MotionEvent set and are only ever stored when set through the
     * int overload or a copy.
     */
    public static final int TOOL_TYPE_OTHER_6 = 6;// 6

    /**
     * 触屏工具类型
     * 对应 {@link OrderTapInfo#TOOL_TYPE_UNKNOWN} , {@link OrderTapInfo#TOOL_TYPE_FINGER}
     * {@link OrderTapInfo#TOOL_TYPE_STYLUS} ,{@link OrderTapInfo#TOOL_TYPE_MOUSE}
     * {@link OrderTapInfo#TOOL_TYPE_ERASER}
     */
    public int toolType = TOOL_TYPE_UNKNOWN;
    /**
     * X坐标，当前为 {@link MotionEvent#getRawX()} 的返回值
     */
    public float tapX;
    /**
     * Y坐标,当前为 {@link MotionEvent#getRawY()} 的返回值
     */
    public float tapY;

    /**
     * 点击的按钮类型，默认值0，为0时不写入toString的结果
     */
    public int operateType = 0;
    /**
     * 触发抢单界面时的场景，默认值0
     */
    public int grabScene = 0;

    public OrderTapInfo() {
    }

    public OrderTapInfo update(@NonNull MotionEvent ev) {
        // Only pointer index 0 is read, so a multi-touch event reports its first pointer. Raw
        // coordinates are relative to the screen, not to the touched view.
        toolType = ev.getToolType(0);
        tapX = ev.getRawX();
        tapY = ev.getRawY();
        return this;
    }

    public OrderTapInfo update(int t, float x, float y) {
        toolType = t;
        tapX = x;
        tapY = y;
        return this;
    }

    /**
     * Copies only the tap point and tool; the source's operateType and grabScene are not carried
     * over.
     */
    public OrderTapInfo update(@NonNull OrderTapInfo infoShared) {
        toolType = infoShared.toolType;
        tapX = infoShared.tapX;
        tapY = infoShared.tapY;
        return this;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The float is widened to double. JSONObject rejects NaN or infinite doubles by
            // throwing, so a NaN tapX stops here and toString returns "{}".
            jsonObject.put("tap_point_x", tapX);
            jsonObject.put("tap_point_y", tapY);
            jsonObject.put("tap_tool_type", toolType);
            jsonObject.put("grab_scene", grabScene);
            if (operateType != 0) {
                jsonObject.put("operate_type", operateType);
            }
        } catch (JSONException ignored) {
        }
        // Any keys put before a failure are kept, so the result can be a partial object rather
        // than an error.
        return jsonObject.toString();
    }
}
