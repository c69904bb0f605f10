#!/bin/bash
# Run by Maven (exec-maven-plugin) after copy-dependencies put the AARs in target/aar.
# Each AAR's classes go to target/classes; its res joins src/main/res in Debian's aapt,
# which writes R for the app and every library, and the resource APK that Robolectric reads.
set -euo pipefail
x=target/aar-x gen=target/generated-sources/r
rm -rf $x $gen
mkdir -p $x $gen target/classes target/test-classes/com/android/tools
res=() pkgs=()
for a in target/aar/*.aar; do
  d=$x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d target/classes; fi
  done
  pkgs+=("$(grep -o -m1 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  if [ -d "$d/res" ]; then
    # aapt v1 knows no <id name=".."/> tag, and its API 29 framework no android:lStar (API 31).
    find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $gen -F target/bbvpn.ap_ \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
# androidx.core's code reads the dropped attribute: give it the index of core's own lStar.
sed -i -E 's/^( *public static final int ColorStateListItem_)lStar *= *([0-9]+);/&\n\1android_lStar = \2;/' $gen/androidx/core/R.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=\nandroid_merged_resources=\nandroid_merged_assets=\n' \
  "$PWD/target/bbvpn.ap_" > target/test-classes/com/android/tools/test_config.properties
