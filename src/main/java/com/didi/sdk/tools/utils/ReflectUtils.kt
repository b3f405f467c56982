/*
 * Both public calls share findField, which walks from the target's class up the superclass chain
 * with getDeclaredField and makes the first match accessible. A Class target is read or written
 * with a null receiver, as a static field; any other object is used as the instance.
 */
package com.didi.sdk.tools.utils

import java.lang.reflect.Field

/**
 * Reads and writes fields by name, private ones included. The target is an object, or a Class
 * for a static field; the field is looked up in the class and its superclasses.
 */
object ReflectUtils {

    /** The field's value, or null when there is no such field. */
    @JvmStatic
    fun getFieldValue(target: Any?, name: String): Any? {
        val field = findField(target, name) ?: return null
        return field.get(if (target is Class<*>) null else target)
    }

    /** Sets the field; returns false when there is no such field. */
    @JvmStatic
    fun setFieldValue(target: Any?, name: String, value: Any?): Boolean {
        val field = findField(target, name) ?: return false
        field.set(if (target is Class<*>) null else target, value)
        return true
    }

    private fun findField(target: Any?, name: String): Field? {
        var clazz: Class<*>? = when (target) {
            null -> return null
            is Class<*> -> target
            else -> target.javaClass
        }
        while (clazz != null) {
            try {
                // getDeclaredField sees only the class's own fields, hence the walk; a subclass
                // field hides a same-named one further up.
                return clazz.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                // Object's superclass is null, which ends the loop with no match.
                clazz = clazz.superclass
            }
        }
        return null
    }
}
