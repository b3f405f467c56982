package com.didi.sdk.foundation.face

import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.FaceServiceProvider as FaceService
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceSetupParams

/**
 * The face check service: runs the face SDK through [FaceVerifyHelper] and answers its result
 * code. Made by the registry (FaceFactory).
 */
class FaceServiceProvider : FaceService {

    init {
        FaceVerifyHelper.init(ContextProviderService.getInstance().getContext(), FaceConstants.defaultTheme)
    }

    override fun startFaceVerify(params: FaceService.FaceParams, callback: FaceService.Callback?) {
        val setup = FaceSetupParams(params.bizCode, params.sessionId)
        FaceVerifyHelper.startUserFaceVerify(setup) { result ->
            callback?.onResult(result.resultCode)
        }
    }
}
