"""Stand-in server: the library pieces (library/update, library/push, common/model/remote/ApiClient).

STORE["library_files"]: path under /library/download/ -> bytes of a file served there: one release
  package, "inderal-2.apk" (a small zip made here), and the Develop channel's own copy of it,
  "Develop/inderal-2.apk".
STORE["library_release"]: {"version": the latest version code, "file": its path under
  /library/download/, "message": the release note}.
STORE["library_push_tokens"]: push tokens uploaded by the app (ApiClient.uploadPushToken), oldest first.
STORE["library_startup"]: the start-up pictures on offer, newest first, each {"picPath": the
  picture's address, "picUrl": the page a tap opens}; a test may POST picPath and picUrl to
  /library/startup/picture to put one first.
STORE["library_push_stats"]: push statistics posted by PushStatistics, oldest first, each
  {"type": "register" | "arrived" | "clicked", "token" or "traceId"}.
"""
import io, json, zipfile

def _package(version, channel=""):
    data = io.BytesIO()
    with zipfile.ZipFile(data, "w") as z:
        z.writestr("AndroidManifest.xml", "<manifest package=\"cn.sylatec.inderal\" versionCode=\"%d\" channel=\"%s\"/>" % (version, channel))
    return data.getvalue()


STORE.setdefault("library_files", {"inderal-2.apk": _package(2), "Develop/inderal-2.apk": _package(2, "Develop")})
STORE.setdefault("library_release", {"version": 2, "file": "inderal-2.apk", "message": "第2版：新增题目"})


@route("/library/update/check")
def update_check(req):
    """An update exists when the app's version code is below the latest; the channel's own copy
    (under /library/download/<channel>/) is offered as channel_url, the general one as default_url."""
    release = STORE["library_release"]
    host = "http://" + (req.headers.get("Host") or "127.0.0.1:8089")
    try:
        version = int(req.get("version", "0"))
    except ValueError:
        return 400, {"success": False, "message": "version must be a number"}
    have = version < release["version"]
    out = {"success": True, "have_update": have}
    if have:
        channel = req.get("channel")
        out["message"] = release["message"]
        out["default_url"] = "%s/library/download/%s" % (host, release["file"])
        out["channel_url"] = "%s/library/download/%s/%s" % (host, channel, release["file"]) if channel else out["default_url"]
    return out


@route("/library/download/*")
def download(req):
    name = req.path[len("/library/download/"):]
    files = STORE["library_files"]
    if name not in files:
        return 404, {"success": False, "message": "no such file: " + name}
    return files[name]


@route("/library/push/token")
def push_token(req):
    token = req.get("token")
    if not token:
        return {"success": False, "message": "token is empty"}
    STORE.setdefault("library_push_tokens", []).append(token)
    return {"success": True}


@route("/library/push/stat")
def push_stat(req):
    kind = req.get("type")
    if kind not in ("register", "arrived", "clicked"):
        return {"success": False, "message": "unknown type"}
    stat = {"type": kind}
    stat["token" if kind == "register" else "traceId"] = req.get("token" if kind == "register" else "traceId")
    STORE.setdefault("library_push_stats", []).append(stat)
    return {"success": True}


@route("/library/push/list")
def push_list(req):
    """What the server took: tokens and statistics (for a reader of the reports)."""
    return {"success": True, "tokens": STORE.get("library_push_tokens", []),
            "stats": STORE.get("library_push_stats", [])}


@route("/library/startup/picture")
def startup_picture(req):
    """The start-up picture list; "data" is the list as a JSON string (what AdPicture holds)."""
    pictures = STORE.setdefault("library_startup", [])
    if req.method == "POST":
        if not req.get("picPath"):
            return {"success": False, "message": "picPath is empty"}
        pictures.insert(0, {"picPath": req.get("picPath"), "picUrl": req.get("picUrl")})
    return {"success": bool(pictures), "data": json.dumps(pictures, ensure_ascii=False)}
