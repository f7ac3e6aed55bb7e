"""Stand-in server: answer-record sync, favourites, category rates, recommended apps, the info page
and question-bank updates (MainActivity.syncAll's Volley requests, activation/QuestionSyncApi,
ListEditApi, UpdateCountApi, common/api/ProductTypeRequest, fragment/SettingsFragment).

STORE keys kept here, per user: the account the app's "token" belongs to (its username, so that a
second device signed in to it finds the same data), or the token itself where no account holds it:
  STORE["records"][user]    list of the user's answer records, one dict per question body:
                            {"n": cateNo, "id": questionId, "bid": questionBodyId,
                             "a": askCount, "c": correctCount, "t": ms when last uploaded}
                            (an upload replaces the record with the same "bid")
  STORE["favorites"][user]  list of the user's favourite question ids (strings), oldest first
  STORE["update_reports"]   list of {"token", "error"}: the outcome of each bank-update script the
                            app applied ("false" means it applied cleanly, else the SQL error)
The medals the sync also sends and lists (/medal/record) are routes_medal.py's; the account refresh
that starts MainActivity.syncAll (/user/init) is routes_licence.py's.
Data files beside this one: update_scripts.json (bank-update SQL scripts, each with the ms time it
was published), products.json (recommended apps), info.html (the info page).
"""
import json, os, time

HERE = os.path.dirname(os.path.abspath(__file__))


def _now():
    return int(time.time() * 1000)


def _refused(message):
    return {"success": False, "error": 401, "message": message}


def _category(cate_no):
    """The assessment's category of a record: 00103 (custom papers) whole, else its first 7 digits."""
    return "00103" if cate_no.startswith("00103") else cate_no[:7]


def _user(token):
    a = account(token)
    return a["username"] if a else token


def _records(token):
    return STORE.setdefault("records", {}).setdefault(_user(token), [])


@route("/sync/records")
def records(req):
    """load=1 uploads records (data: [{"cateNo", "records": [{n,id,bid,a,c}]}]), load=2 returns those
    uploaded since "timestamp" with the new timestamp, load=3 deletes the user's records."""
    token = req.get("token")
    if not token:
        return _refused("请先登录")
    load = req.get("load")
    if load == "1":
        try:
            groups = json.loads(req.get("data") or "[]")
            uploaded = [r for g in groups for r in g.get("records", [])]
            rows = [{"n": str(r.get("n", "")), "id": int(r.get("id", 0)), "bid": int(r.get("bid", 0)),
                     "a": int(r.get("a", 0)), "c": int(r.get("c", 0))} for r in uploaded]
        except (ValueError, TypeError, AttributeError):
            return {"success": False, "error": 400, "message": "数据格式错误"}
        held = _records(token)
        now = _now()
        for row in rows:
            row["t"] = now
            held[:] = [r for r in held if r["bid"] != row["bid"]]
            held.append(row)
        return {"success": True, "count": len(rows)}
    if load == "2":
        try:
            since = int(req.get("timestamp") or 0)
        except ValueError:
            since = 0
        groups = {}
        for r in _records(token):
            if r["t"] >= since:
                groups.setdefault(_category(r["n"]), []).append({k: r[k] for k in ("n", "id", "bid", "a", "c")})
        data = [{"cateNo": k, "records": v} for k, v in sorted(groups.items())]
        return {"success": True, "timestamp": _now(), "data": data}
    if load == "3":
        STORE.setdefault("records", {})[_user(token)] = []
        return {"success": True}
    return {"success": False, "error": 400, "message": "unknown load: " + load}


@route("/sync/favorites")
def favorites(req):
    """Applies the comma lists "delete" then "add" to the user's favourites; returns them all in "data"."""
    token = req.get("token")
    if not token:
        return _refused("请先登录")
    held = STORE.setdefault("favorites", {}).setdefault(_user(token), [])
    removed = {i.strip() for i in req.get("delete").split(",") if i.strip()}
    held[:] = [i for i in held if i not in removed]
    for i in req.get("add").split(","):
        if i.strip() and i.strip() not in held:
            held.append(i.strip())
    return {"success": True, "data": ",".join(held)}


@route("/sync/categories")
def categories(req):
    """Correct rate of every category over all users' records: the share of asked question bodies
    answered right at least once, as a fraction ("0.67"), like RecordDatabase.getCorrectRate counts."""
    asked, right = {}, {}
    for rows in STORE.get("records", {}).values():
        for r in rows:
            if r["a"] > 0:
                k = _category(r["n"])
                asked[k] = asked.get(k, 0) + 1
                right[k] = right.get(k, 0) + (1 if r["c"] > 0 else 0)
    data = [{"n": k, "cr": "%.2f" % (right[k] / float(asked[k]))} for k in sorted(asked)]
    return {"success": True, "data": data}


def _scripts_since(since):
    try:
        since = int(since or 0)
    except ValueError:
        since = 0
    return sorted((s for s in load("update_scripts.json") if s["time"] > since), key=lambda s: s["time"])


@route("/update/count")
def update_count(req):
    """How many bank-update scripts were published after "since" (ms)."""
    n = len(_scripts_since(req.get("since")))
    return {"success": True, "have_update": n > 0, "num": n}


@route("/update/detail")
def update_detail(req):
    """The first script published after "since", its time, and how many remain after it."""
    pending = _scripts_since(req.get("since"))
    if not pending:
        return {"success": True, "num": 0, "last_update_time": req.get("since") or "0", "data": ""}
    return {"success": True, "num": len(pending) - 1, "last_update_time": str(pending[0]["time"]),
            "data": pending[0]["sql"]}


@route("/error/check")
def error_check(req):
    """Keeps the outcome the app reports after applying a script."""
    STORE.setdefault("update_reports", []).append({"token": req.get("token"), "error": req.get("error")})
    return {"success": True, "message": "已记录"}


@route("/product/list")
def product_list(req):
    """Recommended apps of one productType, in their list order."""
    kind = req.get("productType")
    data = [p for p in load("products.json") if str(p["productType"]) == kind]
    return {"success": True, "data": sorted(data, key=lambda p: p["position"])}


@route("/info")
def info(req):
    with open(os.path.join(HERE, "info.html"), encoding="utf-8") as f:
        return f.read()
