"""Stand-in server: what the later-generation screens ask (common/model/remote/ApiClient).

/library/question/progress (token, cateNo): how far the user got in a category, counted from the
answer records routes_sync.py keeps (STORE["records"][token]): the number of distinct questions
answered under cateNo, which the app opens the category at. {"success": true, "data": "N"}.

STORE keys: none of its own; it reads STORE["records"] (routes_sync.py).
"""


@route("/library/question/progress")
def question_progress(req):
    token = req.get("token")
    if not token:
        return {"success": False, "error": 401, "message": "请先登录"}
    cate_no = req.get("cateNo")
    records = STORE.setdefault("records", {}).get(token, [])
    done = {r["id"] for r in records if cate_no and str(r.get("n", "")).startswith(cate_no)}
    return {"success": True, "data": str(len(done))}
