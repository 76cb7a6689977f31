/*
 * Runs sample strings through ValidatorUtils.conformsTo with the email and password validator
 * lists and asserts which of them pass.
 */
package com.dalsavik.agent.validators

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {

    @Test
    fun emailMustBeAWholeAddress() {
        assertTrue(ValidatorUtils.conformsTo("agent@city.example", ValidatorUtils.getEmailValidators()))
        assertFalse(ValidatorUtils.conformsTo("", ValidatorUtils.getEmailValidators()))
        // Non-empty text with spaces and no @ still fails, so having some text is not enough to
        // satisfy the email list.
        assertFalse(ValidatorUtils.conformsTo("agent at city", ValidatorUtils.getEmailValidators()))
    }

    @Test
    fun passwordNeedsFourCharacters() {
        assertTrue(ValidatorUtils.conformsTo("abcd", ValidatorUtils.getPasswordValidators()))
        // Four characters pass and three fail, which pins the password minimum at exactly four.
        assertFalse(ValidatorUtils.conformsTo("abc", ValidatorUtils.getPasswordValidators()))
        assertFalse(ValidatorUtils.conformsTo("", ValidatorUtils.getPasswordValidators()))
    }
}
