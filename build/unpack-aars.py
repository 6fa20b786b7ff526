#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied to TARGET/aar-files: each one's classes (classes.jar and
libs/*.jar) into TARGET/classes, its res/, assets/ and manifest into TARGET/aars/NAME for aapt.
Use: build/unpack-aars.py TARGET
Newer AARs write values that Debian's aapt (v1) does not read: <id name=".."/> becomes
<item type="id" name=".."/>, <macro> elements are left out, and so is the attribute
android:lStar (API 31), which aapt's framework (API 29) lacks; an attribute named twice in one
declare-styleable stands once (a framework attribute without a format of its own), and a layout's @id/ reference to an id that it declares further
down becomes @+id/.
"""
import io, os, re, shutil, sys, zipfile



def once(block):
    seen = set()

    def keep(attr):
        name = re.search(r'name="([^"]+)"', attr.group(0)).group(1)
        if name in seen:
            return ""
        seen.add(name)
        if name.startswith("android:"):  # the framework's own attribute: its format stands there
            return re.sub(r'\s+format="[^"]*"', "", attr.group(0))
        return attr.group(0)
    return re.sub(r"<attr\b[^>]*?(?:/>|>.*?</attr>)", keep, block.group(0), flags=re.S)


def readable(entry, text):
    """The resource file as aapt v1 reads it."""
    if entry.startswith("res/values"):
        text = re.sub(r"<id name=", '<item type="id" name=', text)
        text = re.sub(r"<macro\b[^>]*>.*?</macro>", "", text, flags=re.S)
        text = re.sub(r'<attr name="android:lStar"\s*/>', "", text)
        return re.sub(r"<declare-styleable\b.*?</declare-styleable>", once, text, flags=re.S)
    if entry.startswith("res/layout"):
        return text.replace('"@id/', '"@+id/')
    return re.sub(r'\s+android:lStar="[^"]*"', "", text)  # res/color


target = sys.argv[1]
classes, aars = os.path.join(target, "classes"), os.path.join(target, "aars")
shutil.rmtree(aars, ignore_errors=True)
for name in sorted(os.listdir(os.path.join(target, "aar-files"))):
    with zipfile.ZipFile(os.path.join(target, "aar-files", name)) as aar:
        out = os.path.join(aars, name[:-4])
        for entry in aar.namelist():
            if entry.endswith(".xml") and entry.startswith(("res/values", "res/layout", "res/color")):
                os.makedirs(os.path.dirname(os.path.join(out, entry)), exist_ok=True)
                with open(os.path.join(out, entry), "w", encoding="utf-8") as f:
                    f.write(readable(entry, aar.read(entry).decode("utf-8")))
            elif entry.startswith(("res/", "assets/")) or entry in ("AndroidManifest.xml", "R.txt"):
                aar.extract(entry, out)
            elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for e in jar.namelist():
                        # Kotlin finds top-level functions through META-INF/*.kotlin_module
                        if (not e.startswith("META-INF/") or e.endswith(".kotlin_module")) \
                                and not e.endswith("module-info.class"):
                            jar.extract(e, classes)
