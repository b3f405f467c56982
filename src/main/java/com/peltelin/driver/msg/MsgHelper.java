/*
 * Receives incoming home messages, stores them and announces them. handleReceived stamps the
 * account uid, then checkDisappear decides, on a background thread when needed, whether the
 * message's disappear strategy points at an already stored message. Only when it does not is the
 * new message inserted, then on the main thread spoken by TTS or audio, and, for block messages,
 * used to force the driver offline. Other static methods soft-delete messages, run login-gated
 * HomeMsgDb queries, map message types to playback priority and forward taps to MsgAction.
 */
package com.peltelin.driver.msg;

import android.content.Context;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.OnlineStateService;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ConfigService;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.didi.sdk.tools.utils.BroadcastUtils;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;

import java.util.List;

import org.json.JSONObject;

public class MsgHelper {

    private static final String logPrefix = "MsgHelper -> ";
    private static final String forceOfflineKey = "driver_force_offline";
    private static final String eventTypeKey = "event_type";

    /**
     * deleted is true when a stored message was found for the disappear strategy, which stops the
     * normal insert and announcement.
     */
    private interface DisappearCallback {
        void onHandle(boolean deleted);
    }

    public interface Callback<T> {
        void onCallback(@NonNull T param);
    }

    public static void handleReceived(HomeMsg msg) {
        if (msg == null) {
            ApiLogger.getInstance().info(logPrefix + "Cancel handlerHomeMsgReceived. (msg is null)");
            return;
        }

        // The uid ties the stored row to the currently logged-in account.
        msg.mUid = (AccountService.getInstance().getUid());
        if (msg.mMsgType == -999) {
            // 该类型消息以配置中的时间作为推送时间
            msg.mPushTimeInSeconds = ConfigService.getInstance().getConfig().getServerTimeInSeconds();
        }

        ApiLogger.getInstance().info(logPrefix + "handlerHomeMsgReceived: " + msg.mMsgId + ", " + msg.mMsgType + ", " + msg.mMsgSubType + ", " + msg);

        // The callback runs on the caller's thread when there is no strategy, and on a worker
        // thread otherwise, so the insert can happen on either thread while playback is always
        // posted to the main thread.
        checkDisappear(msg, deleted -> onMsgChecked(msg, deleted));
    }

    private static void onMsgChecked(HomeMsg msg, boolean deleted) {
        // With deleted true, nothing is inserted here and nothing is played.
        if (!deleted) { // 消息未经消失策略处理，入库并继续处理
            HomeMsgDb.getInstance().insert(msg);
            Schedulers.executeOnMainThread(() -> handleAfterCheck(msg));
        }
    }

    private static void handleAfterCheck(HomeMsg msg) {
        playTtsOrVoice(msg);

        // Going offline happens only after the playback attempt, and only for block messages.
        if (msg.isBlockMsg()) {
            forceOfflineIfNeeded(msg); // 强制下线
        }
    }

    private static void checkDisappear(HomeMsg msg, DisappearCallback callback) {
        HomeMsg.DisappearStrategy disappearStrategy = msg.mDisappearStrategy;
        if (disappearStrategy != null
                && !TextUtil.isEmpty(disappearStrategy.mDisappearMsgId)) { // 检查消息是否需要消失
            // The database lookup runs off the calling thread via Schedulers.execute.
            Schedulers.execute(() -> handleDisappear(disappearStrategy, msg, callback));
        } else {
            callback.onHandle(false);
        }
    }

    private static void handleDisappear(HomeMsg.DisappearStrategy disappearStrategy, HomeMsg msg, DisappearCallback callback) {
        // If the referenced message is not stored, nothing changes and the callback gets false. If
        // it is stored, type 1 replaces it with the new message, and type 2 marks the old one
        // cancellable state 2 and drops the new one. Any other type changes nothing but still
        // reports true, so the new message is discarded.
        HomeMsg homeMsg = HomeMsgDb.queryById(disappearStrategy.mDisappearMsgId);
        if (null != homeMsg) {
            switch (disappearStrategy.mDisappearType) {
                case 1:
                    HomeMsgDb.getInstance().replace(msg);
                    break;
                case 2:
                    // 更新消息的可取消状态
                    homeMsg.mCouldCancel = 2;
                    HomeMsgDb.getInstance().update(homeMsg);
                    break;
            }

            ApiLogger.getInstance().info("MsgHelper -> ", "handleMsgDisappear msgId = " + msg.mMsgId);
        }

        callback.onHandle(null != homeMsg);
    }

