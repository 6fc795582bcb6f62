/*
 * Declares an empty class with no properties or functions.
 */
package com.bellerio.model

class Stub
