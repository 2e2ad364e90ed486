#!/bin/sh
# Builds the app as Gradle's Android plugin would, then runs its test.
set -e
b=$PWD/build
m=$PWD/src/main/AndroidManifest.xml
cap=node_modules/@capacitor/android/capacitor/src/main
npm ci
java -jar /usr/share/java/ivy.jar -warn -ivy ivy.xml -types jar aar bundle -retrieve "$b/lib/[artifact]-[revision].[ext]"
mkdir -p $b/aar $b/classes/com/android/tools
cp=$b/classes$(printf :%s $b/lib/*.jar)
pk=
for a in $b/lib/*.aar; do
    d=$b/aar/$(basename $a .aar)
    unzip -qo $a -d $d
    cp=$cp:$d/classes.jar
    [ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
    pk=$pk:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt2 compile --dir $cap/res -o $b/aar/capacitor.zip
aapt2 compile --dir src/main/res -o $b/aar/app.zip
aapt2 link -o $b/app.apk -I $b/lib/android-all-*.jar --manifest $m -A src/main/assets -A $cap/assets $b/aar/*.zip \
    --java $b/gen --custom-package com.getcapacitor.android --extra-packages ${pk#:}
javac -d $b/classes -cp $cp $(find src $b/gen $cap/java -name '*.java')
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $b/app.apk $m >$b/classes/com/android/tools/test_config.properties
java -cp $cp org.junit.runner.JUnitCore com.elvelia.weaving.MainActivityTest
