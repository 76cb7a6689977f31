/*
 * Runs a value through an array of validators and passes only if all accept it. Checking stops at
 * the first rejection, and an empty array passes. Ready-made arrays pair the not-empty check with
 * password length or email format.
 */
package com.dalsavik.agent.validators

object ValidatorUtils {
    fun <T> conformsTo(value: T, validators: Array<Validator<T>>): Boolean = value.conformsTo(validators)
    fun getPasswordValidators() = com.dalsavik.agent.validators.getPasswordValidators()
    fun getEmailValidators() = emailValidators
}

fun <T> T.conformsTo(validator: Validator<in T>): Boolean {
    return validator.check(this)
}

fun <T> T.conformsTo(validators: Array<Validator<T>>): Boolean {
    validators.forEach {
        if (!it.check(this)) {
            return false
        }
    }
    return true
}

// NotEmptyValidator also accepts null, so it is narrowed to a String validator here
@Suppress("UNCHECKED_CAST")
fun getPasswordValidators() = arrayOf<Validator<String>>(
        NotEmptyValidator() as Validator<String>,
        SimplePasswordValidator()
)

/**
 * Built once and shared, while the password array is new on each call.
 */
@Suppress("UNCHECKED_CAST")
val emailValidators = arrayOf<Validator<String>>(
        NotEmptyValidator() as Validator<String>,
        EmailValidator()
)
