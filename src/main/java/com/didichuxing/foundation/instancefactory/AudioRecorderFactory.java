/*
 * Supplies a new AudioRecorderProvider per invocation, and call() forwards to create(), so any
 * constructor exception propagates unchanged to the caller.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class AudioRecorderFactory implements
	Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.gsui.audiorecorder.provider.AudioRecorderProvider create() throws Exception {
        return new com.peltelin.driver.gsui.audiorecorder.provider.AudioRecorderProvider();
    }
}
