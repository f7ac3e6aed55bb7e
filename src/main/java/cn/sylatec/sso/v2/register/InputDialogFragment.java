/*
 * Dialog with an email field and a mobile field, each validated when it loses focus, with one
 * error line per field. Only one error line is visible at a time: validation shows its own line
 * and hides the other, and the text watchers switch back to the other line once the edited field
 * is no longer in error. The helper classes in this package are wired up in onCreateView and call
 * back into updateErrorStyle, validateEmail and validatePhone. Error and normal looks differ in
 * text color and input background, and the watchers read the background back to tell whether a
 * field is in error.
 */
package cn.sylatec.sso.v2.register;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.sso.v2.Colors;
import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoManager;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.Styles;
import cn.sylatec.sso.v2.activity.BaseSsoActivity;
import cn.sylatec.sso.v2.config.KeyboardUtils;
import cn.sylatec.sso.v2.config.PasswordToggleUtils;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.widget.ClearListener;
import cn.sylatec.sso.v2.widget.EmailAutoCompleteTextView;
import cn.sylatec.sso.v2.widget.MutableEditText;

public class InputDialogFragment extends DialogFragment implements View.OnClickListener,
        ClearListener {

    protected BaseSsoActivity activity;

    protected SsoManager accountManager;

    /**
     * Read and changed directly by EmailTextWatcher, EmailFocusListener2 and EmailClearCallback.
     */
    public EmailAutoCompleteTextView emailInput;

    /**
     * Read by MutableTextWatcher and MutableFocusListener; this fragment is its clear listener.
     */
    public MutableEditText mobileInput;

    /**
     * Error line for the email field; the secondary line belongs to the mobile field.
     */
    protected TextView primaryError;
    protected TextView secondaryError;

    /**
     * Caches the host on the first call; the cast requires the host to be a BaseSsoActivity.
     */
    public BaseSsoActivity getHostActivity() {
        if (activity == null) {
            activity = (BaseSsoActivity) getActivity();
        }
        return activity;
    }

    /**
     * Left padding is read first because setting a background resource can replace the view's
     * padding with the drawable's. It is then put on all four sides, so a left padding of 12 px
     * gives 12 px everywhere.
     */
    protected void setBackgroundWithPadding(View inputView, int drawableId) {
        int padding = inputView.getPaddingLeft();
        inputView.setBackgroundResource(drawableId);
        inputView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Applies the normal look unless the error line already shows the given string; the background
     * test compares references with the drawable returned by getDrawable.
     */
    protected void updateErrorStyle(EditText inputView, int normalBackgroundId, TextView errorView, int errorStringId) {
        if (!errorView.getText().equals(getString(errorStringId)) ||
                inputView.getBackground() != getResources().getDrawable(normalBackgroundId)) {
            applyErrorStyle(inputView, errorView, errorStringId, normalBackgroundId);
        }
    }

    /**
     * Normal look: normal text color on the error line and the given background on the input.
     */
    protected void applyErrorStyle(EditText inputView, TextView errorView, int errorStringId, int normalBackgroundId) {
        errorView.setTextColor(getResources().getColor(Colors.sso_text_normal));
        errorView.setText(getString(errorStringId));
        setBackgroundWithPadding(inputView, normalBackgroundId);
    }

    /**
     * Returns true only for non-empty text that passes ValidationUtils.isNickname. Each failure
     * shows its own message on the primary line with the error background and hides the mobile
     * line.
     */
    public boolean validateEmail(String input) {
        boolean result = false;

        if (TextUtils.isEmpty(input)) {
            showErrorStyle(emailInput, primaryError, SsoStringIds.sso_error_email_empty, ErrorResources.sso_input_bg_error);
            primaryError.setVisibility(View.VISIBLE);
            secondaryError.setVisibility(View.INVISIBLE);
        } else if (!ValidationUtils.isNickname(input)) {
            showErrorStyle(emailInput, primaryError, SsoStringIds.sso_error_email_invalid, ErrorResources.sso_input_bg_error);
            primaryError.setVisibility(View.VISIBLE);
            secondaryError.setVisibility(View.INVISIBLE);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Created on first use from the host activity and reused afterwards.
     */
    public SsoManager getAccountManager() {
        if (accountManager == null) {
            accountManager = SsoManager.getInstance(getHostActivity());
        }
        return accountManager;
    }

    /**
     * Error look: highlight color and the given background, in this class sso_input_bg_error,
     * which the watchers detect with hasBackground.
     */
    protected void showErrorStyle(EditText password, TextView errorView, int errorStringId, int normalBackgroundId) {
        errorView.setTextColor(getResources().getColor(Colors.sso_highlight));
        errorView.setText(getString(errorStringId));
        setBackgroundWithPadding(password, normalBackgroundId);
    }

    /**
     * Only emptiness is checked, so any non-empty text returns true. An empty field shows its
     * error on the secondary line and hides the email line.
     */
    public boolean validatePhone(String input) {
        boolean result = false;

        if (TextUtils.isEmpty(input)) {
            showErrorStyle(mobileInput, secondaryError, SsoStringIds.sso_error_mobile_empty, ErrorResources.sso_input_bg_error);
            primaryError.setVisibility(View.INVISIBLE);
            secondaryError.setVisibility(View.VISIBLE);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Clear events of the mobile input land here; they hand the field and its icon ids to
     * PasswordToggleUtils.togglePasswordVisibility.
     */
    @Override
    public void onClear() {
        PasswordToggleUtils.togglePasswordVisibility(mobileInput, ErrorResources.sso_ic_mobile, 0,
                ErrorResources.sso_ic_toggle_on, ErrorResources.sso_ic_toggle_off, 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog and its window exist by now, so the animation style can be set here.
        getDialog().getWindow().getAttributes().windowAnimations = Styles.sso_dialog_animation;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == Ids.sso_dialog_close || id == Ids.sso_dialog_cancel) {
            getDialog().dismiss();
        }

        // Tapping outside the inputs hides the keyboard
        if (id == Ids.sso_dialog_root) {
            if (emailInput.hasFocus()) {
                KeyboardUtils.hideKeyboardForView(emailInput);
            } else if (mobileInput.hasFocus()) {
                KeyboardUtils.hideKeyboardForView(mobileInput);
            }
            // Asking the tapped root for focus can take focus from the input, which then runs that
            // input's focus listener and its validation.
            v.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, so it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, Styles.sso_dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.sso_dialog_input, container, false);
        emailInput = (EmailAutoCompleteTextView) view.findViewById(Ids.sso_dialog_email);
        mobileInput = (MutableEditText) view.findViewById(Ids.sso_dialog_mobile);

        primaryError = (TextView) view.findViewById(Ids.sso_dialog_email_error);
        secondaryError = (TextView) view.findViewById(Ids.sso_dialog_mobile_error);

        if (Typeface.MONOSPACE != null) {
            mobileInput.setTypeface(Typeface.MONOSPACE);
        } else {
            mobileInput.setTypeface(Typeface.DEFAULT);
        }

        emailInput.disableSuggestions();
        emailInput.addTextChangedListener(new EmailTextWatcher(this));
        emailInput.setClearListener(new EmailClearCallback(this));
        emailInput.setOnFocusChangeListener(new EmailFocusListener2(this));

        // Mobile clear events go to this fragment's onClear.
        mobileInput.setClearListener(this);
        mobileInput.addTextChangedListener(new MutableTextWatcher(this));
        mobileInput.setOnFocusChangeListener(new MutableFocusListener(this));

        // Close and cancel both dismiss; the root handles taps outside the inputs.
        view.findViewById(Ids.sso_dialog_close).setOnClickListener(this);
        view.findViewById(Ids.sso_dialog_cancel).setOnClickListener(this);
        view.findViewById(Ids.sso_dialog_root).setOnClickListener(this);

        return view;
    }
}
