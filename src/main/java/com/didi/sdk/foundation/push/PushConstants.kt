/*
 * Compile-time constants for the push channel: a default server host and port, broadcast action
 * strings for the link going online or offline, and a remote toggle key for the connect timeout.
 */
package com.didi.sdk.foundation.push

class PushConstants {

    companion object {
        const val DEFAULT_PUSH_HOST = "gateway.example" // dpush服务器地址
        const val DEFAULT_PUSH_PORT = 25443 // dpush服务器端口
        const val ACTION_PUSH_CONNECTED = "action_link_state_online" // push连接上
        const val ACTION_LINK_STATE_OFFLINE = "action_link_state_offline" // push离线
    }

    class ApolloToggles {

        companion object {

            /**
             * 建立channel连接的超时时间
             */
            const val KFDRIVER_PUSH_CONN_TIMEOUT = "kfdriver_sdk_push_conn_timeout"
        }
    }
}
