#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# (target/classes) and links the app's resources with theirs through Debian's aapt2, which
# writes the R classes (target/generated-sources/r) and target/resources.ap_ for Robolectric.
# aapt2 rather than aapt: the code's literal ids need attr as type 0x04 (res/values/public.xml),
# and aapt only links tables whose first type is attr.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/r-new
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked $T/aapt2 $T/r-new
RES_ARGS=()
PACKAGES=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-unpacked/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  if [ -f "$dir/classes.jar" ]; then
    case "$name" in
      monitor) (cd $T/test-classes && unzip -q -o "../aar-unpacked/$name/classes.jar") ;;
      *) (cd $T/classes && unzip -q -o "../aar-unpacked/$name/classes.jar") ;;
    esac
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ $T/aapt2/$name.zip -nt "$dir/.done" ] || aapt2 compile --dir "$dir/res" -o $T/aapt2/$name.zip
    RES_ARGS+=(-R $T/aapt2/$name.zip)
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
# The libraries and then the app are overlays, so a later definition replaces an earlier one.
rm -f $T/aapt2/app.zip
aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
aapt2 link --auto-add-overlay --no-version-vectors --manifest src/main/AndroidManifest.xml \
  "${RES_ARGS[@]}" -R $T/aapt2/app.zip \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  -I $FRAMEWORK --java $T/r-new -o $T/resources.ap_ --extra-packages "$EXTRA"
# Only R classes that changed are replaced, so an unchanged build compiles nothing again.
(cd $T/r-new && find . -name R.java) | while read -r f; do
  cmp -s "$T/r-new/$f" "$T/generated-sources/r/$f" || { mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$T/r-new/$f" "$T/generated-sources/r/$f"; }
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.brilerix.internet
PROPS
