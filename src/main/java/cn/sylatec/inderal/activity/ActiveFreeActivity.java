/*
 * Free-activation page: it binds a code-copy view and six share buttons to
 * ActiveFreeClickListener, titles the action bar, and makes the tail of the description text
 * tappable. It also starts an InviteTask with ACTIVEGETCODE whose result goes to
 * ActiveFreeLoadCallback. buildShareText and copyToClipboard turn a string into the clipboard
 * template and place it on the system clipboard, keeping one clip-change listener that onDestroy
 * unregisters. showHelpDialog and showCodeCopyDialog open the help dialog and the code-copy
 * fragment.
 */
package cn.sylatec.inderal.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.sylatec.inderal.R;
import cn.sylatec.inderal.activation.InviteAction;
import cn.sylatec.inderal.activation.InviteTask;
import cn.sylatec.inderal.fragment.InviteCodeDialogFragment;
import cn.sylatec.inderal.http.AppException;
import cn.sylatec.inderal.http.DialogUtils;
import cn.sylatec.inderal.http.TaskCallback;

/**
 *      免费激活的页面
 */
public class ActiveFreeActivity extends BaseActivity {
    private TextView descriptionView;
    TextView codeInput;
    private TextView shareView;
    private TextView helpView;
    private TextView linkView;
    private TextView stepView;
    private TextView contactView;
    private TextView guideView;
    ProgressDialog freeLoadingDialog;
    private View.OnClickListener clickListener = new ActiveFreeClickListener(this);
    private TaskCallback callback = new ActiveFreeLoadCallback(this);
    /**
     * At most one listener is registered with the clipboard at a time; copyToClipboard replaces
     * it, and onDestroy removes it and clears the field.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_free_active);
        this.descriptionView = (TextView) this.findViewById(R.id.activefree_description);
        this.codeInput = (TextView) this.findViewById(R.id.activefree_get_by_codecopy);
        this.contactView = (TextView) this.findViewById(R.id.btn_share_sms);
        this.guideView = (TextView) this.findViewById(R.id.btn_share_timeline);
        this.codeInput.setOnClickListener(this.clickListener);

        this.shareView = (TextView) this.findViewById(R.id.btn_share_weixin);
        this.helpView = (TextView) this.findViewById(R.id.btn_share_copy);
        this.linkView = (TextView) this.findViewById(R.id.btn_share_weibo);
        this.stepView = (TextView) this.findViewById(R.id.btn_share_qq);

        this.contactView.setOnClickListener(this.clickListener);
        this.guideView.setOnClickListener(this.clickListener);
        this.shareView.setOnClickListener(this.clickListener);
        this.helpView.setOnClickListener(this.clickListener);
        this.linkView.setOnClickListener(this.clickListener);
        this.stepView.setOnClickListener(this.clickListener);
        // Only sets the action bar title, and only when an action bar exists.
        showNoNetworkDialog();
        this.setupLinkSpan();
        // An AppException from creating or running the task is shown as a long toast instead of
        // ending onCreate.
        try {
            new InviteTask(this.callback,
                    this.context, InviteAction.ACTIVEGETCODE).execute();
        } catch (AppException e) {
            DialogUtils.showLongToast(this.context, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // The listener holds this activity, so it must be unregistered from the system clipboard
        // service before the activity goes away.
        if (this.clipListener != null) {
            final ClipboardManager clip = (ClipboardManager) this
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            clip.removePrimaryClipChangedListener(this.clipListener);
            this.clipListener = null;
        }
        super.onDestroy();
    }

    private void showNoNetworkDialog() {
        final android.support.v7.app.ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.inderal_fee_title);
        }
    }

    /**
     * 显示说明对话框
     */
    final void showHelpDialog() {
        final Dialog descriptionDialog = new Dialog(this);
        descriptionDialog.setTitle("\u8bf4\u660e");
        descriptionDialog.setContentView(R.layout.helper_modal_dialog);
        descriptionDialog.setCancelable(true);
        descriptionDialog.setCanceledOnTouchOutside(true);
        descriptionDialog.show();
    }

    /**
     * 对描述性布局末尾的文字添加可点击的样式
     */
    private void setupLinkSpan() {
        // The resource text must be at least 5 characters long, or the span start below is
        // negative and setSpan throws.
        final String HYPERLINK = this.getResources()
                .getText(R.string.inderal_fee_description)
                .toString();
        final SpannableStringBuilder myHyperlink = new SpannableStringBuilder(
                HYPERLINK);
        // 最后5个字符设为可点击
        myHyperlink.setSpan(new ActiveFreeLinkSpan(this),
                (HYPERLINK.length()) - 5, HYPERLINK.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        this.descriptionView.setText(myHyperlink);
        // LinkMovementMethod routes taps on the text to its clickable spans.
        this.descriptionView.setMovementMethod(LinkMovementMethod
                .getInstance());
    }

    /**
     * 格式化待复制的文本
     * @param text 数据源文本
     * @return 构造好的复制文本
     */
    final String buildShareText(final String text) {
        // Null or empty input returns "" without loading the template; otherwise the template
        // resource is formatted with the text, so if the template holds one %s and the text is
        // "AB12", AB12 takes the place of %s.
        String waitCopy = "";
        if (!TextUtils.isEmpty(text)) {
            // Get the string resource
            final String msg = this.getResources().getString(
                    R.string.inderal_free_content_clipboard);
            // 利用format将msg与data拼接
            waitCopy = String.format(msg, text);
        }
        return waitCopy;
    }

    /**
     * Set clipboard content to text.
     * 复制文本到剪切板
     * @param text 待复制的文本
     */
    final void copyToClipboard(final String text) {
        // Any exception is caught and dropped, so a failed copy gives no feedback to the caller.
        try {
            final ClipboardManager clip = (ClipboardManager) this
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            final ClipData.Item item1 = new ClipData.Item(text);
            // The copied text also serves as the clip's label.
            final ClipDescription clipDescription = new ClipDescription(text,
                    new String[] {
                            ClipDescription.MIMETYPE_TEXT_PLAIN
                    });
            final ClipData clipData = new ClipData(clipDescription, item1);
            // The change listener is added before the clip is set, replacing any earlier one.
            if (this.clipListener != null) {
                clip.removePrimaryClipChangedListener(this.clipListener);
            }
            // A new listener instance is created for every copy.
            this.clipListener = new ActiveFreeClipboardListener(this);
            clip.addPrimaryClipChangedListener(this.clipListener);
            clip.setPrimaryClip(clipData);
        } catch (final Exception e) {
        }
    }

    /**
     * 显示复制激活码的对话框
     *
     * @param code 激活码
     */
    final void showCodeCopyDialog(final String code) {
        // The code travels under the key "active_code", and the fragment is shown with the tag
        // "FragmentCodeCopy" in the support fragment manager.
        final Bundle args = new Bundle();
        args.putString("active_code", code);
        InviteCodeDialogFragment newFragment = InviteCodeDialogFragment
                .newInstance(args);
        newFragment.setCancelable(true);
        newFragment.show(this.getSupportFragmentManager(), "FragmentCodeCopy");
    }
}
