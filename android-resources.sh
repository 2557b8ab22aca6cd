#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin has copied the AARs to target/aar
# (main code) and target/aar-test (tests). Unpacks each, puts its classes in target/classes or
# target/test-classes, and runs aapt over the app's and the libraries' resources: R sources for
# every package, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/target"
unpack() { # unpack <folder of copied AARs> <classes folder>
    mkdir -p "$2"
    for aar in "$1"/*/*.aar; do
        dir=$(dirname "$aar")
        (cd "$dir" && jar xf "$(basename "$aar")")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then (cd "$2" && jar xf "$OLDPWD/$jar"); fi
        done
    done
}
unpack aar classes
unpack aar-test test-classes
rm -rf test-classes/META-INF classes/META-INF

res=(-S ../src/main/res) packages=()
for dir in aar/*/; do
    if [ -d "$dir/res" ]; then
        # aapt v1 refuses <id name="x"/>, which some of the libraries' values use.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F resources.ap_
