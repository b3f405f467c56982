/*
 * Declares a recording service, exposed through @ServiceProvider, that reports whether recording
 * is on and hands out its config, controller, observer, logger and floating guide view.
 * AudioRecordConfig is either parsed from JSON by Gson on a worker thread or built from fixed
 * defaults, and its time getters turn stored seconds into milliseconds. RecordController holds an
 * optional RecordCallback and leaves start, stop, pause and resume to subclasses, while
 * RecordObserver registers PauseResumeListener and RecordCallback instances separately. GuideView
 * places its overlay from a GuideLocation that can only be made through GuideLocation.Builder.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.serving.order.OrderState;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * title: 提供录音服务的接口<p/>
 */
@ServiceProvider
public interface RecordServiceProvider {

    /**
     * Twenty int constants, each equal to its own numeric suffix; the nested Entries holds further
     * constants of its own.
     */
    interface ErrorCodes {
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
        int CODE_10 = 10;
        int CODE_11 = 11;
        int CODE_12 = 12;
        int CODE_13 = 13;
        int CODE_14 = 14;
        int CODE_15 = 15;
        int CODE_16 = 16;
        int CODE_17 = 17;
        int CODE_18 = 18;
        int CODE_19 = 19;
        int CODE_20 = 20;

        /**
         * Entries mixes String and int constants, and several share one value (ENTRY_02, ENTRY_07
         * and ENTRY_09 are all "6"), so a value alone does not tell which entry produced it.
         */
        interface Entries {
            String ENTRY_01 = "5";
            String ENTRY_02 = "6";
            String ENTRY_03 = "1";
            int ENTRY_04 = 1;
            int ENTRY_05 = 2;
            String ENTRY_56 = "0";
            int ENTRY_06 = 3;
            String ENTRY_07 = "6";
            String ENTRY_08 = "0";
            String ENTRY_09 = "6";
            String ENTRY_10 = "2";
            String ENTRY_11 = "5";
            String ENTRY_55 = "0";
            int ENTRY_12 = 1;
            int ENTRY_57 = 4;
            String ENTRY_13 = "1";
            String ENTRY_14 = "0";
            String ENTRY_15 = "1";
            String ENTRY_16 = "2";
            String ENTRY_17 = "1";
            String ENTRY_18 = "3";
            String ENTRY_54 = "4";
            String ENTRY_19 = "0";
            String ENTRY_20 = "3";
            String ENTRY_21 = "1";
            String ENTRY_22 = "4";
            String ENTRY_23 = "1";
            String ENTRY_24 = "1";
            String ENTRY_25 = "1";
            String ENTRY_26 = "1";
            String ENTRY_27 = "1";
            String ENTRY_28 = "4";
            String ENTRY_29 = "11";
            String ENTRY_30 = "3";
            String ENTRY_31 = "2";
            String ENTRY_32 = "1";
            String ENTRY_33 = "1";
            String ENTRY_34 = "3";
            String ENTRY_35 = "9";
            String ENTRY_36 = "3";
            String ENTRY_37 = "1";
            String ENTRY_38 = "7";
            String ENTRY_39 = "2";
            String ENTRY_40 = "0";
            String ENTRY_41 = "8";
            String ENTRY_42 = "7";
            String ENTRY_43 = "5";
            int ENTRY_44 = -1;
            String ENTRY_45 = "4";
            String ENTRY_46 = "2";
            String ENTRY_47 = "4";
            String ENTRY_48 = "0";
            String ENTRY_49 = "2";
            String ENTRY_50 = "3";
            String ENTRY_51 = "2";
            String ENTRY_52 = "2";
            String ENTRY_53 = "10";
            int ENTRY_58 = 0;
            int ENTRY_59 = 1;
            int ENTRY_60 = 2;
            int ENTRY_61 = 3;
            int ENTRY_62 = 4;
            int ENTRY_63 = 5;
            int ENTRY_64 = 6;
            int ENTRY_65 = 7;
        }
    }


    /**
     * title: audio record config parameters.<p/>
     */
    class AudioRecordConfig {

