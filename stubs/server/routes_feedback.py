"""Stand-in server: feedback and error reports (activation/FeedbackApi, task/CheckTask).

STORE["feedback"]: list of the reports taken, oldest first, each {"id", "infoId", "content",
"token", "hardName", "time"}. FeedbackApi posts them as a form to R.string.feedback_url
(/feedback): infoId is the question the report is about, content the text typed; the reply's
"success" is what the app reads.
"""
import time


@route("/feedback")
def feedback(req):
    content = req.get("content")
    if not content.strip():
        # the app refuses an empty report before sending; one that comes anyway is refused too
        return {"success": False, "message": "content is empty"}
    reports = STORE.setdefault("feedback", [])
    report = {"id": len(reports) + 1, "infoId": req.get("infoId"), "content": content,
              "token": req.get("token"), "hardName": req.get("hardName"),
              "time": time.strftime("%Y-%m-%d %H:%M:%S")}
    reports.append(report)
    return {"success": True, "id": report["id"]}


@route("/feedback/list")
def feedback_list(req):
    """The reports taken, for one question when infoId is given (what a reader of the reports sees)."""
    reports = STORE.get("feedback", [])
    if req.get("infoId"):
        reports = [r for r in reports if r["infoId"] == req.get("infoId")]
    return {"success": True, "items": reports}
