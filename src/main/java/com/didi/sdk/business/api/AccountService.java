/*
 * Reads the signed-in account from a key-value storage and relays login and logout broadcasts to
 * listeners. Nothing is cached: every getter fetches the storage from KVStorageService again and
 * reads one key, so a value the login flow writes is seen at the next call. One local broadcast
 * receiver walks the copy-on-write listener list on each broadcast; it is registered by the first
 * addLoginListener call that finds a context.
 */
package com.didi.sdk.business.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The signed-in driver's account: uid, phone, token, city and driver id, kept in the key-value
 * store {@link #STORE} by the login flow. Login-state listeners hear the app's login and logout
 * broadcasts.
 */
public final class AccountService {

    public static final String STORE = "account_info";
    public static final String KEY_UID = "uid";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_DRIVER_ID = "driver_id";

    public static final String ACTION_LOGIN_SUCCESS = "didi.intent.action.login_success";
    public static final String ACTION_LOGOUT_SUCCESS = "didi.intent.action.loginOut_success";

    private static final AccountService INSTANCE = new AccountService();

    private final List<OnLoginStateChangedListener> listeners = new CopyOnWriteArrayList<>();
    private Context receiverContext;

    private AccountService() {
    }

    public static AccountService getInstance() {
        return INSTANCE;
    }

    private static KVStorageServiceProvider.Storage store() {
        return KVStorageService.getInstance().getStorage(STORE);
    }

    /**
     * A missing key reads as an empty string here and in the other string getters; getCityId falls
     * back to -1 and getDriverId to 0.
     */
    public String getUid() {
        return store().getString(KEY_UID, "");
    }

    public String getPhone() {
        return store().getString(KEY_PHONE, "");
    }

    public String getToken() {
        return store().getString(KEY_TOKEN, "");
    }

    /** The passport ticket is the session token. */
    public String getTicket() {
        return getToken();
    }

    public int getCityId() {
        return store().getInt(KEY_CITY_ID, -1);
    }

    public long getDriverId() {
        return store().getLong(KEY_DRIVER_ID, 0L);
    }

    /** Signed in while a token is kept. */
    public boolean isLoggedIn() {
        // Only the token decides: uid and phone are not checked, and an empty token counts as
        // none.
        return !TextUtils.isEmpty(getToken());
    }

    public LoginState getLoginState() {
        return new LoginState(isLoggedIn());
    }

    public void addLoginListener(OnLoginStateChangedListener listener) {
        // Null and already added listeners are ignored; registration is attempted on every call,
        // so a call made before a context existed is retried by the next one.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        registerReceiver();
    }

    public void removeLoginListener(OnLoginStateChangedListener listener) {
        listeners.remove(listener);
    }

    private synchronized void registerReceiver() {
        Context context = ContextProviderService.getInstance().getContext();
        // One receiver serves every listener; local broadcasts are process-wide.
        if (context == null || receiverContext != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_SUCCESS);
        filter.addAction(ACTION_LOGOUT_SUCCESS);
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Only the login action maps to true; logout, the one other action the filter
                // admits, maps to false.
                boolean isLogin = ACTION_LOGIN_SUCCESS.equals(intent.getAction());
                for (OnLoginStateChangedListener listener : listeners) {
                    listener.onLoginStateChanged(isLogin);
                }
            }
        }, filter);
        // Set only once registration is done; being non-null afterwards makes later calls return
        // early, and synchronized keeps two first calls from both registering.
        receiverContext = context;
    }

    public interface OnLoginStateChangedListener {
        void onLoginStateChanged(boolean isLogin);
    }

    public static final class LoginState {
        private final boolean login;

        LoginState(boolean login) {
            this.login = login;
        }

        public boolean isLogin() {
            return login;
        }
    }
}
