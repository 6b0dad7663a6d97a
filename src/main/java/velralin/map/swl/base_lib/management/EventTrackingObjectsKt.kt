/*
 * Defines the single string constant interad_condition for the package.
 */
@file:JvmName("EventTrackingObjectsKt")

package velralin.map.swl.base_lib.management

const val INTER_CONDITION = "interad_condition"
