/*
 * Passes only when the entire string matches Android's email pattern.
 */
package com.dalsavik.agent.validators

import android.util.Patterns

class EmailValidator : Validator<String> {
    override fun check(item: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(item).matches()
}
