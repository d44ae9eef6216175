#!/usr/bin/env bash
# generate-sources step of pom.xml (run from the project root, $1 = the build directory):
# R for id.co.obrolia.android.mobafps and com.garvitia.android from Debian's aapt, and the classes
# of the .aar dependencies unpacked into the classes folder (Maven puts no .aar on a class path). Debian's aidl writes the pad binders
# (IPadCommand, IPadCallback) from src/main/aidl.
set -euo pipefail
target=$1
gen=$target/generated-sources/r
rm -rf "$gen"
mkdir -p "$gen" "$target/aapt" "$target/classes"
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages com.garvitia.android \
  -F "$target/aapt/resources.ap_"
for aar in "$target"/aar/*.aar; do
  [ -e "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$target/aar/classes.jar"
  (cd "$target/classes" && jar xf ../aar/classes.jar)
done
rm -f "$target/aar/classes.jar"
rm -rf "$target/generated-sources/aidl"
aidl --lang=java -I src/main/aidl -o "$target/generated-sources/aidl" $(find src/main/aidl -name '*.aidl')
