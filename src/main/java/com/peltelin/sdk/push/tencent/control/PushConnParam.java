/*
 * An immutable, serializable holder for one push-service command and the connection data that a
 * start uses: host, port, role, phone, token, app id and business id. Every field is final and set
 * in the constructor. The getters return the fields as they were passed, with no checks, so any of
 * the strings may be null. Being Serializable, it can be put into an Intent or a Bundle as a
 * single extra.
 */
package com.peltelin.sdk.push.tencent.control;

import java.io.Serializable;

/**
 * A command for {@link PushConnManager.PushService} ("start_push", "stop_push", "show_online",
 * "show_retry") with what a start connects with.
 */
public class PushConnParam implements Serializable {

    private final String command;
    private final boolean daemon;
    private final String host;
    /**
     * The port is kept as text and is not parsed or range-checked here.
     */
    private final String port;
    private final int role;
    private final String phone;
    private final String token;
    private final String appId;
    private final String businessId;

    public PushConnParam(String command, boolean daemon, String host, String port, int role,
                         String phone, String token, String appId, String businessId) {
        this.command = command;
        this.daemon = daemon;
        this.host = host;
        this.port = port;
        this.role = role;
        this.phone = phone;
        this.token = token;
        this.appId = appId;
        this.businessId = businessId;
    }

    public String getCommand() {
        return command;
    }

    /** A start by the keep-alive daemon rather than by the app. */
    public boolean isDaemon() {
        return daemon;
    }

    public String getHost() {
        return host;
    }

    public String getPort() {
        return port;
    }

    public int getRole() {
        return role;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return appId;
    }

    public String getBusinessId() {
        return businessId;
    }
}
