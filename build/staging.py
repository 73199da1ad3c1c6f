#!/usr/bin/env python3
"""Finds the staging list: the first-commit files that don't compile yet.

Starts from an empty list (so the list can only shrink as gaps are filled), runs `mvn compile`,
adds each file that Kotlin or javac reports an error in, and repeats until the build passes.
Writes the list into pom.xml's <staging.out>. Files outside the first commit that fail are
printed and stop the run: they must be mended, not staged out.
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
        foreign = sorted(b for b in bad if b not in first)
        if foreign:
            print('errors in files outside the first commit (mend them):')
            for line in (r.stdout + r.stderr).splitlines():
                if any(f in line for f in foreign):
                    print(line)
            return 1
        staged |= bad
        print('staged out %d more (%d in all)' % (len(bad), len(staged)), flush=True)


if __name__ == '__main__':
    sys.exit(main())
