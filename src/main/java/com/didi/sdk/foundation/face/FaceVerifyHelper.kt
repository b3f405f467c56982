/*
 * Wraps the DiFace face-recognition library for the app. init stores a theme and starts the face
 * library and GreatWallManager. startUserFaceVerify then sets a fresh library config and converts
 * the caller's FaceSetupParams into a DiFaceParam. It launches recognition and, in the library
 * callback, turns the DiFaceResult into a UserFaceVerifyResult, reports it to the server and hands
 * it to the caller. The theme field is the only shared mutable state: it is written by init and
 * read each time params are converted, so it falls back to THEME_DI if init was never called.
 */
package com.didi.sdk.foundation.face

import android.content.Context
import android.text.TextUtils

import androidx.annotation.NonNull
import androidx.annotation.Nullable

import com.didi.greatwall.business.GreatWallManager
import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.FaceVerifyServiceProvider.FaceSetupParams
import com.didi.sdk.business.api.FaceVerifyServiceProvider.UserFaceVerifyCallback
import com.didi.sdk.business.api.FaceVerifyServiceProvider.UserFaceVerifyResult
import com.didi.sdk.business.api.LocationService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetListener
import com.didichuxing.diface.DiFaceConfig
import com.didichuxing.diface.DiFaceFacade
import com.didichuxing.diface.DiFaceParam
import com.didichuxing.diface.core.DiFaceResult

object FaceVerifyHelper {
    private const val TAG = "FaceVerifyHelper -> "
    const val THEME_BWH = 0
    const val THEME_DI = 1
    private var theme: Int = THEME_DI
    /**
     * A converted result with this resultCode causes a second, dedicated server-error report in
     * startUserFaceVerify.
     */
    internal const val FACE_RESULT_CODE_SERVER_ERROR = 3

    /**
     * The theme is stored before the library is initialized; only verifications started after this
     * call use it.
     */
    fun init(@NonNull context: Context, @Theme theme: Int) {
        this.theme = theme
        DiFaceFacade.initialize()
        GreatWallManager.getInstance().init(context)
    }

    fun isIllegalParams(params: FaceSetupParams?): Boolean {
        // Null params count as illegal; otherwise the params' own isIllegal check decides.
        return params?.isIllegal() ?: true
    }

    fun isServerError(result: UserFaceVerifyResult?): Boolean {
        return result != null && result.resultCode == FACE_RESULT_CODE_SERVER_ERROR
    }

    fun isTokenError(result: UserFaceVerifyResult?): Boolean {
        // Both resultCode and subCode must match USER_TOKEN_INVALIDATE; a match on resultCode
        // alone returns false.
        return result != null &&
                result.resultCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.resultCode &&
                result.subCode == DiFaceResult.ResultCode.USER_TOKEN_INVALIDATE.subCode
    }

    private fun convert2DiFaceParam(params: FaceSetupParams): DiFaceParam {
        val faceParam = DiFaceParam()
        // The theme is read from shared state at conversion time, not at init.
        faceParam.setTheme(theme)
        faceParam.setBizCode(params.bizCode)
        // Fall back to the driver's own token when no access token is supplied
        if (!TextUtils.isEmpty(params.accessToken)) {
            faceParam.setToken(params.accessToken)
        } else {
            val driverInfoService = DriverInfoService.getInstance()
            faceParam.setToken(driverInfoService.getToken())
        }
        faceParam.setSessionId(params.sessionId)
        // Data is set only when non-empty, so an empty string leaves the library field untouched.
        if (!TextUtils.isEmpty(params.data)) {
            faceParam.setData(params.data)
        }
        // Guide notes are sent if either title or content is present, passing both values even
        // when one is empty.
        if (!TextUtils.isEmpty(params.guideNotesTitle) || !TextUtils.isEmpty(params.guideNotesContent)) {
            faceParam.setGuideNotes(params.guideNotesTitle, params.guideNotesContent)
        }

        val locationService = LocationService.getInstance()
        val locationInfo = locationService.getLatLng()

        // Latitude and longitude are set as strings only when a position is available; otherwise
        // both stay unset.
        if (locationInfo != null) {
            faceParam.setLat(locationInfo.latitude.toString())
            faceParam.setLng(locationInfo.longitude.toString())
        }
        return faceParam
    }

    private fun convertToVerifyResult(dFaceResult: DiFaceResult?): UserFaceVerifyResult? {
        var verifyResult: UserFaceVerifyResult? = null
        // Returns null only for a null library result; a result with a null resultCode still
        // yields an object whose codes and message stay as constructed.
        if (dFaceResult != null) {
            verifyResult = UserFaceVerifyResult()
            verifyResult.sessionId = dFaceResult.sessionId
            verifyResult.data = dFaceResult.data
            if (dFaceResult.resultCode != null) {
                verifyResult.resultCode = dFaceResult.resultCode.resultCode
                verifyResult.subCode = dFaceResult.resultCode.subCode
                verifyResult.resultMessage = dFaceResult.resultCode.resultMessage
                ApiLogger.getInstance().debug(TAG, "result: " + dFaceResult.resultCode.resultCode + ", " + dFaceResult.resultCode.subCode + ", " + dFaceResult.resultCode.resultMessage)
            } else {
                ApiLogger.getInstance().debug(TAG, "result: null")
            }
        }
        return verifyResult
    }

    private fun reportVerifyResult(bizCode: Int, sessionId: String?, result: UserFaceVerifyResult) {
        // The report's outcome is only logged and never reaches the caller's callback.
        FaceVerifyRequest.reportVerifyResult(bizCode, sessionId, result, object : NetListener<BaseNetResponse> {
            override fun onFailure(id: String?, response: BaseNetResponse?) {
                ApiLogger.getInstance().error(TAG, "Failed to reportVerifyResult")
            }

            override fun onSuccess(id: String?, result: BaseNetResponse?) {
                ApiLogger.getInstance().info(TAG, "Succeed in reportVerifyResult. $result")
            }
        })
    }

    /**
     * JvmOverloads lets Java callers omit the callback.
     */
    @JvmOverloads
    fun startUserFaceVerify(@NonNull params: FaceSetupParams, @Nullable callback: UserFaceVerifyCallback? = null) {
        val config = DiFaceConfig.Builder()
                .setContext(ContextProviderService.getInstance().getContext())
                .setDebug(AppInfoService.getInstance().isDebug())
                .build()
        // The config is rebuilt and applied on every call, before recognition starts.
        DiFaceFacade.setConfig(config)
        ApiLogger.getInstance().info(TAG, "start. bizCode = " + params.bizCode)
        DiFaceFacade.startFaceRecognition(convert2DiFaceParam(params)) { dFaceResult ->
            val verifyResult = convertToVerifyResult(dFaceResult)
            // A null library result skips both reporting and the callback, so the caller may never
            // be called back.
            if (verifyResult != null) {
                // The session id comes from the library result rather than from the setup params.
                reportVerifyResult(params.bizCode, dFaceResult.sessionId, verifyResult)
                if (isServerError(verifyResult)) {
                    FaceVerifyRequest.reportServerError(params.bizCode, dFaceResult.sessionId)
                }
                callback?.handleCallback(verifyResult)
            }
        }
    }

    /**
     * Marks Int parameters that carry a THEME_ constant, as on init.
     */
    @kotlin.annotation.Retention(AnnotationRetention.RUNTIME)
    annotation class Theme
}
