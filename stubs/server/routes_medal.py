"""Stand-in server: medals (activation/QuestionRecordApi through task/ListByThreeKeysTask, from
service/MedalManager and fragment/SettingsFragment; MainActivity's SaveRequest on url_save).

One call both uploads and lists: a non-blank "code" (with "level" and "time") is the medal the app
has just unlocked; the reply is every medal the user holds, as LevelRecord.parseLevelRecords reads
it: {"success": true, "data": [{"code", "level", "time"}, ...]}. A blank code only lists them.

The assessment's rates (QuestionSyncApi.fetchQuestions and MainActivity's TypeRequest, both on
/sync/categories) are computed by routes_sync.py from the answer records it keeps.

STORE keys kept here, per user (the account the app's "token" belongs to, as routes_sync.py keys it):
  STORE["medals"][user]    list of the user's medals in the order first unlocked, one per code:
                           {"code": "1".."7", "level": ..., "time": ms the app unlocked it}
"""


@route("/medal/record")
def medal_record(req):
    token = req.get("token")
    if not token:
        return {"success": False, "error": 401, "message": "请先登录"}
    user = account(token)
    held = STORE.setdefault("medals", {}).setdefault(user["username"] if user else token, [])
    code = req.get("code").strip()
    if code and all(m["code"] != code for m in held):
        held.append({"code": code, "level": req.get("level"), "time": req.get("time")})
    return {"success": True, "data": held}
