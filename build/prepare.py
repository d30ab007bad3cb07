#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (exec-maven-plugin), from the project root:
1. unpacks each AAR that maven-dependency-plugin copied to target/aar-files into target/aar/<group.artifact>/
   and its classes.jar (and libs/*.jar) into target/classes;
2. copies every AAR's res/ into a form that Debian's aapt v1 takes (build/aar_res_sanitize.py);
3. runs aapt over src/main/res and the AAR resources: R for ch_s.ru.ir2mpro, for each library package
   and for each source package (built or not) that uses R without importing it; target/resources.ap_ for Robolectric,
   which also packages src/main/assets;
4. compiles the generated R classes into target/classes;
5. copies src/main/java and stubs/ into target/app-src, leaving out the files listed in
   build/excluded-sources.txt: the compilers build that tree.
"""
import hashlib, os, re, shutil, subprocess, sys, zipfile

T = 'target'
APP = 'ch_s.ru.ir2mpro'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def name_of(aar):
    return re.sub(r'-\d[^-]*(-[^-]+)*\.aar$', '', aar)


def unpack():
    os.makedirs(f'{T}/classes', exist_ok=True)
    for aar in sorted(os.listdir(f'{T}/aar-files')):
        out = f'{T}/aar/{name_of(aar)}'
        if os.path.exists(out + '/.done'):
            continue
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(f'{T}/aar-files/{aar}') as z:
            z.extractall(out)
        jars = [out + '/classes.jar'] + [f'{out}/libs/{j}' for j in sorted(os.listdir(out + '/libs'))
                                          if j.endswith('.jar')] if os.path.isdir(out + '/libs') else [out + '/classes.jar']
        if not name_of(aar).startswith('androidx.test.'):
            for jar in jars:
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(f'{T}/classes', [n for n in z.namelist() if not n.startswith('META-INF/')
                                                       or n.endswith('.kotlin_module')])
        open(out + '/.done', 'w').close()


def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None


def excluded():
    path = 'build/excluded-sources.txt'
    if not os.path.exists(path):
        return set()
    return {l.strip() for l in open(path) if l.strip() and not l.startswith('#')}


def all_sources():
    return sources(set())


def sources(skip=None):
    skip = excluded() if skip is None else skip
    out = []
    for root in ('src/main/java', 'stubs'):
        for d, _, files in os.walk(root):
            for f in files:
                p = os.path.join(d, f)
                rel = os.path.relpath(p, root)
                if root == 'src/main/java' and rel in skip:
                    continue
                if f.endswith(('.java', '.kt')):
                    out.append((root, rel))
    return out


def r_users(files):
    pkgs = set()
    for root, rel in files:
        text = open(os.path.join(root, rel), encoding='utf-8', errors='replace').read()
        m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
        if not m or m.group(1) == APP:
            continue
        if re.search(r'(?<![\w.])R\.(id|layout|string|drawable|color|style|dimen|attr|menu|raw|array|anim|font|xml|styleable|bool|integer|mipmap)\b', text) \
                and not re.search(r'^\s*import\s+[\w.]+\.R\s*;?\s*$', text, re.M):
            pkgs.add(m.group(1))
    return pkgs


def resources(files):
    libs = []
    for lib in sorted(os.listdir(f'{T}/aar')):
        d = f'{T}/aar/{lib}'
        rtxt = d + '/R.txt'
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and os.path.exists(d + '/AndroidManifest.xml'):
            libs.append((lib, package_of(d + '/AndroidManifest.xml')))
    extra = sorted({p for _, p in libs if p} | r_users(all_sources()))
    key = hashlib.sha1()
    key.update(' '.join(extra).encode())
    for root in ('src/main/res', 'src/main/assets', 'src/main/AndroidManifest.xml', 'build/aar_res_sanitize.py', 'build/prepare.py'):
        for d, _, fs in os.walk(root) if os.path.isdir(root) else [(os.path.dirname(root), [], [os.path.basename(root)])]:
            for f in sorted(fs):
                p = os.path.join(d, f)
                key.update(p.encode())
                key.update(open(p, 'rb').read())
    stamp = f'{T}/r.stamp'
    if os.path.exists(stamp) and open(stamp).read() == key.hexdigest() and os.path.exists(f'{T}/resources.ap_'):
        return
    if not os.path.exists(f'{T}/aar-res/.done'):
        subprocess.run([sys.executable, 'build/aar_res_sanitize.py', f'{T}/aar', f'{T}/aar-res'], check=True)
        open(f'{T}/aar-res/.done', 'w').close()
    shutil.rmtree(f'{T}/generated-sources/r', ignore_errors=True)
    os.makedirs(f'{T}/generated-sources/r')
    cmd = ['aapt', 'package', '-f', '-m', '-J', f'{T}/generated-sources/r', '--non-constant-id',
           '--extra-packages', ':'.join(extra), '-M', 'src/main/AndroidManifest.xml', '-S', 'src/main/res', '-A', 'src/main/assets']
    for lib, _ in libs:
        if os.path.isdir(f'{T}/aar-res/{lib}'):
            cmd += ['-S', f'{T}/aar-res/{lib}']
    cmd += ['--auto-add-overlay', '-I', FRAMEWORK, '-F', f'{T}/resources.ap_']
    subprocess.run(cmd, check=True)
    rs = []
    for d, _, fs in os.walk(f'{T}/generated-sources/r'):
        for f in fs:
            p = os.path.join(d, f)
            rs.append(p)
            s = open(p, encoding='utf-8').read()
            m = re.search(r'public static (final )?int ColorStateListItem_lStar\s*=\s*(\d+);', s)
            if m and 'ColorStateListItem_android_lStar' not in s:
                s = s.replace(m.group(0), m.group(0) + f'\n        public static int ColorStateListItem_android_lStar={m.group(2)};')
                open(p, 'w', encoding='utf-8').write(s)
    subprocess.run(['javac', '-nowarn', '-d', f'{T}/classes'] + rs, check=True)
    open(stamp, 'w').write(key.hexdigest())


def copy_sources(files):
    out = f'{T}/app-src'
    shutil.rmtree(out, ignore_errors=True)
    for root, rel in files:
        dst = os.path.join(out, rel)
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy2(os.path.join(root, rel), dst)


if __name__ == '__main__':
    unpack()
    files = sources()
    resources(files)
    copy_sources(files)