        /**
         * Timing defaults are in seconds, like the stored fields; the matching getters return
         * milliseconds, so 180 here comes back as 180000 from getGrantPermisTimeout.
         */
        public static final int DEFAULT_GRANT_PERMISSION_TIMEOUT = 180;
        public static final int DEFAULT_PROLONGED_RECORD_TIME = 600;
        public static final int DEFAULT_PROLONGED_RECORD_TIME2 = 1800;
        public static final int MILLIS_PER_SECOND = 1000;

        /**
         * default audio expired day(2 weeks)
         */
        private static final int DEFAULT_AUDIO_EXPIRED_DAY = 14;
        public static final int DEFAULT_AUDIO_SEGMENT_LEN = 5;
        private static final int DEFAULT_MAX_UPLOAD_RETRY = 5;

        /**
         * Gson fills each field from the JSON key named in its SerializedName; a key missing from
         * the JSON leaves the field at 0 or null, because parse never applies the createDefault
         * values.
         */
        @SerializedName("upload_url")
        private String mUploadUrl;

        @SerializedName("max_retry")
        private int mMaxUploadRetry;

        @SerializedName("max_save_day")
        private int mAudioExpiredDay;

        @SerializedName("auto_split_length")
        private int mAudioSegmentLen;

        @SerializedName("sensitive_words_upload_url")
        private String mSensitiveWordsUploadUrl;

        /**
         * Stored in seconds and read back in milliseconds through getProlongedRecordTime.
         */
        @SerializedName("prolonged_duration")
        private int mProlongedRecordTime;

        @SerializedName("prolonged_duration2")
        private int mProlongedRecordTime2;

        @SerializedName("microphone_no_response_time")
        private int mGrantPermisTimeout;

        /**
         * Null when the JSON has no microphone_block object, and in every createDefault result.
         */
        @SerializedName("microphone_block")
        private MicrophoneBlock mMicrophoneBlock;

        public static AudioRecordConfig parse(String jsonStr) throws NullPointerException,
                JsonParseException {
            // On the main thread myLooper() equals the main looper, so a call from there throws
            // IllegalStateException before any parsing starts.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                throw new IllegalStateException("Failed to create AudioRecordConfig instance, shouldn't be invoke in main-thread.");
            }

            // TextUtils.isEmpty is true for both null and "", so either input throws
            // NullPointerException.
            if (TextUtils.isEmpty(jsonStr)) {
                throw new NullPointerException("Failed to create AudioRecordConfig instance, because of empty jsonStr.");
            }
            AudioRecordConfig audioRecordConfig = null;
            // A JsonParseException from Gson is logged and swallowed, so malformed JSON makes
            // parse return null instead of throwing; callers must null-check the result.
            try {
                audioRecordConfig = new Gson().fromJson(jsonStr, AudioRecordConfig.class);
            } catch (JsonParseException e) {
                Log.w("AudioRecordConfig", "Failed to parse AudioRecordConfig.", e);
            }
            return audioRecordConfig;
        }

