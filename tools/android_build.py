#!/usr/bin/env python3
"""The Android steps Maven lacks, run at generate-sources:
1. AAR classes (classes.jar, libs/*.jar) onto the class path: unpacked into target/classes
   (test AARs into target/test-classes);
2. target/src: src/main/java minus the paths in pending.txt;
3. resources: the app's res/ and the AARs' res/ (fixed for Debian's aapt, see BUILD notes) linked
   against framework-res.apk into target/resources.apk, with com.belriria.student.R and an R class
   for each library package, its ids taken from the app's table."""
import os, re, shutil, subprocess, sys, zipfile
from xml.etree import ElementTree

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.belriria.student'
GEN = os.path.join(T, 'generated-sources', 'r')
M2 = os.path.expanduser('~/.m2/repository')


def unpack_aars(folder, into):
    """Explodes each AAR once into target/aar/<name> and its jars into a pristine class folder."""
    pristine = into + '-aar'
    stamp = '\n'.join(sorted(os.listdir(folder)))
    if os.path.isfile(pristine + '.stamp') and open(pristine + '.stamp').read() != stamp:
        shutil.rmtree(pristine, ignore_errors=True)
        shutil.rmtree(os.path.join(T, 'res-lib'), ignore_errors=True)
    if not os.path.isdir(pristine):
        shutil.rmtree(pristine + '.tmp', ignore_errors=True)
        os.makedirs(pristine + '.tmp', exist_ok=True)
        for name in sorted(os.listdir(folder)):
            if not name.endswith('.aar'):
                continue
            dest = os.path.join(T, 'aar', name[:-4])
            with zipfile.ZipFile(os.path.join(folder, name)) as z:
                z.extractall(dest)
            for root, _, files in os.walk(dest):
                for f in files:
                    rel = os.path.relpath(os.path.join(root, f), dest)
                    if rel == 'classes.jar' or (rel.startswith('libs' + os.sep) and f.endswith('.jar')):
                        with zipfile.ZipFile(os.path.join(root, f)) as j:
                            j.extractall(pristine + '.tmp')
        os.rename(pristine + '.tmp', pristine)
        with open(pristine + '.stamp', 'w') as o:
            o.write(stamp)
    # fresh class folder each build: no stale classes of files taken out of the build
    shutil.rmtree(into, ignore_errors=True)
    shutil.copytree(pristine, into, copy_function=os.link)


def sync_sources():
    src = os.path.join(BASE, 'src', 'main', 'java')
    pending = set()
    with open(os.path.join(BASE, 'pending.txt')) as f:
        for line in f:
            line = line.strip()
            if line and not line.startswith('#'):
                pending.add(line)
    dest = os.path.join(T, 'src')
    want = set()
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if rel not in pending:
                want.add(rel)
    shutil.rmtree(dest, ignore_errors=True)
    for rel in want:
        os.makedirs(os.path.dirname(os.path.join(dest, rel)), exist_ok=True)
        shutil.copy2(os.path.join(src, rel), os.path.join(dest, rel))


def library_order(aars):
    """Each library before its dependencies (aapt's leftmost -S wins)."""
    deps = {}
    names = {}
    for name in aars:
        art = re.match(r'(.+)-(\d[^-]*(?:-.*)?)$', name).group(1)
        names[art] = name
        deps[name] = []
    for name in aars:
        art = re.match(r'(.+)-(\d[^-]*(?:-.*)?)$', name).group(1)
        pom = find_pom(name)
        if pom:
            for d in re.findall(r'<artifactId>([^<]+)</artifactId>', open(pom).read())[1:]:
                if d in names and names[d] != name:
                    deps[name].append(names[d])
    order, seen = [], set()

    def visit(n):
        if n in seen:
            return
        seen.add(n)
        for d in deps[n]:
            visit(d)
        order.append(n)
    for n in sorted(aars):
        visit(n)
    return list(reversed(order))


POMS = {}


def find_pom(name):
    if not POMS:
        for root, _, files in os.walk(M2):
            for f in files:
                if f.endswith('.pom'):
                    POMS[f[:-4]] = os.path.join(root, f)
    return POMS.get(name)


