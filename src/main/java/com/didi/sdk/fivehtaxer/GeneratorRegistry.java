/*
 * Keeps one process-wide map from each FrameEndSource's name to that source, so sources can be
 * registered, removed and looked up by name. Every method is synchronized on the single instance,
 * so the map is only touched under that lock. Because names are the keys, registering a second
 * source with the same name replaces the first.
 */
package com.didi.sdk.fivehtaxer;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件提供方注册表
 */
public class GeneratorRegistry {


    // 唯一单例
    private static final GeneratorRegistry INSTANCE = new GeneratorRegistry();

    // 事件提供方容器
    private Map<String, FrameEndSource> generators = new HashMap<>();

    /**
     * 单例
     *
     * @return GeneratorRegistry
     */
    public static GeneratorRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * 构造函数
     */
    private GeneratorRegistry() {
    }

    /**
     * 事件提供方注册
     *
     * @param generator FrameEndSource
     * @return 此前以相同名称注册的提供方，没有则为null
     */
    public synchronized FrameEndSource register(FrameEndSource generator) {
        // A null or empty name is rejected before the map is touched. A null generator throws
        // earlier, at getName.
        if (TextUtils.isEmpty(generator.getName())) {
            throw new NullPointerException("generator getName can't null");
        }
        return generators.put(generator.getName(), generator);
    }

    /**
     * 事件提供方取消注册
     *
     * @param generator FrameEndSource
     * @return 被移除的提供方，没有则为null
     */
    public synchronized FrameEndSource unregister(FrameEndSource generator) {
        if (TextUtils.isEmpty(generator.getName())) {
            throw new NullPointerException("generator getName can't null");
        }
        // Removal goes by name only, so it removes whatever source now holds that name, even a
        // different object.
        return generators.remove(generator.getName());
    }

    /**
     * 根据Name获取当前的某个事件的提供方
     *
     * @param name 事件提供方的Name
     * @param tClass Class<T>
     * @param <T>类型
     * @return 事件提供方对象
     */
    public synchronized <T extends FrameEndSource> T get(String name, Class<T> tClass) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        FrameEndSource generator = generators.get(name);
        // The cast is unchecked and tClass is never consulted, so a type mismatch shows up only
        // where the caller uses the result.
        return generator == null ? null : (T) generator;
    }

}
