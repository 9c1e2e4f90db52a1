#!/usr/bin/env bash
# Stands in for the Android Gradle plugin: unpacks each AAR that Maven resolved (classes and libs
# onto the class path, test-only AARs onto the test class path) and runs Debian's aapt over the
# app's resources and every AAR's res/ to write R for the app and each library package.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
out=$target/generated-sources/aapt
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$out"
res_args=(-S "$base/src/main/res")
packages=()
IFS=: read -ra list < "$target/aars.txt" || true
for aar in "${list[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt v1 does not read aapt2's short <id name=".."/> form
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} + 2>/dev/null || true
  fi
  case "$aar" in */androidx/test/*) dest=$target/test-classes ;; *) dest=$target/classes ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$dest"
  done
  rm -rf "$dest/module-info.class" "$dest/META-INF/versions"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  --extra-packages "$extra" -J "$out" -F "$target/resources.ap_"
