#!/usr/bin/env bash
# Run by Maven at generate-sources: puts each AAR's classes on the class path (target/classes)
# and links the app's resources with every library's through Debian's aapt (v1), giving the R
# sources and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
aars=target/aars
out=target/aar-unpacked
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes

res_args=(-S src/main/res)
packages=()
for aar in "$aars"/*.aar; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d target/classes
    done
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    # aapt v1 knows framework attributes up to API 29 only
    find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
    find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -pi -e '
        s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
        s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g;
        s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g' {} +
    # a percentage is a fraction to aapt v1, and so are the references to it
    for name in $(grep -rhoP '<dimen name="\K[^"]+(?=">[0-9.]+%</dimen>)' "$dir/res" || true); do
        find "$dir/res" -name '*.xml' -exec perl -pi -e "
            s/<dimen name=\"$name\">([0-9.]+%)<\\/dimen>/<item name=\"$name\" type=\"fraction\">\$1<\\/item>/g;
            s/\@dimen\/$name\b/\@fraction\/$name/g" {} +
    done
    find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")")
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    "${res_args[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$gen" -F target/resources.ap_
