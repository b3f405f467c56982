// Stand-in for the closed sign-in SDK's one-key sign-in page: the views and hooks its subclasses
// use, built in code. The one-key sign-in itself (the carrier's number) can't be had here.
package com.didi.unifylogin.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.FragmentMessenger;
import com.didi.unifylogin.base.view.contract.LoginView;
import com.didi.unifylogin.utils.LoginState;

public class OneKeyLoginFragment extends Fragment implements LoginView {

    protected Context mContext;
    protected FragmentMessenger messager;
    protected LoginTitleBar mTitleBar;
    protected LoginButton mBtnBind;
    protected TextView mNewPhoneWay;
    protected View mOtherView;
    protected TextView mNewProblemWay;
    protected View mNewProblemIcon;
    protected TextView mErrorView;
    protected TextView mClauseView;

    public LoginState getNowState() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = requireContext();
        messager = getActivity() instanceof LoginActivity
                ? ((LoginActivity) getActivity()).getMessenger() : new FragmentMessenger();
        View view = initView(inflater, container);
        updateView();
        setOtherClause(new SpannableStringBuilder(mContext.getString(R.string.login_unify_one_key_clause)));
        initListener();
        return view;
    }

    protected View initView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = new LoginTitleBar(mContext);
        mBtnBind = new LoginButton(mContext);
        mNewPhoneWay = new TextView(mContext);
        mOtherView = new LinearLayout(mContext);
        mOtherView.setVisibility(View.GONE);
        mNewProblemWay = new TextView(mContext);
        mNewProblemIcon = new View(mContext);
        mErrorView = new TextView(mContext);
        mErrorView.setVisibility(View.GONE);
        mClauseView = new TextView(mContext);
        root.addView(mTitleBar);
        root.addView(mBtnBind);
        root.addView(mNewPhoneWay);
        root.addView(mOtherView);
        root.addView(mNewProblemWay);
        root.addView(mNewProblemIcon);
        root.addView(mErrorView);
        root.addView(mClauseView);
        return root;
    }

    protected void updateView() {
        mTitleBar.setLogoShow(true);
    }

    protected void setOtherClause(SpannableStringBuilder textSpannedLaw) {
        mClauseView.setText(textSpannedLaw);
    }

    protected void initListener() {
    }

    @Override
    public LoginScene getScene() {
        return messager.getScene();
    }

    @Override
    public FragmentMessenger getMessenger() {
        return messager;
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErrorRes(int resId) {
        mErrorView.setText(resId);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorCode(int code) {
        mErrorView.setText(mContext.getString(R.string.login_unify_error_code, code));
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAuthFailDialog(String title, String msg, String nextText, String cancelText,
                                   final View.OnClickListener next, final View.OnClickListener cancel) {
        new AlertDialog.Builder(mContext).setTitle(title).setMessage(msg)
                .setPositiveButton(nextText, (dialog, which) -> next.onClick(null))
                .setNegativeButton(cancelText, (dialog, which) -> cancel.onClick(null))
                .show();
    }
}
