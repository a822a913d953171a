/*
 * Category names a fault can be filed under, kept as plain strings in a fixed order.
 */
package com.mibezo.faultfolio.data

val FAULT_CATEGORIES: List<String> = listOf(
    "Engine / running",
    "Braking",
    "Steering & suspension",
    "Electrical & battery",
    "Noise or vibration",
    "Fluid leak",
    "Something else",
)
