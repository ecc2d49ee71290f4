"""Stand-in for the shop's server, which is not part of this code.

A small HTTP server on this machine: it reads the app's request json
({"request": "UCL" or "UFIXS", "param": {"uid", "token"}}), checks the token against the user in
shop_data.json and answers {"code": 1000, "data": [...]} with that user's cart lines (UCL) or
warranty cards (UFIXS), 1001 when there are none, 1002 for an unknown user or a wrong token and
1003 for an unknown request.

Run: python3 stubs/shop_server.py [port]   (default 8765, on 127.0.0.1)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "shop_data.json"), encoding="utf-8") as f:
    USERS = json.load(f)["users"]

LISTS = {"UCL": "cart", "UFIXS": "warranty_cards"}


def answer(request):
    param = request.get("param") or {}
    user = USERS.get(str(param.get("uid")))
    if request.get("request") not in LISTS:
        return {"code": 1003}
    if user is None or user["token"] != param.get("token"):
        return {"code": 1002}
    rows = user[LISTS[request["request"]]]
    return {"code": 1000, "data": rows} if rows else {"code": 1001}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        request = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        body = json.dumps(answer(request), ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
