#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars, makes R.java and resources.ap_ with Debian's aapt,
# puts the AARs' classes on the class path (target/classes, target/test-classes) and writes
# Robolectric's test_config.properties. Called by the pom in generate-sources.
set -e
pkg="$1"
root=$(pwd)
t="$root/target"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
resargs=()
extra=()
unpack() { # $1 = aar file, $2 = where its classes go, $3 = add its res
    local name dir
    name=$(basename "$1" .aar)
    dir="$t/aar/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
        if [ -f "$dir/res/values/values.xml" ]; then
            # aapt 1 knows no <id/> tag, nor a format beside enum values (dkplayer's screenScaleType)
            sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#<attr format="dimension" name="screenScaleType">#<attr name="screenScaleType">#' "$dir/res/values/values.xml"
        fi
    fi
    if [ -n "$3" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resargs+=(-S "$dir/res")
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for a in "$t"/aars/*.aar; do [ -e "$a" ] && unpack "$a" "$t/classes" res; done
for a in "$t"/test-aars/*.aar; do [ -e "$t/aars/$(basename "$a")" ] || unpack "$a" "$t/test-classes"; done
extras=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$extras" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
