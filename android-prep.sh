#!/usr/bin/env bash
# Build step that Maven runs in generate-sources: unpacks the AARs that pom.xml copied, puts their
# classes on the main and test class paths, and has Debian's aapt make R.java for the app and the
# libraries that read their own resources, plus the resource apk that Robolectric loads.
set -euo pipefail
t=target
res=()
pk=()
for kind in main test; do
  out=$t/classes
  [ $kind = test ] && out=$t/test-classes
  mkdir -p $out
  for a in $t/aar/$kind/*.aar; do
    d=${a%.aar}
    if [ ! -d $d ]; then
      unzip -q -o $a -d $d
      [ ! -f $d/classes.jar ] || unzip -q -o $d/classes.jar -d $out
      # aapt knows ids only in the older form <item type="id" .../>, and Debian's framework
      # (API 29) has no android:lStar.
      [ ! -d $d/res/values ] || sed -i -e 's/<id name=/<item type="id" name=/' \
        -e '/"android:lStar"/d' $d/res/values/*.xml
    fi
    if [ $kind = main ] && [ -d $d/res ]; then
      res+=(-S $d/res)
      pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
    fi
  done
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/app.apk \
  --extra-packages "$(IFS=:; echo "${pk[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=app.ixverix.k7iii94n8nkzami3r5v69
PROPS