def fix_library_res(src, dest):
    for root, dirs, files in os.walk(src):
        folder = os.path.basename(root)
        m = re.search(r'-v(\d+)(-|$)', folder)
        if m and int(m.group(1)) >= 30:
            continue
        out = os.path.join(dest, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for f in files:
            path = os.path.join(root, f)
            if not f.endswith('.xml'):
                shutil.copy(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            if folder.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="dimension" name="(android:translation[XYZ])"\s*/>',
                              r'<attr name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item name="\1" type="dimen">\2</item>', text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
            elif folder.startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            with open(os.path.join(out, f), 'w', encoding='utf-8') as o:
                o.write(text)


def inline_macros(folders):
    macros = {}
    for d in folders:
        for root, _, files in os.walk(d):
            for f in files:
                if f.endswith('.xml'):
                    text = open(os.path.join(root, f), encoding='utf-8').read()
                    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                        macros[name] = value
    if not macros:
        return
    for d in folders:
        for root, _, files in os.walk(d):
            for f in files:
                if not f.endswith('.xml'):
                    continue
                path = os.path.join(root, f)
                text = open(path, encoding='utf-8').read()
                new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
                new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
                if new != text:
                    with open(path, 'w', encoding='utf-8') as o:
                        o.write(new)


def read_r_txt(path):
    """[(kind, type, name, value)] in file order."""
    rows = []
    for line in open(path):
        parts = line.rstrip('\n').split(' ', 3)
        if len(parts) == 4:
            rows.append(tuple(parts))
    return rows


def parse_id(v):
    v = v.strip()
    return int(v, 16) if v.lower().startswith('0x') else int(v)


def write_library_r(package, rows, table):
    body = {}
    i = 0
    while i < len(rows):
        kind, typ, name, value = rows[i]
        i += 1
        if kind == 'int[]':
            ids = [parse_id(x) for x in value.strip('{} ').split(',') if x.strip()]
            children = []
            while i < len(rows) and rows[i][0] == 'int' and rows[i][1] == 'styleable':
                children.append(rows[i][2])
                i += 1
            resolved = []
            for child, old in zip(children, child_ids(rows, children, ids)):
                attr = child[len(name) + 1:]
                if attr.startswith('android_'):
                    resolved.append((old, child))
                elif ('attr', attr) in table:
                    resolved.append((table[('attr', attr)], child))
            resolved.sort()
            lines = body.setdefault('styleable', [])
            lines.append('    public static final int[] %s = { %s };' % (
                name, ', '.join('0x%08x' % v for v, _ in resolved)))
            for n, (_, child) in enumerate(resolved):
                lines.append('    public static final int %s = %d;' % (child, n))
        elif (typ, name) in table:
            body.setdefault(typ, []).append('    public static final int %s = 0x%08x;' % (name, table[(typ, name)]))
    path = os.path.join(GEN, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as o:
        o.write('package %s;\n\npublic final class R {\n' % package)
        for typ in sorted(body):
            o.write('  public static final class %s {\n%s\n  }\n' % (typ, '\n'.join(body[typ])))
        o.write('}\n')


def child_ids(rows, children, ids):
    index = {r[2]: int(r[3]) for r in rows if r[0] == 'int' and r[1] == 'styleable'}
    return [ids[index[c]] if index[c] < len(ids) else 0 for c in children]


def resources():
    aars = sorted(n[:-4] for n in os.listdir(os.path.join(T, 'aar-main')) if n.endswith('.aar'))
    libres = os.path.join(T, 'res-lib')
    with_res = [n for n in aars if os.path.isdir(os.path.join(T, 'aar', n, 'res'))
                and os.listdir(os.path.join(T, 'aar', n, 'res'))]
    if not os.path.isdir(libres):
        for n in with_res:
            fix_library_res(os.path.join(T, 'aar', n, 'res'), os.path.join(libres + '.tmp', n))
        inline_macros([os.path.join(libres + '.tmp', n) for n in with_res])
        os.rename(libres + '.tmp', libres)
    order = [n for n in library_order(aars) if n in with_res]
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    symbols = os.path.join(T, 'r-txt')
    os.makedirs(symbols, exist_ok=True)
    packages = []
    for n in aars:
        manifest = os.path.join(T, 'aar', n, 'AndroidManifest.xml')
        rtxt = os.path.join(T, 'aar', n, 'R.txt')
        if os.path.isfile(manifest) and os.path.isfile(rtxt) and os.path.getsize(rtxt):
            package = ElementTree.parse(manifest).getroot().get('package')
            if package != APP_PACKAGE:
                packages.append((package, rtxt))
    # Debian's aapt knows no res/navigation: the graphs are linked as xml and R.navigation is
    # written from their ids
    app_res = os.path.join(T, 'res-app')
    shutil.rmtree(app_res, ignore_errors=True)
    shutil.copytree(os.path.join(BASE, 'src', 'main', 'res'), app_res, ignore=shutil.ignore_patterns('navigation'))
    navigation = os.path.join(BASE, 'src', 'main', 'res', 'navigation')
    graphs = sorted(f[:-4] for f in os.listdir(navigation)) if os.path.isdir(navigation) else []
    if graphs:
        shutil.copytree(navigation, os.path.join(app_res, 'xml'), dirs_exist_ok=True)
    cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
           '-I', FRAMEWORK, '-F', os.path.join(T, 'resources.apk'), '-J', GEN,
           '--output-text-symbols', symbols, '-S', app_res]
    for n in order:
        cmd += ['-S', os.path.join(libres, n)]
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stderr)
        sys.exit('aapt failed')
    table = {}
    for kind, typ, name, value in read_r_txt(os.path.join(symbols, 'R.txt')):
        if kind == 'int' and typ != 'styleable':
            table[(typ, name)] = parse_id(value)
    for package, rtxt in packages:
        write_library_r(package, read_r_txt(rtxt), table)
    if graphs:
        app_r = os.path.join(GEN, 'R.java')
        text = open(app_r).read().rstrip()
        assert text.endswith('}')
        fields = ''.join('        public static final int %s=0x%08x;\n' % (g, table[('xml', g)]) for g in graphs)
        with open(app_r, 'w') as o:
            o.write(text[:-1] + '    public static final class navigation {\n' + fields + '    }\n}\n')


def main():
    unpack_aars(os.path.join(T, 'aar-main'), os.path.join(T, 'classes'))
    test_aars = os.path.join(T, 'aar-test')
    if os.path.isdir(test_aars):
        unpack_aars(test_aars, os.path.join(T, 'test-classes'))
    sync_sources()
    resources()


if __name__ == '__main__':
    main()
