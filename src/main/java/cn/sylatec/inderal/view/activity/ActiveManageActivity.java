/*
 * Shows the user's avatar, name and activation status, together with buy or renew buttons and
 * their prices. Every onResume reloads the price config through InitApi and refreshes the profile.
 * When the price response arrives, the stored activation status decides between a purchase prompt
 * and an end-date notice with activate or renew text. Both buttons lead to the same action: the
 * activation page for logged-in users, and the login page for everyone else. Prices are held in
 * AppConstants as integers in hundredths and are divided by 100 for display.
 */
package cn.sylatec.inderal.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.common.api.InitApi;
import cn.sylatec.common.base.AppConstants;
import cn.sylatec.common.model.UserState;
import cn.sylatec.common.model.bean.InitV2;
import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.inderal.http.AppUtils;
import cn.sylatec.common.util.DimenUtil;
import cn.sylatec.common.util.rx.SimpleSubscriber;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.sso.v2.util.AppInfoUtils;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 激活码管理
 */
public class ActiveManageActivity extends BaseActivity {

    /**
     * 用户的头像
     */
    private CircleImageView avatarView;
    /**
     * 用户昵称
     */
    private TextView usernameView;
    /**
     * 顶部的激活按钮
     */
    private TextView topButton;
    /**
     * 底部的激活按钮
     */
    private TextView bottomButton;
    /**
     * 用户提示信息
     */
    private TextView renewalNoticeView;
    /**
     * 普通价格
     */
    private float normalPrice;
    /**
     * 续借价格
     */
    private float renewalPrice;

    private boolean autoRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_manager);
        initToolbar(getString(R.string.profile_professional), true);

        initViews();
    }

    private void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.cimg_user_head);
        usernameView = (TextView) findViewById(R.id.txt_username);

        topButton = (TextView) findViewById(R.id.txt_active_top_button);
        bottomButton = (TextView) findViewById(R.id.txt_active_bottom_button);
        renewalNoticeView = (TextView) findViewById(R.id.txt_renewal_notice);

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActiveClick();
            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActiveClick();
            }
        });

        findViewById(R.id.rl_active_manager_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(HelpActivity.class, null);
            }
        });
    }

    /**
     * Login state is checked at click time, so a user who logs in elsewhere and comes back is sent
     * to the activation page.
     */
    private void onActiveClick() {
        if (AppInfoUtils.isLoggedIn(this)) {
            goToActive();
        } else {
            goToLogin();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both calls run on every resume, so returning from login or payment updates the screen.
        // When the price response arrives, updateActiveState can replace button texts that
        // refreshUserInfo has just set.
        loadPrices();
        refreshUserInfo();
    }

    @Override protected void onPause() {
        super.onPause();
    }

    /**
     * 获取套餐激活码价格
     */
    private void loadPrices() {
        new InitApi(this).getInitInfo().subscribe(new SimpleSubscriber<InitV2>() {
            @Override public void onNext(InitV2 initV2) {
                applyPriceConfig(initV2);
            }

            private void applyPriceConfig(InitV2 initV2) {
                // 有现价时优先使用现价
                normalPrice = AppConstants.priceOriginal / 100f;
                // A discount of 0 means there is none, so the original price is kept. For example,
                // priceOriginal 9800 with a discount of 6800 shows 68.0, while a discount of 0
                // shows 98.0.
                if (AppConstants.priceOriginalDiscount != 0) {
                    normalPrice = AppConstants.priceOriginalDiscount / 100f;
                }
                renewalPrice = AppConstants.priceRenew / 100f;
                if (AppConstants.priceRenewDiscount != 0) {
                    renewalPrice = AppConstants.priceRenewDiscount / 100f;
                }
                // The views are updated only after both prices are assigned, so the formatted
                // strings use the values just computed.
                updateActiveState();
            }
        });
    }

    /**
     * 更新激活卡显示
     */
    private void updateActiveState() {
        int status = AppSettings.getActiveInfo().getStatus();
        // NORMAL and LOCK get the purchase prompt, and every other status takes the end-time
        // branch.
        if (status == UserState.NORMAL.getCode() || status == UserState.LOCK.getCode()) {
            showActivatePrices();
        } else {
            showExpireInfo(AppSettings.getActiveInfo().getEndTime());
        }
    }

    /**
     * 显示购买激活码的提示
     */
    private void showActivatePrices() {
        renewalNoticeView.setText(getResources().getString(R.string.price_of_active_code, normalPrice));
        topButton.setText(getResources().getString(R.string.user_pay_active));
        // The top button is widened to 70 dp for the purchase label and set to 55 dp in the expiry
        // branch.
        topButton.setWidth(DimenUtil.dpToPx(70));
        bottomButton.setText(getResources().getString(R.string.user_active_amount, normalPrice));
    }

    /**
     * 显示过期信息
     */
    private void showExpireInfo(String endTime) {
        // With an empty end time nothing changes, and whatever texts were set before stay in
        // place.
        if (!TextUtils.isEmpty(endTime)) {
            // A question bank type of 9 decides which product name fills the notice template.
            boolean isPaidCourse = AppSettings.getInstance().getQuestionBankType() == 9;

            Spanned renewalNotice;
            renewalNotice = Html.fromHtml(String.format(
                    getString(R.string.active_user_des),
                    isPaidCourse ? getString(R.string.active_user_zhikao) : getString(R.string.active_user_xizong),
                    AppUtils.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", endTime)));
            renewalNoticeView.setText(renewalNotice);

            topButton.setWidth(DimenUtil.dpToPx(55));
            // PRO_NORMAL and PRO_CLOSE users see the renewal price and label, and any other status
            // reaching this point sees the normal activation price.
            if (isRenewalState()) {
                bottomButton.setText(getResources().getString(R.string.user_renewal_amount, renewalPrice));
                topButton.setText(getResources().getString(R.string.user_pay_renewal));
            } else {
                bottomButton.setText(getResources().getString(R.string.user_active_amount, normalPrice));
                topButton.setText(getResources().getString(R.string.user_pay_active));
            }
        }
    }

    /**
     * 刷新用户的头像昵称
     */
    private void refreshUserInfo() {
        if (AppInfoUtils.isLoggedIn(this)) {
            String avatarUrl = AppInfoUtils.getAvatarUrl(this);
            if (!TextUtils.isEmpty(avatarUrl)) {
                Glide.with(this).load(avatarUrl).into(avatarView);
            }
            usernameView.setText(AppInfoUtils.getUsername(this));
        } else {
            // Logged-out users get placeholder texts and a fixed amount of 98.0 on the bottom
            // button instead of the loaded price.
            avatarView.setImageResource(R.drawable.defalut_avatar);
            usernameView.setText(getString(R.string.user_unlogin));
            renewalNoticeView.setText(getResources().getString(R.string.user_unactive));
            topButton.setText(getResources().getString(R.string.user_pay_active));
            topButton.setBackgroundResource(R.drawable.bg_active_button2);
            topButton.setTextColor(getResources().getColor(R.color.color_ffb43d));
            bottomButton.setText(getResources().getString(R.string.user_active_amount, 98.0));
        }
    }

    /**
     * 是否显示续借
     */
    private boolean isRenewalState() {
        int status = AppSettings.getActiveInfo().getStatus();
        return status == UserState.PRO_NORMAL.getCode() || status == UserState.PRO_CLOSE.getCode();
    }
}
