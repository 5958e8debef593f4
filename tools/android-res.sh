#!/usr/bin/env bash
# Android "mini build" for Maven, run by exec-maven-plugin in generate-sources.
#   0. unzips each AAR that maven-dependency-plugin:copy-dependencies put in
#      target/aars/*.aar (compile/provided scope) and target/aars-test/*.aar (test only);
#   1. puts every AAR's classes.jar (+ libs/*.jar) on the class path by unpacking it into
#      target/classes (main AARs) or target/test-classes (test-only AARs);
#   2. runs ONE aapt over the app's res/ plus every AAR's res/, producing R.java for the
#      app package and for the AAR packages whose R is used (--extra-packages), all with one
#      consistent set of ids, and the resource APK target/resources.ap_ (binary manifest +
#      resources.arsc + res + assets) that Robolectric loads through
#      com/android/tools/test_config.properties.
# Needs: aapt, /usr/share/android-framework-res/framework-res.apk, unzip, grep, sed, find.
#   stubs/res (the stand-ins' resources) is a second -S when present; R is also made for
#   com.utils_lib, the library package com.easy.utls.AnimUtil imports its R from.
# Usage: android-res.sh <basedir> <builddir> <app-package>
set -euo pipefail

BASE=${1:?basedir}
OUT=${2:?builddir}
APP_PACKAGE=${3:?app package}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/aapt
APK=$OUT/resources.ap_

if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-res.sh: needs Debian's aapt and framework-res.apk:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
mkdir -p "$OUT/classes" "$OUT/test-classes" "$GEN"
shopt -s nullglob

# 0 + 1. unzip each AAR once, then its classes.jar and libs/*.jar into the class dir
unpack_aar() { # <file.aar> <class-dest>
  local aar=$1 dest=$2 dir=${1%.aar} jar
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && return 0
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qqo "$aar" -d "$dir"
  : > "$dir/.r-refs"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -d "$dest"
    # remember which R classes this library's code uses (pkg/R$xxx in the constant pool)
    { unzip -p "$jar" '*.class' 2>/dev/null || true; } \
      | { grep -aoE '[A-Za-z0-9_/]+/R[$][a-z]+' || true; } | sort -u >> "$dir/.r-refs"
  done
  touch "$dir/.done"
}
for aar in "$OUT"/aars/*.aar; do unpack_aar "$aar" "$OUT/classes"; done
for aar in "$OUT"/aars-test/*.aar; do unpack_aar "$aar" "$OUT/test-classes"; done

# 2. one aapt run over app res + all AAR res
RES_ARGS=(-S "$APP_RES")   # first -S wins on conflicts: app, then AARs
ASSET_ARGS=()
INPUTS=("$MANIFEST" "$APP_RES")
# resources the stand-ins in stubs/java bring (what those libraries' AARs would), when present
if [ -d "$BASE/stubs/res" ]; then RES_ARGS+=(-S "$BASE/stubs/res"); INPUTS+=("$BASE/stubs/res"); fi
if [ -d "$APP_ASSETS" ]; then ASSET_ARGS+=(-A "$APP_ASSETS"); INPUTS+=("$APP_ASSETS"); fi
PKGS=()
for aar in "$OUT"/aars/*.aar; do
  d=${aar%.aar}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); INPUTS+=("$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSET_ARGS+=(-A "$d/assets"); INPUTS+=("$d/assets"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ]; then PKGS+=("$p"); fi
  fi
done
# R classes to generate besides the app's: by default only the AAR packages whose R is used
# by some AAR class or named in src/main/java or src/test/java (ANDROID_R_PACKAGES=all: every AAR package)
REFS=$(cat "$OUT"/aars/*/.r-refs 2>/dev/null | sort -u)
# com.utils_lib: the R that com.easy.utls.AnimUtil imports (its library's own package)
EXTRA_LIST=(com.utils_lib)
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  if [ "${ANDROID_R_PACKAGES:-referenced}" = all ] \
     || grep -qF "${p//.//}/R\$" <<<"$REFS" \
     || grep -rqF "$p.R" "$BASE/src/main/java" "$BASE/src/test/java" 2>/dev/null; then
    EXTRA_LIST+=("$p")
  fi
done
EXTRA=$(printf '%s\n' "${EXTRA_LIST[@]}" | paste -sd: -)

# skip when nothing changed since the last run
if [ -f "$APK" ] && [ -f "$OUT/aapt-extra-packages.txt" ] \
   && [ "$(cat "$OUT/aapt-extra-packages.txt")" = "$EXTRA" ] \
   && [ -z "$(find "${INPUTS[@]}" -newer "$APK" -print -quit)" ]; then
  exit 0
fi

rm -rf "$GEN" && mkdir -p "$GEN"
CMD=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  "${RES_ARGS[@]}"
  "${ASSET_ARGS[@]}")
if [ -n "$EXTRA" ]; then CMD+=(--extra-packages "$EXTRA"); fi
CMD+=(-J "$GEN" -F "$APK.tmp")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"
"${CMD[@]}"
mv -f "$APK.tmp" "$APK"
printf '%s' "$EXTRA" > "$OUT/aapt-extra-packages.txt"
