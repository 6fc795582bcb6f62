/*
 * Holds one mutable Float value that can be read and reassigned through any reference to the
 * holder.
 */
package com.bellerio.home.calendar.view.pull

class FloatHolder(var value :Float)
