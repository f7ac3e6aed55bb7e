"""Stand-in server: the licence server (activation/ActivationApi, activation/InviteTask,
activation/UpdateListApi). DEVELOPERS.md lets it be a plain stand-in that always refuses: no code
is ever activated, searched, verified, paid for or granted by invite here.

Refusals come in the error form the app's parsers read: {"success": false, "error": <int>,
"message": "..."} with HTTP 200 (LicenseInfo/PayResult throw SsoException on "error" or on a
false "success"; InviteTask shows the message, or its own text for error 19, a wrong invite code).

user/init (the account refresh, UpdateListApi.listSince) answers this server's stored state: the
account the token belongs to (routes_sso's "sso_accounts"), the prices it holds (licence.json) and
no licence for anyone.

STORE keys:
  "licence_requests": list of {"path", "params"}: every licence request received, refused or not.
"""

REFUSED = 403
WRONG_INVITE_CODE = 19


def _log(req):
    STORE.setdefault("licence_requests", []).append({"path": req.path, "params": dict(req.params)})


def _refuse(req, message):
    _log(req)
    return {"success": False, "error": REFUSED, "message": message}


@route("/activation/activate")
def activate(req):
    return _refuse(req, "激活失败：服务器不接受此激活码")


@route("/activation/search")
def search(req):
    return _refuse(req, "服务器未找到此账号的激活码")


@route("/activation/verify")
def verify(req):
    return _refuse(req, "服务器无法验证此激活码")


@route("/activation/pay")
def pay(req):
    return _refuse(req, "服务器不接受订单，未购买激活码")


@route("/activation/invite/code")
def invite_code(req):
    return _refuse(req, "服务器不提供免费激活的邀请码")


@route("/activation/invite/apps")
def invite_apps(req):
    _log(req)
    if req.get("type") == "2" and req.get("inviteCode"):
        # no invite code is known to this server, so every code typed in is a wrong one
        return {"success": False, "error": WRONG_INVITE_CODE, "message": "邀请码不存在"}
    if "activeCode" in req.params:
        # ActivationApi.verifyPrimary/verifySecondary: renewal and its payment check for a code
        return {"success": False, "error": REFUSED, "message": "服务器不为此激活码续费"}
    return {"success": False, "error": REFUSED, "message": "服务器拒绝邀请免费激活"}


@route("/user/init")
def user_init(req):
    _log(req)
    prices = load("licence.json")
    user = account(req.get("token")) or {}
    uid = str(user.get("appuid", ""))
    return {"success": True, "data": {
        "uid": int(uid) if uid.isdigit() else 0,
        "uname": user.get("username", ""),
        "active": False,
        "active_message": "此账号没有激活码",
        "active_pay_price": prices["active_pay_price"],
        "active_update_price": prices["active_update_price"],
        "code_device_size": 0,
    }}
