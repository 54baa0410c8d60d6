#!/bin/bash
# Run by Maven in generate-sources: each aar that Maven copied to target/aars is unpacked and its
# classes.jar unzipped into target/classes; Debian's aapt makes R.java for the app and each aar, and
# target/resources.ap_; Robolectric is pointed at it through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
for f in "$t"/aars/*.aar; do
  a=${f%.aar}
  unzip -qo "$f" -d "$a"
  [ -d "$a/res" ] && res+=(-S "$a/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml"))
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d "$t/classes"
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obmetra.compass\n' \
  "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
