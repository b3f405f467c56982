package com.didi.sdk.tools.utils

import java.lang.reflect.Field

/**
 * Reads and writes a declared field by name, searching the superclasses too. Given a Class the
 * field is a static one; given an object, that object's field. Failures are swallowed: a read
 * gives null, a write does nothing.
 */
object ReflectUtils {

    private fun findField(type: Class<*>?, name: String): Field? {
        var c = type
        while (c != null) {
            try {
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }

    @JvmStatic
    fun getFieldValue(target: Any?, name: String): Any? {
        if (target == null) return null
        val static = target is Class<*>
        val field = findField(if (static) target as Class<*> else target.javaClass, name) ?: return null
        return runCatching { field.get(if (static) null else target) }.getOrNull()
    }

    @JvmStatic
    fun setFieldValue(target: Any?, name: String, value: Any?) {
        if (target == null) return
        val static = target is Class<*>
        val field = findField(if (static) target as Class<*> else target.javaClass, name) ?: return
        runCatching { field.set(if (static) null else target, value) }
    }

    @JvmStatic
    fun setField(target: Any?, name: String, value: Any?) = setFieldValue(target, name, value)
}
