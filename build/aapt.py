#!/usr/bin/env python3
"""Builds the app's resources with Debian's aapt (v1), as the Android build would:
R.java for com.seltanex.soltefen and for every other package whose R the code reads, and the
resource package (.ap_) that Robolectric loads.

The resource ids that the first commit gives (its R$*.java and R.java files) keep their values:
a first aapt run lists what the resources define, then public.xml pins every given id that is
defined, and a second run builds with it. So do the numbers that the view bindings give, and those
that build/named-ids.txt names.
Use: build/aapt.py ROOT OUT   (ROOT the repository, OUT build/app/target)
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT, OUT = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
AARS = os.path.join(ROOT, "build/android-libs/target/aars")
# The project's own library packages whose R classes the code reads.
OWN_PACKAGES = ["com.raldevio.shop", "com.pribevia.calendar", "com.h3c.video", "com.belvitro",
                "com.soltefen.thcommon", "com.soltefen.th_base", "com.soltefen.lego", "com.soltefen.push",
                "com.soltefen.ai", "com.soltefen.emojikeyboardlibrary", "com.soltefen.chat",
                "com.soltefen.th_video_new", "com.bumptech.glide.integration.okhttp"]


def aars():
    """(package, res folder) of each library with resources."""
    out = []
    for m in sorted(glob.glob(os.path.join(AARS, "*", "AndroidManifest.xml"))):
        found = re.search(r'package="([^"]+)"', open(m, encoding="utf-8").read())
        res = os.path.join(os.path.dirname(m), "res")
        if found and os.path.isdir(res):
            out.append((found.group(1), res))
    return out


def aar_packages():
    return sorted({p for p, _ in aars()})


def aar_res():
    """The support library's (28.0.0) resources stand again, newer, in AndroidX's, whose attributes
    clash with them: its classes read the AndroidX ones through their own R."""
    return [r for p, r in aars() if not p.startswith("android.support")]


def support_only_res(res_dirs):
    """The support library's file resources (drawables, layouts ...) that AndroidX and the app
    don't define under the same name, copied to one folder: its classes read them (the dark text
    handles, for one) through their own R."""
    known = set()
    for d in res_dirs:
        for f in glob.glob(os.path.join(d, "*", "*")):
            folder = os.path.basename(os.path.dirname(f))
            if folder.startswith("values"):
                for t, n in re.findall(r'<(\w+)[^>]*\sname="([^"]+)"', open(f, encoding="utf-8", errors="replace").read()):
                    known.add((t, n))
            else:
                known.add((folder.split("-")[0], os.path.basename(f).split(".")[0]))
    out = os.path.join(OUT, "support-res")
    shutil.rmtree(out, ignore_errors=True)
    support = [f for p, r in aars() if p.startswith("android.support") for f in glob.glob(os.path.join(r, "*", "*"))]
    # Its layouts that name its own widget classes stand under AndroidX's names with AndroidX's
    # widgets; they come in as sup_<name>, and support_r() points its R at them.
    own = {os.path.basename(f).split(".")[0] for f in support
           if os.path.basename(os.path.dirname(f)).startswith("layout") and "android.support" in open(f, errors="replace").read()}
    for f in support:
        folder = os.path.basename(os.path.dirname(f))
        name = os.path.basename(f).split(".")[0]
        os.makedirs(os.path.join(out, folder), exist_ok=True)
        if folder.startswith("layout") and name in own:
            text = re.sub(r"@layout/(\w+)", lambda m: "@layout/sup_" + m.group(1) if m.group(1) in own else m.group(0),
                          open(f, encoding="utf-8").read())
            with open(os.path.join(out, folder, "sup_" + os.path.basename(f)), "w", encoding="utf-8") as g:
                g.write(text)
        elif not folder.startswith("values") and (folder.split("-")[0], name) not in known:
            shutil.copy(f, os.path.join(out, folder))
    return out


def support_r(gen):
    """The support library's R classes name its own layouts (sup_<name>)."""
    for r in glob.glob(os.path.join(gen, "android", "support", "**", "R.java"), recursive=True):
        text = open(r).read()
        sup = dict(re.findall(r"int sup_(\w+)=(0x[0-9a-f]+);", text))
        text = re.sub(r"int (\w+)=0x[0-9a-f]+;", lambda m: f"int {m.group(1)}={sup[m.group(1)]};" if m.group(1) in sup else m.group(0), text)
        with open(r, "w") as f:
            f.write(text)


