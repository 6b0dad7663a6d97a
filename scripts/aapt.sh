#!/bin/bash
# The resource step of the Maven build (run by maven-antrun-plugin at generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar-files, puts their classes on the
# compile class path (target/classes), and links src/main/res with every AAR's res through aapt v1
# into R.java (for velralin.map.swl, co.solvaza.library and each library package) and
# target/resources.ap_, which Robolectric reads. The sed lines turn aapt2-era XML into what aapt v1 reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f $FRAMEWORK ] || { echo "$FRAMEWORK is missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf $T/aar $T/generated-sources/r; mkdir -p $T/aar $T/classes $T/generated-sources/r
pkgs=(co.solvaza.library velralin.map.swl.base_lib)
S=()
for f in $T/aar-files/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; mkdir -p $d
  unzip -q -o $f 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' -d $d 2>/dev/null || true
  if [ -f $d/classes.jar ]; then unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/*'; unzip -q -o $d/classes.jar 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; fi
  if [ -d $d/res ]; then
    S+=(-S $d/res)
    find $d/res -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    find $d/res -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  p=$(grep -ao 'package="[^"]*"' $d/AndroidManifest.xml 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  if [ -n "$p" ]; then pkgs+=($p); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
log=$T/aapt.log
if ! aapt package -f -m --auto-add-overlay -0 mp4 -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${S[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" >$log 2>&1; then
  grep -v '^warning' $log >&2 || true
  echo "aapt failed" >&2
  exit 1
fi
