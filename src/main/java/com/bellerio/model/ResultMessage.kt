/*
 * Pairs a non-null Int code with a non-null String msg, and both can be changed after
 * construction.
 */
package com.bellerio.model

class ResultMessage(var code: Int, var msg: String)
