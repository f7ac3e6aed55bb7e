/*
 * Shared base for the account screens: it chooses the request client from the ACCOUNT_TYPE
 * argument in onViewCreated, builds the field listeners that subclasses attach to their inputs,
 * and paints a field's message line and background for hint or error states. The listener
 * factories hand the fragment itself to each listener so they can call back into
 * refreshFieldState. requestLogin and bindAccount send requests whose results go to LoginCallback
 * and RegisterCallback. api stays null until onViewCreated has run, so requests must come after
 * that point.
 */
package cn.sylatec.sso.v2.register;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.sso.v2.SsoConstants;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.account.AccountRequests;
import cn.sylatec.sso.v2.account.DoctorAccountRequests;
import cn.sylatec.sso.v2.account.DxyAccountRequests;
import cn.sylatec.sso.v2.activity.BaseSsoActivity;
import cn.sylatec.sso.v2.oauth.OAuthRequester;
import cn.sylatec.sso.v2.text.SimpleTextWatcher;
import cn.sylatec.sso.v2.widget.ClearListener;
import cn.sylatec.sso.v2.widget.LoadingDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBaseFragment extends ActivityBoundFragment {

    /**
     * Set from the arguments in onViewCreated; 1028 is used when there is no argument bundle or no
     * ACCOUNT_TYPE key.
     */
    public int accountType;
    protected AccountRequests api;

    /**
     * setBackgroundResource can replace the view's padding with the new drawable's own, so the
     * left padding is read first and put back on all four sides; a field with left padding 12 ends
     * with 12 on every side.
     */
    private void setBackgroundKeepPadding(View view, int id) {
        int padding = view.getPaddingLeft();
        view.setBackgroundResource(id);
        view.setPadding(padding, padding, padding, padding);
    }

    /**
     * The right-side icon id is handed to FocusDrawableListener as its focused drawable, ahead of
     * the left, top and bottom ids.
     */
    protected View.OnFocusChangeListener createFocusListener(EditText editText, int left, int top, int right, int bottom, FocusChangeCallback callback) {
        return new FocusDrawableListener(this, editText, right, left, top, bottom, callback);
    }

    protected SimpleTextWatcher createTextWatcher(EditText editText, int left, int top, int right, int bottom, int bg, TextView errorView, int stringId) {
        return new DrawableTextWatcher(this, right, editText, left, top, bottom, bg, errorView, stringId);
    }

    protected ClearListener createClearListener(EditText editText) {
        return new ClearTextAction(this, editText);
    }

    /**
     * Returns early only when the message already shows this string and the background is the same
     * Drawable object; otherwise it repaints through showErrorState with colorPrimary as the
     * background.
     */
    protected void refreshFieldState(EditText password, int colorPrimary, TextView errorView, int stringId) {
        if (errorView.getText().equals(getString(stringId)) && password.getBackground() == getResources().getDrawable(colorPrimary)) {
            return;
        }
        showErrorState(password, errorView, stringId, colorPrimary);
    }

    /**
     * Unlike showHintState, the message is tinted with the error color.
     */
    protected void showErrorState(EditText emailField, TextView errorView, int stringId, int errorResId) {
        errorView.setTextColor(getResources().getColor(SsoConstants.error));
        errorView.setText(getString(stringId));
        setBackgroundKeepPadding(emailField, errorResId);
    }

    /**
     * Results go to LoginCallback, which stores the session on success and leaves the screen or
     * activity on failure.
     */
    protected void requestLogin(String username, String password) {
        api.login(new LoginCallback(this), username, password);
    }

    /**
     * Shows a loading dialog that RegisterCallback dismisses; the bind request uses this
     * fragment's session.
     */
    public void bindAccount(String openId, String access_token, String type) {
        LoadingDialogFragment.showLoading(getString(SsoStringIds.binding_account), getFragmentManager());
        OAuthRequester oAuthRequester = new OAuthRequester(getSession());
        oAuthRequester.bindOauth(new RegisterCallback(this), openId, access_token, type);
    }

    @Override
    public BaseSsoActivity getHostActivity() {
        // Caches the activity on first use; a host that is not a BaseSsoActivity fails with
        // ClassCastException, and while detached null is cached and the lookup retried on the next
        // call.
        if (hostActivity == null) {
            hostActivity = (BaseSsoActivity) getActivity();
        }
        return hostActivity;
    }

    /**
     * Reads "data" and then its "items" value, without the surrounding brackets.
     */
    public String extractItems(String data) {
        // Stays empty if "data" or "items" can't be read, so callers get "" after the host
        // activity has been finished with 10000.
        String items = "";
        try {
            JSONObject object = new JSONObject(data);
            String subJson = object.getString("data");
            JSONObject object2 = new JSONObject(subJson);
            items = object2.getString("items");
            // Drops the first and last character, e.g. "[1,2]" becomes "1,2"; a value shorter than
            // two characters throws StringIndexOutOfBoundsException, which the JSONException
            // handler does not catch.
            items = items.substring(1, items.length() - 1);
        } catch (JSONException e) {
            e.printStackTrace();
            getHostActivity().finishWithResult(10000);
        }
        return items;
    }

    protected void showHintState(EditText editText, TextView errorView, int errorMessage, int errorResId) {
        errorView.setTextColor(getResources().getColor(SsoConstants.hint));
        errorView.setText(getString(errorMessage));
        setBackgroundKeepPadding(editText, errorResId);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Base screens show no menu items; subclasses that want items inflate them after this
        // clear.
        menu.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes onPrepareOptionsMenu run again so the menu matches the fragment now on screen.
        getHostActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Subclasses call super first so accountType and api are set before they read them; 1028
        // selects DoctorAccountRequests, any other value DxyAccountRequests.
        this.accountType = bundle != null ? bundle.getInt("ACCOUNT_TYPE", 1028) : 1028;
        if (accountType == 1028) {
            this.api = new DoctorAccountRequests(getSession());
        } else {
            this.api = new DxyAccountRequests(getSession());
        }
    }
}
