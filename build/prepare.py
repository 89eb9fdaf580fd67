#!/usr/bin/env python3
"""Build step before compiling (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR listed in target/aars.txt: its classes go into target/classes, its resources
   are rewritten for Debian's aapt v1 into target/aar/<name>/res.
2. Runs aapt once: R.java into target/generated-sources/r and target/resources.ap_.
   The app's R nested classes are made non-final and each library package gets an R whose nested
   classes extend the app's, so library bytecode finds its ids.
3. Links the sources to compile into target/sources: src/main/java and stubs/java, less the files
   named in build/excluded.txt (first-commit files that do not compile yet).
"""
import os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aardir = os.path.join(target, "aar")
gen = os.path.join(target, "generated-sources", "r")
os.makedirs(classes, exist_ok=True)


def extract_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.endswith("module-info.class"):
                continue
            if name.startswith("META-INF/") and re.search(r"\.(SF|RSA|DSA|EC)$|MANIFEST\.MF$", name):
                continue
            out = os.path.join(classes, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            data = jar.read(name)
            if name.endswith(".class") and data[6:8] == b"\x00\x33":
                # Java 7 class files must carry stack maps, which obfuscated SDK classes (Umeng's)
                # lack; as version 50 the JVM verifies them by inferring the types instead
                data = data[:6] + b"\x00\x32" + data[8:]
            with open(out, "wb") as f:
                f.write(data)


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    macros = dict(re.findall(r'<macro\s+name="([^"]+)">([^<]*)</macro>', text))
    text = re.sub(r'\s*<macro\s+name="[^"]+">[^<]*</macro>', "", text)
    for k, v in macros.items():
        text = text.replace("@macro/" + k, v)
    text = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<dimen\s+name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(src, dst):
    for folder in os.listdir(src):
        m = re.search(r"-v(\d+)", folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            out = os.path.join(dst, folder, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if name.endswith(".xml"):
                text = open(path, encoding="utf-8").read()
                if folder.startswith("values"):
                    text = fix_values(text)
                else:
                    text = text.replace('="@id/', '="@+id/')
                open(out, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(path, out)


aars = []
listing = os.path.join(target, "aars.txt")
if os.path.exists(listing):
    aars = [p for p in open(listing).read().strip().split(os.pathsep) if p]
packages, res_dirs = [], []
for aar in aars:
    name = os.path.basename(aar)[:-4]
    out = os.path.join(aardir, name)
    with zipfile.ZipFile(aar) as z:
        for entry in z.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                extract_jar(z.read(entry))
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
        if names:
            if not os.path.isdir(os.path.join(out, "res")):
                raw = os.path.join(out, "raw")
                for e in names:
                    z.extract(e, raw)
                copy_res(os.path.join(raw, "res"), os.path.join(out, "res"))
            res_dirs.append(os.path.join(out, "res"))
            packages.append(pkg)

# aapt: the app's own resources first (the first -S wins a duplicate)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ["aapt", "package", "-f", "--no-crunch", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
       "-S", os.path.join(base, "src/main/res")]
for d in res_dirs:
    cmd += ["-S", d]
assets = os.path.join(base, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
cmd += ["-m", "-J", gen, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)

app_pkg = "com.cyveria.sharingcampus"
rpath = os.path.join(gen, *app_pkg.split("."), "R.java")
r = open(rpath, encoding="utf-8").read()
r = r.replace("public static final class", "public static class")
open(rpath, "w", encoding="utf-8").write(r)
types = re.findall(r"public static class (\w+) \{", r)
for pkg in sorted(set(packages)):
    if pkg == app_pkg:
        continue
    path = os.path.join(gen, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    body = "".join("    public static final class %s extends %s.R.%s {}\n" % (t, app_pkg, t) for t in types)
    open(path, "w").write("package %s;\n\npublic final class R {\n%s}\n" % (pkg, body))

# the sources to compile
excluded = set()
listfile = os.path.join(base, "build", "excluded.txt")
if os.path.exists(listfile):
    for line in open(listfile, encoding="utf-8"):
        line = line.strip()
        if line and not line.startswith("#"):
            excluded.add(line.rstrip("/"))
sources = os.path.join(target, "sources")
shutil.rmtree(sources, ignore_errors=True)


def is_excluded(rel):
    parts = rel.split("/")
    return any("/".join(parts[:i]) in excluded for i in range(1, len(parts) + 1))


for root_name in ("src/main/java", "stubs/java"):
    root = os.path.join(base, root_name)
    for dirpath, _, files in os.walk(root):
        for f in files:
            if not f.endswith((".java", ".kt")):
                continue
            path = os.path.join(dirpath, f)
            rel = os.path.relpath(path, base)
            if is_excluded(rel):
                continue
            out = os.path.join(sources, os.path.relpath(path, root))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            os.symlink(path, out)
for dirpath, _, files in os.walk(gen):
    for f in files:
        path = os.path.join(dirpath, f)
        out = os.path.join(sources, os.path.relpath(path, gen))
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not os.path.exists(out):
            os.symlink(path, out)
