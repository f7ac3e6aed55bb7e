/*
 * Forwards clicks on the bind-existing-account view to BindPhoneFragment.showLoginDialog; clicks
 * on any other view id are ignored.
 */
package cn.sylatec.sso.v2.bind;

import android.view.View;

import cn.sylatec.sso.v2.Ids;

class BindPhoneClickListener implements View.OnClickListener {

        final BindPhoneFragment fragment;

        BindPhoneClickListener(BindPhoneFragment fragment) {
            this.fragment = fragment;
        }

    @Override
        public void onClick(View v) {
            if (v.getId() == Ids.bindExistingAccount) {
                        fragment.showLoginDialog();
            }
        }
    }
