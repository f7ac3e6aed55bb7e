package cn.sylatec.sso.v2.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sylatec.sso.v2.R;
import cn.sylatec.sso.v2.activity.SSORegActivity;

/**
 * Registration tab of SSOLoginActivity: opens phone registration under request code 203, which
 * the activity counts as a sign-in when it ends with RESULT_OK.
 */
public class RegisterFragment extends Fragment {

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sso_fragment_phone_register, container, false);
        view.findViewById(R.id.register_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivityForResult(new Intent(getActivity(), SSORegActivity.class), 203);
            }
        });
        return view;
    }
}
