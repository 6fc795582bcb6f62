/*
 * Declares an empty class that stores no values.
 */
package com.bellerio.model

class Sentinel
