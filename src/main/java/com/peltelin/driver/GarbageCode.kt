package com.peltelin.driver

/**
 * 这是一个垃圾制造类
 *
 */
interface GarbageCode
