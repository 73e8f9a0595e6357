#!/bin/bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# target/aar/{main,test}, puts their classes on the class path (target/classes, target/test-classes),
# and makes R (app + AAR packages) and the resources file that Robolectric loads, with Debian's aapt.
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res
fi
rm -rf $T/aar/x $T/generated-sources/r; mkdir -p $T/aar/x $T/classes $T/test-classes $T/generated-sources/r
RES=(); PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for a in $T/aar/$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/x/$scope-$(basename "$a" .aar); unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*'; done
    if [ $scope = main ] && [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -exec perl -pi -e 's#"\@id/#"\@+id/#g; s#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; s#(<attr name="android:[^"]+")\s+format="[^"]*"#$1#g' {} +
      RES+=(-S "$d/res"); PKGS+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/generated-test-resources/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=pl.zenteno.android.mybaby\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/generated-test-resources/com/android/tools/test_config.properties
