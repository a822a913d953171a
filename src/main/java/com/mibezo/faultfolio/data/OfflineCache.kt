/*
 * Shared constants: the cache database file name and a twelve-hour age in milliseconds.
 */
package com.mibezo.faultfolio.data

internal const val CACHE_DATABASE_NAME = "faultfolio-offline-cache.db"

const val OFFLINE_CACHE_MAX_AGE_MS = 12L * 60L * 60L * 1000L
