#!/usr/bin/env python3
"""Run by Maven (generate-sources): lays out the sources to compile, puts the AARs' classes on the
class path, links the resources with aapt2 into R and an apk for Robolectric.

target/staged   links to every file of src/main/java and stubs/java, less the first commit's
                decompiled R pieces and the staging list (target/staging.txt, written from pom.xml's
                staging.out and library.copies), and R.java for com.melsanor, every package whose R
                the code names and each AAR's package
target/classes  the AARs' classes.jar unpacked (Maven puts no AAR on a class path)
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
SRC = os.path.join(ROOT, 'src/main/java')
STUBS = os.path.join(ROOT, 'stubs/java')
STAGED = os.path.join(T, 'staged')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
R_FILE = re.compile(r'^R(\$\w+)?\.java$')


def stage():
    listed = os.path.join(T, 'staging.txt')
    text = open(listed).read() if os.path.exists(listed) else ''
    out = {l.strip() for l in text.splitlines() if l.strip()}
    shutil.rmtree(STAGED, ignore_errors=True)
    # classes left from an earlier build of a file now staged out would hide its absence
    for rel in out:
        stem = os.path.join(T, 'classes', rel.rsplit('.', 1)[0])
        for c in glob.glob(stem + '.class') + glob.glob(stem + '$*.class') + glob.glob(stem + 'Kt*.class'):
            os.remove(c)
    r_packages = set()
    for base in (SRC, STUBS):
        for d, _, files in os.walk(base):
            for f in files:
                path = os.path.join(d, f)
                rel = os.path.relpath(path, base)
                if R_FILE.match(f):
                    r_packages.add(os.path.dirname(rel).replace('/', '.'))
                    continue
                if rel in out or not f.endswith(('.java', '.kt')):
                    continue
                dst = os.path.join(STAGED, rel)
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                os.symlink(path, dst)
    return r_packages


def named_r_packages():
    """Packages whose R the code imports or names in full."""
    found = set()
    pat = re.compile(r'\b((?:[a-z_][a-z0-9_]*\.)+)R(?:\$\w+)?(?:[.;]|\s)')
    for d, _, files in os.walk(SRC):
        for f in files:
            if f.endswith(('.java', '.kt')) and not R_FILE.match(f):
                with open(os.path.join(d, f), encoding='utf-8', errors='replace') as fh:
                    for m in pat.finditer(fh.read()):
                        pkg = m.group(1)[:-1]
                        if not pkg.startswith(('android.', 'java.')) and pkg != 'android':
                            found.add(pkg)
    return found


def extract_aars():
    """Each AAR's classes.jar, libs/, res/ and manifest, under target/aar/NAME."""
    for f in glob.glob(os.path.join(T, 'aar-files/*.aar')):
        dst = os.path.join(T, 'aar', os.path.basename(f)[:-4])
        if os.path.isdir(dst) and os.path.getmtime(dst) >= os.path.getmtime(f):
            continue
        shutil.rmtree(dst, ignore_errors=True)
        with zipfile.ZipFile(f) as z:
            for n in z.namelist():
                if n in ('classes.jar', 'AndroidManifest.xml') or n.startswith(('res/', 'libs/')):
                    z.extract(n, dst)
        os.makedirs(dst, exist_ok=True)


JETIFY = ('com.afollestad.material-dialogs', 'me.zhanghai.android.materialprogressbar')


def jetify(jar):
    """Path of a copy of the jar with android.support names turned into AndroidX ones."""
    repo = sys.argv[2] if len(sys.argv) > 2 else os.path.expanduser('~/.m2/repository')
    # Robolectric's ASM, one version that has all three jars
    names = ('asm', 'asm-commons', 'asm-tree')
    jars = lambda v: [os.path.join(repo, 'org/ow2/asm', a, v, '%s-%s.jar' % (a, v)) for a in names]
    version = next(v for v in os.listdir(os.path.join(repo, 'org/ow2/asm/asm'))
                   if all(os.path.exists(j) for j in jars(v)))
    asm = jars(version)
    out = jar[:-4] + '-androidx.jar'
    subprocess.run(['java', '-cp', ':'.join(asm), os.path.join(ROOT, 'build/Jetify.java'), jar, out], check=True)
    return out