def lstar_r(gen):
    """Debian's framework resources predate android:lStar (API 31), so aapt gives the R classes no
    ColorStateListItem_android_lStar, which AndroidX core's colour-state-list inflater reads: it
    stands for the library's own lStar attribute in the same styleable."""
    for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(r).read()
        if "ColorStateListItem_android_lStar" in text or "int ColorStateListItem_lStar" not in text:
            continue
        text = re.sub(r"(public static final int ColorStateListItem_lStar\s*=\s*(\d+);)",
                      r"\1\n        public static final int ColorStateListItem_android_lStar = \2;", text, count=1)
        with open(r, "w") as f:
            f.write(text)


def given_ids():
    """(type, name) -> id from the first commit's R files."""
    ids = {}
    for f in glob.glob(os.path.join(ROOT, "src/main/java/**/R*.java"), recursive=True):
        base = os.path.basename(f)
        if not re.fullmatch(r"R(\$\w+)?(\.\d+)?\.java", base):
            continue
        typ = base.split("$")[1].split(".")[0] if "$" in base else None
        for line in open(f, encoding="utf-8"):
            c = re.match(r"\s*public static (?:final )?class (\w+)", line)
            if c and base.startswith("R."):
                typ = c.group(1)
                continue
            m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
            if m and typ:
                ids.setdefault((typ, m.group(1)), int(m.group(2), 0))
    return ids


def snake(name, digits):
    s = re.sub(r"(?<=[a-z0-9])([A-Z])", r"_\1", name)
    if digits:
        s = re.sub(r"(?<=[A-Za-z])(\d)", r"_\1", s)
    return s.lower()


def binding_ids(defined):
    """(type, name) -> id that the view-binding classes give as numbers: the layout (named after
    the class, as the binding generator names it) and each child view (named after its field, or
    after its layout and field)."""
    ids = {}
    for f in glob.glob(os.path.join(ROOT, "src/main/java/**/*Binding.java"), recursive=True):
        text = open(f, encoding="utf-8").read()
        if "implements ViewBinding" not in text:
            continue
        cls = os.path.basename(f)[:-len("Binding.java")]
        found = [("layout", cls, m) for m in re.findall(r"inflate\((21\d{8})\s*,", text)]
        found += [("id", field, m) for m, field in
                  re.findall(r"id = (21\d{8});\s*(?:final\s+)?[\w.<>]+\s+(\w+)\s*=", text)]
        found += [("id", field, m) for field, m in
                  re.findall(r"(\w+)\s*=\s*(?:\([\w.<>]+\)\s*)?ViewBindings\.findChildViewById\(\w+,\s*(21\d{8})\)", text)]
        for typ, field, value in found:
            # A view whose field name other bindings share is named after its layout as well.
            names = [snake(field, d) for d in (True, False)]
            if typ == "id":
                names = [snake(cls, d) + "_" + n for d in (True, False) for n in names] + names
            for name in names:
                if (typ, name) in defined:
                    ids.setdefault((typ, name), int(value))
                    break
    return ids


def aapt(res_dirs, gen, symbols=None, apk=None):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-I", FRAMEWORK, "-J", gen,
           "--extra-packages", ":".join(OWN_PACKAGES + aar_packages())]
    for d in res_dirs:
        cmd += ["-S", d]
    for d in [os.path.join(ROOT, "src/main/assets")] + sorted(glob.glob(os.path.join(AARS, "*", "assets"))):
        if os.path.isdir(d):  # the app's and the libraries' raw assets
            cmd += ["-A", d]
    if symbols:
        cmd += ["--output-text-symbols", symbols]
    if apk:
        cmd += ["-F", apk]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit(r.returncode)


