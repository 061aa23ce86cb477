#!/usr/bin/env python3
"""Stand-in for the app's wallpaper backend, which can't be had here.

Answers the paths of the app's Retrofit services (service/AdsService, service/WallpaperService)
by looking them up in data.json beside it, serves the wallpaper images in images/, and answers
404 to anything it doesn't know. Listens on localhost:8765, the app's Constant.BASE_URL.
"""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json')) as f:
    PUBLISHERS = json.load(f)['publishers']


def lookup(parts):
    kind, publisher = parts[0], PUBLISHERS[parts[1]]
    if kind == 'ads' and len(parts) in (3, 4):
        if len(parts) == 4:
            publisher['packages'][parts[2]]  # an unknown package is a KeyError too
        return publisher['ads'][parts[-1]]
    if kind == 'categories' and len(parts) in (3, 4):
        categories = publisher['packages'][parts[2]]['categories']
        if len(parts) == 3:
            return [{'id': c['id'], 'name': c['name']} for c in categories]
        return next(c for c in categories if c['id'] == parts[3])
    raise KeyError(kind)


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        parts = self.path.strip('/').split('/')
        try:
            if parts[0] == 'images' and len(parts) == 2:
                with open(os.path.join(HERE, 'images', os.path.basename(parts[1])), 'rb') as f:
                    body, kind = f.read(), 'image/png'
            else:
                body, kind = json.dumps(lookup(parts)).encode(), 'application/json'
        except (KeyError, IndexError, StopIteration, OSError):
            self.send_error(404)
            return
        self.send_response(200)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == '__main__':
    ThreadingHTTPServer(('localhost', 8765), Handler).serve_forever()
