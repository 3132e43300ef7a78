#!/usr/bin/env python3
"""The Android steps of the Maven build (pom.xml runs them), as the Android Gradle plugin would:

  resources     unpack the AARs' classes into target/aar-classes, copy their res with the changes that
                Debian's aapt (Android 10) needs, and link src/main/res with them into target/resources.ap_
                and the R classes of com.lanvolio.app, of the app's other R packages and of the libraries
  compile       Kotlin (Compose, serialization and parcelize plugins), then Java, into target/classes
  test-compile  the same for src/test into target/test-classes

What compiles: every .kt and .java file under src/main/java and stubs/, less what build-excluded.txt
names (a path under src/main/java, a folder or a file, one a line; '#' starts a comment).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# The app's R packages: every one of them is the app's own resources.
APP_PACKAGES = ["com.lanvolio.app", "app", "resources", "res", "core", "iy", "influences", "influenceres",
                "customres", "app.resources", "app.resources4", "app.influences", "app.messages",
                "com.lanvolio.feature.influences", "com.lanvolio", "strings"]


def read(path):
    with open(path, encoding="utf-8") as f:
        return f.read()


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


def run(cmd):
    """Runs a tool; on failure prints what it said (warnings left out) and stops the build."""
    print("  $ " + " ".join(cmd)[:300], flush=True)
    done = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    said = [l for l in done.stdout.splitlines() if not re.match(r"^(\S+: )?warning", l)]
    print("\n".join(said), flush=True)
    if done.returncode:
        sys.exit("failed (%d): %s" % (done.returncode, cmd[0] if cmd[0] != "java" else "kotlinc"))


def aars():
    """Each AAR in target/aar-files, unpacked once into target/aar/<its name>."""
    files = os.path.join(T, "aar-files")
    base = os.path.join(T, "aar")
    for name in sorted(os.listdir(files)) if os.path.isdir(files) else []:
        out = os.path.join(base, name[:-4])
        if not os.path.isdir(out):
            with zipfile.ZipFile(os.path.join(files, name)) as z:
                z.extractall(out)
    return sorted(os.path.join(base, d) for d in os.listdir(base)) if os.path.isdir(base) else []


def manifest_package(manifest):
    m = re.search(r'package="([^"]+)"', read(manifest))
    return m.group(1) if m else None


def unpack_classes():
    out = os.path.join(T, "aar-classes")
    stamp = os.path.join(out, ".done")
    names = "\n".join(os.path.basename(d) for d in aars())  # redone when the set of AARs changes
    if os.path.exists(stamp) and read(stamp) == names:
        return
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    for d in aars():
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if not name.startswith("META-INF/") or name.endswith(".kotlin_module") \
                                or "/services/" in name or name.endswith(".version"):
                            z.extract(name, out)
    write(stamp, names)


FOLDER_API = re.compile(r"-v(\d+)(?=-|$)")


def framework_attrs():
    """The android: attributes that Debian's framework-res declares."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+):", out))


def transform_res(src, dst, known_attrs):
    """Copies a library's res with what aapt 10 refuses taken out: folders for API 31 and later,
    <macro> (its uses replaced by its value), attributes the framework lacks, and <id name=""/>."""
    macros = {}
    files = []
    for folder in sorted(os.listdir(src)):
        m = FOLDER_API.search(folder)
        if m and int(m.group(1)) > 29:
            continue
        for name in sorted(os.listdir(os.path.join(src, folder))):
            files.append((folder, name))
            if folder.startswith("values"):
                for mm in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', read(os.path.join(src, folder, name))):
                    macros[mm.group(1)] = mm.group(2)
    for folder, name in files:
        path = os.path.join(src, folder, name)
        target = os.path.join(dst, folder, name)
        if not name.endswith(".xml"):
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copyfile(path, target)
            continue
        text = read(path)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        text = re.sub(r"@macro/([A-Za-z0-9_]+)", lambda m: macros.get(m.group(1), "@null"), text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"', r'<attr name="\1"', text)
        text = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)

        def unknown(attr):
            return attr not in known_attrs

        # attr declarations and uses of android: attributes that framework-res does not have
        text = re.sub(r'\s*<attr name="android:([A-Za-z0-9_]+)"\s*/>',
                      lambda m: "" if unknown(m.group(1)) else m.group(0), text)
        text = re.sub(r'\s*<item name="android:([A-Za-z0-9_]+)">[^<]*</item>',
                      lambda m: "" if unknown(m.group(1)) else m.group(0), text)
        text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"',
                      lambda m: "" if unknown(m.group(1)) else m.group(0), text)
        text = re.sub(r'\?android:attr/([A-Za-z0-9_]+)',
                      lambda m: "@null" if unknown(m.group(1)) else m.group(0), text)
        if folder.startswith("layout"):
            text = text.replace('"@id/', '"@+id/')  # aapt 10 refuses an id used before its @+id
        if folder.startswith("values"):
            text = re.sub(r"(<declare-styleable.*?</declare-styleable>)", dedupe_attrs, text, flags=re.S)
        write(target, text)


