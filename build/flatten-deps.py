#!/usr/bin/env python3
"""Prints the whole dependency closure of the given Android libraries as flat Maven <dependency>
entries (each with its real type, aar or jar, and every transitive dependency excluded).

Many AAR poms name their dependencies without <type>aar</type>, and some pin exact version ranges
that clash; Maven then cannot resolve them. Resolution here is Gradle's: the highest version of
each group:artifact wins. Multiplatform roots are replaced by their -android or -jvm artifact.
Use: build/flatten-deps.py G:A:V [G:A:V ...] > entries.xml
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"


def path(g, a, v, ext):
    return os.path.join(M2, *g.split("."), a, v, f"{a}-{v}.{ext}")


def fetch(g, a, v, ext):
    p = path(g, a, v, ext)
    if not os.path.exists(p):
        subprocess.run(["mvn", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}", "-Dtransitive=false"],
                       capture_output=True)
    return p if os.path.exists(p) else None


def vkey(v):
    return [int(x) if x.isdigit() else -1 for x in re.split(r"[.\-]", v)]


def text(el, tag):
    x = el.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def pom(g, a, v):
    p = fetch(g, a, v, "pom")
    if not p:
        return None
    root = ET.parse(p).getroot()
    props = {"project.version": v, "project.groupId": g}
    pr = root.find(NS + "properties")
    if pr is not None:
        for c in pr:
            props[c.tag.replace(NS, "")] = (c.text or "").strip()
    return root, props


def deps_of(g, a, v):
    r = pom(g, a, v)
    if not r:
        return "jar", []
    root, props = r
    packaging = text(root, "packaging") or "jar"
    out = []
    ds = root.find(NS + "dependencies")
    for d in (ds if ds is not None else []):
        scope = text(d, "scope") or "compile"
        if scope not in ("compile", "runtime") or text(d, "optional") == "true":
            continue
        dg, da, dv = text(d, "groupId"), text(d, "artifactId"), text(d, "version")
        if not dv:
            continue
        dv = re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), dv)
        dv = dv.strip("[]()").split(",")[0]
        out.append((dg.replace("${project.groupId}", g), da, dv))
    return packaging, out


def main():
    best, kind = {}, {}
    todo = [tuple(x.split(":")[:3]) for x in sys.argv[1:]]
    # g:a:v:aar forces the AAR where a pom says jar but the jar is empty
    forced = {tuple(x.split(":")[:2]) for x in sys.argv[1:] if x.endswith(":aar")}
    while todo:
        g, a, v = todo.pop()
        k = (g, a)
        if k in best and vkey(best[k]) >= vkey(v):
            continue
        best[k] = v
        packaging, ds = deps_of(g, a, v)
        if packaging == "aar" or k in forced:
            kind[k] = "aar"
        elif packaging != "pom" and fetch(g, a, v, "jar"):
            kind[k] = "jar"
        elif fetch(g, a, v, "aar"):
            kind[k] = "aar"
        else:
            kind[k] = None  # a multiplatform root or a pom alone: its dependencies carry it
        todo.extend(ds)
    for (g, a), v in sorted(best.items()):
        if kind[(g, a)] is None:
            continue
        t = "" if kind[(g, a)] == "jar" else "<type>aar</type>"
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}"
              f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")


if __name__ == "__main__":
    main()
