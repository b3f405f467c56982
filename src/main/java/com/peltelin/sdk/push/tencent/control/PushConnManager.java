/*
 * A singleton that keeps push listener lists, together with a foreground Service and a connector
 * thread. The Service reads a PushConnParam from each start intent: on "start_push" it sets
 * keep-alive from the daemon flag, launches a PushStarter only when not already connected, and
 * shows a connecting notification. Other commands stop the service or switch the notification
 * state. Each PushStarter builds a TpushConnRequest and calls TpushManager.connect on its own
 * thread. It is registered in a static map while it runs, and before connecting it interrupts
 * earlier starters at least 5 s old and prunes dead ones.
 */
package com.peltelin.sdk.push.tencent.control;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.didi.sdk.tpush.TpushListener;
import com.didi.sdk.tpush.core.TpushManager;
import com.didi.sdk.tpush.conn.TpushConnRequest;
import com.didi.sdk.tpush.conn.TpushEndpoint;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.sdk.app.AppLifecycleManager;
import com.peltelin.driver.sdk.app.AppNotificationManager;
import com.peltelin.driver.sdk.app.NotificationServiceProvider;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.push.PushStateListener;
import com.peltelin.driver.ui.NotificationHelper;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PushConnManager {

    private static final class SingletonHolder {
        private static final PushConnManager INSTANCE = new PushConnManager();
    }

    private PushConnManager(){
        tpushListeners = new ArrayList<>();
        pushStateListeners = new ArrayList<>();
    }

    public synchronized static PushConnManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public static int connState;

    /**
     * Age, measured from construction, at which a still-registered starter is interrupted by a
     * newer one.
     */
    private static final long INTERRUPT_TIMEOUT_MS = 5000;

    public static int connMode = 1;


    /**
     * Plain ArrayLists: a listener added twice is stored twice and needs two removes. Null
     * listeners are ignored on add and remove.
     */
    private List<TpushListener> tpushListeners;
    private List<PushStateListener> pushStateListeners;

    public void addTpushListener(TpushListener listener) {
        if (listener != null) {
            tpushListeners.add(listener);
        }
    }

    public void removeTpushListener(TpushListener listener) {
        if (listener != null) {
            tpushListeners.remove(listener);
        }
    }

    public void addPushStateListener(PushStateListener listener) {
        if (listener != null) {
            pushStateListeners.add(listener);
        }
    }

    public void removePushStateListener(PushStateListener listener) {
        if (listener != null) {
            pushStateListeners.remove(listener);
        }
    }

    /**
     * Reflects TpushManager's own connected flag, not any state kept by this class.
     */
    public boolean isPushConnected() {
        return PushStarter.isTpushConnected();
    }


    /**
     * Runs in the foreground from onCreate and is driven only through start intents; binding is
     * not supported.
     */
    public static class PushService extends Service {

        //启动的命令
        public static final String EXTRA_CONN_PARAM = "conn_param";
        //订阅的主题
        public static final String EXTRA_CONN_TOPIC = "conn_topic";
        //订阅的qos
        public static final String EXTRA_CONN_QOS = "conn_qos";
        public static final String EXTRA_PAYLOAD = "extra_payload";


        //最近启动的连接信息
        public static Serializable lastConnParam;
        /**
         * daemonEnabled keeps the daemon flag from the most recent start_push command.
         */
        private ConnController connController = new ConnController();
        private boolean daemonEnabled;

        @Override
        public void onCreate() {
            super.onCreate();
            // Foreground status is taken on every create under id 1, before any command arrives,
            // with the app's notification (its channel, title only).
            Notification notification = new NotificationHelper().getNotification("");
            startForeground(1, notification);
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Only fresh starts (flags 0) and retries are handled; a null intent or a redelivery
            // is ignored. Every path returns START_NOT_STICKY, so the system does not restart the
            // service by itself.
            if (intent == null || (flags != 0 && flags != Service.START_FLAG_RETRY)) { //如果不是被重传的服务直接返回
                return START_NOT_STICKY;
            } else {
                    // The extra must be a PushConnParam or the cast throws. A missing extra or an
                    // unknown command does nothing, and command names match case-insensitively.
                    PushConnParam params = (PushConnParam) intent.getSerializableExtra(EXTRA_CONN_PARAM);
                    if (params != null) {
                        String cmd = params.getCommand();
                        if ("start_push".equalsIgnoreCase(cmd)) {
                            // Stored before the toggle check, so a daemon start refused below is
                            // still recorded as the last parameter.
                            lastConnParam = params;
                            daemonEnabled = params.isDaemon();
                            // A daemon start is dropped when the "driver_daemon_toggle" switch is
                            // off, before keep-alive or connecting is touched.
                            if(daemonEnabled && !AppConfig.getInstance().isToggleOn("driver_daemon_toggle")){ //开关已经被关闭
                                return START_NOT_STICKY;
                            }
                            // Keep-alive runs only for non-daemon starts; a daemon start turns it
                            // off.
                            if (!daemonEnabled) {
                                connController.startKeepAlive(this);
                            } else {
                                connController.stopKeepAlive(this);
                            }
                            // An existing connection skips the starter thread, but the
                            // notification is still set to CONNECTING.
                            if (!PushStarter.isTpushConnected()) {
                                startPush(params);
                            }
                            AppNotificationManager.getInstance().updateNotification(this, NotificationServiceProvider.State.CONNECTING);
                        } else if ("stop_push".equalsIgnoreCase(cmd)) {
                            // Stops keep-alive and leaves the foreground (errors are only
                            // printed), then stopSelf leads to onDestroy, which disconnects.
                            connController.stopKeepAlive(this);
                            try {
                                stopForeground(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            stopSelf();
                        } else if ("show_online".equalsIgnoreCase(cmd)) {
                            AppNotificationManager.getInstance().updateNotification(this, NotificationServiceProvider.State.ONLINE);
                        } else if ("show_retry".equalsIgnoreCase(cmd)) {
                            AppNotificationManager.getInstance().updateNotification(this, NotificationServiceProvider.State.OFFLINE);
                        }
                }
            }
            return START_NOT_STICKY;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            try {
                stopForeground(true);
                // Disconnects on every destroy. If stopForeground throws, the disconnect is
                // skipped and the error is only printed.
                TpushManager.getInstance().disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }


        private void startPush(PushConnParam params) {
            ApiLogger.getInstance().info( " PushConnManager :   startPush " + params.getHost());
            // The lifecycle manager is initialised on demand before the first connection attempt.
            if(!AppLifecycleManager.getInstance().isInitialized()){
                AppLifecycleManager.getInstance().initialize();
            }
            // The thread holds the application context rather than the service instance.
            Context context = getApplicationContext();
            PushStarter starter = new PushStarter(context, params);
            starter.start();
        }
    }

    final static class PushStarter extends Thread {
        /**
         * Used as a concurrent set of running starters. Thread does not override equals, so keys
         * match by identity.
         */
        private static final ConcurrentHashMap<PushStarter, Boolean> runningStarters = new ConcurrentHashMap<PushStarter, Boolean>();
        static final String MONITOR_THREAD_NAME = "PushStarterMonitor";

        final Context context;
        final PushConnParam connParam;
        final long startTimeMillis;

        PushStarter(Context context, PushConnParam connParam) {
            super("PushStarter");
            this.context = context;
            this.connParam = connParam;
            // The age check uses this construction time, not the time run() began.
            startTimeMillis = System.currentTimeMillis();
        }

        @Override
        public void run() {
            // The stale check runs before this starter registers itself, so it can never interrupt
            // itself.
            interruptStaleStarters();
            try {
                //要求启动
                runningStarters.put(this, Boolean.TRUE);
                //启动参数
                TpushConnRequest requestParam = new TpushConnRequest.TpushConnRequestBuilder()
                        .setContext(context)
                        .setVersion("140105")
                        .setRole(connParam.getRole())
                        .setPhone(connParam.getPhone())
                        .setToken(connParam.getToken())
                        .setEndpoint(new TpushEndpoint(
                                        connParam.getHost(),
                                        Integer.valueOf(connParam.getPort())
                                )
                        )
                        .setAppId(connParam.getAppId())
                        .setBusinessId(connParam.getBusinessId())
                        .setDeviceInfo(TpushConnRequest.TpushDeviceInfo.from(context))
                        .build();
                // Integer.valueOf parses the port string; a non-numeric port throws before connect
                // is reached.
                TpushManager.getInstance().connect(requestParam);
            } catch (Throwable e) {
                // Any Throwable from building the request or from connect is logged and swallowed,
                // and the thread then ends.
                ApiLogger.getInstance().error("Start push failed", e);
            } finally {
                // Deregisters on success and on failure. If interruptStaleStarters already removed
                // this entry, the remove does nothing.
                runningStarters.remove(this);
            }
        }

        public static boolean isTpushConnected() {
            return TpushManager.getInstance().isConnected();
        }


        private static void interruptStaleStarters() {
            // One timestamp is used for every entry in this pass.
            final long now = System.currentTimeMillis();
            final Set<PushStarter> set = ((AbstractMap<PushStarter, Boolean>) runningStarters).keySet();
            // Iterating over an array snapshot of the key set keeps removals inside the loop from
            // touching the iteration.
            for (PushStarter starter : set.toArray(new PushStarter[0])) {
                // For example, a starter built at t=0 is interrupted by a run at t=5000 (5000 ≥
                // 5000) but not by one at t=4999.
                if (now - starter.startTimeMillis >= INTERRUPT_TIMEOUT_MS) {
                    try {
                        // interrupt() only sets the thread's interrupt flag; the Throwable guard
                        // also covers a SecurityException from Thread's access check.
                        starter.interrupt();
                    } catch (Throwable ignore) {
                        //do nothing
                    }
                }
                // Finished threads and those whose interrupt flag is still set are dropped, so a
                // starter interrupted just above leaves the map even while it is still running.
                if (!starter.isAlive() || starter.isInterrupted()) {
                    runningStarters.remove(starter);
                }
            }
        }
    }

}
