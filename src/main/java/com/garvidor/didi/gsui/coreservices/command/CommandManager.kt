/*
 * Routes commands sent as JSON to pluggable handlers. The singleton loads every CommandModule
 * through ServiceLoader once and keys each one by its code. parseCommand then turns the JSON into
 * a CommandListResponse, and dispatch passes each entry's data to the module registered for that
 * code.
 */
package com.garvidor.didi.gsui.coreservices.command

import android.util.Log
import com.didichuxing.foundation.instancefactory.ServiceLoader
import com.google.gson.Gson

/**
 * 指令管理
 */
class CommandManager private constructor() {

    /**
     * The holder object delays construction until getInstance first reads it, and JVM class
     * initialization creates it only once.
     */
    private object Helper {
        val instance: CommandManager = CommandManager()
    }

    companion object {

        @JvmStatic
        fun getInstance(): CommandManager = Helper.instance


        /**
         * 判断是否包含指令字段
         *
         * @param commands 指令
         */
        fun hasCommand(commands: String?): Boolean {
            // This is only a substring check for the tag text, not a JSON parse, and null input
            // gives false.
            return commands?.contains(CommandConfig.COMMAND_TAG) ?: false
        }
    }

    private val mCommandMap: MutableMap<Long, CommandModule> = HashMap()


    init {
        //生成对应的指令
        val command = ServiceLoader.load(CommandModule::class.java)

        command.forEach {
            val command = it.getCommand()
            // A later module with the same code replaces an earlier one, so each code keeps one
            // handler.
            mCommandMap[command] = it

            Log.d("CommandManager", "mCommandMap size : ${mCommandMap.size}")

        }
    }

    /**
     * 解析指令
     *
     * @param commands
     */
    fun parseCommand(commands: String?) {
        commands ?: return

        try {
            val gson = Gson()

            val s = gson.fromJson(commands, CommandListResponse::class.java)

            dispatch(s?.commands)

            return
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 分发指令
     */
    fun dispatch(commands: List<CommandResponse?>?) {
        commands ?: return

        commands.forEach {
            // return@forEach skips a null entry and moves on to the next one.
            if (it == null) return@forEach
            val command = it.command
            if (mCommandMap.containsKey(command)) {
                // The exception is caught per command, so one failing handler does not stop the
                // rest of the list.
                try {
                    mCommandMap[command]?.onExec(it.data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
