#!/usr/bin/env python3
"""Stand-in for the app's backend (data/ApiService) and its picture hosts.

The real servers can't be had here. This one answers every ApiService call from its catalogue
(catalogue.json beside it) and the devices it has seen, and serves the pictures the models and
works name (storage/photo, storage/notify, storage/pr, and video thumbnails under vi/). Answers
come wrapped as {"data": ...}; errors as HTTP errors with a {"message": ...} body.

    python3 stubs/server/server.py [--port 8077] [--port-file F] [--min-code N]
                                   [--release-date YYYY-MM-DD] [--clock FILE]

The app is pointed at it with the system property freefire.server=http://127.0.0.1:PORT
(see freefire.anhnen.data.Hosts). --min-code and --release-date override the catalogue's
minimum version code and next release date. --clock names a file that, once it exists, holds
the number of days the server's date runs ahead of today (./start's nextday step writes it); the
reservations (one a device a day) count by that date.
"""
import argparse
import datetime
import json
import os
import secrets
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
STORAGE = os.path.join(HERE, "storage")


class ApiError(Exception):
    def __init__(self, status, message):
        super().__init__(message)
        self.status = status
        self.message = message


class Backend:
    def __init__(self, catalogue, clock=None):
        self.catalogue = catalogue
        self.clock = clock
        self.devices = {}
        self.lock = threading.Lock()

    def today(self):
        days = 0
        if self.clock and os.path.isfile(self.clock):
            with open(self.clock) as f:
                days = int(f.read().strip() or 0)
        return datetime.date.today() + datetime.timedelta(days=days)

    # Devices and tokens

    def device_by_token(self, headers):
        auth = headers.get("Authorization", "")
        token = auth[len("Bearer "):] if auth.startswith("Bearer ") else None
        for device in self.devices.values():
            if token and device["token"] == token:
                return device
        raise ApiError(401, "Unauthenticated: sign in again")

    def known_device(self, body):
        device = self.devices.get(body.get("deviceId"))
        if device is None:
            raise ApiError(404, "This device is not registered")
        return device

    def version_info(self, device):
        version = self.catalogue["version"]
        return {
            "vCode": version["latest_code"],
            "isNeeded": 1 if device["vCode"] < version["min_code"] else 0,
            "isPurs": device["pro"],
            "release_date": version["release_date"],
            "big_picture": version["big_picture"],
            "pr_picture": version["pr_picture"],
            "token": device["token"],
        }

    def register(self, body, headers):
        device_id = body.get("deviceId")
        if not device_id:
            raise ApiError(422, "deviceId is required")
        device = self.devices.setdefault(device_id, {"pro": False, "reserve_days": 0, "reserved_on": None})
        device.update(token=secrets.token_hex(16), fcm=body.get("fcm"), vName=body.get("vName"),
                      vCode=body.get("vCode", 0), lang=body.get("lang"))
        return self.version_info(device)

    def latest(self, body, headers):
        device = self.known_device(body)
        device.update(fcm=body.get("fcm") or device["fcm"], vName=body.get("vName"),
                      vCode=body.get("vCode", 0), lang=body.get("lang"))
        return self.version_info(device)

    def update(self, body, headers):
        device = self.known_device(body)
        device.update(fcm=body.get("fcm") or device["fcm"], vName=body.get("vName"),
                      vCode=body.get("vCode", 0), lang=body.get("lang"))
        return self.version_info(device)

    # Photos

    def select(self, body, push=False):
        wanted = body.get("type") or "all"
        photos = [p for p in self.catalogue["photos"]
                  if (not push or p.get("push"))
                  and (wanted in ("all", "notify") or p["collection"] == wanted)
                  and (body.get("paid", 0) == 1 or p["type"] != "prouser")]
        size, page = body.get("page_size", 0), body.get("page", 0)
        if size > 0 and page > 0:
            photos = photos[(page - 1) * size:page * size]
        return [{"id": p["id"], "url": p["url"], "type": p["type"]} for p in photos]

    def page_photos(self, body, headers):
        self.device_by_token(headers)
        return self.select(body)

    def photos(self, body, headers):
        self.device_by_token(headers)
        return self.select(body)

    def push_photos(self, body, headers):
        self.device_by_token(headers)
        return self.select(body, push=True)

    def picked(self, body, headers):
        self.device_by_token(headers)
        photo = next(p for p in self.catalogue["photos"] if p["id"] == self.catalogue["reserve"]["picked_photo"])
        return {"id": photo["id"], "url": photo["url"], "type": photo["type"]}

    def videos(self, body, headers):
        self.device_by_token(headers)
        return self.catalogue["videos"]

    # Reserve and pro

    def promo(self, body, headers):
        self.device_by_token(headers)
        promo = self.catalogue["reserve"]["promo"].get(body.get("type"))
        if promo is None:
            raise ApiError(404, "No promotion of that type")
        return promo

    def reserve(self, body, headers):
        device = self.device_by_token(headers)
        today = self.today().isoformat()
        if device["reserved_on"] == today:
            raise ApiError(422, "You have already reserved a wallpaper today")
        device["reserved_on"] = today
        device["reserve_days"] += 1
        reserve = self.catalogue["reserve"]
        return {"current_day": device["reserve_days"],
                "passed_gift": device["reserve_days"] >= reserve["gift_days"],
                "big_picture": reserve["gift_picture"]}

    def pro(self, body, headers):
        device = self.device_by_token(headers)
        if body.get("sKu") != self.catalogue["pro_sku"]:
            raise ApiError(422, "Unknown product")
        device["pro"] = True
        return {"success": True}


