#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs copied to target/aars, puts their classes in
# target/classes (javac, surefire) and target/aar-classes.jar (kotlinc), makes R and the resource
# apk with Debian's aapt, and writes the config that Robolectric reads. $1: framework-res.apk.
set -euo pipefail
t=target
rm -rf $t/aar $t/aar-jar $t/generated-sources/r
mkdir -p $t/aar $t/aar-jar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=()
pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $t/aar-jar; fi
    done
    if [ -d "$d/res" ]; then
        # aapt v1 reads none of these aapt2 forms.
        find "$d/res" -path '*/values*/*.xml' -exec perl -pi -e \
            's/<id name=/<item type="id" name=/g; s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
                    s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g' {} +
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
cp -r $t/aar-jar/. $t/classes/
(cd $t/aar-jar && jar cf ../aar-classes.jar .)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res "${res[@]}" \
    -A src/main/assets --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=rings.uwity.show
CONFIG
