/*
 * Carries an optional text value for passing as an event.
 */
package com.bellerio.home.textholder

class EmptyBlessEvent(var text: String?)
