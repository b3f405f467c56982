/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.didi.sdk.audiorecorder.utils.log;

class LogFileMarker {
}
