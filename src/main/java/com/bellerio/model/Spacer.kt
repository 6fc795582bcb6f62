/*
 * Declares an empty class whose instances carry no fields.
 */
package com.bellerio.model

class Spacer
