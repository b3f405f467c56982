/*
 * Resolves a service class to its implementation instances from a fixed table of class names, plus
 * the platform's META-INF/services lookup. create picks the table rows for the service and orders
 * them by priority. For each row it then reuses the instance held in CREATED or builds one through
 * callableFor. callableFor prefers a generated factory and otherwise falls back to the class
 * itself. Every lookup in the process shares CREATED under that map's lock, while ServiceLoader
 * keeps each resulting list per loader object. A row whose class cannot be found or created is
 * dropped with a log line, and the remaining rows still load.
 */
package com.didichuxing.foundation.instancefactory;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The table of every class the code registers with an annotation ({@code @ServiceProvider},
 * {@code @ServiceImpl}, {@code @InstanceFactory.Instance}, {@code @InstanceFactory.Register},
 * {@code @Instance}, ...), keyed by the service it is registered for. Classes are named, not
 * referenced, so an entry whose class (or generated factory) is not in the build yet is skipped
 * instead of breaking the build or the lookup.
 */
final class ServiceTable {

    /**
     * Tag for the log lines written when a row is skipped or fails.
     */
    private static final String TAG = "InstanceFactory";

    /** Service interface, implementation, generated factory in this package (or null), priority. */
    static final Object[][] ENTRIES = {
            {"com.didi.sdk.business.api.ApplicationLifecycleListener", "com.peltelin.driver.gsui.base.DriverApplicationDelegate", "DriverApplicationDelegateFactory", 0},
            {"com.didi.sdk.business.api.ApplicationLifecycleListener", "com.peltelin.driver.sdk.DriverLoginApplicationLifecycleListener", "DriverLoginLifecycleListenerFactory", 0},
            {"com.didi.sdk.business.api.ApplicationLifecycleListener", "com.didi.sdk.foundation.hybrid.HybridApplicationLifecycleListener", "HybridLifecycleListenerFactory", 0},
            {"com.didi.sdk.business.api.ApplicationLifecycleListener", "com.didi.sdk.foundation.im.ImServiceProvider", "ImFactory", 0},
            {"com.didi.sdk.business.api.ApplicationLifecycleListener", "com.peltelin.driver.sdk.ExtendedApplicationLifecycleListener", "ExtendedLifecycleListenerFactory", -1},
            {"com.didi.sdk.business.api.ActivityProvider", "com.peltelin.driver.provider.DriverActivityProvider", null, 0},
            {"com.didi.sdk.business.api.ApiHostProvider", "com.peltelin.driver.provider.ApiHostConfig", null, 0},
            {"com.didi.sdk.business.api.AppConfigService", "com.peltelin.driver.provider.AppConfigProvider", "DriverProviderInfoFactory", 0},
            {"com.didi.sdk.business.api.AppContextService", "com.peltelin.driver.provider.AppContextProvider", "DriverProviderComponentFactory", 0},
            {"com.didi.sdk.business.api.CommonInfoApi", "com.peltelin.driver.provider.CommonInfoProvider", "DriverProviderDefaultFactory", 0},
            {"com.didi.sdk.business.api.serving.ServingProvider", "com.peltelin.driver.provider.DriverServingProvider", "DriverProviderServiceFactory", 0},
            {"com.didi.sdk.business.api.UriHandler", "com.peltelin.driver.privacy.PrivacyUriHandler", null, 0},
            {"com.didi.sdk.business.api.FaceServiceProvider", "com.didi.sdk.foundation.face.FaceServiceProvider", "FaceFactory", 0},
            {"com.peltelin.driver.sdk.service.MessageShower", "com.peltelin.driver.privacy.PrivacyPageRouter", "DriverPrivacyFactory", 0},
            {"com.peltelin.driver.sdk.service.InterceptVerifyServiceProvider", "com.peltelin.driver.orderflow.common.util.InterruptCallbackHelper", null, 0},
            {"com.didi.sdk.business.api.FloatWindowApi", "com.peltelin.driver.assistantwindow.FloatWindowFacade", "AssistantWindowFactory", 0},
            {"com.didi.sdk.business.api.RecordServiceProvider", "com.peltelin.driver.gsui.audiorecorder.provider.AudioRecorderProvider", "AudioRecorderFactory", 0},
            {"com.garvidor.didi.gsui.coreservices.command.CommandModule", "com.peltelin.driver.gsui.audiorecorder.receiver.AudioUploadCommand", null, 0},
            {"com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider", "com.didi.sdk.business.broadorder.BroadOrderServiceImpl", null, 0},
            {"com.didi.sdk.business.api.broadorder.DriverOrderFilter", "com.didi.sdk.business.broadorder.fiveywucahl.ManualStatusFilter", null, 0},
            {"com.didi.sdk.business.api.broadorder.OrderFilter", "com.didi.sdk.business.broadorder.fiveywucahl.ManualStatusFilter", null, 0},
            {"com.didi.sdk.business.api.orderselector.OrderSelectorServiceProvider", "com.didi.sdk.business.orderselector.OrderSelectorServiceProviderImpl", null, 0},
            {"com.didi.sdk.business.api.ShareServiceProvider", "com.didi.sdk.foundation.share.ShareServiceProviderImpl", null, 0},
            {"com.didi.sdk.business.api.PermissionService", "com.didi.sdk.foundation.permission.PermissionServiceImpl", null, 0},
            {"com.didi.sdk.business.api.MapServiceProvider", "com.didi.sdk.foundation.map.MapServiceImpl", null, 0},
            {"com.didi.sdk.business.api.OrderCommon", "com.didi.sdk.foundation.omega.AppOmegaTracker", null, 0},
            {"com.didi.sdk.business.api.push.PushServiceProvider", "com.didi.sdk.foundation.push.PushServiceProviderImpl", null, 0},
            {"com.didi.sdk.business.api.fiveoiwejuas.MessageBus", "com.didi.sdk.push.MessageBusStandIn", null, 0},
            {"com.didi.sdk.push.PushReceiveListener", "com.didi.sdk.foundation.push.didi.api.MsgGateUpload", null, 0},
            {"com.didi.sdk.foundation.push.didi.listener.base.DiPushListener", "com.didi.sdk.business.broadorder.fivehtaxer.BroadOrderPushListener", null, 0},
            {"com.didi.sdk.foundation.push.didi.listener.base.DiPushListener", "com.didi.sdk.business.broadorder.fivehtaxer.OrderCancelledListener", null, 0},
            {"com.didi.sdk.foundation.push.didi.listener.base.DiPushListener", "com.didi.sdk.business.broadorder.fivehtaxer.StriveSucceededListener", null, 0},
            {"com.didi.sdk.foundation.push.didi.listener.base.DiPushListener", "com.didi.sdk.business.broadorder.fivehtaxer.StriveFailedListener", null, 0},
            {"com.didi.sdk.foundation.push.didi.listener.base.DiPushListener", "com.peltelin.driver.msg.fiveoiwejuas.RegisterResultDiPushListener", null, 0},
            {"com.didi.sdk.foundation.push.didi.listener.base.DiPushListener", "com.peltelin.driver.msg.fiveoiwejuas.MarketingMsgDiPushListener", null, 0},
            {"com.didi.sdk.foundation.push.didi.listener.base.DiPushListener", "com.peltelin.driver.msg.fiveoiwejuas.PayMsgDiPushListener", null, 0},
            {"com.didi.sdk.business.upgrade.UpgradeServiceProvider", "com.didi.sdk.business.upgrade.UpgradeServiceProvider", "UpgradeFactory", 0},
            {"com.didi.onekeyshare.provider.OneKeyShareProvider", "com.didi.onekeyshare.provider.OneKeyShareProvider", "OneKeyShareFactory", 0},
            {"com.didi.sdk.wechatbase.WxBaseHandler", "com.didi.sdk.foundation.share.WeChatMiniHandler", null, 0},
            {"com.didichuxing.map.maprouter.sdk.base.component.IComponentProvider", "com.didi.nav.sdk.driver.entrance.MapRouterEntrance", null, 0},
    };

