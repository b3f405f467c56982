package com.peltelin.driver.config;

/**
 * The poller's listener: the base applies each fetched config; nothing else is done with it.
 */
class ConfigFetchListener extends ServerConfig.ConfigResponseListener<String> {

    ConfigFetchListener(ServerConfig serverConfig) {
        serverConfig.super();
    }
}
