#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after
# dependency:copy-dependencies has put every AAR under target/aars/<scope>/.
# 1. unpacks each AAR next to itself; 2. puts its classes.jar (and libs/*.jar)
# into target/classes (test-scope AARs: target/test-classes); 3. runs aapt for
# R.java (app + every AAR with resources) and target/resources.ap_;
# 4. writes Robolectric's com/android/tools/test_config.properties.
# Usage: aapt.sh <basedir> <build directory> <java.home>
set -euo pipefail
base=$1 target=$2 jar=$3/bin/jar
aars=$target/aars gen=$target/generated-sources/r
res=() pkgs=()
shopt -s nullglob
for aar in "$aars"/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && "$jar" xf "$aar")
  case $aar in "$aars"/test/*) out=$target/test-classes ;; *) out=$target/classes ;; esac
  mkdir -p "$out"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && "$jar" xf "$j")
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  [ "$out" = "$target/classes" ] || continue
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
  fi
  # an AAR whose R.txt is not empty has code that reads its own R class
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
mkdir -p "$gen"
cmd=(aapt package -f -m --auto-add-overlay
  -M "$base/src/main/AndroidManifest.xml"
  -I /usr/share/android-framework-res/framework-res.apk
  -S "$base/src/main/res" "${res[@]}"
  --extra-packages "$extra"
  -J "$gen" -F "$target/resources.ap_")
echo "${cmd[*]}"
"${cmd[@]}"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
