/*
 * Hands out named key-value stores and caches one Storage per name in a concurrent map, so
 * repeated getStorage calls for one name share one object. getPreferences wraps that shared store
 * in a new StoragePreferences on every call. The wrapper adds typed overloads, chainable
 * with-methods, and Parcelable values kept as Base64 text. Whatever is written through either view
 * lands in the same underlying store.
 */
package com.didi.sdk.business.api;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.didi.sdk.foundation.storage.KVStorageFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Opens the app's key-value stores by name through {@link KVStorageFactory} (MMKV or
 * SharedPreferences, as the storage toggle says). One store object is kept per name.
 */
public final class KVStorageService implements KVStorageServiceProvider {

    private static final KVStorageService INSTANCE = new KVStorageService();

    /**
     * The field is declared as a Map but must stay a ConcurrentHashMap, because getStorage casts
     * it to call putIfAbsent.
     */
    private final Map<String, Storage> stores = new ConcurrentHashMap<>();
    private final KVStorageFactory factory = new KVStorageFactory();

    private KVStorageService() {
    }

    public static KVStorageService getInstance() {
        return INSTANCE;
    }

    @Override
    public Storage getStorage(String name) {
        // On the fast path a cached store is returned without touching the factory.
        Storage storage = stores.get(name);
        if (storage == null) {
            // The factory is set up by the Application; a store asked for earlier sets it up here.
            Application app = ContextProviderService.getInstance().getApplication();
            if (app != null) {
                // init runs again on every cache miss, not only the first. When getApplication
                // returns null, the store is created without this step.
                KVStorageFactory.init(app);
            }
            storage = factory.create(name);
            // Two threads that miss at the same time may each create a store. putIfAbsent keeps
            // the first one, and the other thread returns that cached one, so every caller of a
            // name ends up with the same object.
            Storage old = ((ConcurrentHashMap<String, Storage>) stores).putIfAbsent(name, storage);
            if (old != null) {
                storage = old;
            }
        }
        return storage;
    }

    /** The same store seen through the typed {@link com.didi.sdk.business.api.Storage.Preferences}. */
    public com.didi.sdk.business.api.Storage.Preferences getPreferences(String name) {
        // A new wrapper is made each time, but it sits over the cached store, so two wrappers for
        // one name see each other's writes.
        return new StoragePreferences(getStorage(name));
    }

    /** Typed get/put/with over a store; a Parcelable is kept as its marshalled bytes in Base64. */
    private static final class StoragePreferences implements com.didi.sdk.business.api.Storage.Preferences {

        private final Storage store;

        StoragePreferences(Storage store) {
            this.store = store;
        }

        @Override
        public void clear() {
            store.clear();
        }

        @Override
        public boolean contains(String key) {
            return store.contains(key);
        }

        @Override
        public void remove(String key) {
            store.remove(key);
        }

        @Override
        public boolean get(String key, boolean defValue) {
            return store.getBoolean(key, defValue);
        }

        @Override
        public void put(String key, boolean value) {
            store.putBoolean(key, value);
        }

        @Override
        public com.didi.sdk.business.api.Storage.Preferences with(String key, boolean value) {
            // with stores the value at once, exactly as put does, and returns this for chaining,
            // e.g. prefs.with("a", 1).with("b", true).
            put(key, value);
            return this;
        }

        @Override
        public int get(String key, int defValue) {
            return store.getInt(key, defValue);
        }

        @Override
        public void put(String key, int value) {
            store.putInt(key, value);
        }

        @Override
        public com.didi.sdk.business.api.Storage.Preferences with(String key, int value) {
            put(key, value);
            return this;
        }

        @Override
        public float get(String key, float defValue) {
            return store.getFloat(key, defValue);
        }

        @Override
        public void put(String key, float value) {
            store.putFloat(key, value);
        }

        @Override
        public com.didi.sdk.business.api.Storage.Preferences with(String key, float value) {
            put(key, value);
            return this;
        }

        @Override
        public long get(String key, long defValue) {
            return store.getLong(key, defValue);
        }

        @Override
        public void put(String key, long value) {
            store.putLong(key, value);
        }

        @Override
        public com.didi.sdk.business.api.Storage.Preferences with(String key, long value) {
            put(key, value);
            return this;
        }

        @Override
        public String get(String key, String defValue) {
            return store.getString(key, defValue);
        }

