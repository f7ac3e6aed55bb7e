/*
 * Sends a WeChat user to phone registration and, once that reports success, binds the WeChat
 * identity to the new account using BindInfoFragment's arguments and bindWechat.
 */
package cn.sylatec.sso.v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.activity.SSORegActivity;
import cn.sylatec.sso.v2.model.WechatUserInfoBean;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

/**
 * First WeChat sign-in, tab 1 of SSOWeChatRegActivity: registers a new account by phone (which
 * signs it in) and binds the WeChat account to it.
 */
public class RegisterInfoFragment extends BindInfoFragment {

    public static RegisterInfoFragment newInstance(String accessToken, String openId, WechatUserInfoBean userInfo) {
        RegisterInfoFragment fragment = new RegisterInfoFragment();
        fragment.setArguments(wechatArguments(accessToken, openId, userInfo));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_wechat_register, container, false);
        showNickname(view, getArguments());
        view.findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment, not from its activity as RegisterFragment does, so
                // the result comes back to this fragment's onActivityResult.
                startActivityForResult(new Intent(getActivity(), SSORegActivity.class), 203);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled registration, leaves the screen unchanged.
        if (requestCode == 203 && resultCode == Activity.RESULT_OK) {
            // The dialog is dismissed by bindWechat's success or by failed. The token is whatever
            // SsoManager holds once registration returns RESULT_OK.
            LoadingDialogFragment.showLoading(getString(R.string.sso_msg_login), getFragmentManager());
            bindWechat(this, SsoManager.getInstance(getActivity()).getToken());
        }
    }
}
