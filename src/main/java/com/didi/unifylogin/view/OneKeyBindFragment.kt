/*
 * Reuses the one-key login screen for third-party account binding: it reports its own login state
 * and, after the parent's setup, relabels title, button and phone link, hides problem entries and
 * installs bind click listeners.
 */
package com.didi.unifylogin.view

import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.didi.one.unifylogin.login.R
import com.didi.unifylogin.base.net.LoginScene
import com.didi.unifylogin.utils.LoginState

/**
 * 一键绑定的Fragment， 是在{@link OneKeyLoginFragment}基础上修改的
 */
class OneKeyBindFragment : OneKeyLoginFragment() {

    override fun getNowState(): LoginState {
        return LoginState.STATE_THIRD_ONE_KEY_BIND
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val view = super.initView(inflater, container)
        return view
    }

    override fun updateView() {
        // Runs first so the lines below override the parent's defaults.
        super.updateView()

        mTitleBar.setLogoShow(false)
        mTitleBar.setTitle(mContext.getString(R.string.login_unify_one_key_bind_title))
        mTitleBar.setTitleStyle(mContext, 3, 30f)
        mTitleBar.setSubTitle(mContext.getString(R.string.login_unify_one_key_bind_subtitle))
        if (mOtherView != null) {
            mOtherView?.visibility = View.VISIBLE
        }
        mNewProblemWay.visibility = View.GONE
        if (mNewProblemIcon != null) {
            mNewProblemIcon?.visibility = View.GONE
        }
        mNewPhoneWay.text = mContext.getString(R.string.login_unify_one_key_bind_other_phone)
        mBtnBind.setBtnText(mContext.getString(R.string.login_unify_one_key_bind_btn_text))
        // Allows going back and tags the messenger with the third-party one-key bind scene.
        messager?.setCanGoBack(true)
        messager.scene = LoginScene.SCENE_THIRD_ONE_BIND_LOGIN
    }

    override fun setOtherClause(textSpannedLaw: SpannableStringBuilder?) {
        // Empties any prior clause text before the parent sees it; a null builder passes through
        // unchanged.
        textSpannedLaw?.clear()
        super.setOtherClause(textSpannedLaw)
    }

    override fun initListener() {
        // A view keeps one click listener, so these, set after super, win over any set there for
        // these views.
        super.initListener()
        //监听输入其他手机号的操作
        mNewPhoneWay.setOnClickListener(OtherPhoneClickListener(this))
        //监听一键绑定的操作
        mBtnBind.setOnClickListener(OneKeyBindClickListener(this))
    }
}
