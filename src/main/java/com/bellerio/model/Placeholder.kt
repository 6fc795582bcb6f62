/*
 * Declares an empty class with no properties or methods.
 */
package com.bellerio.model

class Placeholder