def dedupe_attrs(m):
    """aapt 10 refuses an attribute that a styleable names twice (constraintlayout does)."""
    seen = set()

    def once(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'\s*<attr name="(android:[A-Za-z0-9_]+)"\s*/>', once, m.group(1))


# android: attributes newer than Debian's framework-res that libraries' compiled code reads from a
# styleable (androidx.core: R.styleable.ColorStateListItem_android_lStar); (styleable, attribute) ->
# the attribute's id in the SDK that Robolectric runs (android.R.attr.lStar)
LATER_STYLEABLE_ATTRS = {("ColorStateListItem", "lStar"): 0x01010647}


def add_later_attrs(gen):
    """Puts each later attribute back into its styleable in the generated R.java files, in id order,
    with its index field."""
    for folder, _, names in os.walk(gen):
        if "R.java" not in names:
            continue
        path = os.path.join(folder, "R.java")
        text = read(path)
        for (styleable, attr), attr_id in LATER_STYLEABLE_ATTRS.items():
            m = re.search(r"int\[\] %s = \{([^}]*)\};" % styleable, text)
            if not m:
                continue
            ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
            pos = sum(1 for i in ids if i < attr_id)
            ids.insert(pos, attr_id)
            field = "\n        public static final int %s_android_%s = %d;" % (styleable, attr, pos)
            text = (text[:m.start(1)] + " " + ", ".join("0x%08x" % i for i in ids) + " };" + field
                    + text[m.end():])
            text = re.sub(r"(int %s_(?!android_%s )\w+ = )(\d+);" % (styleable, attr),
                          lambda f: f.group(1) + str(int(f.group(2)) + (int(f.group(2)) >= pos)) + ";", text)
        write(path, text)


def resources():
    unpack_classes()
    stamp = os.path.join(T, "libres", ".done")
    names = "\n".join(os.path.basename(d) for d in aars())
    if os.path.exists(stamp) and read(stamp) != names:
        shutil.rmtree(os.path.join(T, "libres"))
    known = None
    libs = []
    for d in aars():
        res = os.path.join(d, "res")
        manifest = os.path.join(d, "AndroidManifest.xml")
        if not os.path.isdir(res) or not os.listdir(res) or not os.path.exists(manifest):
            continue
        dst = os.path.join(T, "libres", os.path.basename(d))
        if not os.path.exists(stamp):
            if known is None:
                known = framework_attrs()
            transform_res(res, dst, known)
        libs.append((manifest_package(manifest), dst))
    write(stamp, names)
    gen = os.path.join(T, "generated", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = [p for p in APP_PACKAGES[1:]] + sorted({p for p, _ in libs if p})
    cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "--auto-add-overlay", "--no-version-vectors", "--extra-packages", ":".join(packages),
           "-F", os.path.join(T, "resources.ap_")]
    app_res = os.path.join(ROOT, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for _, dst in libs:
        cmd += ["-S", dst]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    for d in aars():  # the libraries' assets are merged too (threetenabp's time-zone data)
        if os.path.isdir(os.path.join(d, "assets")):
            cmd += ["-A", os.path.join(d, "assets")]
    run(cmd)
    add_later_attrs(gen)
    config = ("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.lanvolio.app\n"
              % (os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), os.path.join(T, "resources.ap_")))
    write(os.path.join(T, "test-classes", "com", "android", "tools", "test_config.properties"), config)


