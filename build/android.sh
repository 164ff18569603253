#!/usr/bin/env bash
# Android part of the Maven build (run by antrun in generate-sources, from the project's folder):
# unpacks each AAR that maven-dependency-plugin copied to target/aars, puts its classes into
# target/classes (so they are on the compile and test class paths), links the app's res/ with
# every AAR's res/ through aapt (R.java under target/generated-sources/r, resources apk
# target/resources.ap_) and tells Robolectric where the manifest and that apk are.
set -euo pipefail
framework_res="$1"
target="$PWD/target"
mkdir -p "$target/aar" "$target/classes/com/android/tools" "$target/generated-sources/r"

res_args=(-S src/main/res -S stubs/res)
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF)
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I "$framework_res" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fenvinex.tutu
EOF
