#!/usr/bin/env python3
"""Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars.

Classes (classes.jar and libs/*.jar) go to TARGET/classes, which the libs module packages as its
jar. Each AAR's manifest, assets and resources go to TARGET/aar/<name>/, the resources rewritten
into forms that Debian's aapt v1, linking against the API 29 framework, accepts.
"""
import os
import re
import shutil
import sys
import zipfile
import io

target = sys.argv[1]
aars = os.path.join(target, "aars")
classes = os.path.join(target, "classes")
out = os.path.join(target, "aar")
FRAMEWORK_API = 29


def unpack_jar(data):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.infolist():
            if entry.is_dir() or re.match(r"META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$", entry.filename, re.I):
                continue
            path = os.path.join(classes, entry.filename)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(entry))


def api_of(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*>\s*</id>', r"\1/>", text)
    text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
    text = inline_macros(text, macros)
    text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)

    def styleable(m):
        text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", m.group(0))
        return re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)
    return drop_new_attrs(text)


def inline_macros(text, macros):
    return re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)


def drop_new_attrs(text):
    # attributes the API 29 framework doesn't know
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    return text


def copy_res(src, dst, macros):
    for folder in os.listdir(src):
        if api_of(folder) > FRAMEWORK_API:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            with open(os.path.join(src, folder, name), "rb") as f:
                data = f.read()
            if name.endswith(".xml"):
                text = data.decode("utf-8")
                if folder.startswith("values"):
                    text = rewrite_values(text, macros)
                else:
                    text = text.replace('"@id/', '"@+id/')
                    text = inline_macros(text, macros)
                    text = drop_new_attrs(text)
                data = text.encode("utf-8")
            os.makedirs(os.path.join(dst, folder), exist_ok=True)
            with open(os.path.join(dst, folder, name), "wb") as f:
                f.write(data)


shutil.rmtree(out, ignore_errors=True)
os.makedirs(classes, exist_ok=True)
for aar in sorted(os.listdir(aars)):
    if not aar.endswith(".aar"):
        continue
    name = aar[:-4]
    dest = os.path.join(out, name)
    os.makedirs(dest)
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        names = z.namelist()
        for n in names:
            if n == "classes.jar" or n.startswith("libs/") and n.endswith(".jar"):
                unpack_jar(z.read(n))
            elif n == "AndroidManifest.xml" or n.startswith("assets/") and not n.endswith("/"):
                z.extract(n, dest)
            elif n.startswith("res/") and not n.endswith("/"):
                z.extract(n, os.path.join(dest, "raw"))
    raw_res = os.path.join(dest, "raw", "res")
    if os.path.isdir(raw_res):
        macros = {}
        for root, _, files in os.walk(raw_res):
            for f in files:
                if f.endswith(".xml"):
                    text = open(os.path.join(root, f), encoding="utf-8").read()
                    for m in re.finditer(r'<macro\s+name="([^"]+)">([^<]*)</macro>', text):
                        macros[m.group(1)] = m.group(2).strip()
        copy_res(raw_res, os.path.join(dest, "res"), macros)
    shutil.rmtree(os.path.join(dest, "raw"), ignore_errors=True)