def excluded():
    path = os.path.join(ROOT, "build-excluded.txt")
    if not os.path.exists(path):
        return []
    out = []
    for line in read(path).splitlines():
        line = line.split("#", 1)[0].strip().rstrip("/")
        if line:
            out.append(line)
    return out


def sources(dirs, skip=()):
    found = []
    for base in dirs:
        for dirpath, dirnames, filenames in os.walk(base):
            dirnames.sort()
            rel_dir = os.path.relpath(dirpath, base)
            for name in sorted(filenames):
                if not name.endswith((".kt", ".java")):
                    continue
                rel = os.path.normpath(os.path.join(rel_dir, name))
                if any(rel == s or rel.startswith(s + "/") for s in skip):
                    continue
                found.append(os.path.join(dirpath, name))
    return found


def classpath(name):
    return [p for p in read(os.path.join(T, name)).strip().split(os.pathsep) if p]


def kotlinc(srcs, cp, out):
    plugins = os.path.join(T, "kotlin-plugins")
    args = ["-d", out, "-classpath", os.pathsep.join(cp), "-jvm-target", "17", "-no-stdlib", "-no-reflect",
            "-nowarn", "-Xsuppress-version-warnings", "-Xskip-prerelease-check",
            "-Xfriend-paths=" + os.path.join(T, "classes")]  # tests see the app's internal members
    for jar in sorted(os.listdir(plugins)):
        args.append("-Xplugin=" + os.path.join(plugins, jar))
    argfile = out + ".kotlinc-args"
    write(argfile, "\n".join('"%s"' % a.replace("\\", "\\\\") for a in args + srcs))
    run(["java", "-Xmx" + os.environ.get("KOTLINC_XMX", "3g"), "-Xss8m", "-cp", os.pathsep.join(classpath("compiler.cp")),
         "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + argfile])


def javac(srcs, cp, out):
    argfile = out + ".javac-args"
    write(argfile, "\n".join('"%s"' % s for s in srcs))
    run(["javac", "-nowarn", "-encoding", "UTF-8", "-source", "17", "-target", "17", "-proc:none",
         "-Xmaxerrs", "1000", "-d", out, "-cp", os.pathsep.join(cp), "@" + argfile])


def compile_tree(srcs, cp, out):
    os.makedirs(out, exist_ok=True)
    kts = [s for s in srcs if s.endswith(".kt")]
    javas = [s for s in srcs if s.endswith(".java")]
    if kts:
        kotlinc(srcs, cp, out)
    if javas:
        javac(javas, [out] + cp, out)


def compile_main():
    out = os.path.join(T, "classes")
    shutil.rmtree(out, ignore_errors=True)
    srcs = sources([SRC], excluded()) + sources([os.path.join(ROOT, "stubs"), os.path.join(T, "generated", "r")])
    print("compiling %d files" % len(srcs), flush=True)
    compile_tree(srcs, classpath("compile.cp") + [os.path.join(T, "aar-classes")], out)


def compile_tests():
    out = os.path.join(T, "test-classes")
    srcs = sources([os.path.join(ROOT, "src", "test", "java"), os.path.join(ROOT, "src", "test", "kotlin")])
    if srcs:
        cp = [os.path.join(T, "classes")] + classpath("test.cp") + [os.path.join(T, "aar-classes")]
        compile_tree(srcs, cp, out)
    # Robolectric's native graphics copy the system fonts from the class path's first "fonts/" folder, and the
    # app's package `fonts` (target/classes/fonts) comes before its jar: the fonts go first, into test-classes.
    for jar in classpath("test.cp"):
        if "nativeruntime-dist-compat" in jar and not os.path.exists(os.path.join(out, "fonts", "fonts.xml")):
            with zipfile.ZipFile(jar) as z:
                z.extractall(out, [n for n in z.namelist() if n.startswith("fonts/")])


if __name__ == "__main__":
    {"resources": resources, "compile": compile_main, "test-compile": compile_tests}[sys.argv[1]]()
