/*
 * Declares an empty class with only its implicit no-argument constructor.
 */
package com.bellerio.model

class Idle
