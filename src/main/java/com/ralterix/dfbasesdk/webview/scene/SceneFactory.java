package com.ralterix.dfbasesdk.webview.scene;

import androidx.annotation.NonNull;

/**
 * 场景处理构建器
 */
public class SceneFactory {

    /**
     * 构建具体的Scene实例
     *
     * @param type         类型：目前支持申诉、签署车主服务协议两种
     * @param appealScenes 申诉场景
     * @param dealType     处理类型
     * @param url          当前url
     */
    @NonNull
    public static Scene create(String type, String appealScenes, int dealType, String url) {
        // Unknown types, including null, fall through to NoOpScene, so the result is never null.
        Scene scene;
        if ("scene_appeal".equals(type)) {
            scene = new AppealScene(appealScenes, dealType);
        } else if ("scene_sign_face_agreement".equals(type)) {
            // Only the signing branch reads the url; a null url throws here.
            boolean vaFlag = url.contains("va=1");
            scene = new SignFaceScene(vaFlag);
        } else { // 不处理
            scene = new NoOpScene();
        }
        return scene;
    }
}
