package com.didi.sdk.fivehtaxer;

/**
 * 事件提供方接口
 */
public interface FrameEndSource {

    /**
     * Name constant for the app-frame-end event provider.
     */
    public static final String APP_FRAME_END = "AppFrameEnd";

    /**
     * 事件提供方名称
     *
     * @return name The only name of the generator.
     */
    public String getName();

}
