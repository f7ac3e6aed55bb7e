"""Stand-in server: feedback and error reports (activation/FeedbackApi, task/CheckTask)."""


@route("/feedback")
def feedback(req):
    STORE.setdefault("feedback", []).append(dict(req.params))
    return {"success": True}
