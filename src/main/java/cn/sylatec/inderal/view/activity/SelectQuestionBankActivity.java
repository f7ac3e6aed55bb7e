/*
 * Lets the user pick a question bank: the postgraduate option stores type 30 and the inderal
 * option stores type 9. Finishing clears app settings, starts LoadingActivity, saves the chosen
 * type and closes this screen. A privacy dialog is shown on creation with request code 1, and
 * again whenever that request returns anything other than RESULT_OK.
 */
package cn.sylatec.inderal.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sylatec.common.model.prefs.AppSettings;
import cn.sylatec.common.util.CommonUtils;
import cn.sylatec.common.util.ContextUtil;
import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activity.LoadingActivity;
import cn.sylatec.inderal.base.BaseActivity;
import cn.sylatec.sso.v2.activity.SSODXYServiceTermsActivity;

public class SelectQuestionBankActivity extends BaseActivity {

    private RadioGroup optionGroup;
    private RadioButton postgraduateButton;
    private RadioButton inderalButton;

    private TextView finishButton;

    private int questionBankType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarStyle(1);
        setContentView(R.layout.activity_select_question_bank);
        initToolbar();
        setWindowColor(getWindow(), R.color.color_1affb43d);
        initViews();
        SSODXYServiceTermsActivity.showPrivacyDialogIfNeeded(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Cancelling or backing out, or any result other than RESULT_OK, brings the privacy
            // dialog back.
            if (resultCode != RESULT_OK) {
                SSODXYServiceTermsActivity.showPrivacyDialogIfNeeded(this, 1);
            }
        }
    }

    private void initViews() {
        // 9 is only a default. Finish still refuses until one of the two radio buttons is checked.
        questionBankType = 9;
        optionGroup = (RadioGroup) findViewById(R.id.rg_option);
        postgraduateButton = (RadioButton) findViewById(R.id.rbtn_select_postgraduate);
        inderalButton = (RadioButton) findViewById(R.id.rbtn_select_inderal);

        finishButton = (TextView) findViewById(R.id.txt_finish);

        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_select_postgraduate:
                        questionBankType = 30;
                        break;
                    case R.id.rbtn_select_inderal:
                        questionBankType = 9;
                        break;
                }
                // Any selection recolors the finish text, showing it is now usable.
                finishButton.setTextColor(getResources().getColor(R.color.color_ffb43d));
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (postgraduateButton.isChecked() || inderalButton.isChecked()) {
                    // The type is written after clearData, so the clearing cannot remove the new
                    // choice.
                    AppSettings.getInstance().clearData();
                    openActivity(LoadingActivity.class, null);
                    AppSettings.getInstance().setQuestionBankType(questionBankType);
                    finish();
                } else {
                    CommonUtils.showToast(ContextUtil.getContext(), "请选择题库类型！");
                }
            }
        });
    }

    /**
     * This and the lifecycle overrides below only call the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
