#!/bin/sh
# What an Android build does with the app's AARs and resources, with Debian's aapt: each AAR's
# classes go into the build output, its resources are merged with the app's, and R is made for the
# app and for each AAR's package. pom.xml runs it: $1 is the build directory, $2 framework-res.apk.
set -e
target=$1
mkdir -p "$target/classes" "$target/generated-sources/r"
res="-S src/main/res"
packages=""
for aar in "$target"/aar/main/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar" classes.jar res AndroidManifest.xml)
    (cd "$target/classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then
        # aapt reads an id only in its long form.
        sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/' "$dir"/res/values/*.xml
        res="$res -S $dir/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
    --extra-packages "${packages#:}" -I "$2" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
