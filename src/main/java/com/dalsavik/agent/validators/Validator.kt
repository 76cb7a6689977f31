package com.dalsavik.agent.validators

/**
 * Generic type, T for the object to be compared
 */
interface Validator<T> {
    /**
     * Returns true when item is acceptable.
     */
    fun check(item: T): Boolean
}
