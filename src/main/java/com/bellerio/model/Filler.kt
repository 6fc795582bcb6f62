/*
 * Declares an empty class whose instances hold no data at all.
 */
package com.bellerio.model

class Filler
