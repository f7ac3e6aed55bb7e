#!/bin/sh
# Android resource step, run by exec-maven-plugin in phase generate-sources.
#   args: ${project.basedir} ${project.build.directory}
# Reads target/aar-main.txt / target/aar-all.txt (':'-separated .aar paths written by
# maven-dependency-plugin:build-classpath, in Maven's dependency order) and
#  1. unpacks every AAR to target/aars/<artifactId-version>/ ; classes.jar (+ libs/*.jar) is extracted
#     into target/classes (compile/runtime AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
#  2. runs aapt (v1) over src/main/res + every AAR's res/ -> R.java for the app and for each library package
#     (target/generated-sources/r = app R, target/generated-sources/r-libs = library Rs) and target/resources.ap_
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric
set -eu
BASE=$1
T=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
A=$T/aars
mkdir -p "$A" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-sources/r-libs"

# a folder name for an AAR: its group's last part too, as android.arch.core and android.arch.lifecycle
# both have runtime-1.1.1.aar
aarname() { echo "$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)"; }

# unpack <aar> <class-output-dir>
unpack() {
  aar=$1; out=$2; name=$(aarname "$aar"); d=$A/$name
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qqo "$aar" -d "$d"; touch "$d/.unpacked"
  fi
  stamp=$out/META-INF/aar-stamps/$name        # lives in the output dir, so deleting target/classes re-extracts
  if [ ! -f "$stamp" ] || [ "$aar" -nt "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      # exit 11 = nothing left to extract (support-v4's classes.jar holds only META-INF); stderr dropped
      # because unzip warns when a jar has no META-INF (rxandroid)
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    mkdir -p "$(dirname "$stamp")"; touch "$stamp"
  fi
}

MAIN=$(tr ':' '\n' < "$T/aar-main.txt")
ALL=$(tr ':' '\n' < "$T/aar-all.txt")
RES=""; PKGS=""
for aar in $MAIN; do
  unpack "$aar" "$T/classes"
  d=$A/$(aarname "$aar")
  # earlier -S wins on conflicts: app first, then AARs in Maven dependency order
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES="$RES -S $d/res"; fi
  # every library with a non-empty R.txt gets its own R class (as AGP does)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    case ":$PKGS:" in *":$p:"*) ;; *) PKGS="${PKGS:+$PKGS:}$p" ;; esac
  fi
done
for aar in $ALL; do
  case " $(echo $MAIN) " in *" $aar "*) ;; *) unpack "$aar" "$T/test-classes" ;; esac
done

# the app's own code reads R from these packages too
for p in $(cat "$BASE/src/main/r-packages.txt"); do PKGS="${PKGS:+$PKGS:}$p"; done

APPPKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
ASSETDIR=$T/assets; ASSETS=""
if [ -d "$BASE/src/main/assets" ]; then ASSETDIR=$BASE/src/main/assets; ASSETS="-A $ASSETDIR"; else mkdir -p "$ASSETDIR"; fi

GEN=$T/r-tmp
rm -rf "$GEN"; mkdir -p "$GEN"
set -- "$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$BASE/src/main/res" $RES $ASSETS \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$PKGS" -F "$T/resources.ap_"
echo "$@" > "$T/aapt-command.txt"
"$@"

# copy R.java files only when changed, so javac's stale-source check can skip unchanged builds
APPDIR=$(echo "$APPPKG" | tr . /)
(cd "$GEN" && find . -name R.java) | while read -r f; do
  case "$f" in "./$APPDIR/R.java") dst=$T/generated-sources/r/$f ;; *) dst=$T/generated-sources/r-libs/$f ;; esac
  if ! cmp -s "$GEN/$f" "$dst"; then mkdir -p "$(dirname "$dst")"; cp "$GEN/$f" "$dst"; fi
done

# javac's stale check only looks at .java files: if a .kt file is newer than the oldest class javac made from
# src/main/java, drop maven-compiler-plugin's status so it recompiles all Java against the new Kotlin classes
oldest=$(cd "$BASE/src/main/java" && find . -name '*.java' | sed 's/\.java$/.class/' \
         | (cd "$T/classes" && xargs -r ls -1 2>/dev/null | xargs -r stat -c '%.9Y %n' | sort -n | head -n1 | cut -d' ' -f2-) || true)
if [ -n "$oldest" ] && [ -n "$(find "$BASE/src/main" -name '*.kt' -newer "$T/classes/$oldest")" ]; then
  rm -rf "$T/maven-status/maven-compiler-plugin/compile"
fi

# Robolectric reads this from the test class path (same keys AGP writes for includeAndroidResources)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETDIR
android_resource_apk=$T/resources.ap_
android_custom_package=$APPPKG
PROPS
