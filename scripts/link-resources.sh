#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class path (target/classes) and has
# Debian's aapt link the app's, the stand-ins' and every AAR's res into R and target/resources.ap_,
# which Robolectric loads through com/android/tools/test_config.properties.
set -e
T=target; R=$T/generated-sources/r; X=$T/aar
mkdir -p $X $T/classes $R $T/test-classes/com/android/tools
S=; P=mlxy.utils:com.yanzhenjie.album
for f in $T/aars/*.aar; do
  d=$X/$(basename $f .aar)
  if [ ! -d $d ]; then
    mkdir -p $d; unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes -x 'META-INF/*'; done
  fi
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $R -F $T/resources.ap_ --extra-packages $P
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.belviren.recipe\n' \
  $PWD/$T/resources.ap_ $PWD/src/main/AndroidManifest.xml > $T/test-classes/com/android/tools/test_config.properties
