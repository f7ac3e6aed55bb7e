/*
 * Hosts the phone and email bind registration pages as tabs inside the registerContainer view.
 * Each page it creates gets the OAuth type, access token and open ID from this fragment's own
 * arguments. Switching tabs restyles the tab icons and texts, then, in one transaction, adds the
 * chosen page if needed, hides the other one and shows the chosen one. onViewCreated reads the
 * arguments before calling super, so the OAuth fields are already set if the base onViewCreated
 * shows a tab.
 */
package cn.sylatec.sso.v2.bind;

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
import cn.sylatec.sso.v2.ResIdsD;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.register.RegisterFragment;

/**
 * 绑定丁香园账号的注册tab页面
 */
public class BindRegisterTabFragment extends RegisterFragment {

    private String oauthType;
    private String accessToken;
    private String openId;

    public static BindRegisterTabFragment newInstance(int accountType, String oauthType,
                    String accessToken, String openId) {
        BindRegisterTabFragment fragment = new BindRegisterTabFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putString("sso_oauth_type", oauthType);
        args.putString("sso_oauth_access_token", accessToken);
        args.putString("sso_oauth_open_id", openId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showPhoneRegister(boolean fresh) {
        // The selected tab gets the selected background and the first color. The other tab gets
        // the normal background and the second color.
        phoneTabIcon.setBackgroundResource(ErrorResources.tabSelected);
        emailTabIcon.setBackgroundResource(ErrorResources.tabNormal);
        phoneTabText.setTextColor(getResources().getColor(ResIdsD.first));
        emailTabText.setTextColor(getResources().getColor(ResIdsD.second));
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // An existing phone fragment is reused. When fresh is true, the old one is removed and a
        // new one is added under the same tag.
        Fragment f1 = manager.findFragmentByTag("BindRegisterPhoneFragment");
        if (f1 == null || fresh) {
            if (f1 != null) {
                transaction.remove(f1);
            }
            // The phone page is stored under the BindRegisterPhoneFragment tag, and
            // showEmailRegister uses the same tag to find and hide it.
            f1 = BindPhoneFragment.newInstance(accountType, oauthType, accessToken, openId);
            transaction.add(Ids.registerContainer, f1, "BindRegisterPhoneFragment");
        }
        Fragment f2 = manager.findFragmentByTag("BindRegisterEmailFragment");
        if (f2 != null) {
            // The other tab's page is hidden rather than removed, so it and its typed input stay
            // alive.
            transaction.hide(f2);
        }
        transaction.show(f1);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit is asynchronous, so a tag lookup made right after this call may not yet see a
        // page added here.
        transaction.commit();
    }

    @Override
    protected void showEmailRegister(boolean fresh) {
        phoneTabIcon.setBackgroundResource(ErrorResources.tabNormal);
        emailTabIcon.setBackgroundResource(ErrorResources.tabSelected);
        phoneTabText.setTextColor(getResources().getColor(ResIdsD.second));
        emailTabText.setTextColor(getResources().getColor(ResIdsD.first));
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Same as the phone tab: the fragment is reused unless absent or fresh, and fresh replaces
        // the old one with a new one under the same tag.
        Fragment f1 = getFragmentManager().findFragmentByTag("BindRegisterEmailFragment");
        if (f1 == null || fresh) {
            if (f1 != null) {
                transaction.remove(f1);
            }
            f1 = BindRegisterEmailFragment.newInstance(accountType, oauthType, accessToken, openId);
            // Example: the first switch to email adds this page; a later switch with fresh false
            // only shows it again with its input intact.
            transaction.add(Ids.registerContainer, f1, "BindRegisterEmailFragment");
        }
        Fragment f2 = manager.findFragmentByTag("BindRegisterPhoneFragment");
        if (f2 != null) {
            transaction.hide(f2);
        }
        transaction.show(f1);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This bind page makes the inherited tips text visible.
        TextView mTipsStrOld = (TextView) view.findViewById(Ids.tipsText);
        mTipsStrOld.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title in onResume restores the bind title each time this page returns to the
        // foreground.
        setTitleRes(SsoStringIds.bindRegisterTitle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The arguments come from newInstance and are read before super so the fields are set for
        // anything the base class triggers.
        Bundle arg = getArguments();
        oauthType = arg.getString("sso_oauth_type");
        accessToken = arg.getString("sso_oauth_access_token");
        openId = arg.getString("sso_oauth_open_id");
        super.onViewCreated(view, savedInstanceState);
    }

}