    /**
     * Each implementation is created once per process, so a listener registered through one lookup
     * is the one a later lookup unregisters.
     */
    private static final Map<String, Object> CREATED = new HashMap<>();

    private ServiceTable() {
    }

    /**
     * Gives the one instance of each registered implementation of the service, highest priority
     * first (equal priorities keep table order), then those listed in META-INF/services.
     * Implementations that are absent, or whose creation fails, are left out.
     */
    static <S> List<S> create(Class<S> service, ClassLoader loader) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] entry : ENTRIES) {
            // Rows match by the exact fully qualified class name. A service with no rows gets only
            // its META-INF/services implementations, if any.
            if (service.getName().equals(entry[0])) {
                found.add(entry);
            }
        }
        // Collections.sort is a stable merge sort, which is what keeps equal priorities in table
        // order.
        Collections.sort(found, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                // Comparing b to a gives descending order. For rows with priorities 0, 0 and -1,
                // the two 0 rows come first in table order and the -1 row comes last.
                return Integer.compare((Integer) b[3], (Integer) a[3]);
            }
        });
        List<S> instances = new ArrayList<>();
        for (Object[] entry : found) {
            // The lock is held across creation, so two threads cannot build the same
            // implementation twice. A constructor that itself looks up services on the same thread
            // re-enters the lock, because Java monitors are reentrant.
            synchronized (CREATED) {
                // The key is the implementation name alone. A class listed under two services is
                // therefore created once, and both lookups get the same object.
                Object created = CREATED.get(entry[1]);
                if (created == null) {
                    Callable callable = callableFor((String) entry[1], (String) entry[2], loader);
                    if (callable == null) {
                        // A class that is not in the build is skipped without being cached, so a
                        // later create call tries it again.
                        continue;
                    }
                    try {
                        // Runs the generated factory or the reflective creation. An exception
                        // thrown here drops only this row.
                        created = callable.call();
                    } catch (Exception e) {
                        Log.e(TAG, "Cannot create " + entry[1] + " for " + service.getName(), e);
                        continue;
                    }
                    // Stored only after creation succeeds, so CREATED never holds null and a
                    // failed row is retried by a later create call.
                    CREATED.put((String) entry[1], created);
                }
                // Each row's implementation has to be of its service type. Otherwise cast throws
                // ClassCastException, and nothing in this method catches it.
                instances.add(service.cast(created));
            }
        }
        // Implementations listed the JDK's way, in META-INF/services, come after the table's.
        for (S instance : java.util.ServiceLoader.load(service, loader)) {
            // These instances are not kept in CREATED. The platform loader makes new objects on
            // every create call, and they are added in the order the platform gives them, with no
            // sorting by priority.
            instances.add(instance);
        }
        return instances;
    }

    /**
     * The generated factory when it is in the build, otherwise the class itself by reflection, or
     * null when the class is not in the build yet.
     */
    private static Callable callableFor(String impl, String factory, ClassLoader loader) {
        // The factory column holds a simple class name, which is resolved in this class's own
        // package, e.g. the name F becomes <package>.F. It is initialized at once because it is
        // used right away.
        if (factory != null) {
            try {
                // Reflection and linkage failures, e.g. a factory class that has not been
                // generated, fall through to the implementation class instead of dropping the row.
                return (Callable) Class.forName(ServiceTable.class.getPackage().getName() + "." + factory, true, loader)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | LinkageError ignored) {
                // Falls back to the class itself below.
            }
        }
        try {
            // Passing false only checks that the class is present, without running its static
            // initializer.
            return new ClassInstanceCallable(Class.forName(impl, false, loader));
        } catch (ClassNotFoundException | LinkageError e) {
            // Logged at debug level only. Returning null makes create skip the row.
            Log.d(TAG, impl + " is not in the build");
            return null;
        }
    }
}
