#!/usr/bin/env python3
"""Stand-in for the app's HTTP API server, which is not part of this program.

python3 stubs/api_server.py [data.json] [port]   (defaults: stubs/data.json, 8080)
Serves every call the app makes from the JSON data file; any other path answers 404.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer


def bets(data, market, body):
    start, end = body.get("start_date", ""), body.get("end_date", "")
    return [bet for bet in data.get(market + "_bets", []) if start <= bet.get("date", "")[:10] <= end]


def commission(items):
    return {"totalCommission": "%.2f" % sum(float(i.get("transactionAmount") or 0) for i in items), "commission": items}


CALLS = {
    "GET /banners": lambda data, body: {"banners": data.get("banners", [])},
    "GET /games": lambda data, body: {"games": data.get("games", [])},
    "POST /winners": lambda data, body: {"status": "success", "allWinning": data.get("winners", [])},
    "POST /delhi_betting_history": lambda data, body: {"delhiBetting": bets(data, "delhi", body)},
    "POST /mumbai_betting_history": lambda data, body: {"mumbaiBetting": bets(data, "mumbai", body)},
    "POST /winning_history": lambda data, body: {"status": "success", "allWinning": data.get("winnings", [])},
    "POST /commission_history": lambda data, body: commission(data.get("commission", [])),
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length") or 0)) or "{}")
        call = CALLS.get(self.command + " " + self.path.split("?")[0])
        self.send_response(200 if call else 404)
        self.send_header("Content-Type", "application/json")
        self.end_headers()
        self.wfile.write(json.dumps(call(DATA, body) if call else {"error": "not found"}).encode())

    do_POST = do_GET


if __name__ == "__main__":
    path = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), "data.json")
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8080
    with open(path, encoding="utf-8") as f:
        DATA = json.load(f)
    print("API stand-in on http://localhost:%d/ serving %s" % (port, path), flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
