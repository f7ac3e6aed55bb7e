/*
 * Two-tab switcher for account login (index 0) and phone login (any other index), where each tab
 * has its own indicator image. Tab clicks and outside callers both go through setCurrentItem. That
 * method sets the selected state and indicator visibility for both tabs, then notifies the
 * OnTabSelectedListener. The constructor selects tab 0 before a listener can be registered, so
 * that first selection is never reported.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sylatec.inderal.R;

public class LoginTabView extends RelativeLayout {

    private TextView accountTab;
    private TextView phoneTab;
    private ImageView accountIndicator;
    private ImageView phoneIndicator;

    private OnTabSelectedListener tabSelectedListener;

    public LoginTabView(Context context) {
        this(context, null);
    }

    public LoginTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.sso_custom_view_login_tab, this);

        accountTab = (TextView) findViewById(R.id.tab_account);
        accountIndicator = (ImageView) findViewById(R.id.tab_account_indicator);
        phoneTab = (TextView) findViewById(R.id.tab_phone);
        phoneIndicator = (ImageView) findViewById(R.id.tab_phone_indicator);

        accountTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(0);
            }
        });

        phoneTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(1);
            }
        });

        setCurrentItem(0);
    }

    /**
     * Registering a listener does not fire a callback for the current tab; call setCurrentItem to
     * report it.
     */
    public void setTabClickListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Any index other than 0 selects the phone tab. The listener receives the raw index and is
     * called even when that tab was already selected.
     */
    public void setCurrentItem(int index) {
        if (index == 0) {
            accountTab.setSelected(true);
            accountIndicator.setVisibility(View.VISIBLE);
            phoneTab.setSelected(false);
            phoneIndicator.setVisibility(View.INVISIBLE);
        } else {
            accountTab.setSelected(false);
            // INVISIBLE, unlike GONE, keeps the indicator's space, so the layout does not shift
            // when tabs switch.
            accountIndicator.setVisibility(View.INVISIBLE);
            phoneTab.setSelected(true);
            phoneIndicator.setVisibility(View.VISIBLE);
        }

        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(index);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

}
