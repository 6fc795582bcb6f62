/*
 * Declares ModelPackage, an empty class with no members or behaviour.
 */
package com.hs.calendar.home.base.feed

class ModelPackage
