/*
 * Holds a single mutable Int index that must be given at construction.
 */
package com.bellerio.model

class IndexHolder(var index: Int)
