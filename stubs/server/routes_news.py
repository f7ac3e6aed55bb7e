"""Stand-in server: the news centre (common/api/ArticleRequest, fragment/NewsListFragment,
activity/NewsDetailActivity, http/ArticleLoader, http/PictureJsBridge).

GET /news/list?[last_time=..&][activeCode=..&]cateId=C&page=N&[ac=..&]bv=..
    the articles of category C (1 news, 2 highlights, 3 tips, 4 the collection), PAGE_SIZE a page,
    newest first as the data file lists them: {"success":true,"count":total,"data":[item...]},
    item = {id,title,description,cateId,cateName,thumb,time,topicId,tag}
GET /news/list?infoId=ID[&ac=..]
    one article: {"success":true,"title":..,"data":"<html body>"}
errors: {"success":false,"error":code,"message":..}
GET /news/image/NAME.png and /news/image/original/NAME.png
    the pictures the articles show (the thumbnail, and the copy the picture viewer asks for): one
    small plain picture for every name.

Data: news.json beside this file. Nothing is stored, so no STORE keys are used.
"""
import base64

PAGE_SIZE = 10  # the app's PageInfo page size
NEWS = load("news.json")


def _base(req):
    return "http://" + (req.headers.get("Host") or "127.0.0.1:8089") + "/news/"


def _absolute(req, url):
    """Data-file picture names are relative to /news/; the app needs whole addresses."""
    return _base(req) + url if url and "://" not in url else url


def _item(req, a):
    return {"id": a["id"], "title": a["title"], "description": a["description"],
            "cateId": a["cateId"], "cateName": NEWS["categories"][str(a["cateId"])],
            "thumb": _absolute(req, a.get("thumb", "")), "time": a["time"],
            "topicId": a.get("topicId", ""), "tag": a.get("tag", 0)}


def _body(req, a):
    return a["body"].replace('src="image/', 'src="' + _base(req) + "image/")


def _find(info_id):
    for a in NEWS["articles"]:
        if str(a["id"]) == info_id:
            return a
    return None


def _error(code, message):
    return {"success": False, "error": code, "message": message}


@route("/news/list")
def news_list(req):
    info_id = req.get("infoId").strip()
    if info_id:
        a = _find(info_id)
        if a is None:
            return _error(404, "文章不存在：" + info_id)
        return {"success": True, "title": a["title"], "data": _body(req, a)}
    cate = req.get("cateId").strip()
    if cate not in NEWS["categories"]:
        return _error(400, "Unknown category: " + (cate or "none"))
    try:
        page = int(req.get("page", "1") or "1")
    except ValueError:
        return _error(400, "Bad page: " + req.get("page"))
    page = max(page, 1)
    found = [a for a in NEWS["articles"] if str(a["cateId"]) == cate]
    last_time = req.get("last_time").strip()
    if last_time:  # only what is newer than the client's last article
        found = [a for a in found if a["time"] > last_time]
    chunk = found[(page - 1) * PAGE_SIZE:page * PAGE_SIZE]
    return {"success": True, "count": len(found), "data": [_item(req, a) for a in chunk]}


# a 16x10 grey picture
PNG = base64.b64decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAKCAAAAACY1YFAAAAAD0lEQVR42mM4gQYYBqsAAIQRfQGdiwBpAAAAAElFTkSuQmCC")


def _picture_names():
    names = set()
    for a in NEWS["articles"]:
        for url in [a.get("thumb", "")] + a["body"].split('src="')[1:]:
            url = url.split('"')[0]
            if url.startswith("image/"):
                names.add(url[len("image/"):])
    return names


PICTURES = _picture_names()


@route("/news/image/*")
def news_image(req):
    name = req.path[len("/news/image/"):]
    name = name[len("original/"):] if name.startswith("original/") else name
    if name not in PICTURES:
        return 404, _error(404, "No such picture: " + name)
    return PNG
