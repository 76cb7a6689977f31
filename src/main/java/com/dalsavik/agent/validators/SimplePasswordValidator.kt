/*
 * Passes strings whose length is at least minimum, four by default.
 */
package com.dalsavik.agent.validators

/**
 * Password is simple enough?
 */
class SimplePasswordValidator(val minimum: Int = 4) : Validator<String> {
    override fun check(item: String): Boolean = item.length >= minimum
}
