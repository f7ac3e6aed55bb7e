"""Stand-in server: sign-in (SSO). A plain stand-in, not the real service: it keeps the accounts
registered through it and answers login, register, password reset and code checks for the hosts the
sso code builds (reached through the proxy, https ones by CONNECT):

  auth.cn.example / auth.net.example   account/DxyAccountRequests, oauth/OAuthRequester (account type 1024)
  com.example / us.example             account/DoctorAccountRequests, register/ForgetPasswordFragment (1028)
  auth.example / auth.staging.example  net/BaseRequestTask: request/LoginRequest
  web.example / web.staging.example    net/BaseRequestTask: request/*LoginRequest, Username*, NicknameAdd

A text message the stand-in "sends" (a verification code) goes to its outbox, and a text a phone
"sends" to it (uplink SMS) arrives through its inbox; both are plain endpoints on 127.0.0.1 so that
whoever holds the phone (a test) can read and send them:

  GET  /sso/outbox?phone=...                  texts sent to that phone, newest last
  POST /sso/sms  from=<phone>&to=<number>&body=<text>   a text from a phone to the service number
  GET  /sso/mails?email=...                   password-reset mails sent to that address

STORE keys of this module:
  sso_accounts  username -> {username, email, phone, password, token, sid, appuid}
  sso_codes     phone -> {code, key}: the last code texted to a phone and the key it was sent with
  sso_keys      key -> phone: keys proving a phone was verified (code check or uplink SMS)
  sso_outbox    [{phone, text}]      sso_inbox [{from, to, body}]      sso_mails [{email, text}]
"""
import random
import urllib.parse

SERVICE_NUMBER = "1069012345"  # the number the uplink SMS goes to
DXY = ("auth.cn.example", "auth.net.example")
DOCTOR = ("com.example", "us.example")
WEB = ("web.example", "web.staging.example")
AUTH = ("auth.example", "auth.staging.example")


def hosts(path, names, methods=None):
    def add(fn):
        for h in names:
            route(path, host=h)(fn)
        return fn
    return add


def accounts():
    return STORE.setdefault("sso_accounts", {})


def new_hex(n=32):
    return "%0*x" % (n, random.getrandbits(4 * n))


def find(account):
    """An account by username, e-mail or phone."""
    account = (account or "").strip()
    for a in accounts().values():
        if account and account.lower() in (a["username"].lower(), a["email"].lower(), a["phone"]):
            return a
    return None


def add_account(username, password, email="", phone=""):
    a = {"username": username, "email": email, "phone": phone, "password": password,
         "token": "", "sid": new_hex(16), "appuid": str(100000 + len(accounts()))}
    accounts()[username] = a
    return a


def fail(code, message):
    return {"success": False, "error": code, "message": message}


def decoded(req, key):
    """The dxy requests URL-encode some values themselves before the form encodes them again."""
    return urllib.parse.unquote_plus(req.get(key))


def text_code(phone):
    """Texts a new six-digit code to the phone; returns the key it is checked with."""
    code = "%06d" % random.randint(0, 999999)
    key = new_hex(16)
    STORE.setdefault("sso_codes", {})[phone] = {"code": code, "key": key}
    STORE.setdefault("sso_outbox", []).append({"phone": phone, "text": "Your verification code is " + code})
    return key


def check_code(phone, code, key=None):
    sent = STORE.setdefault("sso_codes", {}).get(phone)
    if not sent or not code or sent["code"] != code or (key is not None and sent["key"] != key):
        return None
    del STORE["sso_codes"][phone]
    return verified_key(phone)


def verified_key(phone):
    key = new_hex(16)
    STORE.setdefault("sso_keys", {})[key] = phone
    return key


def take_key(key, phone):
    if key and STORE.setdefault("sso_keys", {}).get(key) == phone:
        del STORE["sso_keys"][key]
        return True
    return False


def logged_in(a):
    a["token"] = new_hex()
    return {"success": True, "token": a["token"], "username": a["username"], "email": a["email"],
            "sid": a["sid"], "profile_img": "", "status": 1}


def password_problem(password, again=None):
    if not 8 <= len(password) <= 16:
        return "密码须为8-16个字符"
    if again is not None and again != password:
        return "两次输入的密码不一致"
    return None


def name_problem(username, email="", phone=""):
    if not username:
        return "请输入用户名"
    if find(username) or (email and find(email)) or (phone and find(phone)):
        return "该账号已注册"
    return None


# ---- the phone's side: outbox, inbox, mails ----

