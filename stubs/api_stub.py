#!/usr/bin/env python3
"""Stand-in for the two outside HTTP services the app calls, for runs and tests on this machine.

- Claude messages API (POST /v1/messages): reads the topic from the prompt the app sends and
  answers in the messages reply shape with a text that is a JSON array of the references of the
  verses of the KJV sample (src/main/assets/bibles/KJV.txt) that contain a word of the topic.
- Zoom closed-caption endpoint (POST /closedcaption?id=TOKEN): keeps and prints every caption it
  receives, in order, and answers 200 with a timestamp. GET /captions lists what it kept.

Usage: python3 stubs/api_stub.py [--port N] (0 picks a free port; the first line printed is
"listening on http://127.0.0.1:PORT"). Point the app at it with the JVM system properties
claude.api.url=http://127.0.0.1:PORT/v1/messages and zoom.caption.url=http://127.0.0.1:PORT/closedcaption.
"""
import argparse
import datetime
import json
import os
import re
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

KJV = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "bibles", "KJV.txt")
# The sample file's book abbreviations, in canonical order, and the names the app reads back.
ABBREVIATIONS = ("Gen Exo Lev Num Due Jos Jdg Rut 1Sam 2Sam 1Kin 2Kin 1Chr 2Chr Ezr Neh Est Job Psa Pro Ecc Son "
                 "Isa Jer Lam Eze Dan Hos Joe Amo Oba Jon Mic Nah Hab Zep Hag Zec Mal Mat Mar Luk Joh Act Rom "
                 "1Cor 2Cor Gal Eph Phi Col 1The 2The 1Tim 2Tim Tit Phm Heb Jam 1Pet 2Pet 1Joh 2Joh 3Joh Jud Rev").split()
NAMES = ("Genesis|Exodus|Leviticus|Numbers|Deuteronomy|Joshua|Judges|Ruth|1 Samuel|2 Samuel|1 Kings|2 Kings|"
         "1 Chronicles|2 Chronicles|Ezra|Nehemiah|Esther|Job|Psalms|Proverbs|Ecclesiastes|Song of Solomon|Isaiah|"
         "Jeremiah|Lamentations|Ezekiel|Daniel|Hosea|Joel|Amos|Obadiah|Jonah|Micah|Nahum|Habakkuk|Zephaniah|"
         "Haggai|Zechariah|Malachi|Matthew|Mark|Luke|John|Acts|Romans|1 Corinthians|2 Corinthians|Galatians|"
         "Ephesians|Philippians|Colossians|1 Thessalonians|2 Thessalonians|1 Timothy|2 Timothy|Titus|Philemon|"
         "Hebrews|James|1 Peter|2 Peter|1 John|2 John|3 John|Jude|Revelation").split("|")
FULL_NAME = dict(zip(ABBREVIATIONS, NAMES))
captions = []


def references_for(topic):
    """References of the sample verses holding, as a whole word, any topic word of four or more letters."""
    words = {w.lower() for w in re.findall(r"[A-Za-z]{4,}", topic)}
    refs = []
    with open(KJV, encoding="utf-8") as bible:
        for line in bible:
            match = re.match(r"^(\S+) (\d+):(\d+)\|(.*)$", line.strip())
            if match and words & set(re.findall(r"[a-z]+", match.group(4).lower())):
                refs.append(f"{FULL_NAME.get(match.group(1), match.group(1))} {match.group(2)}:{match.group(3)}")
    return refs


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, content_type="application/json"):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        url = urlparse(self.path)
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        if url.path == "/v1/messages":
            if not self.headers.get("x-api-key"):
                return self.reply(401, json.dumps({"type": "error", "error": {"type": "authentication_error"}}))
            prompt = json.loads(body)["messages"][0]["content"]
            topic = prompt.rsplit("Topic:", 1)[-1].strip()
            text = json.dumps(references_for(topic))
            print(f"claude topic {topic!r} -> {text}", flush=True)
            return self.reply(200, json.dumps({
                "id": f"msg_stub_{len(topic)}", "type": "message", "role": "assistant",
                "content": [{"type": "text", "text": text}], "stop_reason": "end_turn"}))
        if url.path == "/closedcaption":
            caption = json.loads(body)
            caption["id"] = parse_qs(url.query).get("id", [""])[0]
            captions.append(caption)
            print(f"caption {len(captions)} {json.dumps(caption)}", flush=True)
            return self.reply(200, datetime.datetime.now(datetime.timezone.utc).isoformat(), "text/plain")
        self.reply(404, "{}")

    def do_GET(self):
        if urlparse(self.path).path == "/captions":
            return self.reply(200, json.dumps(captions))
        self.reply(404, "{}")

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    server = ThreadingHTTPServer(("127.0.0.1", parser.parse_args().port), Handler)
    print(f"listening on http://127.0.0.1:{server.server_address[1]}", flush=True)
    server.serve_forever()
