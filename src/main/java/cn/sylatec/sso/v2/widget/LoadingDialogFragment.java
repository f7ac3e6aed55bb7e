/*
 * Shows and hides a frameless loading dialog identified by a fragment tag. showLoading and
 * showLoadingDismissable pass into showLoadingWithTag, which reuses a fragment already registered
 * under the tag or creates one carrying the message and touch-dismiss flag in its arguments, then
 * adds it through a transaction committed with state loss allowed. onCreateView reads those
 * arguments to show or hide the message view, and setMessage updates that view directly once it
 * exists. dismissLoading and dismissByTag find the fragment by the same tag and dismiss it.
 */
package cn.sylatec.sso.v2.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;

public class LoadingDialogFragment extends DialogFragment {
    private TextView messageView;

    /**
     * The message and flag travel in the arguments so onCreateView can read them; the fragment
     * starts cancelable until onCreateView applies the flag.
     */
    private static LoadingDialogFragment newInstance(boolean isCanceledOnTouchOutside, String strMsg) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", strMsg);
        args.putBoolean("dismissable", isCanceledOnTouchOutside);
        fragment.setArguments(args);
        fragment.setCancelable(true);
        return fragment;
    }

    public static void dismissLoading(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            dismissByTag(fragmentManager, "LoadingDialogFragment");
        }
    }

    public static void dismissByTag(FragmentManager fragmentManager, String tag) {
        // The fragment under the tag must be a LoadingDialogFragment or the cast throws
        // ClassCastException; a null manager is only guarded by dismissLoading.
        LoadingDialogFragment dialogFragment = (LoadingDialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    /**
     * Does nothing before onCreateView has set messageView, as for a fresh fragment, whose message
     * then comes from its arguments alone.
     */
    private void setMessage(String message) {
        if (messageView != null) {
            if (TextUtils.isEmpty(message)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(message);
            }
        }
    }

    public static void showLoading(String strMsg, FragmentManager fm) {
        showLoadingDismissable(strMsg, fm, false);
    }

    public static void showLoadingDismissable(String strMsg, FragmentManager fm, boolean isCanceledOnTouchOutside) {
        showLoadingWithTag(strMsg, fm, isCanceledOnTouchOutside, "LoadingDialogFragment");
    }

    public static void showLoadingWithTag(String strMsg, FragmentManager fm, boolean isCanceledOnTouchOutside, String tag) {
        LoadingDialogFragment loadingDialogFragment;
        // A fragment found under the tag keeps its original arguments; only setMessage changes its
        // text, and show() does not add it again.
        if (fm.findFragmentByTag(tag) == null) {
            loadingDialogFragment = LoadingDialogFragment.newInstance(isCanceledOnTouchOutside, strMsg);
        } else {
            loadingDialogFragment = (LoadingDialogFragment) fm.findFragmentByTag(tag);
        }
        loadingDialogFragment.setMessage(strMsg);
        // Goes through the override below, which commits allowing state loss.
        loadingDialogFragment.show(fm, tag);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the dialog for it to take effect; the current
        // theme is kept.
        setStyle(DialogFragment.STYLE_NO_FRAME, getTheme());
        return super.onCreateDialog(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.loading_dialog, container, false);
        messageView = (TextView) view.findViewById(Ids.loading_message);
        // An empty or missing message hides the text view; the touch-dismiss flag is applied only
        // when a message is present, so otherwise the fragment stays cancelable.
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("msg"))) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getArguments().getString("msg"));
            if (getDialog() != null) {
                boolean isCanceledOnTouchOutside = getArguments().getBoolean("dismissable");
                setCancelable(isCanceledOnTouchOutside);
                getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            }
        }
        return view;
    }

    /**
     * Returns the commit id, or 0 when the fragment is already added and nothing is committed.
     */
    public int show(FragmentTransaction transaction, String tag) {
        int commit = 0;
        if (!isAdded()) {
            transaction.add(this, tag);
            commit = transaction.commitAllowingStateLoss();
        }
        return commit;
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.beginTransaction(), tag);
    }
}
