#!/usr/bin/env python3
"""A stand-in for a Phabricator server's Conduit API, for running and testing the client here.
python3 stubs/phabricator.py [PORT [DATA]] serves on 127.0.0.1 (port 0 picks a free one), prints
its URL first, and answers maniphest.search, user.search and maniphest.querystatuses from DATA
(default: phabricator.json beside this file)."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

port = int(sys.argv[1]) if len(sys.argv) > 1 else 0
path = sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "phabricator.json")
with open(path) as f:
    data = json.load(f)
lists = {"maniphest.search": "tasks", "user.search": "users"}
keys = {"ids": "id", "phids": "phid", "usernames": "username"}


def search(objects, form):
    for constraint, key in keys.items():
        wanted = [v[0] for k, v in form.items() if k.startswith("constraints[%s]" % constraint)]
        if wanted:
            objects = [o for o in objects if str(o[key] if key in o else o["fields"][key]) in wanted]
    asked = [k[len("attachments["):-1] for k in form if k.startswith("attachments[")]
    return {"data": [dict(o, attachments={a: o["attachments"][a] for a in asked if a in o["attachments"]})
                     for o in objects]}


class Conduit(BaseHTTPRequestHandler):
    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        method = self.path.split("/api/", 1)[-1].strip("/")
        answer = {"result": None, "error_code": None, "error_info": None}
        if form.get("api.token") != [data["token"]]:
            answer.update(error_code="ERR-INVALID-AUTH", error_info="API token is not valid.")
        elif method == "maniphest.querystatuses":
            answer["result"] = {"statusMap": data["statuses"]}
        elif method in lists:
            answer["result"] = search(data[lists[method]], form)
        else:
            answer.update(error_code="ERR-CONDUIT-CALL", error_info="Method not found: " + method)
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


server = HTTPServer(("127.0.0.1", port), Conduit)
print("http://127.0.0.1:%d/" % server.server_port, flush=True)
server.serve_forever()
