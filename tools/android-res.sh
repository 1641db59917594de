#!/usr/bin/env bash
# Android resource + AAR step, run by exec-maven-plugin in generate-sources:
# stages the sources (all of src/main/java and stubs/ but the files named in left-out.txt),
# unpacks each AAR's classes, and runs aapt2 for R.java and the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=$T/android
AAPT2=${AAPT2:-aapt2}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt
STAGE=$T/staged-src

command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# 1. sources: one link per compiled file
rm -rf "$STAGE" && mkdir -p "$STAGE"
declare -A out=()
while read -r f _; do [ -n "$f" ] && out[$f]=1; done < <(sed 's/#.*//' left-out.txt)
while IFS= read -r f; do
  [ -n "${out[$f]:-}" ] && continue
  rel=${f#src/main/java/}; rel=${rel#stubs/}
  mkdir -p "$STAGE/$(dirname "$rel")"
  ln -s "$PWD/$f" "$STAGE/$rel"
done < <(find src/main/java stubs -type f \( -name '*.java' -o -name '*.kt' \) 2>/dev/null | sort)

# 2. AARs and resources
rm -rf "$OUT/aar" "$OUT/flat" "$GEN"
mkdir -p "$OUT/aar" "$OUT/flat" "$GEN" "$T/classes" "$T/test-classes"

# build-classpath writes ':'-separated paths with no final newline: add one, or `read` drops the last AAR
list() { [ -s "$1" ] && { tr ':' '\n' < "$1"; echo; } | sed '/^$/d' || true; }

unpack_classes() { # $1 = unpacked AAR dir, $2 = class output dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

pkgs=()
libres=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  d=$OUT/aar/$name
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    "$AAPT2" compile --dir "$d/res" -o "$OUT/flat/$name.zip"
    libres=("$OUT/flat/$name.zip" "${libres[@]}")   # reversed: dependencies first
    pkgs+=("$pkg")
  fi
done < <(list "$OUT/aars-main.txt")

# the test-scope list holds every AAR: unpack only the test-only ones
declare -A main_aar=()
while read -r aar; do main_aar[$aar]=1; done < <(list "$OUT/aars-main.txt")
while read -r aar; do
  [ -n "${main_aar[$aar]:-}" ] && continue
  d=$OUT/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  unpack_classes "$d" "$T/test-classes"
done < <(list "$OUT/aars-test.txt")

"$AAPT2" compile --dir src/main/res -o "$OUT/flat/app.zip"

overlays=()
for f in "${libres[@]}"; do overlays+=(-R "$f"); done
extra=$(IFS=:; echo "${pkgs[*]}")

# Later -R overlays win: libraries (dependencies before dependents), then the app.
"$AAPT2" link -o "$OUT/resources.ap_" \
  -I "$FRAMEWORK" \
  --manifest "$MANIFEST" \
  --java "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  --auto-add-overlay \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  "${overlays[@]}" -R "$OUT/flat/app.zip"
