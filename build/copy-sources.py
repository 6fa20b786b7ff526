#!/usr/bin/env python3
"""Copies the sources that the build compiles, src/main/java less those that
build/excluded-sources.txt lists, to OUT (build/app/target/src).
Use: build/copy-sources.py ROOT OUT
"""
import os, shutil, sys

root, out = sys.argv[1], sys.argv[2]
src = os.path.join(root, "src/main/java")
with open(os.path.join(root, "build/excluded-sources.txt"), encoding="utf-8") as f:
    excluded = {l.strip() for l in f if l.strip() and not l.startswith("#")}
shutil.rmtree(out, ignore_errors=True)
for d, _, files in os.walk(src):
    for name in files:
        path = os.path.join(d, name)
        rel = os.path.relpath(path, root)
        if name.endswith((".java", ".kt")) and rel not in excluded:
            target = os.path.join(out, os.path.relpath(path, src))
            os.makedirs(os.path.dirname(target), exist_ok=True)
            shutil.copy2(path, target)
