#!/usr/bin/env python3
"""Links the app's resources with those of the unpacked AARs through Debian's aapt.

usage: link_resources.py PROJECT_ROOT AAR_DIR TARGET
Writes TARGET/generated-sources/r (the app's R with non-final nested classes, a small R per
library package whose nested classes extend the app's, and R.navigation equal to the graphs kept
in res/xml) and TARGET/resources.ap_ (the resource apk that Robolectric loads).
"""
import os
import re
import shutil
import subprocess
import sys

root, aar_dir, target = sys.argv[1:4]
APP = "jp.co.evtalix.app"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)

libs = []
for name in sorted(os.listdir(aar_dir)):
    manifest = os.path.join(aar_dir, name, "AndroidManifest.xml")
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read())
        libs.append((name, m.group(1) if m else None))

assets = os.path.join(target, "assets")
shutil.rmtree(assets, ignore_errors=True)
os.makedirs(assets)
for src in [os.path.join(aar_dir, n, "assets") for n, _ in libs] + [os.path.join(root, "src/main/assets")]:
    if os.path.isdir(src):
        shutil.copytree(src, assets, dirs_exist_ok=True)

cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
       "-M", os.path.join(root, "src/main/AndroidManifest.xml"),
       "-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_"), "-A", assets,
       "-S", os.path.join(root, "src/main/res")]
for name, _ in libs:
    res = os.path.join(aar_dir, name, "res")
    if os.path.isdir(res):
        cmd += ["-S", res]
subprocess.run(cmd, check=True)

r_path = os.path.join(gen, *APP.split("."), "R.java")
r = open(r_path, encoding="utf-8").read()
r = r.replace("public static final class", "public static class")
xml = re.search(r"public static class xml \{(.*?)\n    \}", r, re.S)
if xml:
    r = r.replace("public static class xml {", "public static class navigation {" + xml.group(1) + "\n    }\n    public static class xml {", 1)

# android:lStar (API 31) was dropped from the libraries' styleables for aapt's API 29 framework;
# androidx.core still reads ColorStateListItem_android_lStar, so it goes back into each styleable
# that pairs it with the app's lStar, at its sorted place.
L_STAR = 0x01010647
for name in re.findall(r"public static final int (\w+)_lStar = \d+;", r):
    if f"{name}_android_lStar" in r:
        continue
    m = re.search(r"(public static final int\[\] " + name + r" = \{)([^}]*)(\};)", r)
    values = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", m.group(2))]
    index = sum(1 for v in values if v < L_STAR)
    values.insert(index, L_STAR)
    r = r[:m.start()] + m.group(1) + "\n            " + ", ".join("0x%08x" % v for v in values) + "\n        " + m.group(3) + r[m.end():]
    r = re.sub(r"(public static final int " + name + r"_\w+ = )(\d+);",
               lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= index)) + ";", r)
    r = r.replace(f"public static final int[] {name} = {{",
                  f"public static final int {name}_android_lStar = {index};\n        public static final int[] {name} = {{", 1)
open(r_path, "w", encoding="utf-8").write(r)

nested = re.findall(r"^    public static class (\w+) \{", r, re.M)
for _, package in libs:
    if not package or package == APP:
        continue
    path = os.path.join(gen, *package.split("."))
    os.makedirs(path, exist_ok=True)
    body = "".join(f"    public static final class {n} extends {APP}.R.{n} {{}}\n" for n in nested)
    with open(os.path.join(path, "R.java"), "w", encoding="utf-8") as f:
        f.write(f"package {package};\n\npublic final class R {{\n{body}}}\n")
