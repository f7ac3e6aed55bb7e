/*
 * Shows a registered email address with actions to copy it and to open a mail app. The address
 * comes from the mUserEmail argument set by newInstance; onCreate reads it before onCreateView
 * puts it in the text view. One onClick handles both actions by view ID. The address view shares
 * this listener, but the branches check only the copy and open IDs.
 */
package cn.sylatec.sso.v2.register;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.config.ToastUtils;

/**
 * 跳转到邮箱页面的说明
 */
public class EmailHintFragment extends AccountBaseFragment implements View.OnClickListener {

    private String email;

    public static EmailHintFragment newInstance(int accountType, String mUserEmail) {
        EmailHintFragment fragment = new EmailHintFragment();
        Bundle args = new Bundle();
        args.putInt("ACCOUNT_TYPE", accountType);
        args.putString("mUserEmail", mUserEmail);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 复制邮箱到剪贴板或打开邮件应用
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.copyEmail) {
            // API 11 added the android.content ClipboardManager with ClipData; older devices fall
            // back to the deprecated android.text version, which takes plain text.
            if (Build.VERSION.SDK_INT >= 11) {
                ClipboardManager cmb = (ClipboardManager) getHostActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null/* label */, email));
            } else {
                android.text.ClipboardManager cmb = (android.text.ClipboardManager) getHostActivity()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(email);
            }

            // The toast is shown after either clipboard path has run.
            ToastUtils.showToast(getHostActivity(), SsoStringIds.emailCopied);
        }
        if (v.getId() == Ids.openEmail) {
            try {
                Intent mailIntent = new Intent(Intent.ACTION_VIEW);
                // A bare mailto: URI asks for a mail app with no recipient. If no app can handle
                // it, startActivity throws, and the catch only prints the stack trace.
                mailIntent.setData(Uri.parse("mailto:"));
                startActivity(mailIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Without arguments the field becomes an empty string; with arguments but no such key,
        // getString returns null.
        email = b != null ? b.getString("mUserEmail") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.emailHint, container, false);

        TextView mCopyEmail = (TextView) view.findViewById(Ids.copyEmail);
        Button mOpenEmail = (Button) view.findViewById(Ids.openEmail);
        TextView mEmailAddress = (TextView) view.findViewById(Ids.emailAddress);// email_address
        mCopyEmail.setOnClickListener(this);
        mOpenEmail.setOnClickListener(this);
        mEmailAddress.setOnClickListener(this);
        mEmailAddress.setText(email);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title on every resume restores it when this page comes back to the front.
        setTitleRes(SsoStringIds.emailHintTitle);
    }
}