def swap(v):
    """The project's ids follow the Android build's type order, anim 0x01 and attr 0x04; aapt v1
    insists on attr as the first type (0x01). public.xml pins ids with the two swapped, and the
    built package and R classes get them swapped back."""
    return v ^ 0x50000 if v >> 24 == 0x7f and (v >> 16) & 0xff in (1, 4) else v


def swap_word(buf, at):
    struct.pack_into("<I", buf, at, swap(struct.unpack_from("<I", buf, at)[0]))


def swap_value(buf, at):
    """A Res_value that refers to a resource (reference, attribute, and their dynamic forms)."""
    if buf[at + 3] in (1, 2, 7, 8):
        swap_word(buf, at + 4)


def swap_xml(buf):
    """A compiled XML file: its attributes' resource ids and its resource values."""
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        typ, head, size = struct.unpack_from("<HHI", buf, pos)
        if typ == 0x0180:  # resource map
            for at in range(pos + head, pos + size, 4):
                swap_word(buf, at)
        elif typ == 0x0102:  # start element: its attributes' values
            start, step, count = struct.unpack_from("<HHH", buf, pos + head + 8)
            for i in range(count):
                swap_value(buf, pos + head + start + i * step + 12)
        elif typ == 0x0104:  # text
            swap_value(buf, pos + head + 4)
        pos += size


def pool_string(buf, pool, i):
    at = pool + struct.unpack_from("<I", buf, pool + struct.unpack_from("<H", buf, pool + 2)[0] + 4 * i)[0] \
        + struct.unpack_from("<I", buf, pool + 20)[0]
    if struct.unpack_from("<I", buf, pool + 16)[0] & 0x100:  # UTF-8: two short lengths, then bytes
        return bytes(buf[at + 2:at + 2 + buf[at + 1]]).decode()
    return bytes(buf[at + 2:at + 2 + 2 * struct.unpack_from("<H", buf, at)[0]]).decode("utf-16-le")


def swap_arsc(buf):
    """resources.arsc: the two types' names and ids, and every reference, bag key and parent."""
    pos = struct.unpack_from("<H", buf, 2)[0]
    while pos < len(buf):
        typ, head, size = struct.unpack_from("<HHI", buf, pos)
        if typ == 0x0200:  # package
            types = pos + struct.unpack_from("<I", buf, pos + 268)[0]
            if (pool_string(buf, types, 0), pool_string(buf, types, 3)) != ("attr", "anim"):
                sys.exit("aapt: attr and anim are not types 0x01 and 0x04")
            names = types + struct.unpack_from("<H", buf, types + 2)[0]
            a, b = struct.unpack_from("<II", buf, names)[0], struct.unpack_from("<I", buf, names + 12)[0]
            struct.pack_into("<I", buf, names, b)
            struct.pack_into("<I", buf, names + 12, a)
            at = pos + head
            while at < pos + size:
                t, h, s = struct.unpack_from("<HHI", buf, at)
                if t in (0x0201, 0x0202) and buf[at + 8] in (1, 4):
                    buf[at + 8] ^= 5
                if t == 0x0201:  # a type's entries
                    count, start = struct.unpack_from("<II", buf, at + 12)
                    for i in range(count):
                        off = struct.unpack_from("<I", buf, at + h + 4 * i)[0]
                        if off == 0xffffffff:
                            continue
                        e = at + start + off
                        esize, flags = struct.unpack_from("<HH", buf, e)
                        if flags & 1:  # a bag: its parent, and each key and value
                            swap_word(buf, e + 8)
                            for j in range(struct.unpack_from("<I", buf, e + 12)[0]):
                                swap_word(buf, e + esize + 12 * j)
                                swap_value(buf, e + esize + 12 * j + 4)
                        else:
                            swap_value(buf, e + esize)
                at += s
        pos += size


def swap_types(apk, gen):
    """Swaps the anim and attr type ids back in the resource package and the R classes."""
    with zipfile.ZipFile(apk) as z:
        files = [(i, bytearray(z.read(i))) for i in z.infolist()]
    for info, data in files:
        if info.filename == "resources.arsc":
            swap_arsc(data)
        elif data[:4] == b"\x03\x00\x08\x00":
            swap_xml(data)
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in files:
            z.writestr(info, bytes(data))
    for r in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
        text = open(r).read()
        with open(r, "w") as f:
            f.write(re.sub(r"0x7f0[14][0-9a-f]{4}", lambda m: f"0x{swap(int(m.group(0), 16)):08x}", text))


