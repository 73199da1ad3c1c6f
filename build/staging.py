#!/usr/bin/env python3
"""Finds the staging list: the first-commit files that don't compile yet.

Starts from an empty list (so the list can only shrink as gaps are filled), runs `mvn compile`,
adds each file that Kotlin or javac reports an error in, and repeats until the build passes.
Writes the list into pom.xml's <staging.out>. New files that fail (they wait on a staged-out
file) are staged out too and printed.
Usage: python3 build/staging.py [--resume] [extra mvn args, e.g. -o]
--resume starts from the list in pom.xml instead of an empty one.
"""
import re, subprocess, sys, os

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(ROOT, 'pom.xml')
ERR = re.compile(r'/target/staged/([^\s:]+?\.(?:kt|java))\b')


def first_commit_files():
    first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], cwd=ROOT,
                           capture_output=True, text=True).stdout.split()[-1]
    out = subprocess.run(['git', 'ls-tree', '-r', '--name-only', first, 'src/main/java'], cwd=ROOT,
                         capture_output=True, text=True).stdout.split('\n')
    return {p[len('src/main/java/'):] for p in out if p}


def write(staged):
    pom = open(POM).read()
    body = ''.join('            %s\n' % p for p in sorted(staged))
    pom = re.sub(r'<staging\.out>.*?</staging\.out>', '<staging.out>\n' + body + '        </staging.out>',
                 pom, flags=re.S)
    open(POM, 'w').write(pom)


def java_only(staged, args):
    """Faster rounds while only Java files fail: javac alone, against what Maven built (Kotlin
    classes and unpacked AARs in target/classes), until the Java files pass."""
    cp_file = os.path.join(ROOT, 'target/staging-cp.txt')
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file] + args,
                   cwd=ROOT, capture_output=True)
    cp = os.path.join(ROOT, 'target/classes') + ':' + open(cp_file).read().strip()
    out = os.path.join(ROOT, 'target/staging-javac')
    while True:
        files = []
        for d, _, fs in os.walk(os.path.join(ROOT, 'target/staged')):
            for f in fs:
                rel = os.path.relpath(os.path.join(d, f), os.path.join(ROOT, 'target/staged'))
                if f.endswith('.java') and rel not in staged:
                    files.append(os.path.join(d, f))
        os.makedirs(out, exist_ok=True)
        listing = os.path.join(ROOT, 'target/staging-files.txt')
        open(listing, 'w').write('\n'.join(files))
        r = subprocess.run(['javac', '-J-Xmx6g', '-nowarn', '-proc:none', '-Xmaxerrs', '100000',
                            '-XDshould-stop.ifError=FLOW', '-d', out, '-cp', cp, '@' + listing],
                           capture_output=True, text=True)
        bad = {m.group(1) for m in ERR.finditer(r.stdout + r.stderr)}
        with open(os.path.join(ROOT, 'target/staging-errors.log'), 'a') as log:
            log.write(r.stdout + r.stderr)
        if r.returncode == 0 or not bad:
            return
        staged |= bad
        print('javac: staged out %d more (%d in all)' % (len(bad), len(staged)), flush=True)


def main():
    first = first_commit_files()
    args = [a for a in sys.argv[1:] if a != '--resume']
    staged = set()
    if '--resume' in sys.argv:
        m = re.search(r'<staging\.out>(.*?)</staging\.out>', open(POM).read(), re.S)
        staged = {l.strip() for l in m.group(1).splitlines() if l.strip()}
    while True:
        write(staged)
        r = subprocess.run(['mvn', '-B', '-q', 'compile'] + args, cwd=ROOT,
                           capture_output=True, text=True)
        if r.returncode == 0:
            print('build passes; %d files staged out' % len(staged))
            return 0
        bad = {m.group(1) for m in ERR.finditer(r.stdout + r.stderr)}
        if not bad:
            sys.stdout.write(r.stdout[-5000:] + r.stderr[-3000:])
            return 1
        for f in sorted(b for b in bad if b not in first):
            print('new file staged out (it waits on a staged-out file or has errors): ' + f)
        staged |= bad
        print('staged out %d more (%d in all)' % (len(bad), len(staged)), flush=True)
        if all(b.endswith('.java') for b in bad):
            java_only(staged, args)


if __name__ == '__main__':
    sys.exit(main())
