#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar, puts its classes on the class path, and links the app's
# resources with the libraries' ones through Debian's aapt, which writes R for the app and each library package.
set -euo pipefail
base=$1
t=${2:-$base/target}
mkdir -p "$t/aar-x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-x/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  fi
  out=$t/classes
  case $name in androidx.test*) out=$t/test-classes ;; esac
  [ -f "$dir/classes.jar" ] && (cd "$out" && jar xf "$dir/classes.jar" && rm -rf META-INF)
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
# The project keeps its own Manifest class (the C2D_MESSAGE permission name).
rm -f "$t/generated-sources/r/com/pelviza/volunteer/Manifest.java"
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.pelviza.volunteer
P