def up_to_date(apk):
    if not os.path.exists(apk):
        return False
    built = os.path.getmtime(apk)
    inputs = [MANIFEST, __file__] + glob.glob(os.path.join(APP_RES, "**"), recursive=True) \
        + glob.glob(os.path.join(ROOT, "src/main/assets", "**"), recursive=True) \
        + glob.glob(os.path.join(ROOT, "src/main/java/**/R*.java"), recursive=True) + [AARS, os.path.join(ROOT, "build", "named-ids.txt")] \
        + glob.glob(os.path.join(ROOT, "src/main/java/**/*Binding.java"), recursive=True)
    return all(os.path.getmtime(p) < built for p in inputs)


def main():
    if up_to_date(os.path.join(OUT, "soltefen.ap_")):
        return
    pub_res = os.path.join(OUT, "public-res")
    os.makedirs(os.path.join(pub_res, "values"), exist_ok=True)
    public = os.path.join(pub_res, "values", "public.xml")
    with open(public, "w") as f:
        f.write("<resources/>\n")
    res_dirs = [pub_res, APP_RES] + aar_res()
    res_dirs = [d for d in res_dirs if os.path.isdir(d)]
    res_dirs.append(support_only_res(res_dirs))
    gen = os.path.join(OUT, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    # First run: which resources are defined.
    aapt(res_dirs, gen, symbols=OUT)
    defined = set()
    for line in open(os.path.join(OUT, "R.txt")):
        parts = line.split()
        if len(parts) >= 3 and parts[1] != "styleable":
            defined.add((parts[1], parts[2]))
    given = {k: v for k, v in given_ids().items() if k in defined}
    # Numbers that the view bindings name keep their values too, unless the first commit's R
    # gives that number or that name already.
    for k, v in binding_ids(defined).items():
        if k not in given and v not in given.values():
            given[k] = v
    # Numbers that the code gives with no R file naming them: build/named-ids.txt names each.
    for line in open(os.path.join(ROOT, "build", "named-ids.txt")):
        p = line.split("\t")
        if len(p) > 2 and not line.startswith("#"):
            if (p[1], p[2]) not in defined:
                print(f"aapt: {p[1]}/{p[2]} ({p[0]}, named in build/named-ids.txt) is not defined")
            elif (p[1], p[2]) not in given and int(p[0], 16) not in given.values():
                given[(p[1], p[2])] = int(p[0], 16)
    pins = sorted((v, t, n) for (t, n), v in given.items())
    with open(public, "w") as f:
        f.write("<resources>\n")
        for v, t, n in pins:
            if t == "id":  # an id that a layout makes with @+id/ is not yet defined when public.xml is read
                f.write(f'  <item type="id" name="{n}"/>\n')
            f.write(f'  <public type="{t}" name="{n}" id="0x{swap(v):08x}"/>\n')
        f.write("</resources>\n")
    aapt(res_dirs, gen, apk=os.path.join(OUT, "soltefen.ap_"))
    swap_types(os.path.join(OUT, "soltefen.ap_"), gen)
    support_r(gen)
    lstar_r(gen)
    # ButterKnife's R2 (its Gradle plugin's copy of R, which a few classes read)
    r = os.path.join(gen, "com", "seltanex", "soltefen", "R.java")
    with open(os.path.join(os.path.dirname(r), "R2.java"), "w") as f:
        f.write(re.sub(r"public final class R \{", "public final class R2 {", open(r).read(), count=1))
    tools = os.path.join(OUT, "test-classes", "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={os.path.abspath(os.path.join(OUT, 'soltefen.ap_'))}\n")
        f.write(f"android_merged_manifest={os.path.abspath(MANIFEST)}\n")
        f.write("android_custom_package=com.seltanex.soltefen\n")
    print(f"aapt: {len(defined)} resources, {len(pins)} pinned ids")


if __name__ == "__main__":
    main()
