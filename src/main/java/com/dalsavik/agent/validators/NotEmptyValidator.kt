/*
 * Passes only non-null strings with at least one character.
 */
package com.dalsavik.agent.validators

class NotEmptyValidator : Validator<String?> {
    override fun check(item: String?): Boolean = item != null && item.length > 0
}
