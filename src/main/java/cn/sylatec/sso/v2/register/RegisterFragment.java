/*
 * Hosts the two registration forms as sibling fragments in one container and swaps them on tab
 * clicks. Each show method restyles both tabs, then in one transaction adds its form on first use
 * under a fixed tag, hides the other form if present and shows its own. Forms found by tag are
 * reused, so typed text survives switching tabs. onViewCreated opens the phone tab, and onResume
 * sets the title each time the page returns.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.ResIdsD;
import cn.sylatec.sso.v2.SsoStringIds;

/**
 * 注册页面：手机注册与邮箱注册两个tab
 */
public class RegisterFragment extends AccountBaseFragment implements View.OnClickListener {

    protected View phoneTabIcon;
    protected View emailTabIcon;
    protected TextView phoneTabText;
    protected TextView emailTabText;

    public static RegisterFragment newInstance(int accountType) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Marks the phone tab selected and shows the phone form, adding it on first use. When fresh is
     * true an existing form is removed and a new one added.
     */
    protected void showPhoneRegister(boolean fresh) {
        // The selected tab gets tabSelected and colour first, the other gets tabNormal and second;
        // showEmailRegister swaps them.
        phoneTabIcon.setBackgroundResource(ErrorResources.tabSelected);
        emailTabIcon.setBackgroundResource(ErrorResources.tabNormal);
        phoneTabText.setTextColor(getResources().getColor(ResIdsD.first));
        emailTabText.setTextColor(getResources().getColor(ResIdsD.second));
        // getFragmentManager is the manager this fragment itself lives in, so the forms are added
        // beside it and the activity's manager finds them by tag.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment f1 = manager.findFragmentByTag("RegisterPhoneFragment");
        // Example: on the first call no form exists, so a new step-one form is added. A later call
        // with fresh false finds it and only shows it. Fresh true removes it and adds a new one in
        // the same transaction, so its input is lost.
        if (f1 == null || fresh) {
            if (f1 != null) {
                transaction.remove(f1);
            }
            f1 = RegisterPhoneStepOneFragment.newInstance(accountType);
            transaction.add(Ids.registerContainer, f1, "RegisterPhoneFragment");
        }
        Fragment f2 = manager.findFragmentByTag("RegisterEmailFragment");
        if (f2 != null) {
            // The other tab's form is hidden, not removed, so its fields keep their text.
            transaction.hide(f2);
        }
        transaction.show(f1);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit is applied later on the main thread, not before this method returns.
        transaction.commit();
    }

    /**
     * Mirror of showPhoneRegister for the e-mail form; the two tags must match in both methods.
     */
    protected void showEmailRegister(boolean fresh) {
        phoneTabIcon.setBackgroundResource(ErrorResources.tabNormal);
        emailTabIcon.setBackgroundResource(ErrorResources.tabSelected);
        phoneTabText.setTextColor(getResources().getColor(ResIdsD.second));
        emailTabText.setTextColor(getResources().getColor(ResIdsD.first));
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment f1 = manager.findFragmentByTag("RegisterEmailFragment");
        if (f1 == null || fresh) {
            if (f1 != null) {
                transaction.remove(f1);
            }
            f1 = RegisterEmailFragment.newInstance(accountType);
            transaction.add(Ids.registerContainer, f1, "RegisterEmailFragment");
        }
        Fragment f2 = manager.findFragmentByTag("RegisterPhoneFragment");
        if (f2 != null) {
            transaction.hide(f2);
        }
        transaction.show(f1);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.phoneTab) {
            // With fresh false, switching tabs keeps each form's state.
            showPhoneRegister(false);
        } else if (id == Ids.emailTab) {
            showEmailRegister(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.register, container, false);
        phoneTabIcon = view.findViewById(Ids.phoneTabIcon);
        emailTabIcon = view.findViewById(Ids.emailTabIcon);
        phoneTabText = (TextView) view.findViewById(Ids.phoneTabText);
        emailTabText = (TextView) view.findViewById(Ids.emailTabText);
        view.findViewById(Ids.phoneTab).setOnClickListener(this);
        view.findViewById(Ids.emailTab).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitleRes(SsoStringIds.registerTitle);
    }

    /**
     * accountType is set by super.onViewCreated, so the first tab opens after it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showPhoneRegister(false);
    }
}