        @Override
        public void put(String key, String value) {
            store.putString(key, value);
        }

        @Override
        public com.didi.sdk.business.api.Storage.Preferences with(String key, String value) {
            put(key, value);
            return this;
        }

        @Override
        public Parcelable get(String key, Parcelable defValue) {
            // A missing key returns defValue before any Parcel is taken.
            String data = store.getString(key, null);
            if (data == null) {
                return defValue;
            }
            // Parcel.obtain takes a pooled parcel, and the finally block returns it on every path,
            // including the early returns inside the try.
            Parcel parcel = Parcel.obtain();
            try {
                // The string is decoded with NO_WRAP to match put, which encodes with NO_WRAP.
                byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
                parcel.unmarshall(bytes, 0, bytes.length);
                // unmarshall leaves the read position at the end of the data, so it is reset to 0
                // before reading.
                parcel.setDataPosition(0);
                // If the stored class cannot be found through this class loader the read throws,
                // and the catch then returns defValue.
                Parcelable value = parcel.readParcelable(StoragePreferences.class.getClassLoader());
                return value == null ? defValue : value;
            } catch (RuntimeException e) {
                // Bad Base64 (IllegalArgumentException) and unreadable parcel data are both
                // RuntimeExceptions, so a corrupt value gives defValue instead of throwing.
                return defValue;
            } finally {
                parcel.recycle();
            }
        }

        @Override
        public void put(String key, Parcelable value) {
            // A null value removes the key, so a later get returns its defValue.
            if (value == null) {
                store.remove(key);
                return;
            }
            Parcel parcel = Parcel.obtain();
            try {
                // writeParcelable writes the class name ahead of the fields, and that is what lets
                // readParcelable in get rebuild the right type.
                parcel.writeParcelable(value, 0);
                // The marshalled bytes are Base64-encoded without line breaks, so the stored text
                // is a single line.
                store.putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
            } finally {
                parcel.recycle();
            }
        }

        @Override
        public com.didi.sdk.business.api.Storage.Preferences with(String key, Parcelable value) {
            put(key, value);
            return this;
        }

        /** Read as the type of defValue; anything else is read as a String. */
        @Override
        public Object get(String key, Object defValue) {
            // A missing key returns defValue exactly as passed, including null, before any
            // dispatch on its type.
            if (!store.contains(key)) {
                return defValue;
            }
            // Dispatch uses the runtime type of defValue. get("n", 5) boxes to Integer and reads
            // with getInt, and get("n", 5L) reads with getLong. A Double or Short defValue falls
            // through to the String read.
            if (defValue instanceof Boolean) {
                return get(key, ((Boolean) defValue).booleanValue());
            } else if (defValue instanceof Integer) {
                return get(key, ((Integer) defValue).intValue());
            } else if (defValue instanceof Long) {
                return get(key, ((Long) defValue).longValue());
            } else if (defValue instanceof Float) {
                return get(key, ((Float) defValue).floatValue());
            } else if (defValue instanceof Parcelable) {
                return get(key, (Parcelable) defValue);
            }
            // The key exists at this point, so defValue's text, for example "1.5" for a Double
            // 1.5, only matters if the store returns its default.
            return store.getString(key, defValue == null ? null : String.valueOf(defValue));
        }

        /** Kept by its own type; anything else is kept as its String form. */
        @Override
        public void put(String key, Object value) {
            // Dispatch mirrors get. An Integer goes to putInt, so reading it back through this
            // Object overload needs an Integer defValue to take the int path.
            if (value instanceof Boolean) {
                put(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Integer) {
                put(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                put(key, ((Long) value).longValue());
            } else if (value instanceof Float) {
                put(key, ((Float) value).floatValue());
            } else if (value instanceof Parcelable) {
                put(key, (Parcelable) value);
            } else if (value == null) {
                // A null value removes the key rather than storing null or the text "null".
                store.remove(key);
            } else {
                // Any other value, such as a Double 1.5, is stored as the text "1.5". Reading it
                // with a Double defValue also takes the String path, so it comes back as the
                // String "1.5", not a Double.
                store.putString(key, String.valueOf(value));
            }
        }

        @Override
        public com.didi.sdk.business.api.Storage.Preferences with(String key, Object value) {
            put(key, value);
            return this;
        }
    }
}
