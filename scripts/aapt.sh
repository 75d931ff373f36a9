#!/bin/bash
# Build step run by Maven (pom.xml, generate-sources). Maven puts no AAR on a class path, so this
# unpacks the AARs it copied under target/aars: their classes go into target/classes (test ones into
# target/test-classes) and their res, with the app's, through Debian's aapt. aapt writes R for the
# app and for each library package, and the resource APK with the assets that Robolectric reads
# through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
target="$PWD/target"
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
res=()
packages=()
for scope in main test; do
    classes="$target/classes"
    [ "$scope" = test ] && classes="$target/test-classes"
    for aar in $(cd "$target/aars/$scope" 2>/dev/null && find . -name '*.aar' | sort); do
        dir="$target/aar/$scope/${aar%.aar}"
        mkdir -p "$dir"
        unzip -q -o "$target/aars/$scope/$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
            fi
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper
PROPS