ROUTES = {
    ("POST", "/api/register"): Backend.register,
    ("POST", "/api/version/latest"): Backend.latest,
    ("POST", "/api/update"): Backend.update,
    ("POST", "/api/freefire/page/photos"): Backend.page_photos,
    ("POST", "/api/freefire/photos"): Backend.photos,
    ("POST", "/api/freefire/push/photos"): Backend.push_photos,
    ("GET", "/api/freefire/reserve/picked"): Backend.picked,
    ("GET", "/api/freefire/videos"): Backend.videos,
    ("POST", "/api/freefire/reserve/promo"): Backend.promo,
    ("POST", "/api/freefire/reserve"): Backend.reserve,
    ("POST", "/api/freefire/pro"): Backend.pro,
}


class Handler(BaseHTTPRequestHandler):
    backend = None

    def do_GET(self):
        if self.path.startswith("/storage/") or self.path.startswith("/vi/"):
            self.picture()
        else:
            self.api("GET")

    def do_POST(self):
        self.api("POST")

    def api(self, method):
        route = ROUTES.get((method, self.path.split("?")[0]))
        try:
            if route is None:
                raise ApiError(404, "No such call")
            length = int(self.headers.get("Content-Length") or 0)
            body = json.loads(self.rfile.read(length) or b"{}") if length else {}
            with self.backend.lock:
                data = route(self.backend, body, self.headers)
            self.send(200, {"data": data})
        except ApiError as e:
            self.send(e.status, {"message": e.message})

    def send(self, status, payload):
        raw = json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def picture(self):
        # /storage/<folder>/<file>, or a video thumbnail /vi/<video id>/0.jpg
        parts = self.path.split("?")[0].strip("/").split("/")
        name = os.path.join(STORAGE, "vi", parts[1] + ".jpg") if parts[0] == "vi" \
            else os.path.join(STORAGE, *parts[1:])
        if ".." in parts or not os.path.isfile(name):
            self.send(404, {"message": "No such picture"})
            return
        with open(name, "rb") as f:
            raw = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "image/jpeg")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def log_message(self, format, *args):
        if not self.path.startswith(("/storage/", "/vi/")):
            print("[server] %s %s" % (self.requestline.split(" HTTP")[0], args[1]), flush=True)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8077)
    parser.add_argument("--port-file")
    parser.add_argument("--min-code", type=int)
    parser.add_argument("--release-date")
    parser.add_argument("--clock")
    args = parser.parse_args()
    with open(os.path.join(HERE, "catalogue.json")) as f:
        catalogue = json.load(f)
    if args.min_code is not None:
        catalogue["version"]["min_code"] = args.min_code
    if args.release_date:
        catalogue["version"]["release_date"] = args.release_date
    Handler.backend = Backend(catalogue, args.clock)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    if args.port_file:
        with open(args.port_file, "w") as f:
            f.write(str(server.server_address[1]))
    print("backend stand-in on http://127.0.0.1:%d" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
