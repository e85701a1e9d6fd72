#!/usr/bin/env python3
"""Stand-in for an Xtream Codes IPTV server, for trying the app here.

Not the real server: a small working replacement written from the app's XtreamApi calls. It serves
the data file named on its command line (see sample.json):
  /player_api.php?username=&password=[&action=...&category_id=...&series_id=...]
      no action: login, user_info.auth is 1 only for the file's user and password;
      get_live_categories, get_vod_categories, get_series_categories;
      get_live_streams, get_vod_streams, get_series (narrowed by category_id);
      get_series_info (by series_id: that series' episodes by season).
  /get.php?username=&password=     an M3U playlist of the file's live channels.
  /live/{user}/{password}/{id}.ts, /movie/.../{id}.{ext}, /series/.../{episode id}.{ext}
      for a known stream, 30 seconds of a 440 Hz tone as WAV (8 kHz, 8-bit mono), sent at about its
      playing speed; a Range request (as the player sends to seek) gets the rest from that byte.
Every request is logged on stderr.

Usage: python3 stubs/xtream_stub.py stubs/sample.json [port]   (port 8000 by default)
"""
import io
import json
import math
import re
import sys
import time
import wave
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = {}
RATE = 8000
TONE = b""
LISTS = {
    "get_live_categories": "live_categories",
    "get_vod_categories": "vod_categories",
    "get_series_categories": "series_categories",
    "get_live_streams": "live_streams",
    "get_vod_streams": "vod_streams",
    "get_series": "series",
}


class Handler(BaseHTTPRequestHandler):
    def send(self, status, body, content_type="application/json"):
        data = body if isinstance(body, bytes) else body.encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def authorised(self, user, password):
        return user == DATA["username"] and password == DATA["password"]

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        ok = self.authorised(query.get("username"), query.get("password"))
        if url.path == "/player_api.php":
            self.player_api(query, ok)
        elif url.path == "/get.php":
            self.playlist() if ok else self.send(401, "[]")
        else:
            self.stream(url.path.strip("/").split("/"))

    def player_api(self, query, ok):
        action = query.get("action")
        if action is None:
            info = {"username": query.get("username"), "auth": 1 if ok else 0, "status": "Active" if ok else "Disabled"}
            return self.send(200, json.dumps({"user_info": info}))
        if not ok:
            return self.send(401, "[]")
        if action in LISTS:
            rows = DATA.get(LISTS[action], [])
            if query.get("category_id") and action.endswith(("streams", "series")):
                rows = [r for r in rows if r.get("category_id") == query["category_id"]]
            return self.send(200, json.dumps(rows))
        if action == "get_series_info":
            episodes = DATA.get("series_info", {}).get(query.get("series_id", ""), {})
            series = next((s for s in DATA.get("series", []) if str(s.get("series_id")) == query.get("series_id")), {})
            return self.send(200, json.dumps({"info": series, "episodes": episodes}))
        self.send(400, json.dumps({"error": "unknown action"}))

    def playlist(self):
        base = "http://" + self.headers.get("Host", "localhost")
        groups = {c["category_id"]: c["category_name"] for c in DATA.get("live_categories", [])}
        lines = ["#EXTM3U"]
        for s in DATA.get("live_streams", []):
            lines.append('#EXTINF:-1 tvg-id="%s" tvg-logo="%s" group-title="%s",%s' % (
                s.get("epg_channel_id") or "", s.get("stream_icon") or "", groups.get(s.get("category_id"), ""), s["name"]))
            lines.append("%s/live/%s/%s/%s.ts" % (base, DATA["username"], DATA["password"], s["stream_id"]))
        self.send(200, "\n".join(lines) + "\n", "audio/x-mpegurl")

    def stream(self, parts):
        if len(parts) != 4 or parts[0] not in ("live", "movie", "series") or not self.authorised(parts[1], parts[2]):
            return self.send(404, "not found", "text/plain")
        stream_id = parts[3].split(".")[0]
        if parts[0] == "series":
            known = [str(e["id"]) for season in DATA.get("series_info", {}).values() for eps in season.values() for e in eps]
        else:
            known = [str(s["stream_id"]) for s in DATA.get(parts[0] == "live" and "live_streams" or "vod_streams", [])]
        if stream_id not in known:
            return self.send(404, "not found", "text/plain")
        start = int((re.match(r"bytes=(\d+)-", self.headers.get("Range", "")) or [0, 0])[1])
        self.send_response(206 if start else 200)
        self.send_header("Content-Type", "audio/wav")
        self.send_header("Content-Length", str(len(TONE) - start))
        if start:
            self.send_header("Content-Range", "bytes %d-%d/%d" % (start, len(TONE) - 1, len(TONE)))
        self.end_headers()
        try:
            for at in range(start, len(TONE), RATE // 4):  # a quarter second every quarter second
                self.wfile.write(TONE[at:at + RATE // 4])
                time.sleep(0.25)
        except (BrokenPipeError, ConnectionResetError):
            pass  # the player closed the stream, to seek or to stop


def tone(seconds=30, hertz=440):
    """A WAV file of a sine tone, at RATE samples a second, 8-bit mono."""
    out = io.BytesIO()
    with wave.open(out, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(RATE)
        w.writeframes(bytes(128 + int(100 * math.sin(2 * math.pi * hertz * i / RATE)) for i in range(RATE * seconds)))
    return out.getvalue()


def main():
    if len(sys.argv) < 2:
        sys.exit(__doc__)
    with open(sys.argv[1]) as f:
        DATA.update(json.load(f))
    global TONE
    TONE = tone()
    port = int(sys.argv[2]) if len(sys.argv) > 2 else 8000
    server = ThreadingHTTPServer(("", port), Handler)
    print("Xtream stand-in on http://localhost:%d (user %s)" % (port, DATA["username"]), file=sys.stderr, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
