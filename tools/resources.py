#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources), after the aars are unpacked.

Fixes what Debian's aapt 1 rejects in the unpacked aars, builds the assets (with Location.db made
from src/main/sql/location.sql), runs aapt once for R.java of the app and every library package
and the resources apk, and writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, sqlite3, subprocess, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, 'target')


def unpack_aar(jar):
    """dependency:copy@aars leaves each aar as NAME.jar: unpack it to NAME/ and put its classes in
    NAME.jar, the path that the pom gives the compilers."""
    with zipfile.ZipFile(jar) as archive:
        if 'AndroidManifest.xml' not in archive.namelist():
            return
        folder = jar[:-len('.jar')]
        shutil.rmtree(folder, ignore_errors=True)
        archive.extractall(folder)
    shutil.copyfile(os.path.join(folder, 'classes.jar'), jar)


for jar in glob.glob(os.path.join(target, 'aars', '*.jar')):
    unpack_aar(jar)
aars = sorted(p for p in glob.glob(os.path.join(target, 'aars', '*')) if os.path.isdir(p))


def fix_aar(aar):
    marker = os.path.join(aar, '.aapt-fixed')
    res = os.path.join(aar, 'res')
    if os.path.exists(marker) or not os.path.isdir(res):
        return
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<attr\s+format="[^"]*"\s+name="(android:[^"]+)"', r'<attr name="\1"', fixed)
        if fixed != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(fixed)
    rtxt = os.path.join(aar, 'R.txt')
    if os.path.exists(rtxt):
        with open(rtxt) as f:
            ids = [line.split()[2] for line in f if line.startswith('int id ')]
        if ids:
            os.makedirs(os.path.join(res, 'values'), exist_ok=True)
            with open(os.path.join(res, 'values', 'aapt_ids.xml'), 'w') as f:
                f.write('<resources>\n%s</resources>\n' % ''.join(
                    '<item type="id" name="%s"/>\n' % name for name in ids))
    open(marker, 'w').close()


def package_of(aar):
    with open(os.path.join(aar, 'AndroidManifest.xml'), encoding='utf-8') as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def build_assets():
    assets = os.path.join(target, 'assets')
    shutil.rmtree(assets, ignore_errors=True)
    shutil.copytree(os.path.join(root, 'src', 'main', 'assets'), assets)
    db = sqlite3.connect(os.path.join(assets, 'Location.db'))
    with open(os.path.join(root, 'src', 'main', 'sql', 'location.sql'), encoding='utf-8') as f:
        db.executescript(f.read())
    db.commit()
    db.close()
    return assets


for aar in aars:
    fix_aar(aar)
assets = build_assets()
r_dir = os.path.join(target, 'generated-sources', 'r')
os.makedirs(r_dir, exist_ok=True)
apk = os.path.join(target, 'resources.apk')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-J', r_dir, '-M', manifest,
           '-I', '/usr/share/android-framework-res/framework-res.apk', '-A', assets, '-F', apk,
           '-S', os.path.join(root, 'src', 'main', 'res')]
packages = []
for aar in aars:
    if os.path.isdir(os.path.join(aar, 'res')):
        command += ['-S', os.path.join(aar, 'res')]
    package = package_of(aar)
    if package not in packages:
        packages.append(package)
command += ['--extra-packages', ':'.join(packages)]
subprocess.run(command, check=True)

config = os.path.join(target, 'classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
            'android_custom_package=com.weather.cows\n' % (apk, manifest, assets))