@route("/sso/outbox")
def outbox(req):
    return [m for m in STORE.get("sso_outbox", []) if m["phone"] == req.get("phone")]


@route("/sso/sms")
def inbox(req):
    STORE.setdefault("sso_inbox", []).append({"from": req.get("from"), "to": req.get("to"), "body": req.get("body")})
    return {"success": True}


@route("/sso/mails")
def mails(req):
    return [m for m in STORE.get("sso_mails", []) if m["email"] == req.get("email")]


# ---- dxy accounts (type 1024) ----

@hosts("/api/login", DXY + AUTH)
def dxy_login(req):
    account, password = decoded(req, "u"), req.get("p")
    a = find(account)
    if a is None:
        return fail(101, "账号" + account + "未注册")
    if a["password"] != password:
        return fail(102, "账号" + account + "的密码错误")
    return logged_in(a)


@hosts("/api/reg/email", DXY)
def dxy_register_email(req):
    username, email = decoded(req, "username"), req.get("email")
    problem = (name_problem(username, email) or ("" if "@" in email else "请输入正确的邮箱")
               or password_problem(req.get("passwd"), req.get("repasswd")))
    if problem:
        return fail(110, problem)
    add_account(username, req.get("passwd"), email=email)
    return {"success": True, "message": "用户" + username + "注册成功"}


@hosts("/api/reg2/phone/s1", DXY)
def dxy_register_phone_code(req):
    phone = req.get("phone")
    if find(phone):
        return fail(111, "手机号%s已注册" % phone)
    return {"success": True, "message": text_code(phone)}


@hosts("/api/reg2/phone/s2", DXY)
def dxy_register_phone_check(req):
    key = check_code(req.get("phone"), req.get("code"), req.get("key"))
    if key is None:
        return fail(112, "验证码错误")
    return {"success": True, "message": key}


@hosts("/api/reg2/phone/s3", DXY)
def dxy_register_phone(req):
    phone, username, password = req.get("phone"), req.get("username"), req.get("password")
    problem = name_problem(username, phone=phone) or password_problem(password)
    if problem:
        return fail(113, problem)
    if not take_key(req.get("key"), phone):
        return fail(114, "手机号未验证")
    add_account(username, password, phone=phone)
    return {"success": True, "message": "用户" + username + "注册成功"}


@hosts("/api/reg/usms", DXY)
def dxy_uplink_number(req):
    return {"success": True, "message": SERVICE_NUMBER}


@hosts("/api/sms/isReceivedCode", DXY)
def dxy_uplink_received(req):
    mobile = req.get("mobile")
    if not any(m["from"] == mobile and m["to"] == SERVICE_NUMBER for m in STORE.get("sso_inbox", [])):
        return fail(115, "尚未收到%s发来的短信" % mobile)
    STORE["sso_inbox"] = [m for m in STORE["sso_inbox"] if m["from"] != mobile]
    return {"success": True, "message": verified_key(mobile)}


@hosts("/api/getpasswd", DXY)
def dxy_forgot(req):
    account = decoded(req, "account")
    a = find(account)
    if a is None:
        return fail(101, "账号" + account + "未注册")
    if a["email"]:
        STORE.setdefault("sso_mails", []).append({"email": a["email"], "text": "Reset the password of " + a["username"]})
        return {"success": True, "email": a["email"]}
    text_code(a["phone"])
    return {"success": True, "phone": a["phone"], "username": a["username"]}


@hosts("/api/getpasswd/sms", DXY)
def dxy_forgot_check(req):
    a = find(decoded(req, "username"))
    key = check_code(a["phone"], req.get("code")) if a and a["phone"] else None
    if key is None:
        return fail(112, "验证码错误")
    return {"success": True, "token": key, "username": a["username"]}


@hosts("/api/getpasswd/reset", DXY)
def dxy_reset(req):
    a = find(decoded(req, "username"))
    problem = password_problem(req.get("passwd"), req.get("repasswd"))
    if problem:
        return fail(113, problem)
    if a is None or not take_key(req.get("token"), a["phone"]):
        return fail(114, "手机号未验证")
    a["password"] = req.get("passwd")
    return {"success": True, "message": "密码已修改"}


@hosts("/api/oauth2/validateAt", DXY)
@hosts("/api/oauth2/bind", DXY)
def dxy_oauth(req):
    # no third-party sign-in reaches this stand-in: it knows no access token
    return fail(116, "授权无效")


# ---- doctor accounts (type 1028) ----

