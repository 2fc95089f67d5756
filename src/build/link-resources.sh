#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied, their
# classes into target/classes (target/test-classes for the test ones), and links the app's
# resources with theirs through aapt into the R classes and target/resources.ap_.
set -euo pipefail
t=target
res=(-S src/main/res)
pkgs=com.xiang.yun
for kind in main test; do
    out=$t/classes
    [ $kind = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aar/$kind/*.aar; do
        d=$t/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$d" && mkdir -p "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        [ $kind = main ] || continue
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)
        if [ -d "$d"/res ]; then
            # aapt v1 does not know the <id name="x"/> shorthand
            find "$d"/res -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
            res+=(-S "$d"/res)
        fi
    done
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages $pkgs -F $t/resources.ap_
