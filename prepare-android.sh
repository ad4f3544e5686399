#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs and apklibs that Maven copied, puts
# the AARs' classes on the class path (target/classes), generates R for the app and every library
# with resources, and packages the resources into target/resources.ap_ for Robolectric.
set -euo pipefail
libs=target/libs
mkdir -p "$libs" target/classes target/generated-sources/r
for archive in target/archives/*; do
  name=$(basename "${archive%.*}")
  [ -d "$libs/$name" ] || unzip -qo "$archive" -d "$libs/$name"
done
res_args=(-S src/main/res)
packages=()
for lib in "$libs"/*; do
  for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d target/classes 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    res_args+=(-S "$lib/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  --extra-packages "$extra" -F target/resources.ap_