def items(**item):
    return {"data": {"items": [item]}}


def cellphone_error(message):
    return {"error": {"code": 1, "message": message}}


def doctor_user(a):
    a["token"] = new_hex()
    return {"success": True, "appuid": a["appuid"], "username": a["username"], "nickname": a["username"],
            "avatar": "", "signKey": a["token"]}


@hosts("/login/forapp", DOCTOR)
def doctor_login(req):
    a = find(req.get("account"))
    if a is None or a["password"] != req.get("password"):
        return fail(102, "账号或密码错误")
    return doctor_user(a)


@hosts("/register/forapp/email", DOCTOR)
def doctor_register_email(req):
    username, email = req.get("username"), req.get("email")
    problem = name_problem(username, email) or password_problem(req.get("password"), req.get("pwdcheck"))
    if problem:
        return fail(110, problem)
    add_account(username, req.get("password"), email=email)
    return {"success": True}


@hosts("/register/forapp/cellphone/code", DOCTOR)
def doctor_phone_code(req):
    phone = req.get("phone")
    if req.get("is_mo") == "true":
        return {"success": True, "data": {"code": verified_key(phone), "mo_code": new_hex(6), "mo_no": SERVICE_NUMBER}}
    text_code(phone)
    return {"success": True}


@hosts("/register/forapp/cellphone/codecheck", DOCTOR)
def doctor_phone_check(req):
    phone = req.get("phone")
    if req.get("is_mo") == "true":
        if not any(m["from"] == phone and m["to"] == SERVICE_NUMBER for m in STORE.get("sso_inbox", [])):
            return cellphone_error("尚未收到%s发来的短信" % phone)
        return items(code=verified_key(phone))
    key = check_code(phone, req.get("code"))
    if key is None:
        return cellphone_error("验证码错误")
    return items(code=key)


@hosts("/register/forapp/cellphone", DOCTOR)
def doctor_register_phone(req):
    phone, username, password = req.get("phone"), req.get("username"), req.get("password")
    problem = name_problem(username, phone=phone) or password_problem(password)
    if problem or not take_key(req.get("code"), phone):
        return cellphone_error(problem or "手机号未验证")
    u = doctor_user(add_account(username, password, phone=phone))
    return items(**u)


@hosts("/register/forapp/cellphone/reset", DOCTOR)
def doctor_reset(req):
    phone = req.get("phone")
    a = find(phone)
    problem = password_problem(req.get("password"))
    if problem or a is None or not take_key(req.get("code"), phone):
        return cellphone_error(problem or "手机号未验证")
    a["password"] = req.get("password")
    return {"success": True}


@hosts("/setting/password/reset/forapp/email", DOCTOR)
def doctor_reset_email(req):
    a = find(req.get("email"))
    if a is None:
        return fail(101, "账号" + req.get("email") + "未注册")
    STORE.setdefault("sso_mails", []).append({"email": a["email"], "text": "Reset the password of " + a["username"]})
    return {"success": True}


@hosts("/id/check", DOCTOR)
def doctor_id_check(req):
    a = find(req.get("id"))
    return {"data": {"items": "[%s]" % a["username"]}} if a else {"message": "账号不存在"}


# ---- net/BaseRequestTask requests (web hosts) ----

@hosts("/username/check", WEB)
def web_username_check(req):
    taken = find(req.get("username")) is not None
    return {"success": not taken, "message": "该用户名已被占用" if taken else ""}


@hosts("/username/setting", WEB)
@hosts("/auth/nickname/add", WEB)
def web_username_set(req):
    a = account(req.get("token"))
    username = req.get("username") or req.get("nickname")
    if a is None:
        return fail(403, "请先登录")
    if find(username):
        return fail(110, "该用户名已被占用")
    del accounts()[a["username"]]
    a["username"] = username
    accounts()[username] = a
    return logged_in(a)


@hosts("/auth/app/login", WEB)
@hosts("/login/dxycn/forapp", WEB)
def web_login(req):
    a = account(req.get("token")) or find(req.get("username") or req.get("account") or req.get("u"))
    if a is None or (a["token"] != req.get("token") and a["password"] != (req.get("password") or req.get("p"))):
        return fail(102, "账号或密码错误")
    return logged_in(a)


@hosts("/auth/login/wechat_app", WEB)
@hosts("/login/qq/forapp", WEB)
@hosts("/login/weibo/forapp", WEB)
def web_oauth_login(req):
    return fail(116, "授权无效")
