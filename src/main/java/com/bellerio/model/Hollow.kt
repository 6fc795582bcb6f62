/*
 * Declares an empty class, so its instances store no data.
 */
package com.bellerio.model

class Hollow
