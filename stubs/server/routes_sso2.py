"""Stand-in server: sign-in (SSO), the calls of the later sign-in screens (sso/v2/activity
SSO*Activity, their Retrofit layer sso/v2/api). A plain stand-in on routes_sso.py's helpers, whose accounts,
codes and keys it shares (same STORE keys), so an account registered on one screen signs in on any.
Reached through the proxy on the hosts of sso_api_base_url (auth.cn.example, auth.net.example).
Calls these screens make that routes_sso.py already answers: /api/reg2/phone/s1, /api/reg2/phone/s2,
/api/reg/usms, /api/sms/isReceivedCode, /api/getpasswd, /api/getpasswd/sms, /api/oauth2/validateAt,
/api/oauth2/bind.

STORE keys of this module (besides routes_sso.py's sso_accounts, sso_codes, sso_keys, sso_outbox):
  sso_devices        device id -> username: the account last signed in on that device
  sso_temp_tokens    temporary token -> username: accounts that still need a phone (none is issued:
                     only a WeChat sign-in would, and no WeChat answer reaches the stand-in)
  sso_doctor_logins  secret -> username: doctor-app sign-ins handed out by /api/doctor/fetch
  sso_doctors        username -> appuid: accounts saved as doctor-app users
"""
import time

from routes_sso import (DXY, accounts, add_account, check_code, fail, find, hosts, logged_in, new_hex,
                        password_problem, take_key, text_code)


def on_device(a, device):
    """Signs the account in, and remembers it as the one last signed in on the device."""
    if device:
        STORE.setdefault("sso_devices", {})[device] = a["username"]
    return logged_in(a)


@hosts("/api/app/login", DXY)
def app_login(req):
    a = find(req.get("u"))
    if a is None:
        return fail(101, "账号" + req.get("u") + "未注册")
    if a["password"] != req.get("p"):
        return fail(102, "账号" + req.get("u") + "的密码错误")
    return on_device(a, req.get("deviceId"))


@hosts("/api/reg2/phone/submit", DXY)
def register_phone(req):
    """Registration with a verified phone only: the phone number is the user name."""
    phone, password = req.get("phone"), req.get("password")
    if find(phone):
        return fail(111, "手机号%s已注册" % phone)
    problem = password_problem(password)
    if problem:
        return fail(113, problem)
    if not take_key(req.get("key"), phone):
        return fail(114, "手机号未验证")
    a = add_account(phone, password, phone=phone)
    return on_device(a, req.get("deviceId"))


@hosts("/api/getpasswd/newpwd", DXY)
def reset_password(req):
    """A reset proven either by the token of a code check or by the key of an uplink text."""
    a = find(req.get("username"))
    problem = password_problem(req.get("passwd"), req.get("repasswd"))
    if problem:
        return fail(113, problem)
    if a is None or not (take_key(req.get("token"), a["phone"]) or take_key(req.get("key"), a["phone"])):
        return fail(114, "手机号未验证")
    a["password"] = req.get("passwd")
    return {"success": True, "message": "密码已修改"}


def temp_account(req):
    name = STORE.setdefault("sso_temp_tokens", {}).get(req.get("tempToken"))
    return accounts().get(name) if name and name == req.get("username") else None


@hosts("/api/complete/phone/s1", DXY)
def complete_code(req):
    phone = req.get("phone")
    if temp_account(req) is None:
        return fail(117, "临时凭证无效")
    if find(phone):
        return fail(111, "手机号%s已注册" % phone)
    text_code(phone)
    return {"success": True}


@hosts("/api/complete/phone/s2", DXY)
def complete_phone(req):
    a, phone = temp_account(req), req.get("phone")
    if a is None:
        return fail(117, "临时凭证无效")
    if check_code(phone, req.get("code")) is None:
        return fail(112, "验证码错误")
    del STORE["sso_temp_tokens"][req.get("tempToken")]
    a["phone"] = phone
    return logged_in(a)


@hosts("/api/oauth2/login", DXY)
def wechat_login(req):
    # no third-party sign-in reaches this stand-in: it knows no access token
    return fail(116, "授权无效")


def doctor_item(a, secret):
    return {"unique_id": a["username"], "timestamp": str(int(time.time())), "auth_type": "password",
            "secret": secret, "appuid": STORE.setdefault("sso_doctors", {}).get(a["username"], ""),
            "username": a["username"], "nickname": a["username"], "avatar": "", "signKey": a["token"]}


def doctor_signed(req):
    name = STORE.setdefault("sso_doctor_logins", {}).get(req.get("secret"))
    return accounts().get(name) if name and name == req.get("unique_id") else None


@hosts("/api/doctor/fetch", DXY)
def doctor_fetch(req):
    """The account signed in on the device, as a doctor-app user (appuid empty until saved)."""
    a = accounts().get(STORE.setdefault("sso_devices", {}).get(req.get("deviceId")))
    if a is None:
        return {"data": {"items": []}}
    secret = new_hex(16)
    STORE.setdefault("sso_doctor_logins", {})[secret] = a["username"]
    return {"data": {"items": [doctor_item(a, secret)]}}


@hosts("/api/doctor/verify", DXY)
def doctor_verify(req):
    a = doctor_signed(req)
    return {"data": {"items": [doctor_item(a, req.get("secret"))] if a else []}}


@hosts("/api/doctor/save", DXY)
def doctor_save(req):
    a = doctor_signed(req)
    if a is None:
        return {"data": {"items": []}}
    del STORE["sso_doctor_logins"][req.get("secret")]
    STORE.setdefault("sso_doctors", {})[a["username"]] = a["appuid"]
    return {"data": {"items": [doctor_item(a, "")]}}


@route("/sso/terms")
def terms(req):
    return "<html><body><h1>服务条款</h1><p>账号仅用于登录本应用，只保存你填写的内容。</p></body></html>"


@route("/sso/about")
def about(req):
    return "<html><body><h1>关于</h1><p>本应用的登录服务。</p></body></html>"
