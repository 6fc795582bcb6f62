/*
 * Stateless marker class with no fields, methods or constructor parameters.
 */
package com.hs.calendar.home.list.empty

class EmptyPlaceholder
