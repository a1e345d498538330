#!/usr/bin/env python3
"""Stand-in for the app's backend server, not the real one: answers the POST endpoints the app
calls from data.json beside it, filtering and paging as asked. Usage: server.py [port]"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))


def page(rows, form):
    offset = int(form.get("offset", 0))
    return rows[offset:offset + int(form.get("count", 10))]


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        status, rows = "true", []
        name = self.path.rsplit("/", 1)[-1]
        if name == "getLiveSaabTv":
            rows = DATA
        elif name == "updateDeviceToken":
            print("token registered: deviceID=%r mobileType=%r device_token=%r"
                  % (form.get("deviceID"), form.get("mobileType"), form.get("device_token")), flush=True)
            status = "true" if form.get("device_token") else "false"
        elif name == "getChannelShows":
            channel = form.get("channelId", "")
            rows = page([s for s in DATA["tv_shows"] if channel in ("", s["channel_id"])], form)
        elif name == "getChannelList":
            rows = page(DATA["channelList"], form)
        else:
            return self.send_error(404)
        reply = json.dumps({"error_type": "200", "status": status, "response": rows}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


HTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()
