#!/usr/bin/env python3
"""Unpacks the AARs, puts their classes where javac and the tests find them, and makes R
(for the app and each package that imports one) and the packaged resources with Debian's aapt.
Arguments: the folder of copied AARs, the build folder, framework-res.apk."""
import os, re, subprocess, sys, zipfile

aars, target, framework = sys.argv[1:4]
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
classes = os.path.join(target, "classes")
generated = os.path.join(target, "generated-sources", "r")
os.makedirs(generated, exist_ok=True)

res = ["-S", os.path.join(base, "src", "main", "res")]
packages = ["com.torlanix.module.coupon", "com.torlanix.module.promotion", "com.torlanix.module.shoppingcart",
            "com.torlanix.module.infomodule", "com.torlanix.module.login", "app.base.res.generated",
            "res.module.base.ids", "theme.module.base.res"]
for name in sorted(os.listdir(aars)):
    if not name.endswith(".aar"):
        continue
    folder = os.path.join(aars, name[:-4])
    path = os.path.join(aars, name)
    if not os.path.isdir(folder) or os.path.getmtime(folder) < os.path.getmtime(path):
        with zipfile.ZipFile(path) as aar:
            aar.extractall(folder)
        for jar in ["classes.jar"] + ["libs/" + n for n in os.listdir(os.path.join(folder, "libs"))
                                      if n.endswith(".jar")] if os.path.isdir(os.path.join(folder, "libs")) else ["classes.jar"]:
            if os.path.isfile(os.path.join(folder, jar)):
                with zipfile.ZipFile(os.path.join(folder, jar)) as jarfile:
                    jarfile.extractall(classes, [n for n in jarfile.namelist() if not n.startswith("META-INF/")])
    if os.path.isdir(os.path.join(folder, "res")):
        res += ["-S", os.path.join(folder, "res")]
    rtxt = os.path.join(folder, "R.txt")
    if os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0:
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as manifest:
            package = re.search(r'package="([^"]+)"', manifest.read()).group(1)
        packages.append(package)

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", generated,
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml")] + res
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
command += ["-I", framework, "--extra-packages", ":".join(packages), "-F", os.path.join(target, "app.ap_")]
sys.exit(subprocess.call(command))
