/*
 * Declares an empty class that keeps no state.
 */
package com.bellerio.model

class Vacant
