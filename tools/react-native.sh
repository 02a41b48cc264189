#!/bin/sh
# React Native's Android library (ReactApplication, ReactNativeHost, ReactActivity …) is served on the
# npm registry inside the react-native package, as a small Maven repository (android/); Maven Central
# stops at 0.20.1, which lacks those classes. This copies it into the local Maven repository once.
set -e
v=0.59.10
dest="${HOME}/.m2/repository/com/facebook/react/react-native/$v"
[ -f "$dest/react-native-$v.aar" ] && exit 0
tmp=$(mktemp -d)
(cd "$tmp" && npm pack --silent "react-native@$v" >/dev/null && tar xzf "react-native-$v.tgz" "package/android/com/facebook/react/react-native/$v")
mkdir -p "$dest"
cp "$tmp/package/android/com/facebook/react/react-native/$v/"* "$dest/"
rm -rf "$tmp"
