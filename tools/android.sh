#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into
# <build>/aars, puts their classes where Maven copies them into the class output, and
# links the app's and the AARs' resources with Debian's aapt, making R for each package
# and the resource apk and test_config.properties that Robolectric reads.
set -euo pipefail
build=$(cd "$1" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
fwk=/usr/share/android-framework-res/framework-res.apk
rm -rf "$build/aar-unpacked" "$build/aar-classes" "$build/generated-sources/r"
mkdir -p "$build/aar-unpacked" "$build/aar-classes" "$build/generated-sources/r" "$build/test-config/com/android/tools"
res_args=() pkgs=()
for aar in "$build"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$build/aar-unpacked/$name"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo -DD "$dir/classes.jar" -d "$build/aar-classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" -I "$fwk" \
  -J "$build/generated-sources/r" -F "$build/resources.ap_" --extra-packages "$extra"
cat > "$build/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$build/resources.ap_
android_custom_package=com.bravavex.an408
PROPS
