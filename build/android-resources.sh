#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources). Does for a Maven-only build what
# the Android Gradle plugin would do:
#   1. unzips every AAR that Maven resolved (the paths come from dependency:build-classpath),
#   2. puts each AAR's classes.jar (and libs/*.jar) into target/classes (compile-scope AARs)
#      or target/test-classes (test-only AARs such as androidx.test:monitor),
#   3. runs Debian's aapt over the app's res/ and every AAR's res/: R.java for the app package
#      and for every library package that has an R.txt, plus target/resources.ap_,
#   4. writes com/android/tools/test_config.properties for Robolectric (binary resources).
# Usage: android-resources.sh BASEDIR BUILD_DIR MAIN_AARS TEST_AARS
#   MAIN_AARS, TEST_AARS: ':'-separated .aar paths in Maven's resolution order
#   (TEST_AARS repeats MAIN_AARS: dependency:build-classpath's excludeScope did not drop them;
#   the script skips them).
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail

basedir=$1 target=$2 main_aars=${3:-} test_aars=${4:-}
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml
app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "[android-resources] '$tool' not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework_res" ] || { echo "[android-resources] $framework_res missing: apt-get install android-framework-res" >&2; exit 1; }

work=$target/aars
gen=$target/generated-sources/aapt
classes=$target/classes
test_classes=$target/test-classes
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$classes" "$test_classes/com/android/tools"

res_args=(-S "$basedir/src/main/res")   # on a clash the first -S wins: the app, then the AARs in Maven order
packages=()
count=0

# unpack AAR $1 into its own folder (numbered: android.arch.core:runtime and
# android.arch.lifecycle:runtime are both runtime-1.1.1.aar), its jars' classes into $2
unpack() {
  local aar=$1 into=$2 jar
  count=$((count + 1))
  dir=$work/$(printf '%03d' "$count")-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$into"; fi
  done
}

IFS=: read -r -a main_list <<< "$main_aars"
for aar in "${main_list[@]}"; do
  [ -f "$aar" ] || continue   # also skips an unexpanded ${android.aars.main}
  unpack "$aar" "$classes"
  if [ "$(basename "$aar")" = "core-1.3.0.aar" ]; then
    # androidx.core (for flexbox) redeclares support-compat's attrs in other formats: give aapt
    # only its ids, which ViewCompat reads, so that androidx.core.R holds them
    mkdir -p "$dir/res-ids/values"
    { echo '<resources>'; awk '$2 == "id" {print "<item type=\"id\" name=\"" $3 "\"/>"}' "$dir/R.txt"; echo '</resources>'; } > "$dir/res-ids/values/ids.xml"
    res_args+=(-S "$dir/res-ids")
  elif [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then   # the library's code refers to <its package>.R
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ "$pkg" != "$app_package" ]; then packages+=("$pkg"); fi
  fi
done

IFS=: read -r -a test_list <<< "$test_aars"
for aar in "${test_list[@]}"; do
  [ -f "$aar" ] || continue
  case ":$main_aars:" in *":$aar:"*) continue ;; esac
  unpack "$aar" "$test_classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d "$basedir/src/main/assets" ] && assets=(-A "$basedir/src/main/assets")

set -x
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  "${res_args[@]}" \
  "${assets[@]}" \
  -I "$framework_res" \
  -J "$gen" \
  --extra-packages "$extra:com.luck.picture.lib" \
  -F "$target/resources.ap_"
{ set +x; } 2>/dev/null

cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
PROPS
echo "[android-resources] $count AARs unpacked; R.java for $app_package and $(printf '%s\n' "${packages[@]}" | sort -u | wc -l) library packages; $target/resources.ap_ written"
