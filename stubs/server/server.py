#!/usr/bin/env python3
"""Stand-in for the app's own back end, which can't be had: one small HTTP server on this machine
(127.0.0.1, port STANDIN_PORT or 8089) that does the real work for the endpoints the app calls.
It also answers as an HTTP proxy for the *.example hosts the sign-in code builds, when the JVM's
http.proxyHost/http.proxyPort point here. Each area's endpoints live in a module beside this file
(routes_*.py), registered with @route; what they store is kept in memory for the server's life.

    python3 stubs/server/server.py        # serves until stopped
    python3 stubs/server/server.py PID    # serves while process PID lives (the test JVM, even if it crashes)
"""
import glob, importlib.util, json, os, ssl, sys, threading, time, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
PORT = int(os.environ.get("STANDIN_PORT", "8089"))
ROUTES = {}
STORE = {}
LOCK = threading.RLock()


def route(path, host=None):
    """Registers a handler for a path (and, for proxied requests, a host ending)."""
    def add(fn):
        ROUTES[(host, path.rstrip("/") or "/")] = fn
        return fn
    return add


def load(name):
    """A data file beside this one, parsed as JSON."""
    with open(os.path.join(HERE, name), encoding="utf-8") as f:
        return json.load(f)


def account(token):
    """The sign-in stand-in's account (routes_sso.py's "sso_accounts") that holds this token, or None."""
    return next((a for a in STORE.get("sso_accounts", {}).values() if token and a.get("token") == token), None)


class Request:
    def __init__(self, method, host, path, params, headers, body):
        self.method, self.host, self.path, self.params, self.headers, self.body = method, host, path, params, headers, body

    def get(self, key, default=""):
        return self.params.get(key, default)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if os.environ.get("STANDIN_LOG"):
            sys.stderr.write("standin: " + fmt % args + "\n")

    def answer(self):
        url = urllib.parse.urlsplit(self.path)
        host = url.hostname or (self.headers.get("Host") or "").split(":")[0]
        path = "/" + "/".join(p for p in url.path.split("/") if p)
        params = {k: v[-1] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        if body and "json" not in (self.headers.get("Content-Type") or ""):
            params.update({k: v[-1] for k, v in urllib.parse.parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items()})
        fn = None
        for (h, p), f in ROUTES.items():
            if (h is None or host.endswith(h)) and (path == p or (p.endswith("/*") and path.startswith(p[:-1]))):
                if fn is None or h is not None:
                    fn = f
        req = Request(self.command, host, path, params, self.headers, body)
        if fn is None:
            status, out = 404, {"success": False, "error": 404, "message": "no such endpoint: " + path}
        else:
            with LOCK:
                res = fn(req)
            status, out = (res if isinstance(res, tuple) else (200, res))
        ctype = "application/json; charset=utf-8"
        if isinstance(out, (dict, list)):
            data = json.dumps(out, ensure_ascii=False).encode("utf-8")
        elif isinstance(out, bytes):
            data, ctype = out, "application/octet-stream"
        else:
            data, ctype = str(out).encode("utf-8"), ("text/html; charset=utf-8" if str(out).lstrip().startswith("<") else "text/plain; charset=utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = do_HEAD = answer  # HEAD: a GET's answer without its body

    def do_CONNECT(self):
        """An https request through the proxy (https.proxyHost): answers inside the tunnel with the
        stand-in certificate (standin-cert.pem, named for the https *.example hosts)."""
        self.send_response(200, "Connection established")
        self.end_headers()
        tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        tls.load_cert_chain(os.path.join(HERE, "standin-cert.pem"), os.path.join(HERE, "standin-key.pem"))
        self.connection = tls.wrap_socket(self.connection, server_side=True)
        self.rfile, self.wfile = self.connection.makefile("rb"), self.connection.makefile("wb")
        self.close_connection = False
        while not self.close_connection:
            self.handle_one_request()
            self.wfile.flush()
        self.close_connection = True


for f in sorted(glob.glob(os.path.join(HERE, "routes_*.py"))):
    spec = importlib.util.spec_from_file_location(os.path.basename(f)[:-3], f)
    module = importlib.util.module_from_spec(spec)
    module.route, module.STORE, module.load, module.account = route, STORE, load, account  # what a routes module uses
    sys.modules[spec.name] = module  # a later module may import an earlier one's helpers
    spec.loader.exec_module(module)


def end_with(pid):
    """Ends this server once the process that started it is gone, so that it holds none of its pipes."""
    while True:
        time.sleep(1)
        try:
            os.kill(pid, 0)
        except OSError:
            os._exit(0)


if __name__ == "__main__":
    if len(sys.argv) > 1:
        threading.Thread(target=end_with, args=(int(sys.argv[1]),), daemon=True).start()
    ThreadingHTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
