/*
 * Declares the contract for an online-state and recording service, together with the value types
 * it exchanges. Callers register ResultListener implementations, ask whether recording is active
 * or permitted, and start recording with a RecordConfig, usually built by one of its static
 * factories. The Base and Default listener classes supply empty callbacks, so subclasses override
 * only what they need. AudioSourceType and SceneType hold the int codes a RecordConfig carries.
 * GetOnlineStatusResponse and SetOnlineStatusResponse are Gson-mapped server replies whose JSON
 * keys come from their SerializedName annotations, with nested payloads for verification, prompts
 * and interception dialogs.
 */
package com.didi.sdk.business.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.didichuxing.foundation.provider.annotation.InstanceProvider;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 在线状态服务接口
 */
@InstanceProvider
public interface OnlineStateServiceProvider {

    /**
     * Interface fields are implicitly public static final, so these keys are compile-time
     * constants available to every implementer and caller.
     */
    String RECORD_PROTOCOL_FLAG = "recordProtocolFlag";
    String END_OFF_DIALOG_KEY = "endOffDialog";

    /**
     * Pairs with unregisterListener. A StatusListener is also a ResultListener, so it is
     * registered through this same method.
     */
    void registerListener(ResultListener listener);

    void unregisterListener(ResultListener listener);

    boolean isRecording();

    /**
     * May return null, so callers must check before reading fields; startRecording takes a config
     * of this same type.
     */
    @androidx.annotation.Nullable
    RecordConfig getRecordConfig();

    boolean isOnline();

    boolean isOffline();

    boolean needsOffline();

    /**
     * Takes a RecordConfig, such as one from the static factories below, and reports success as a
     * boolean.
     */
    boolean startRecording(RecordConfig config);

    /**
     * Both permission checks take a non-null key of any type; the interface does not restrict what
     * the key is.
     */
    boolean hasRecordPermission(@androidx.annotation.NonNull Object key);

    boolean hasPermission(@androidx.annotation.NonNull Object key);

    void reset();

    /**
     * Why the driver is taken off duty: the event type of the message that asked for it.
     */
    class OfflineParam {
        public final int eventType;

        /**
         * The constructor is private, so instances come only from create, and eventType is fixed
         * at creation.
         */
        private OfflineParam(int eventType) {
            this.eventType = eventType;
        }

        public static OfflineParam create(int eventType) {
            return new OfflineParam(eventType);
        }
    }

    /**
     * Told when the driver starts and ends going offline.
     */
    interface OnlineStateListener {
        /**
         * Both callbacks carry the same flag and a nullable Bundle, so receivers must handle null
         * extras on start and on end.
         */
        void onStartOff(boolean triggeredBySetOnline, @androidx.annotation.Nullable Bundle extras);

        void onEndOff(boolean triggeredBySetOnline, @androidx.annotation.Nullable Bundle extras);
    }

    /**
     * A setter and getter for one online flag; getStatusCallback below promises a non-null
     * instance.
     */
    interface StatusCallback {

        void setStatus(boolean isOnline);

        boolean isStatus();
    }
    @androidx.annotation.NonNull
    StatusCallback getStatusCallback();

    /** 结果监听器 */
    @InstanceProvider
    interface ResultListener {

        /**
         * Each callback reports success as a boolean plus optional data, so implementations must
         * accept a null Bundle.
         */
        void onRecordStart(boolean isSucceed, @androidx.annotation.Nullable Bundle data);

        void onRecordResult(boolean isSucceed, @androidx.annotation.Nullable Bundle data);
    }

    /** 基类实现 */
    class BaseResultListener implements ResultListener {

        /**
         * Empty bodies let a subclass override only the callback it needs.
         */
        @Override
        public void onRecordStart(boolean isSucceed, @androidx.annotation.Nullable Bundle data) {

        }

        @Override
        public void onRecordResult(boolean isSucceed, @androidx.annotation.Nullable Bundle data) {

        }
    }

    /** 状态监听器 */
    interface StatusListener extends ResultListener {

        /**
         * Extending ResultListener means an implementation must also supply onRecordStart and
         * onRecordResult. BaseStatusListener covers all four with empty bodies.
         */
        void onRecordState(boolean isRecording);

