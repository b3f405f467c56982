/*
 * Shared values for this package: z-index 88 for markers, 89 for fences, and a tag text.
 */
package com.didi.sdk.foundation.map.hotmap

const val Z_INDEX_MARKER = 88

const val Z_INDEX_FENCE = 89

const val TAG = "DrawMarkerAndFence --> "
