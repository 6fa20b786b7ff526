#!/usr/bin/env python3
"""Writes build/excluded-sources.txt: the sources of src/main/java that stay out of the build for
now. It compiles the app and leaves out each file that has an error, with every file that uses a
class of a file left out, until the rest compiles; so a file joins the build as soon as it
compiles. Files named like A.2.java (pieces) and the first commit's R$*.java and R.java files (second
copies of the R that aapt makes) always stay out.
Use: python3 build/update-excluded.py        (from the repository's root; takes a while)
"""
import os, re, subprocess, sys

ROOT = os.path.abspath(os.path.join(os.path.dirname(__file__), ".."))
SRC = "src/main/java/"
LIST = os.path.join(ROOT, "build/excluded-sources.txt")
COPY = os.path.join(ROOT, "build/app/target/src/")
HEADER = ("# Sources of src/main/java that stay out of the build for now (they don't compile yet).\n"
          "# Written by build/update-excluded.py; read by build/app/pom.xml. A file leaves this list\n"
          "# as soon as it compiles.\n")


def all_sources():
    out = []
    for d, _, fs in os.walk(os.path.join(ROOT, SRC)):
        for f in fs:
            if f.endswith((".java", ".kt")):
                out.append(os.path.relpath(os.path.join(d, f), ROOT))
    return sorted(out)


def always_out(p):
    b = os.path.basename(p)
    return re.search(r"\.\d+\.(java|kt)$", b) or re.fullmatch(r"R(\$\w+)?\.java", b)


# Strings and comments: uncommented() blanks the comments (a class named only in a comment is no use
# of it) and keeps the strings, in which "//" starts no comment.
CODE = re.compile(r'"""[\s\S]*?"""|"(?:\\.|[^"\\\n])*"|\'(?:\\.|[^\'\\\n])*\'|//[^\n]*|/\*[\s\S]*?\*/')


def uncommented(text):
    return CODE.sub(lambda m: m.group(0) if m.group(0)[0] in "\"'" else re.sub(r"[^\n]", " ", m.group(0)), text)


def declared(p):
    """(package, [simple class names], code without comments) of a source file."""
    text = uncommented(open(os.path.join(ROOT, p), encoding="utf-8", errors="replace").read())
    m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
    pkg = m.group(1) if m else ""
    names = {os.path.basename(p).rsplit(".", 1)[0]}
    if p.endswith(".kt"):
        # Top-level declarations only: a class nested in another is named through its outer class.
        names |= set(re.findall(r"^(?:[a-z]+ +)*(?:class|object|interface)\s+(\w+)", text, re.M))
    return pkg, names, text


def write(excluded):
    with open(LIST, "w") as f:
        f.write(HEADER)
        for p in sorted(excluded):
            f.write(p + "\n")


def compile_errors():
    r = subprocess.run(["mvn", "-q", "-o", "compile", "-f", os.path.join(ROOT, "build/app/pom.xml")],
                       capture_output=True, text=True)
    if r.returncode == 0:
        return set(), r
    out = r.stdout + r.stderr
    # The Kotlin compiler can crash on one file (FileAnalysisException) before it checks the rest.
    crash = re.search(r"FileAnalysisException: While analysing " + re.escape(COPY) + r"([^\s:]+\.kt)", out)
    if crash:
        return {SRC + crash.group(1)}, r
    files = set()
    for m in re.finditer(r"(?:file://)?(" + re.escape(COPY) + r"[^\s:]+\.(?:java|kt))", out):
        files.add(SRC + m.group(1)[len(COPY):])
    return files, r


def main():
    sources = all_sources()
    info = {p: declared(p) for p in sources}
    owner = {}
    for p, (pkg, names, _) in info.items():
        for n in names:
            owner.setdefault(f"{pkg}.{n}", p)
    uses = {}
    for p, (pkg, names, text) in info.items():
        words = set(re.findall(r"\b[A-Z]\w*\b", text))
        deps = set()
        imports = re.findall(r"^\s*import\s+([\w.]+)", text, re.M)
        for imp in imports:
            if imp in owner:
                deps.add(owner[imp])
        # Classes named by their full name in the code, without an import.
        for ref in set(re.findall(r"\b[a-z]\w*(?:\.\w+)+", text)):
            parts = ref.split(".")
            for i in range(2, len(parts) + 1):
                q = owner.get(".".join(parts[:i]))
                if q and q != p:
                    deps.add(q)
        # A name imported from another package hides the same-package class of that name.
        words -= {imp.rsplit(".", 1)[-1] for imp in imports}
        for w in words:
            q = owner.get(f"{pkg}.{w}")
            if q and q != p:
                deps.add(q)
        uses[p] = deps
    # aapt's R stands in for the second copies; a file the compiler crashed on is left out alone:
    # the files that use it show their own errors.
    no_cascade = {p for p in sources if always_out(p)}
    excluded = set(no_cascade)
    if "--keep" in sys.argv and os.path.exists(LIST):
        excluded |= {l.strip() for l in open(LIST) if l.strip() and not l.startswith("#")}
    for round_ in range(1, 200):
        changed = True
        while changed:
            changed = False
            for p in sources:
                if p not in excluded and uses[p] & (excluded - no_cascade):
                    excluded.add(p)
                    changed = True
        write(excluded)
        bad, r = compile_errors()
        print(f"round {round_}: {len(sources) - len(excluded)} in, {len(excluded)} out, {len(bad)} with errors",
              flush=True)
        with open(os.path.join(ROOT, f"build/app/target/update-excluded-{round_}.log"), "w") as f:
            f.write(r.stdout + r.stderr)
        if r.returncode == 0:
            return
        if not bad:
            sys.stderr.write((r.stdout + r.stderr)[-5000:])
            sys.exit(1)
        if len(bad) == 1 and "FileAnalysisException" in r.stdout + r.stderr:
            no_cascade |= bad
        excluded |= bad


if __name__ == "__main__":
    main()
