#!/usr/bin/env bash
# Builds the app on a machine without the Android SDK: installs Debian's aapt and tesseract, resolves the
# Maven dependencies (AARs served as jars), links the app's and the libraries' resources with aapt, then
# runs Maven. Usage: bash build.sh [test|start|compile] [extra Maven arguments]
set -euo pipefail
cd "$(dirname "$0")"
ROOT=$PWD
REPO=${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}
MVN="mvn -B -q -Dmaven.repo.local=$REPO"
GOAL=${1:-test}; shift || true
T0=$(date +%s)
log(){ echo "[build.sh +$(( $(date +%s)-T0 ))s] $*"; }

# 0. Debian tools: aapt and framework-res.apk to link against, tesseract for text recognition
need=()
for p in aapt android-framework-res tesseract-ocr tesseract-ocr-eng unzip; do
  dpkg -s "$p" >/dev/null 2>&1 || need+=("$p")
done
if (( ${#need[@]} )); then
  log "apt-get install ${need[*]}"
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}" >/dev/null
fi
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java without the library residue that no job reaches (see README)
rm -rf target/main-src; mkdir -p target/main-src
(cd src/main/java && find . -type f \
  -not -path './app/*' -not -path './store/*' \
  -not -name 'ResultDispatcher.java' -not -name 'CallbackForwarder.java' \
  -not -name 'MainComponentsLambda*.kt' -not -name 'MainComponentsSingletons.kt' \
  -not -name 'ComposableSingletonsViewPdf*.kt' -not -name 'ViewDigitalPdfComposables.kt' \
  -not -path './com/quavidex/pdfai/ui/digitalPdfMaker/presentation/ComposableSingletons.kt' \
  -not -path './com/quavidex/pdfai/ui/viewImages/presentation/ComposableSingletons.kt' \
  -not -path './com/quavidex/pdfai/ui/aiBotCreator/presentation/ComposableSingletons.kt' \
  -exec cp --parents {} "$ROOT/target/main-src" \;)

# 2. Build extension: artifact type "aar" -> a jar on the class path
EXT_DIR=$REPO/local/build/aar-as-jar/1
if [[ ! -f $EXT_DIR/aar-as-jar-1.jar ]]; then
  log "installing aar-as-jar build extension"
  mkdir -p target/ext/META-INF/plexus
  cat > target/ext/META-INF/plexus/components.xml <<'XML'
<component-set><components>
  <component>
    <role>org.apache.maven.artifact.handler.ArtifactHandler</role>
    <role-hint>aar</role-hint>
    <implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
    <configuration>
      <type>aar</type><extension>jar</extension><language>java</language><addedToClasspath>true</addedToClasspath>
    </configuration>
  </component>
</components></component-set>
XML
  (cd target/ext && jar cf ../aar-as-jar.jar META-INF)
  (cd target && $MVN install:install-file -Dfile=aar-as-jar.jar -DgroupId=local.build -DartifactId=aar-as-jar -Dversion=1 -Dpackaging=jar)
fi

# 3. The dependency graph; the AARs in it (by POM packaging) fetched as .aar
if [[ ! -f target/aapt/r-classes.jar || pom.xml -nt target/aapt/r-classes.jar || -n $(find src/main/res src/main/AndroidManifest.xml -newer target/aapt/r-classes.jar 2>/dev/null) ]]; then
log "collecting dependency graph"
$MVN org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree -DoutputFile=target/tree.txt -DoutputType=text -Dscope=test
grep -oE '[A-Za-z0-9_.-]+:[A-Za-z0-9_.-]+:[a-z-]+(:[A-Za-z0-9_.-]+)?:[A-Za-z0-9_.-]+:(compile|runtime|test|provided|system)' target/tree.txt \
  | awk -F: '{print $1":"$2":"$(NF-1)}' | sort -u > target/artifacts.txt
: > target/aars.txt
while IFS=: read -r g a v; do
  pom="$REPO/${g//.//}/$a/$v/$a-$v.pom"
  [[ -f $pom ]] && grep -q '<packaging>aar</packaging>' "$pom" && echo "$g:$a:$v" >> target/aars.txt
done < target/artifacts.txt
log "$(wc -l < target/artifacts.txt) artifacts, $(wc -l < target/aars.txt) AARs"
mkdir -p target/resolve
{
  echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>'
  while IFS=: read -r g a v; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < target/aars.txt
  echo '</dependencies></project>'
} > target/resolve/pom.xml
$MVN -f target/resolve/pom.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:resolve

# 4. Each AAR's classes.jar (+ libs/*.jar) written beside it in the local repository as <a>-<v>.jar;
#    its res/ and manifest kept for aapt
log "extracting AARs"
rm -rf target/aar; mkdir -p target/aar
RES_ARGS=(); PKGS=()
while IFS=: read -r g a v; do
  aar="$REPO/${g//.//}/$a/$v/$a-$v.aar"
  d=target/aar/$g.$a; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  out=$REPO/${g//.//}/$a/$v
  if [[ -f $out/$a-$v.jar ]] && grep -q "^$a-$v.jar>central=" "$out/_remote.repositories" 2>/dev/null; then out=$ROOT/$d/real-jar-exists; mkdir -p "$out"; fi
  if ls "$d"/libs/*.jar >/dev/null 2>&1; then
    mkdir -p "$d/merged"; (cd "$d/merged" && unzip -q -o ../classes.jar && for j in ../libs/*.jar; do unzip -q -o "$j"; done)
    (cd "$d/merged" && jar cf "$out/$a-$v.jar" .)
  elif [[ -f $d/classes.jar ]]; then cp "$d/classes.jar" "$out/$a-$v.jar"
  else (cd "$d" && mkdir -p empty && jar cf "$out/$a-$v.jar" -C empty .); fi
  pkg=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [[ -d $d/res ]] && [[ -n $(ls -A "$d/res") ]]; then RES_ARGS+=(-S "$d/res"); PKGS+=("$pkg"); fi
done < target/aars.txt

# 5. aapt: the libraries' resources rewritten for Debian's aapt (API 29), then one table for the app and
#    every library, with R classes for each package
[[ -s target/framework-attrs.txt ]] || aapt dump resources "$FRAMEWORK_RES" 2>/dev/null \
  | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's|android:attr/||' | sort -u > target/framework-attrs.txt
python3 build-res.py target/framework-attrs.txt target/aar/*/res
log "aapt package (${#PKGS[@]} library packages with resources)"
rm -rf target/aapt; mkdir -p target/aapt/gen target/aapt/classes/com/android/tools
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" -J target/aapt/gen --extra-packages "$EXTRA" \
  -F target/aapt/resources.ap_ 2> target/aapt/aapt.log || { cat target/aapt/aapt.log; exit 1; }
find target/aapt/gen -name R.java > target/aapt/sources.txt
javac -nowarn -d target/aapt/classes @target/aapt/sources.txt
cat > target/aapt/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$ROOT/target/aapt/resources.ap_
android_custom_package=com.quavidex.pdfai
PROPS
jar cf target/aapt/r-classes.jar -C target/aapt/classes .
fi

# 6. Maven
case $GOAL in
  compile) log "mvn compile"; mvn -B -Dmaven.repo.local="$REPO" compile "$@" ;;
  start)   log "starting the app"; mvn -B -Dmaven.repo.local="$REPO" test -Dtest=StartApp -Dstart=true -Dsurefire.failIfNoSpecifiedTests=false "$@"
           cat target/start/screen.txt ;;
  *)       log "mvn test"; mvn -B -Dmaven.repo.local="$REPO" test "$@" ;;
esac
log "done"