        /**
         * Builds a config without Gson and without the thread check, so it can run on the main
         * thread. It sets segment length 5, expiry 14 days, retry 5, permission timeout 180 s and
         * prolonged time 600 s. The second prolonged time stays 0 and the microphone block stays
         * null.
         */
        public static AudioRecordConfig createDefault() {
            AudioRecordConfig audioRecordConfig = new AudioRecordConfig();
            audioRecordConfig.setAudioSegmentLen(DEFAULT_AUDIO_SEGMENT_LEN);
            audioRecordConfig.setAudioExpiredDay(DEFAULT_AUDIO_EXPIRED_DAY);
            audioRecordConfig.setMaxUploadRetry(DEFAULT_MAX_UPLOAD_RETRY);
            audioRecordConfig.setGrantPermisTimeout(DEFAULT_GRANT_PERMISSION_TIMEOUT);
            audioRecordConfig.setProlongedRecordTime(DEFAULT_PROLONGED_RECORD_TIME);
            audioRecordConfig.setUploadUrl(null);
            audioRecordConfig.setSensitiveWordsUploadUrl(null);
            return audioRecordConfig;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        public void setUploadUrl(String uploadUrl) {
            mUploadUrl = uploadUrl;
        }

        public int getMaxUploadRetry() {
            return mMaxUploadRetry;
        }

        public void setMaxUploadRetry(int maxUploadRetry) {
            mMaxUploadRetry = maxUploadRetry;
        }

        public int getAudioExpiredDay() {
            return mAudioExpiredDay;
        }

        public void setAudioExpiredDay(int audioExpiredDay) {
            mAudioExpiredDay = audioExpiredDay;
        }

        public int getAudioSegmentLen() {
            return mAudioSegmentLen;
        }

        public void setAudioSegmentLen(int audioSegmentLen) {
            mAudioSegmentLen = audioSegmentLen;
        }

        public String getSensitiveWordsUploadUrl() {
            return mSensitiveWordsUploadUrl;
        }

        public void setSensitiveWordsUploadUrl(String url) {
            this.mSensitiveWordsUploadUrl = url;
        }

        public int getGrantPermisTimeout() {
            // Multiplies the stored seconds by 1000 in int arithmetic: 180 gives 180000, and any
            // value above 2147483 seconds overflows and wraps.
            return mGrantPermisTimeout * MILLIS_PER_SECOND;
        }

        /**
         * Takes seconds: passing the result of getGrantPermisTimeout back in would multiply it by
         * 1000 a second time.
         */
        public void setGrantPermisTimeout(int mGrantPermisTimeout) {
            this.mGrantPermisTimeout = mGrantPermisTimeout;
        }

        public int getProlongedRecordTime() {
            // Same seconds-to-milliseconds conversion, so the default 600 yields 600000.
            return mProlongedRecordTime * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime(int mProlongedRecordTime) {
            this.mProlongedRecordTime = mProlongedRecordTime;
        }


        /**
         * Returns 0 unless prolonged_duration2 was in the JSON or the setter was called; a stored
         * 1800 yields 1800000.
         */
        public int getProlongedRecordTime2() {
            return mProlongedRecordTime2 * MILLIS_PER_SECOND;
        }

        public void setProlongedRecordTime2(int mProlongedRecordTime2) {
            this.mProlongedRecordTime2 = mProlongedRecordTime2;
        }

        public MicrophoneBlock getMicrophoneBlock() {
            return mMicrophoneBlock;
        }

        public void setMicrophoneBlock(MicrophoneBlock microphoneBlock) {
            this.mMicrophoneBlock = microphoneBlock;
        }

        @Override
        public String toString() {
            return "AudioRecordConfig{" +
                    "mUploadUrl='" + mUploadUrl + '\'' +
                    ", mMaxUploadRetry=" + mMaxUploadRetry +
                    ", mAudioExpiredDay=" + mAudioExpiredDay +
                    ", mAudioSegmentLen=" + mAudioSegmentLen +
                    ", mSensitiveWordsUploadUrl=" + mSensitiveWordsUploadUrl +
                    ", mGrantPermisTimeout=" + mGrantPermisTimeout +
                    ", mProlongedRecordTime=" + mProlongedRecordTime +
                    ", mMicrophoneBlock=" + mMicrophoneBlock +
                    '}';
        }

        /**
         * Serializable, so it can go through Java serialization; Gson fills its fields from the
         * microphone_block object.
         */
        public static class MicrophoneBlock implements Serializable {

            @SerializedName("text")
            private String mText;

            @SerializedName("tts")
            private String mTts;

            @SerializedName("time_arr")
            private int[] mTimeArr;

            @SerializedName("flag")
            private int mFlag;

            public String getText() {
                return mText;
            }

            public void setText(String text) {
                this.mText = text;
            }

            public String getTts() {
                return mTts;
            }

            public void setTts(String tts) {
                this.mTts = tts;
            }

            /**
             * Returns the stored array itself, and setTimeArr keeps the caller's array, so a
             * change made through either reference is seen by the block.
             */
            public int[] getTimeArr() {
                return mTimeArr;
            }

            public void setTimeArr(int[] timeArr) {
                this.mTimeArr = timeArr;
            }

            public int getFlag() {
                return mFlag;
            }

            public void setFlag(int flag) {
                this.mFlag = flag;
            }

            @Override
            public String toString() {
                // Arrays.toString prints the array's elements, or "null" when no array is set.
                return "MicrophoneBlock{" +
                        "mText=" + mText +
                        ", mTts=" + mTts +
                        ", mTitmeArr=" + Arrays.toString(mTimeArr) +
                        ", mFlag=" + mFlag +
                        '}';
            }
        }
    }

    /**
     * title: 录音控制器<p/>
     */
    abstract class RecordController {

        /**
         * Null when the no-arg constructor is used, so subclasses that read it must allow for
         * that.
         */
        protected RecordCallback callback;

        public RecordController() {

        }

        public RecordController(RecordCallback callback) {
            this.callback = callback;
        }

        public RecordCallback getCallback() {
            return callback;
        }

        /**
         * Both state queries and all four actions are abstract; this class itself only stores and
         * returns the callback.
         */
        public abstract boolean isStarted();

        public abstract boolean isPaused();

        public abstract void start();

        public abstract void stop();

        public abstract void pause();

        public abstract void resume();
    }


    /**
     * 录音相关的监听器
     */
    interface RecordCallback {
        /**
         * Single-method listener taking an int event type; RecordObserver registers these through
         * addCallback.
         */
        void onEvent(int type);
    }

    boolean isRecording();

    void release();

    GuideView getGuideView();

    /**
     * May return null, so callers need their own handling when no config is available.
     */
    @Nullable
    AudioRecordConfig getAudioRecordConfig();

    @Nullable
    OrderState getOrderState();

    void attach(@Nullable ServiceCallback callback);

    /**
     * These three accessors are declared non-null, so callers use their results without null
     * checks.
     */
    @NonNull
    RecordLogger getRecordLogger();

    @NonNull
    RecordController getRecordController();

    @NonNull
    RecordObserver getRecordObserver();

    /**
     * title: 监听正在录音或者被送去后台时的监听是否在录音的监听<p/>
     */
    interface FullRecordListener extends PauseResumeListener {

    }

    /**
     * Passed to attach, which also accepts null; onAttached receives a RecordServiceProvider.
     */
    interface ServiceCallback {
        void onAttached(RecordServiceProvider provider);
    }

    /**
     * title: 记录录音程序的生命周期实现<p/>
     * (1)start
     * (2)stop
     * (3)pause
     * (4)resume
     */
    interface PauseResumeListener {

        void onStart();

        void onStop();

        void onPause();

        void onResume();
    }

    /**
     * title: 记录录音触发和移除其他的回调方法<p/>
     */
    interface RecordObserver {

        void start();

        /**
         * Listeners and callbacks are registered separately: a PauseResumeListener gets the four
         * lifecycle calls, while a RecordCallback gets int events.
         */
        void addListener(PauseResumeListener l);

        void removeListener(PauseResumeListener l);

        void addCallback(RecordCallback callback);

        void removeCallback(RecordCallback callback);

        boolean isObserving();

        /**
         * Entry points through which a pause or a resume is reported to the observer.
         */
        void onPauseObserved();

        void onResumeObserved();
    }

    /**
     * 录音相关日志
     */
    interface RecordLogger {

        /**
         * Four overloads, each adding one argument to the last; orderId and driverId may be null.
         */
        void log(int status);

        void log(int status, String msg);

        void log(int status, String msg, @Nullable String orderId);

        void log(int status, String msg, @Nullable String orderId,
                 @Nullable String driverId);
    }

    /**
     * 悬浮窗引导
     */
    interface GuideView {
        /**
         * Shows the guide with no GuideLocation; the two-argument overload takes explicit
         * placement.
         */
        void show(Activity activity);

        /**
         * @param activity 显示依附该窗口
         * @param location 引导位置参数配置
         */
        void show(Activity activity, GuideLocation location);

        void dismiss(Activity activity);

        /**
         * Callers cannot change an instance: the constructor is private, so every instance comes
         * from Builder.build, and no setters exist.
         */
        final class GuideLocation {

            /**
             * 定位模式，按gravity对齐
             */
            public static final int MODE_DEFAULT = -1;
            /**
             * 定位模式，按正常左上角对齐
             */
            public static final int MODE_ACTIVE_REGION = -2;

            /**
             * x,y定位坐标使用何种模式
             */
            @Retention(RetentionPolicy.SOURCE)
            public @interface GuideMode {

            }

            private final int gravity;
            private final int offsetX;
            private final int offsetY;
            /**
             * Not final, but only the constructor assigns it.
             */
            private int mode;

            /**
             * 窗口活动区域,窗口限制在该活动区内移动
             */
            private final Rect activeRegion;

            public int getGravity() {
                return gravity;
            }

            public int getOffsetX() {
                return offsetX;
            }

            public int getOffsetY() {
                return offsetY;
            }

            public int getMode() {
                return mode;
            }

            public Rect getActiveRegion() {
                return activeRegion;
            }

            @Override
            public String toString() {
                return "LocationProvider{" +
                        "mGravity=" + gravity +
                        ", mX=" + offsetX +
                        ", mY=" + offsetY +
                        ", mMode=" + mode +
                        ", mActiveRegion=" + activeRegion +
                        '}';
            }

            private GuideLocation(int gravity, int offsetX, int offsetY, int mode, Rect activeRegion) {
                this.gravity = gravity;
                this.offsetX = offsetX;
                this.offsetY = offsetY;
                this.mode = mode;
                this.activeRegion = activeRegion;
            }

            public static class Builder {

                /**
                 * Computed once, when Builder is first loaded, from the system display metrics at
                 * that moment. Every setFullScreen call shares this one Rect, so mutating it
                 * through one GuideLocation changes it for all the others.
                 */
                private static final Rect FULL_SCREEN_REGION;

                static {
                    DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                    FULL_SCREEN_REGION = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
                }

                /**
                 * Bottom-end alignment is used when setGravity is never called.
                 */
                private int gravity = Gravity.BOTTOM | Gravity.END;
                private int offsetX;
                private int offsetY;
                /**
                 * Stays 0 unless setOffset is called, and 0 is neither MODE_DEFAULT (-1) nor
                 * MODE_ACTIVE_REGION (-2).
                 */
                private int mode;

                private Rect activeRegion;

                @Deprecated
                public Builder setGravity(int gravity) {
                    this.gravity = gravity;
                    return this;
                }

                public Builder setOffset(@IntRange(from = 0, to = Integer.MAX_VALUE) int x,
                                         @IntRange(from = 0, to = Integer.MAX_VALUE) int y) {
                    // Fixes the mode to MODE_DEFAULT, so setOffset(20, 40) stores offsets 20 and
                    // 40 with mode -1.
                    return setOffset(x, y, MODE_DEFAULT);
                }

                public Builder setOffset(@IntRange(from = 0, to = Integer.MAX_VALUE) int x,
                                         @IntRange(from = 0, to = Integer.MAX_VALUE) int y,
                                         @GuideMode int mode) {
                    this.offsetX = x;
                    this.offsetY = y;
                    this.mode = mode;
                    return this;
                }

                /**
                 * Keeps the caller's Rect itself, so later changes to that Rect show up in every
                 * location built from it.
                 */
                public Builder setActiveRegion(@NonNull Rect region) {
                    this.activeRegion = region;
                    return this;
                }

                public Builder setFullScreen() {
                    return setActiveRegion(FULL_SCREEN_REGION);
                }

                public GuideLocation build() {
                    // The assert runs only when assertions are enabled; otherwise a missing region
                    // is passed through as null, so call setActiveRegion or setFullScreen before
                    // build.
                    assert activeRegion != null;
                    return new GuideLocation(gravity, offsetX, offsetY, mode, activeRegion);
                }
            }
        }
    }

}
