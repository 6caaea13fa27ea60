#!/usr/bin/env bash
# Prepares an old-style Android app for a plain-Maven + Robolectric build.
#   $1 = project base dir, $2 = build dir (target)
# Expects maven-dependency-plugin to have copied the AARs to
#   target/aars/main (compile scope) and target/aars/test (test scope).
# 1. puts every AAR's classes.jar (and libs/*.jar) contents on the class path
#    (main AARs -> target/classes, test-only AARs -> target/test-classes)
# 2. links app + library res with Debian's aapt against framework-res.apk,
#    generating R.java for the app and for every library package,
#    and writes target/resources.apk (resources.arsc + binary xml + assets).
set -euo pipefail
BASE=$1
OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res.sh: installing Debian packages aapt android-framework-res"
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "android-res.sh: needs Debian packages aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2
    exit 1
  fi
fi

EXPLODED=$OUT/aars/exploded
GEN=$OUT/generated-sources/r
rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$OUT/classes" "$OUT/test-classes"

res_args=()
pkgs=()
explode() {   # $1 = aar file, $2 = class output dir
  local aar=$1 dest=$2 name dir
  name=$(basename "$aar" .aar)
  dir=$EXPLODED/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$OUT"/aars/main/*.aar; do [ -f "$aar" ] && explode "$aar" "$OUT/classes"; done
for aar in "$OUT"/aars/test/*.aar; do [ -f "$aar" ] && explode "$aar" "$OUT/test-classes"; done

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.apk"
echo "android-res.sh: R for $(find "$GEN" -name R.java | wc -l) packages, $OUT/resources.apk"
