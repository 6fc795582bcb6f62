/*
 * Stateless marker class; its instances carry no data at all.
 */
package com.hs.calendar.home.fortune.holder

class Placeholder
