#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
#   - every AAR dependency (any scope) to target/aar-files/<groupId>.<artifactId>-<version>.aar
#   - org.robolectric:android-all:14-robolectric-10818077 to target/fw/android-all-14.jar
# Steps:
#   1. unzip each AAR into target/aars/<name>/ and its classes.jar (+ libs/*.jar) into
#      target/classes, where kotlinc, javac and surefire see them (Maven puts no AAR on a class path);
#   2. compile each AAR's res/ and src/main/res with Debian's aapt2 (package "aapt");
#   3. link them against the framework resources in android-all 14 into target/resources.ap_
#      (read by Robolectric, binary resources mode) and write R.java for the app package,
#      plus a small R per library package whose nested classes extend the app's
#      (library bytecode reads e.g. androidx.appcompat.R$attr.x, which the JVM finds in the superclass).
# Usage: build-res.sh <basedir> <build directory>
set -euo pipefail

base=$1
out=$2
manifest=$base/src/main/AndroidManifest.xml
fw=$out/fw/android-all-14.jar
aars=$out/aars
flat=$out/aapt/flat
gen=$out/generated-sources/r
apk=$out/resources.ap_
log=$out/aapt/aapt2.log

command -v aapt2 >/dev/null || { echo "aapt2 missing: apt-get install -y aapt" >&2; exit 1; }
[ -f "$fw" ] || { echo "missing $fw (maven-dependency-plugin copy step)" >&2; exit 1; }
mkdir -p "$out/classes" "$flat" "$gen" "$aars"
: >"$log"
fail() { grep -v -e '^warn:' -e "Unknown chunk type '200'" "$log" >&2; exit 1; }

# 1. unpack each AAR (once), put its classes into target/classes (once per target/classes;
#    a marker per AAR in target/classes/.aar-classes/ records that)
libs=()
for f in "$out"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  name=$(basename "$f" .aar)
  d=$aars/$name
  [ -f "$d/AndroidManifest.xml" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  libs+=("$d")
  m=$out/classes/.aar-classes/$name
  if [ ! -f "$m" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"
    done
    mkdir -p "$(dirname "$m")" && touch "$m"
  fi
done

# 2. aapt2 compile, one flat archive per AAR (cached: an unpacked AAR never changes)
overlays=()
packages=()
for d in "${libs[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$flat/$(basename "$d").zip
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z" >>"$log" 2>&1 || fail
    overlays+=(-R "$z")
  fi
  # a library with resources (R.txt not empty, or a res/ folder) gets an R class in its package
  if [ -s "$d/R.txt" ] || [ -d "$d/res" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# nothing changed since the last link: keep resources.ap_ and R.java (javac then skips them too)
if [ -f "$apk" ] && [ -z "$(find "$manifest" "$base/src/main/res" "$base/src/main/assets" "$flat" -newer "$apk" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip" >>"$log" 2>&1 || fail
  overlays+=(-R "$flat/app.zip")   # the last overlay wins: app resources override libraries'
fi

# 3. link
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt2 link -o "$apk" -I "$fw" --manifest "$manifest" --auto-add-overlay --java "$gen" \
  "${assets[@]}" "${overlays[@]}" >>"$log" 2>&1 || fail

app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
appR=$gen/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
types=$(sed -n 's/^ *public static class \([A-Za-z_]*\) {.*/\1/p' "$appR")
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$gen/${p//.//}"
  {
    echo "package $p;"
    echo "public final class R {"
    echo "  private R() {}"
    for t in $types; do echo "  public static class $t extends $app.R.$t {}"; done
    echo "}"
  } >"$gen/${p//.//}/R.java"
done