        void onRecordChanged(boolean isRecording);
    }

    /** 基类实现 */
    class BaseStatusListener extends BaseResultListener implements StatusListener {

        /**
         * Inherits the empty result callbacks from BaseResultListener and adds empty status ones,
         * so every StatusListener method has a no-op implementation.
         */
        @Override
        public void onRecordChanged(boolean isRecording) {

        }

        @Override
        public void onRecordState(boolean isRecording) {

        }
    }

    /**
     * Adds no methods, so an implementation satisfies exactly the ResultListener contract;
     * RecordStatusListener does the same for StatusListener.
     */
    interface RecordResultListener extends ResultListener {

    }

    interface RecordStatusListener extends StatusListener {

    }

    /**
     * Declares no methods and extends no other listener type.
     */
    interface EmptyListener {

    }

    /** 基类实现 */
    class DefaultResultListener extends BaseResultListener {

    }

    /** 基类实现 */
    class DefaultStatusListener extends BaseStatusListener {

    }

    /**
     * 录音配置
     */
    class RecordConfig {

        /**
         * Defaults kept by the no-argument constructor: recording disabled, source 0, scene 0,
         * echo cancel off, auto gain control on, normal quality.
         */
        boolean enabled = false;

        @AudioSourceType
        int audioSource = AudioSourceType.SOURCE_0;

        @SceneType
        int scene = SceneType.SCENE_0;

        boolean echoCancel = false;

        boolean autoGainControl = true;

        boolean highQuality = false;

        public RecordConfig() {

        }

        // highQuality 不随复制
        public RecordConfig(RecordConfig config) {
            // Copies every field except highQuality, which stays false on the copy;
            // copyWithHighQuality sets it afterwards.
            enabled = config.enabled;
            audioSource = config.audioSource;
            scene = config.scene;
            echoCancel = config.echoCancel;
            autoGainControl = config.autoGainControl;
        }

        /**
         * Sets only enabled, source and scene, so echo cancel, gain control and quality keep their
         * field defaults. The int arguments are not checked against the code annotations.
         */
        public RecordConfig(boolean enabled,
                            int audioSource,
                            int scene) {
            this.enabled = enabled;
            this.audioSource = audioSource;
            this.scene = scene;
        }

        /**
         * Each setter returns this, so the factories below can chain calls on a fresh instance.
         */
        public RecordConfig setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public RecordConfig setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        public RecordConfig setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public RecordConfig setEchoCancel(boolean echoCancel) {
            this.echoCancel = echoCancel;
            return this;
        }

        public RecordConfig setAutoGainControl(boolean autoGainControl) {
            this.autoGainControl = autoGainControl;
            return this;
        }

        public RecordConfig setHighQuality(boolean highQuality) {
            this.highQuality = highQuality;
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getAudioSource() {
            return audioSource;
        }

        public int getScene() {
            return scene;
        }

        public boolean getEchoCancel() {
            return echoCancel;
        }

        public boolean getAutoGainControl() {
            return autoGainControl;
        }

        public boolean isHighQuality() {
            return highQuality;
        }

        /**
         * After a failed face check at a trip's end: recording stays off (the defaults).
         */
        public static RecordConfig forFaceVerifyFail() {
            return new RecordConfig();
        }

        /**
         * Unlike most factories here, this one sets enabled to true. It yields enabled, source 1,
         * scene 1, echo cancel off and gain control on.
         */
        public static RecordConfig createSource1() {
            return new RecordConfig()
                    .setEnabled(true)
                    .setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_1);
        }

        /**
         * Leaves enabled false, so the result carries source 2 and the given scene but stays
         * disabled until setEnabled(true) is called.
         */
        public static RecordConfig createSource2(@SceneType int scene) {
            return new RecordConfig()
                    .setAudioSource(AudioSourceType.SOURCE_2)
                    .setScene(scene);
        }

        public static RecordConfig createSource0(@SceneType int scene) {
            return new RecordConfig()
                    .setAudioSource(AudioSourceType.SOURCE_0)
                    .setScene(scene);
        }

        /**
         * Enabled, with source 1 and scene 3; createScene4 differs only in using scene 4.
         */
        public static RecordConfig createScene3() {
            return new RecordConfig()
                    .setEnabled(true)
                    .setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_3);
        }

