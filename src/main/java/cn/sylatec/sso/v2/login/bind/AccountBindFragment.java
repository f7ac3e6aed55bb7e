/*
 * Collects a username after a login that has none, then runs the request chain that binds it.
 * onCreate reads the arguments written by newInstance. For the type oauthtype_weixin, the stored
 * login response supplies a prefilled nick name. For any other type, the signed appuid, timestamp,
 * nonce and sign values are kept for later. A click validates the input and starts a username
 * check, whose callback calls submitUsername or, for Weixin, submitWeixin, which leads on to
 * submitOauth. The last callback of each path stores the user and token and finishes the host
 * activity.
 */
package cn.sylatec.sso.v2.login.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sylatec.sso.v2.ErrorResources;
import cn.sylatec.sso.v2.Ids;
import cn.sylatec.sso.v2.Layouts;
import cn.sylatec.sso.v2.SsoStringIds;
import cn.sylatec.sso.v2.SsoUserInfo;
import cn.sylatec.sso.v2.register.AccountBaseFragment;
import cn.sylatec.sso.v2.config.EventTracker;
import cn.sylatec.sso.v2.config.ValidationUtils;
import cn.sylatec.sso.v2.widget.MutableEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindFragment extends AccountBaseFragment implements android.view.View.OnClickListener
{
    /**
     * LoginResultCallback stores this as the session token; it is only set for non-Weixin types.
     */
    String appUid;
    /**
     * Chooses between the Weixin path and the signed path in onCreate and BindResultCallback, and
     * is passed with every event log.
     */
    String loginType;
    /**
     * Package-visible so UsernameFocusListener can read the text on blur.
     */
    MutableEditText usernameInput;
    private TextView errorView;
    private String appSign;
    private String timestamp;
    private String nonceStr;
    /**
     * Raw login response JSON passed through newInstance. The Weixin path reads its bind fields
     * from it, and LoginResultCallback builds the stored user from it.
     */
    String successMessage;
    /**
     * Starts empty, so the hint is shown unless a Weixin response supplies nick_name.
     */
    private String nickName;

    public AccountBindFragment()
    {
        nickName = "";
    }

    /**
     * AccountLoginCallback passes its signed appuid, timestamp, nonce and sign, plus the whole
     * response string. The keys written here must match the ones onCreate reads.
     */
    public static AccountBindFragment newInstance(String type, String appUid, String timestamp, String nonce, String appSign, String callbackResult)
    {
        AccountBindFragment fragment = new AccountBindFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("appuid", appUid);
        args.putString("timestamp", timestamp);
        args.putString("noncestr", nonce);
        args.putString("appsign", appSign);
        args.putString("successMessage", callbackResult);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When ValidationUtils rejects the text, shows the invalid-username hint on the field and the
     * error view and returns false. Nothing changes when the text passes. UsernameFocusListener
     * also calls this when the field loses focus.
     */
    final boolean validateUsername(String username)
    {
        boolean result = true;
        if(!ValidationUtils.isNickname(username))
        {
            showHintState(usernameInput, errorView, SsoStringIds.usernameInvalid, ErrorResources.inputError);
            result = false;
        }
        return result;
    }

    final void submitUsername(String username)
    {
        // The appuid, timestamp, noncestr and appsign values are the ones AccountLoginCallback
        // signed, sent unchanged; the new username is added last. SubmitFormTask sends them and
        // LoginResultCallback handles the reply.
        List usernames = new ArrayList();
        usernames.add(new BasicNameValuePair("appuid", appUid));
        usernames.add(new BasicNameValuePair("timestamp", timestamp));
        usernames.add(new BasicNameValuePair("noncestr", nonceStr));
        usernames.add(new BasicNameValuePair("appsign", appSign));
        usernames.add(new BasicNameValuePair("username", username));
        (new SubmitFormTask(this, usernames, getSession(), new LoginResultCallback(this, username))).execute(new SsoUserInfo[0]);
    }

    /**
     * The argument is the nick name the user entered. The unique_id, auth_type, timestamp and
     * secret fields of the stored response are sent as unique_id, tp, ts and secret. If a field is
     * missing or the JSON is malformed, the exception is only printed and no request starts, so
     * the screen stays as it is.
     */
    final void submitWeixin(String result)
    {
        List value = new ArrayList();
        try
        {
            JSONObject obj = new JSONObject(successMessage);
            value.add(new BasicNameValuePair("unique_id", obj.getString("unique_id")));
            value.add(new BasicNameValuePair("tp", obj.getString("auth_type")));
            value.add(new BasicNameValuePair("ts", obj.getString("timestamp")));
            value.add(new BasicNameValuePair("secret", obj.getString("secret")));
            value.add(new BasicNameValuePair("nick_name", result));
            WeixinBindTask bindTask = new WeixinBindTask(this, value, getSession(), new OauthSubmitCallback(this));
            bindTask.execute(new SsoUserInfo[0]);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * OauthSubmitCallback passes the Weixin bind response text here. The text extractItems returns
     * is parsed, and unique_id is sent as uid this time. A parse failure is only printed and
     * nothing else happens.
     */
    final void submitOauth(String result)
    {
        List tmp = new ArrayList();
        try
        {
            JSONObject authResultObject = new JSONObject(extractItems(result));
            tmp.add(new BasicNameValuePair("uid", authResultObject.getString("unique_id")));
            tmp.add(new BasicNameValuePair("tp", authResultObject.getString("auth_type")));
            tmp.add(new BasicNameValuePair("ts", authResultObject.getString("timestamp")));
            tmp.add(new BasicNameValuePair("secret", authResultObject.getString("secret")));
            OauthBindTask oauthBindTask = new OauthBindTask(this, tmp, getSession(), new BindSuccessCallback(this));
            oauthBindTask.execute(new SsoUserInfo[0]);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == Ids.submitButton)
        {
            // Step 2 is logged before validation, so a rejected entry still counts as a submit.
            EventTracker.logNicknameEvent(getHostActivity(), "", loginType, 2);
            String username = usernameInput.getText().toString().trim();
            // Only a valid name starts the check request; BindResultCallback then picks the next
            // request.
            if(validateUsername(username))
            {
                UsernameBindTask bindUsernameTask = new UsernameBindTask(this, username, getSession(), new BindResultCallback(this, username));
                bindUsernameTask.execute(new SsoUserInfo[0]);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            loginType = bundle.getString("type");
            successMessage = bundle.getString("successMessage");
            // Weixin logins bring no signed fields, so only the nick name is taken from the
            // response. If that parse fails, nickName stays empty and the hint is shown instead.
            if(!loginType.equals("oauthtype_weixin"))
            {
                appUid = bundle.getString("appuid");
                timestamp = bundle.getString("timestamp");
                nonceStr = bundle.getString("noncestr");
                appSign = bundle.getString("appsign");
                successMessage = bundle.getString("successMessage");
            } else
            {
                try
                {
                    JSONObject successObject = new JSONObject(successMessage);
                    nickName = successObject.getString("nick_name");
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // Step 1 is logged once per creation; onClick logs 2 and both success callbacks log 3.
            EventTracker.logNicknameEvent(getHostActivity(), "", loginType, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View root = inflater.inflate(Layouts.addUsername, container, false);
        usernameInput = (MutableEditText)root.findViewById(Ids.usernameEdit);
        Button submit = (Button)root.findViewById(Ids.submitButton);
        errorView = (TextView)root.findViewById(Ids.errorText);
        // Losing focus runs validateUsername through UsernameFocusListener.
        android.view.View.OnFocusChangeListener focusListener = createFocusListener(usernameInput, 0, 0, ErrorResources.sso_del_icon, 0, new UsernameFocusListener(this));
        usernameInput.setOnFocusChangeListener(focusListener);
        usernameInput.setClearListener(createClearListener(usernameInput));
        android.text.TextWatcher usernameTextWatcher = createTextWatcher(usernameInput, 0, 0, ErrorResources.sso_del_icon, 0, ErrorResources.inputValid, errorView, SsoStringIds.usernameRule);
        usernameInput.addTextChangedListener(usernameTextWatcher);
        submit.setOnClickListener(this);
        // The field is prefilled with the nick name found in onCreate; otherwise it shows the
        // usernameHint text.
        if(TextUtils.isEmpty(nickName))
        {
            usernameInput.setHint(getString(SsoStringIds.usernameHint));
        } else
        {
            usernameInput.setText(nickName);
        }
        setTitle2(getString(SsoStringIds.addUsernameTitle));
        return root;
    }
}
