#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs copied to target/aar onto the class path,
# makes R with aapt and writes the config Robolectric reads to find the app's resources.
set -e
T=target
mkdir -p $T/classes $T/gen $T/test-classes/com/android/tools
res=() pkgs=()
for a in $T/aar/*.aar; do
    d=$T/aar-x/$(basename $a .aar)
    python3 -m zipfile -e $a $d
    [ -f $d/classes.jar ] && python3 -m zipfile -e $d/classes.jar $T/classes
    [ -d $d/res ] && res+=(-S $d/res)
    [ -s $d/R.txt ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages $extra -J $T/gen -F $T/res.apk
javac -nowarn -source 8 -target 8 -d $T/classes $(find $T/gen -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.galdevio.saabtv\n' \
    "$PWD/$T/res.apk" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
