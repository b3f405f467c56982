/*
 * Defines the tag that marks a command-style config string, plus the numeric codes that
 * CommandManager matches against each CommandModule's getCommand() to pick a handler.
 */
package com.garvidor.didi.gsui.coreservices.command

/**
 * 指令型配置的指令字典
 */
class CommandConfig {

    /**
     * Codes are Long so they key straight into CommandManager's Map<Long, CommandModule>.
     */
    companion object {
        /**
         * 指令型配置的唯一标识
         */
        const val COMMAND_TAG = "dynamic_command"

        /**
         * 拉取设置数据的指令
         */
        const val FETCH_MODE_SETTING_DATA = 1004L

        /**
         * 记录司机工作模式以及拉取设置数据的指令
         */
        const val OPEN_MODE_SETTING_REFRESH = 1003L

        /**
         * 上传录音文件的指令码
         */
        const val AUDIO_REOCRD = 1000L

        /**
         * 清理dns缓存的指令码
         */
        const val CLEAR_DIST = 1001L

        /**
         * 触发支持
         */
        const val EXEC_API = 1002L


        /**
         * 触发scheme页面跳转的指令码
         */
        const val SCHEME_WEB = 1005L


        /**
         * 触发toast、tts的指令码
         */
        const val START_TOAST_OR_TTS = 1006L
    }
}
