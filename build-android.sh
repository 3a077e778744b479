#!/usr/bin/env bash
# Android resource step for the plain-Maven build (run by exec-maven-plugin in generate-sources).
#   build-android.sh <basedir> <build dir>
# The app R package is the manifest's package attribute; code may live in other Java packages.
# In:  <build dir>/aars/*.aar (maven-dependency-plugin copy-dependencies, includeTypes=aar)
# Out: <build dir>/classes/...                  every AAR's classes.jar + libs/*.jar, unzipped
#      <build dir>/generated-sources/r/...      R.java for the app package + every library package that has resources
#      <build dir>/resources.ap_                compiled resources (resources.arsc + res/ + manifest) for Robolectric
#      <build dir>/test-classes/com/android/tools/test_config.properties   tells Robolectric where they are
# Needs: aapt (Debian package aapt), framework-res.apk (Debian package android-framework-res), unzip.
set -euo pipefail
BASE=$1 OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml

rm -rf "$OUT/aar" "$OUT/generated-sources/r"
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/generated-sources/r" "$OUT/test-classes/com/android/tools" "$OUT/native"

res_dirs=() packages=()
for aar in "$OUT"/aars/*.aar; do
  d=$OUT/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$OUT/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt 1 (Android 10) does not take everything that AGP's aapt2 writes into an AAR's values:
    #  - <id name="x"/>                       -> <item type="id" name="x"/>
    #  - <attr format=".." name="android:x"/>  -> <attr name="android:x"/>   (no format on framework attrs)
    #  - <attr name="android:lStar"/>          -> <attr name="android_lStar" format="float"/>
    #    (android:lStar is API 31, framework-res.apk is API 29; renaming, not deleting, keeps the field
    #     R.styleable.ColorStateListItem_android_lStar that core's ColorStateListInflaterCompat reads)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:\([^"]*\)"#<attr name="android:\1"#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res_dirs+=(-S "$d/res")
  fi
  # a library whose R.txt is not empty reads its own R class at run time
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

rm -f "$OUT/classes/META-INF/MANIFEST.MF"

assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")

# app res first: with several -S the leftmost wins, the others are overlays
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" \
  -S "$BASE/src/main/res" "${res_dirs[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
EOF
echo "build-android.sh: $(ls "$OUT"/aars/*.aar | wc -l) AARs, R for the app + ${#packages[@]} library packages"