    private static void playTtsOrVoice(HomeMsg msg) {
        // Gates run in order: logged in, broadcast wanted and not silent, not blocked by policy,
        // and then the serving check.
        if (!(AccountService.getInstance().getLoginState().isLogin())) {
            return;
        }

        if (!msg.needBroadcast() || msg.isSilent() || BroadcastUtils.Policy.isBroadcastBlocked(
                (ContextProviderService.getInstance().getContext()))) {
            return;
        }

        if (ServingService.getInstance().isServing() && !msg.isImportant()) {
            // 当前正在服务订单且非重要消息，不播报
            return;
        }

        // Playback needs the driver online, or the policy must allow offline broadcast.
        if (OnlineStateService.getInstance().isOnline() ||
                BroadcastUtils.Policy.canBroadcastOffline((ContextProviderService.getInstance().getContext()))) {
            int priority = getPriority(msg);
            if (msg.hasVoice()) {
                // 播放语音
                MsgAudioPlayer.getInstance().play(msg.mMsgId, msg.mVoiceUrl, priority, msg.mStatisticsContent);
            } else {
                // 播放tts文字
                String ttsText = TextUtil.isEmpty(msg.mTtsText) ? msg.mText : msg.mTtsText;
                TtsService.getInstance().speak(ttsText, priority, null, msg.mMsgId, msg.mStatisticsContent);
            }
        }
    }

    private static void forceOfflineIfNeeded(HomeMsg msg) {
        if (TextUtil.isEmpty(msg.mExtendValue)) {
            // 没有扩展字段
            return;
        }

        try {
            JSONObject object = new JSONObject(msg.mExtendValue);
            // Only a value of 1 while currently online triggers going offline; event_type defaults
            // to 0, and malformed JSON is ignored.
            int state = object.optInt(forceOfflineKey, 0);
            if (state == 1 && (OnlineStateService.getInstance().isOnline())) {
                // 屏蔽后尝试下线
                ApiLogger.getInstance().info(logPrefix + "endOff by block msg.");
                OnlineStateService.getInstance().goOffline(
                        OnlineStateServiceProvider.OfflineParam.create(object.optInt(eventTypeKey, 0))
                );
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Null gives 1, type 1 gives 4, type 2 gives 3, type 0 gives 4 when important and 1 otherwise,
     * and any other type gives 1; the result is passed as the priority for audio and TTS.
     */
    public static int getPriority(HomeMsg msg) {
        if (null == msg) {
            return 1;
        }

        switch (msg.mMsgType) {
            case 1:
                return 4;

            case 2:
                return 3;

            case 0:
                return msg.isImportant() ? 4 : 1;

            default:
                return 1;
        }
    }

    public static void deleteMsg(HomeMsg msg) {
        if (msg != null) {
            // Soft delete: the row is updated with the deleted mark instead of being removed.
            HomeMsgDb.getInstance().update(msg.markDeleted());
        }
    }

    public static void deleteMsgs(List<HomeMsg> msgs) {
        if (msgs != null && !msgs.isEmpty()) {
            for (HomeMsg msg : msgs) {
                // Already deleted messages are skipped to avoid repeated writes; a null element
                // would throw here.
                if (!msg.isDeleted()) {
                    deleteMsg(msg);
                }
            }
        }
    }

    /**
     * When logged out this returns null rather than an empty list, so callers must check for null;
     * getMsgCount returns 0 in that case.
     */
    public static List<HomeMsg> getAllMsgs() {
        boolean isLogin = AccountService.getInstance().getLoginState().isLogin();
        return isLogin ? HomeMsgDb.queryAll() : null;
    }

    public static List<HomeMsg> getPendingMsgs() {
        boolean isLogin = AccountService.getInstance().getLoginState().isLogin();
        return isLogin ? HomeMsgDb.queryPending() : null;
    }

    public static int getMsgCount() {
        boolean isLogin = AccountService.getInstance().getLoginState().isLogin();
        return isLogin ? HomeMsgDb.queryCount() : 0;
    }

    /**
     * Delegates to MsgAction.handle unchanged.
     */
    public static void dispatch(Context context, HomeMsg msg, int actionType) {
        MsgAction.handle(context, msg, actionType);
    }
}
