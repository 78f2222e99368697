/*
 * Wraps a single url; @Keep keeps it intact through code shrinking.
 */
package com.mitaren.spins

import androidx.annotation.Keep

@Keep
data class Entity (val url : String)