        /**
         * createSource3 and createSource3Alt build identical configs: source 3, the given scene,
         * enabled false. createSource4 and createSource4Alt match in the same way with source 4.
         */
        public static RecordConfig createSource3(@SceneType int scene) {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_3)
                    .setScene(scene);
        }

        public static RecordConfig createSource3Alt(@SceneType int scene) {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_3)
                    .setScene(scene);
        }

        public static RecordConfig createScene4() {
            return new RecordConfig()
                    .setEnabled(true)
                    .setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_4);
        }

        public static RecordConfig createSource4(@SceneType int scene) {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_4)
                    .setScene(scene);
        }

        public static RecordConfig createSource4Alt(@SceneType int scene) {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_4)
                    .setScene(scene);
        }

        /**
         * The only factory that turns echo cancellation on; it uses source 1 and scene 21 and
         * leaves enabled false.
         */
        public static RecordConfig createEchoCancel() {
            return new RecordConfig().setEchoCancel(true)
                    .setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_21);
        }

        /**
         * createScene0 and createScene0Alt build identical disabled configs with source 1 and
         * scene 0, the same values as the defaults apart from source.
         */
        public static RecordConfig createScene0() {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_0);
        }

        public static RecordConfig createScene0Alt() {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_0);
        }

        /**
         * 复制配置并开启 highQuality
         *
         * @param config 录音配置
         *
         * @return 录音配置
         */
        public static RecordConfig copyWithHighQuality(RecordConfig config) {
            // The copy constructor only reads the input, so the caller's config is left unchanged
            // and only the copy has highQuality set. A null config throws NullPointerException
            // when its fields are read.
            return new RecordConfig(config).setHighQuality(true);
        }

        /**
         * Disabled configs with source 1 and scene 12; createScene13 and createScene22 follow the
         * same pattern with scenes 13 and 22.
         */
        public static RecordConfig createScene12() {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_12);
        }

        public static RecordConfig createScene13() {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_13);
        }

        /**
         * 关闭自动音频增益控制
         *
         * @return 录音配置
         */
        public static RecordConfig createScene20() {
            // The other settings keep their defaults, so enabled stays false, with source 1 and
            // scene 20.
            return new RecordConfig().setAutoGainControl(false)
                    .setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_20);
        }

        public static RecordConfig createScene22() {
            return new RecordConfig().setAudioSource(AudioSourceType.SOURCE_1)
                    .setScene(SceneType.SCENE_22);
        }
    }

    /**
     * 音频来源
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface AudioSourceType {
        /**
         * Fields in an annotation type are implicitly public static final ints. RUNTIME retention
         * keeps the annotation visible to reflection, but nothing here rejects other values, since
         * the setters and the three-argument constructor accept any int.
         */
        int SOURCE_0 = 0;
        int SOURCE_1 = 1;
        int SOURCE_2 = 2;
        int SOURCE_3 = 3;
        int SOURCE_4 = 4;
    }

    /**
     * 录音场景
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface SceneType {
        /**
         * The scene codes are not contiguous: 5 to 11, 16, 17 and 23 to 94 have no constant here.
         */
        int SCENE_0 = 0;
        int SCENE_1 = 1;
        int SCENE_2 = 2;
        int SCENE_3 = 3;
        int SCENE_4 = 4;
        int SCENE_12 = 12;
        int SCENE_13 = 13;
        int SCENE_14 = 14;
        int SCENE_15 = 15;
        int SCENE_18 = 18;
        int SCENE_19 = 19;
        int SCENE_20 = 20;
        int SCENE_21 = 21;
        int SCENE_22 = 22;
        int SCENE_95 = 95;
        int SCENE_96 = 96;
        int SCENE_97 = 97;
        int SCENE_98 = 98;
        int SCENE_99 = 99;

    }

    /**
     * 获取在线状态的响应
     */
    class GetOnlineStatusResponse {

        /**
         * The one-argument constructor leaves errno at -1, while the two-argument one sets it
         * explicitly.
         */
        @SerializedName("errno")
        public int errno = -1;

        @SerializedName("errmsg")
        public String errmsg;

        @SerializedName("data")
        public OnlineStatusData data;

        /**
         * is_online and is_record_permission are mapped both at top level and inside data as
         * separate fields; toString prints both top-level values along with data.
         */
        @SerializedName("is_online")
        public int isOnline;

        @SerializedName("is_record_permission")
        public int isRecordPermission;

        public GetOnlineStatusResponse(int errno, String errmsg) {
            this.errno = errno;
            this.errmsg = errmsg;
        }

        public GetOnlineStatusResponse(String errmsg) {
            this.errmsg = errmsg;
        }

        /**
         * Flags are ints rather than booleans. need_offline appears only inside this nested
         * object, with no top-level counterpart.
         */
        public static class OnlineStatusData {

            @SerializedName("is_online")
            public int isOnline;

            @SerializedName("is_record_permission")
            public int isRecordPermission;

            @SerializedName("need_offline")
            public int needOffline;

        }

        @Override
        public String toString() {
            return "GetOnlineStatusResponse{" +
                    "errno=" + errno +
                    ", errmsg='" + errmsg + '\'' +
                    ", isOnline=" + isOnline +
                    ", isRecordPermission=" + isRecordPermission +
                    ", data=" + data +
                    '}';
        }
    }

    /**
     * 设置在线状态的响应
     */
    class SetOnlineStatusResponse implements Serializable {

        /**
         * Nested types declared without static (OffInterveneData, DesLocation,
         * StartOffInterveneData, SetOnlineStatusData, InterceptOtherData) are inner classes, so
         * each instance holds a reference to an enclosing SetOnlineStatusResponse.
         */
        private static final long serialVersionUID = 1L;

        @SerializedName("errno")
        public int errno = -1;

        @SerializedName("errmsg")
        public String errmsg;

        /**
         * JSON keys differ from field names: auth_data maps to data, remind_data to
         * offInterveneData, prompt_data to startOffInterveneData, data to interceptData and
         * prompt_url to serviceProtocolUrl. Match server payloads by key, not by field name.
         */
        @SerializedName("auth_data")
        public SetOnlineStatusData data;

        @SerializedName("remind_data")
        public OffInterveneData offInterveneData;

        @SerializedName("prompt_data")
        public StartOffInterveneData startOffInterveneData;

        @SerializedName("data")
        public InterceptData interceptData;

        @SerializedName("prompt_url")
        public String serviceProtocolUrl;

        public SetOnlineStatusResponse(int errno, String errmsg) {
            this.errno = errno;
            this.errmsg = errmsg;
        }

        public SetOnlineStatusResponse(String errmsg) {
            this.errmsg = errmsg;
        }

        /**
         * displayType, interveneName and desLocation repeat in InterceptOtherData, which reuses
         * this DesLocation type for its location.
         */
        public class OffInterveneData implements Serializable {
            @SerializedName("displayType")
            public int displayType;

            @SerializedName("interveneName")
            public String interveneName;

            @SerializedName("desLocation")
            public DesLocation desLocation;

            @SerializedName("title")
            public String title;

            @SerializedName("content")
            public String content;

            @SerializedName("leftButton")
            public String leftButton;

            @SerializedName("rightButton")
            public String rightButton;

            @SerializedName("imageUrl")
            public String imageUrl;
        }

        public class DesLocation implements Serializable {
            @SerializedName("lat")
            public double lat;

            @SerializedName("lng")
            public double lng;
        }

        public class StartOffInterveneData implements Serializable {
            @SerializedName("msg")
            public String msg;

            @SerializedName("btn_left")
            public String btnLeft;

            @SerializedName("btn_right")
            public String btnRight;

            @SerializedName("left_url")
            public String leftUrl;

            @SerializedName("right_url")
            public String rightUrl;
        }

        public static class RightsRecommend implements Parcelable, Serializable {
            @SerializedName("log_data")
            public HashMap<String, Object> logData;
            @SerializedName("activity_id")
            public String id;
            @SerializedName("image")
            public String pic_url;
            @SerializedName("link")
            public String to_page_link;
            @SerializedName("title")
            public String title;
            @SerializedName("content")
            public String content;
            @SerializedName("type")
            public String type;
            @SerializedName("h5_card_link")
            public String displayH5Url;
            @SerializedName("h5_display_ratio")
            public float h5DisplayRatio;

            /**
             * Read order must match writeToParcel exactly: displayH5Url, h5DisplayRatio, id,
             * pic_url, to_page_link, title, content, type. A new field must go at the same
             * position in both. logData is never parcelled, so it is null after unparcelling.
             */
            protected RightsRecommend(Parcel in) {
                displayH5Url = in.readString();
                h5DisplayRatio = in.readFloat();
                id = in.readString();
                pic_url = in.readString();
                to_page_link = in.readString();
                title = in.readString();
                content = in.readString();
                type = in.readString();
            }

            public static final Creator<RightsRecommend> CREATOR = new Creator<RightsRecommend>() {
                @Override
                public RightsRecommend createFromParcel(Parcel in) {
                    return new RightsRecommend(in);
                }

                @Override
                public RightsRecommend[] newArray(int size) {
                    return new RightsRecommend[size];
                }
            };

            /**
             * Returns 0 because no file descriptors are written to the parcel.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(displayH5Url);
                dest.writeFloat(h5DisplayRatio);
                dest.writeString(id);
                dest.writeString(pic_url);
                dest.writeString(to_page_link);
                dest.writeString(title);
                dest.writeString(content);
                dest.writeString(type);
            }

        }

        public static class InterceptData implements Serializable {
            /**
             * TYPE_0 to TYPE_5 are the codes named for type; as with the other code annotations,
             * any int from the JSON is stored without a check.
             */
            @Retention(RetentionPolicy.RUNTIME)
            public @interface InterceptType {
                int TYPE_0 = 0;

                int TYPE_1 = 1;

                int TYPE_2 = 2;

                int TYPE_3 = 3;

                int TYPE_4 = 4;

                int TYPE_5 = 5;
            }
            @SerializedName("type")
            public @InterceptType int type;

            @SerializedName("hook_info")
            @androidx.annotation.Nullable
            public DialogServiceProvider.DialogInfo hookInfo;

            @SerializedName("title")
            public String title;

            @SerializedName("button_cancel")
            public String button_cancel;

            @SerializedName("button_continue")
            public String button_continue;

            public DialogServiceProvider.ButtonClickCallback btnClickCallback;

            @SerializedName("other_data")
            public InterceptOtherData otherData;

            @SerializedName("amount")
            public String amount;
            @SerializedName("is_reward")
            public int is_reward;

            @SerializedName("top_image_url")
            public String top_image_url;

            /**
             * bottom_image_url maps to red_envelopes_image_url, and is_reward is an int flag
             * rather than a boolean.
             */
            @SerializedName("bottom_image_url")
            public String red_envelopes_image_url;

            @SerializedName("rights_recommend")
            public ArrayList<RightsRecommend> rightsRecommend;
        }

        public class SetOnlineStatusData implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * Named constant for the need_verify value 1; being a compile-time constant, it is
             * allowed in this inner class.
             */
            public static final int VERIFY_REQUIRED = 1;

            @SerializedName("need_verify")
            public int need_verify;

            @SerializedName("msg")
            public String dialog_msg;

            @SerializedName("btn_left")
            public String btn_left;

            @SerializedName("btn_right")
            public String btn_right;

            @SerializedName("left_url")
            public String left_url;

            @SerializedName("right_url")
            public String right_url;

            /**
             * phone has no SerializedName, so under Gson's default naming it maps to a key spelled
             * like the field.
             */
            public String phone;

            @SerializedName("face_session")
            public String faceSession;
        }

        public class InterceptOtherData implements Serializable {
            @SerializedName("interveneName")
            public String interveneName;

            @SerializedName("desLocation")
            public SetOnlineStatusResponse.DesLocation desLocation;

            @SerializedName("displayType")
            public int displayType;

            /**
             * biz_code maps to faceBizCode. face_session is mapped here and in
             * SetOnlineStatusData, each from its own payload object.
             */
            @SerializedName("biz_code")
            public int faceBizCode;

            @SerializedName("interrupt_url")
            public String interruptUrl;

            @SerializedName("face_session")
            public String faceSession;
        }
    }


}
