/*
 * Declares a class with no properties, constructor arguments or methods.
 */
package com.bellerio.model

class Empty
