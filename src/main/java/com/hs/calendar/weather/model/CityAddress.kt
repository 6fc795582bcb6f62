/*
 * Mutable address holder; every part, province through postal code, defaults to null.
 */
package com.hs.calendar.weather.model

class CityAddress(var province: String? = null,
                  var city: String? = null,
                  var district: String? = null,
                  var street: String? = null,
                  var postalCode: String? = null)
