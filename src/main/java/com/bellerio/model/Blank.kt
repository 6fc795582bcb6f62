/*
 * Declares an empty class with no constructor parameters or properties.
 */
package com.bellerio.model

class Blank