def unpack_aars():
    os.makedirs(os.path.join(T, 'classes'), exist_ok=True)
    stamp_dir = os.path.join(T, 'aar-stamps')
    os.makedirs(stamp_dir, exist_ok=True)
    for jar in sorted(glob.glob(os.path.join(T, 'aar/*/classes.jar')) + glob.glob(os.path.join(T, 'aar/*/libs/*.jar'))):
        stamp = os.path.join(stamp_dir, jar.replace('/', '_'))
        if os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(jar):
            continue
        if os.path.basename(os.path.dirname(jar)).startswith(JETIFY):
            jar = jetify(jar)
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('.class') and not n.startswith('META-INF/'):
                    z.extract(n, os.path.join(T, 'classes'))
        open(stamp, 'w').close()


def fixed_aar_res():
    """Copies of the AARs' res/, changed where Debian's aapt2 (Android 10 framework) can't read them."""
    dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, 'aar/*'))):
        manifest = os.path.join(aar, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
            if m:
                packages.append(m.group(1))
        res = os.path.join(aar, 'res')
        if not os.path.isdir(res):
            continue
        dst = os.path.join(T, 'aar-res', os.path.basename(aar))
        # extract_aars lays an AAR out anew when it changes; an older copy is still good
        if os.path.isdir(dst) and os.path.getmtime(dst) >= os.path.getmtime(aar):
            dirs.append(dst)
            continue
        shutil.rmtree(dst, ignore_errors=True)
        for d, _, files in os.walk(res):
            for f in files:
                src = os.path.join(d, f)
                rel = os.path.relpath(src, res)
                qual = rel.split('/')[0]
                # resource folders for API levels above the framework's can't link here
                v = re.search(r'-v(\d+)$', qual)
                if v and int(v.group(1)) > 29:
                    continue
                out = os.path.join(dst, rel)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                if f.endswith('.xml') and qual.startswith('values'):
                    text = open(src, encoding='utf-8').read()
                    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                    text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
                    open(out, 'w', encoding='utf-8').write(text)
                elif f.endswith('.xml'):
                    text = open(src, encoding='utf-8').read()
                    text = re.sub(r'\s(?:android|app):lStar="[^"]*"', '', text)
                    open(out, 'w', encoding='utf-8').write(text)
                else:
                    shutil.copyfile(src, out)
        if os.path.isdir(dst):
            dirs.append(dst)
    return dirs, packages


def compiled(res, name):
    """res compiled by aapt2 into target/res-flat/NAME.zip, again only when a file changed."""
    out = os.path.join(T, 'res-flat', name + '.zip')
    newest = max(os.path.getmtime(p) for d, _, fs in os.walk(res) for p in [d] + [os.path.join(d, f) for f in fs])
    if not os.path.exists(out) or os.path.getmtime(out) < newest:
        os.makedirs(os.path.dirname(out), exist_ok=True)
        r = subprocess.run(['aapt2', 'compile', '--dir', res, '-o', out], capture_output=True, text=True)
        if r.returncode != 0:
            sys.stderr.write(r.stdout + r.stderr)
            sys.exit('aapt2 compile failed: ' + res)
    return out


def link(r_packages):
    aar_dirs, aar_packages = fixed_aar_res()
    res = os.path.join(ROOT, 'src/main/res')
    # aapt2 (not aapt) keeps every number: aapt needs attr as type 1, the R files number it 0x04
    ids = os.path.join(T, 'stable-ids.txt')
    subprocess.run([sys.executable, os.path.join(ROOT, 'build/gen-ids.py'), ids, res] + aar_dirs,
                   check=True, stdout=subprocess.DEVNULL)
    packages = sorted((r_packages | named_r_packages() | set(aar_packages)) - {'com.melsanor'})
    # later -R overlays win: the app's own res last
    flats = []
    for d in aar_dirs + [res]:
        flats += ['-R', compiled(d, os.path.basename(d))]
    cmd = ['aapt2', 'link', '--auto-add-overlay', '--no-version-vectors', '--stable-ids', ids,
           '--manifest', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '--java', STAGED, '-o', os.path.join(T, 'resources.ap_'),
           '--extra-packages', ':'.join(packages)] + flats
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt2 link failed')
    cfg = os.path.join(T, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(cfg), exist_ok=True)
    with open(cfg, 'w') as fh:
        fh.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        fh.write('android_merged_manifest=%s\n' % os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
        fh.write('android_merged_assets=%s\n' % assets)
        fh.write('android_custom_package=com.melsanor\n')


if __name__ == '__main__':
    extract_aars()
    link(stage())
    unpack_aars()
