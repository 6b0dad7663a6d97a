// Stands in for com.google.firebase.ktx.Firebase (Firebase KTX): the receiver of the `analytics` and
// `remoteConfig` extension properties.
package com.google.firebase.ktx

object Firebase
