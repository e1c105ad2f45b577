#!/usr/bin/env bash
# Unzips the AARs onto the class path and runs aapt over the app's and the AARs' resources,
# making every R class (the app's, its other packages' and each library's) and target/resources.ap_.
set -e
cd "$(dirname "$0")/../../.."
t=target
mkdir -p $t/classes $t/src
res=''; pk='com.dalrelor.smartscan:uk.co.elririx.camera:uk.co.elririx.smartforms:uk.co.elririx.cpstatus:uk.co.controllpoint.dynamicviewmanager'
for a in $t/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d $d ] || [ $a -nt $d ]; then
    rm -rf $d; mkdir -p $d
    unzip -q -o $a -d $d -x 'jni/*' 'assets/*' 2>/dev/null || true
    [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $t/classes -x 'META-INF/*' 2>/dev/null || true
    for j in $d/libs/*.jar; do [ -f $j ] && unzip -q -o $j -d $t/classes -x 'META-INF/*' 2>/dev/null || true; done
    # aapt 1 reads what aapt 2 wrote: formats on the framework's attrs and ids used before they are declared
    [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i -E 's/<attr format="[a-z|]+" name="android:/<attr name="android:/g; s/"@id\//"@+id\//g' {} +
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  # the old support library's attrs clash with AndroidX's: its R is made from the same table
  case $d in *appcompat-v7-*) pk="$pk:$p"; continue;; esac
  [ -d $d/res ] || continue
  res="$res -S $d/res"
  pk="$pk:$p"
done
# MaterialEditText extends the old support library's AppCompatEditText, whose resources are not in the table
[ -d $t/classes/com/rengwuxian/materialedittext ] && java src/main/build/Jetify.java $t/classes/com/rengwuxian/materialedittext/*.class
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages $pk -I /usr/share/android-framework-res/framework-res.apk -J $t/src -F $t/resources.ap_
