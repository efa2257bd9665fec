/*
 * Turns a nullable type number into its name through SugarTypeHelper.
 */
package v4

import helpers.SugarTypeHelper

object TagFormatter {
    fun format(type: Int?): String = SugarTypeHelper.getTypeName(type)
}
