#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): AARs -> classes + merged resources via Debian aapt.

Inputs : target/aars/*.aar (maven-dependency-plugin:copy-dependencies), src/main/{AndroidManifest.xml,res,assets,c}
Outputs: target/classes/**            AAR classes.jar + libs/*.jar contents
         target/generated-sources/r   R.java for the app package (aapt) + small R stubs for every library package
         target/android/resources.ap_ binary resources for Robolectric
         target/test-classes/com/android/tools/test_config.properties
         target/native/libkeys.so     JNI library (gcc); argv[2:6] are its four values (pom properties),
                                      Base64-encoded here and compiled in as KEY1..KEY4
"""
import base64, glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
NEW_ANDROID_ATTRS = ['lStar']  # android: attrs newer than API 29 used in declare-styleable
API = 29  # API level of Debian's framework-res.apk (android-framework-res 10.0.0)
base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
T = os.path.join(base, 'target')
AND = os.path.join(T, 'android')
MANIFEST = os.path.join(base, 'src/main/AndroidManifest.xml')

def fix_values(text):
    # AGP writes <id name="x"/>, aapt v1 wants <item type="id" name="x"/>
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # format= on android: attrs inside declare-styleable redefines them (constraintlayout)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    # aapt v1 rejects fractions in <dimen> but accepts <item type="dimen"> (material 1.9 m3_fab_corner_size)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    # android:lStar (API 31) in core's ColorStateListItem styleable: drop it; R.java gets an alias (see alias_attrs)
    text = re.sub(r'<attr name="android:(%s)"\s*/>' % '|'.join(NEW_ANDROID_ATTRS), '', text)
    return text

def alias_attrs(gen):
    """Library code reads R.styleable.X_android_lStar: alias it to X_lStar (the app-namespace twin)."""
    for f in glob.glob(gen + '/**/R.java', recursive=True):
        text = open(f).read()
        for a in NEW_ANDROID_ATTRS:
            text = re.sub(r'( *)public static (final )?int (\w+)_%s\s*=\s*(\d+);' % a,
                          lambda m: m.group(0) + '\n%spublic static %sint %s_android_%s=%s;' % (m.group(1), m.group(2) or '', m.group(3), a, m.group(4)), text)
        open(f, 'w').write(text)

def preprocess(res_src, res_dst):
    """Copy an AAR res/ dir, rewriting what aapt v1 (API 29 framework) can't read."""
    files = [f for f in glob.glob(res_src + '/**/*', recursive=True) if os.path.isfile(f)]
    macros = {}
    for f in files:  # aapt2 <macro> (material >= 1.8): collect, then inline @macro/ references
        if f.endswith('.xml') and '/values' in f:
            for n, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[n] = v.strip()
    for f in files:
        v = re.search(r'-v(\d+)(?:/|-|$)', os.path.basename(os.path.dirname(f)) + '/')
        if v and int(v.group(1)) > API:  # needs a newer framework-res (android:lStar, system_* colors)
            continue
        out = os.path.join(res_dst, os.path.relpath(f, res_src))
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not f.endswith('.xml'):
            shutil.copyfile(f, out); continue
        text = open(f, encoding='utf-8').read()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):  # macros may point at macros
            text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], text)
        if '/values' in f:
            text = fix_values(text)
        else:  # aapt v1 can't resolve forward @id/ references (aapt2 can)
            text = text.replace('"@id/', '"@+id/')
        open(out, 'w', encoding='utf-8').write(text)

def library_r_classes(gen, app_pkg, packages):
    """aapt --extra-packages would write a full 2.4 MB R.java per library (70 libs: 165 MB, minutes of javac).
    Instead each library R.<type> is an empty subclass of the app's R.<type>: field lookups resolve to the super class."""
    app_r = os.path.join(gen, app_pkg.replace('.', '/'), 'R.java')
    text = open(app_r).read().replace('public static final class ', 'public static class ')
    open(app_r, 'w').write(text)
    types = re.findall(r'public static class (\w+) \{', text)
    for pkg in sorted(set(packages) - {app_pkg}):
        d = os.path.join(gen, pkg.replace('.', '/'))
        os.makedirs(d, exist_ok=True)
        body = ''.join('  public static final class %s extends %s.R.%s {}\n' % (t, app_pkg, t) for t in types)
        open(os.path.join(d, 'R.java'), 'w').write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))

def up_to_date(outputs):
    stamp = os.path.join(AND, '.stamp')
    if not os.path.exists(stamp) or not all(os.path.exists(o) for o in outputs):
        return False
    if open(stamp).read() != ' '.join(sys.argv[2:]):  # the keys library's values changed
        return False
    inputs = [os.path.join(base, p) for p in ('pom.xml', 'tools/android_build.py', 'src/main/AndroidManifest.xml')]
    for d in ('src/main/res', 'src/main/assets', 'src/main/c'):
        inputs += glob.glob(os.path.join(base, d, '**'), recursive=True)
    inputs += glob.glob(os.path.join(T, 'aars', '*.aar'))
    return max(os.path.getmtime(i) for i in inputs if os.path.exists(i)) < os.path.getmtime(stamp)

def main():
    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    if up_to_date([props, os.path.join(T, 'classes', 'androidx'), os.path.join(T, 'generated-sources', 'r')]):
        print('android resources up to date'); return
    shutil.rmtree(AND, ignore_errors=True)
    os.makedirs(os.path.join(AND, 'res'))
    classes = os.path.join(T, 'classes')
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for jar in [n for n in names if n == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', n)]:
                with zipfile.ZipFile(z.open(jar)) as jz:
                    jz.extractall(classes, [n for n in jz.namelist() if not n.startswith('META-INF/')])
            m = re.search(r'package="([^"]+)"', z.read('AndroidManifest.xml').decode())
            packages.append(m.group(1))
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                raw = os.path.join(AND, 'raw', name)
                z.extractall(raw, [n for n in names if n.startswith('res/')])
                preprocess(os.path.join(raw, 'res'), os.path.join(AND, 'res', name))
                res_dirs.append(os.path.join(AND, 'res', name))
    app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST).read()).group(1)
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True); os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(AND, 'resources.ap_'),
           '-S', os.path.join(base, 'src/main/res')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(os.path.join(base, 'src/main/assets')):
        cmd += ['-A', os.path.join(base, 'src/main/assets')]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.exit(r.stdout + r.stderr + '\naapt failed: ' + ' '.join(cmd))
    alias_attrs(gen)
    library_r_classes(gen, app_pkg, packages)
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as p:
        p.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
            MANIFEST, os.path.join(AND, 'resources.ap_'), app_pkg))
    # JNI: src/main/c/<lib>.c -> target/native/lib<lib>.so
    java_home = os.environ.get('JAVA_HOME') or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    os.makedirs(os.path.join(T, 'native'), exist_ok=True)
    keys = ['-DKEY%d="%s"' % (i + 1, base64.b64encode(v.encode()).decode()) for i, v in enumerate(sys.argv[2:6])]
    for c in glob.glob(os.path.join(base, 'src/main/c/*.c')):
        so = os.path.join(T, 'native', 'lib%s.so' % os.path.basename(c)[:-2])
        subprocess.run(['gcc', '-shared', '-fPIC', '-O2', '-I', java_home + '/include', '-I', java_home + '/include/linux',
                        '-o', so, c] + keys, check=True)

    with open(os.path.join(AND, '.stamp'), 'w') as stamp:
        stamp.write(' '.join(sys.argv[2:]))

main()
