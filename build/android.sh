#!/usr/bin/env bash
# Run by Maven (generate-sources) after it has copied the AARs into target/aar/{main,test}.
# Puts each AAR's classes on the class path (main ones into target/classes, test-only ones into
# target/test-classes) and compiles the app's resources with the AARs' ones through Debian's aapt:
# R classes of the AAR packages into target/generated-sources/r, the resource table into
# target/resources.ap_ (Robolectric reads it).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar/unpacked
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes"

res=()
packages=()
for aar in "$target"/aar/main/*.aar "$target"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  classes=$target/classes
  case $aar in
    */test/*) [ -e "$target/aar/main/$name.aar" ] && continue; classes=$target/test-classes ;;
  esac
  dir=$work/$name
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  [ "$classes" = "$target/classes" ] || continue
  if [ -d "$dir/res" ]; then
    # aapt1 reads resources written for aapt2 once these three things are rewritten.
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar"/d' -e '/<item name="android:lStar"/d' \
      -e 's/<id name="([^"]*)"/<item type="id" name="\1"/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$root/src/main/res" "${res[@]}" \
  -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"

# These packages have committed R classes, which keep their own ids.
rm -f "$gen/com/gartania/regatta/R.java" "$gen/io/quadavo/sdk/R.java" "$gen/expo/modules/voxads/R.java"
